/*
 * Builds a fill-in-the-blank question: it picks a random entry from the answer_orders array,
 * blanks one random character and keeps that character as the answer. The array is cached in a
 * static field shared by all instances, and a fixed question stands in when no usable entry
 * exists.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.Random;

public final class IdiomQuestion extends Question {
    private static String[] words = null;

    public IdiomQuestion() {
        super(R.dimen.issue_text);
        this.generate();
    }

    private void loadDefaultWord() {
        this.text = "如_得水";
        this.answer = "鱼";
    }

    @Override
    public final Question generate() {
        if (words == null) {
            // Loaded once per process and reused by every later generate call.
            words = MyApplication.getInstance().getResources().getStringArray(R.array.answer_orders);
        }

        if (words == null) {
            this.loadDefaultWord();
        } else {
            int wordArrayLength = words.length;
            if (wordArrayLength <= 0) {
                this.loadDefaultWord();
            } else {
                Random random = new Random();
                StringBuilder sb = new StringBuilder(words[random.nextInt(wordArrayLength)].trim());
                // An entry that is empty after trim falls back to the fixed question.
                if (sb.length() <= 0) {
                    this.loadDefaultWord();
                } else {
                    // For the entry 如鱼得水 and index 1, answer becomes 鱼 and text 如__得水.
                    int index = random.nextInt(sb.length());
                    this.answer = String.valueOf(sb.charAt(index));
                    this.text = sb.replace(index, index + 1, "__").toString();
                }
            }
        }

        return this;
    }

    @Override
    public final int getTitleResId() {
        return R.string.verify_pic_title_idiom;
    }
}
