/*
 * Generates a two-step integer sum: a product of two numbers from 2 to 11 or an exact quotient,
 * then adding 2 to 11 or subtracting a number that keeps the result at zero or above. getKind
 * reports 2.
 */
package com.evmeria.android.ihome;

import java.util.Random;

public final class MathQuestion extends Question {

    public MathQuestion() {
        super(R.dimen.issue_text);
        this.generate();
    }

    @Override
    public final Question generate() {
        StringBuffer text = new StringBuffer();
        Random rand = new Random();
        int answer;
        if (rand.nextBoolean()) {
            // Multiplication
            int x = rand.nextInt(10) + 2;
            int y = rand.nextInt(10) + 2;
            answer = x * y;

            text.append(x).append(" x ").append(y);
        } else {
            // Division with a whole-number result
            int x = rand.nextInt(9) + 2;  //2-->10
            int y = rand.nextInt(9) + 2;
            // Swaps without a temp: x=3, y=7 gives tmp 10, then x 7 and y 3, so x is the larger.
            if (x < y) {
                int tmp = x + y;
                x = tmp - x;
                y = tmp - x;
            }

            int dif = x % y;
            // Rounds x up to the next multiple of y so the quotient is whole: 7 ÷ 3 becomes 9 ÷ 3
            // = 3; quotients run from 1 to 5.
            if (dif != 0) {
                x = x + y - dif;
            }

            answer = x / y;

            text.append(x).append(" ÷ ").append(y);
        }

        if (rand.nextBoolean()) {
            // Addition
            int x = rand.nextInt(10) + 2;
            answer += x;

            text.append(" + ").append(x);
        } else {
            // Subtraction
            int x;
            // Products above 11 lose at most 11; smaller answers lose 1 to answer, e.g. 3 loses 1
            // to 3, so the result never goes below 0.
            if (answer > 11) {
                x = rand.nextInt(10) + 2;
            } else {
                x = rand.nextInt(answer) + 1;
            }

            answer = answer - x;

            text.append(" - ").append(x);
        }

        this.text = text.toString();
        this.answer = String.valueOf(answer);
        return this;
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final int getTitleResId() {
        return R.string.verify_pic_title_math;
    }
}
