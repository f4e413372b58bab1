/*
 * Builds the text lists the wheels display: createItemList picks a fixed numeric range by style
 * code, with an empty list for unknown codes, and createDayString sizes the day list from the
 * month and year; both pass through one formatter so every entry is a two-digit padded string.
 */
package com.ixderio.haifu.haifu.base.component.wheelview.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Item lists of the wheels: 1 hours, 2 minutes and seconds, 3 years from 2010, 4 months.
 */
public class WheelStyle {

    public static List<String> createItemList(int style) {
        switch (style) {
            case 1:
                return createNumberString(0, 23);
            case 2:
                return createNumberString(0, 59);
            case 3:
                // Index 0 is 2010, as the dialogs count.
                return createNumberString(2010, 2050);
            case 4:
                return createNumberString(1, 12);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Days 01..N of a month, month 1-12.
     */
    public static List<String> createDayString(int year, int month) {
        // Gregorian rule: 2024 is a leap year, 2100 is not (divisible by 100), 2000 is (divisible
        // by 400).
        boolean leapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        // Any month outside 2, 4, 6, 9 and 11, including values beyond 1-12, falls through to 31
        // days.
        int days = month == 2 ? (leapYear ? 29 : 28)
                : month == 4 || month == 6 || month == 9 || month == 11 ? 30 : 31;
        return createNumberString(1, days);
    }

    private static List<String> createNumberString(int first, int last) {
        List<String> list = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            // Pads to two digits (5 becomes "05") with ASCII digits whatever the device locale;
            // four-digit years pass through unchanged.
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }
}
