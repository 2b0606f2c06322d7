/*
 * Every public method is built on getAgeMonths. It parses year, month and day by position, counts
 * calendar months up to now, and takes one off when today's day of the month is before the birth
 * day.
 */
package com.evmeria.android.ihome;

import java.util.Calendar;
import java.util.Locale;

/**
 * Age helpers. Birthdays are "yyyyMMdd" strings; one shorter than 8 characters counts as today.
 */
public final class DateUtils {

    /** Whole months from the birthday to today, negative before birth. */
    private static int getAgeMonths(String birthday) {
        if (birthday == null || birthday.length() < 8) {
            return 0;
        }
        // Characters that are not digits make parseInt throw NumberFormatException.
        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(4, 6));
        int day = Integer.parseInt(birthday.substring(6, 8));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1. Example: born on day 20 of month 1, today
        // is day 15 of month 3 in the same year, which gives 2 months, then 15 < 20 gives 1.
        int months = (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) + 1 - month;
        if (now.get(Calendar.DAY_OF_MONTH) < day) {
            months--;
        }
        return months;
    }

    /** Age in years with the months as a fraction: 3 years 6 months gives 3.5. */
    public static float getAge(String birthday) {
        return getAgeMonths(birthday) / 12f;
    }

    /** Age in whole years. */
    public static int calculateAge(String birthday) {
        // Integer division truncates toward zero, so -5 months gives 0; getAgeGroup singles out
        // that case.
        return getAgeMonths(birthday) / 12;
    }

    /** -1 before birth, otherwise the age in whole years. */
    public static int getAgeGroup(String birthday) {
        int months = getAgeMonths(birthday);
        return months < 0 ? -1 : months / 12;
    }

    public static String formatBirthday(String birthday) {
        if (birthday == null || birthday.length() < 8) {
            return birthday;
        }
        // Characters after the eighth are dropped.
        return birthday.substring(0, 4) + "年" + birthday.substring(4, 6) + "月" + birthday.substring(6, 8) + "日";
    }

    /** For example "3岁" or "3岁5个月". */
    public static String formatAge(String birthday) {
        // A negative age is shown as 0岁.
        int months = Math.max(getAgeMonths(birthday), 0);
        if (months % 12 == 0) {
            return String.format(Locale.US, "%d岁", months / 12);
        }
        return String.format(Locale.US, "%d岁%d个月", months / 12, months % 12);
    }
}
