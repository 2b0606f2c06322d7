/*
 * A Question whose prompt and expected answer are the same random number string; the constructor
 * makes the first one, and generate can be called again to replace it in place.
 */
package com.evmeria.android.ihome;

import java.util.Random;

public final class BigNumberQuestion extends Question {

    public BigNumberQuestion() {
        super(R.dimen.question_text_size_bignumber);
        this.generate();
    }

    /**
     * Shows a four-digit number in large type; the answer is that number typed in.
     */
    @Override
    public final Question generate() {
        // nextInt(9000) gives 0 to 8999, so adding 1000 gives 1000 to 9999, always four digits.
        int number = new Random().nextInt(9000) + 1000;
        this.text = String.valueOf(number);
        this.answer = this.text;
        return this;
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final int getTitleResId() {
        return R.string.verify_pic_title_bignumber;
    }
}
