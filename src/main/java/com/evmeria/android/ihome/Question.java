/*
 * Base type for verification questions: a subclass's generate fills text and answer, which
 * matchesAnswer checks against user input. textSizePx is resolved once in the constructor from the
 * dimension resource.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

public abstract class Question {

    public String text;
    public String answer;
    public int textSizePx;

    public Question(int textSizeResId) {
        textSizePx = MyApplication.getInstance().getResources().getDimensionPixelSize(textSizeResId);
    }

    public abstract Question generate();

    public final boolean matchesAnswer(String supposedAnswer) {
        // With text or answer null, every input is accepted, including null.
        if (text == null || answer == null) {
            return true;
        }

        // Exact, case-sensitive match with no trimming.
        return answer.equals(supposedAnswer);
    }

    public int getKind() {
        // Default kind; MathQuestion returns 2.
        return 1;
    }

    @Override
    public String toString() {
        return text;
    }

    public abstract int getTitleResId();
}
