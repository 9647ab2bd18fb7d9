/*
 * Reads the first three runs of digits, in order, as year, month and day, so any separators work;
 * fewer runs leave the later parts at 0, extra runs are ignored, and null reads as empty text.
 */
package com.garrevik.jiankemall.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The year, month and day of a reminder day as the medication reminders keep it (2024年5月3日;
 * 2024-05-03 reads the same); a part that is missing is 0.
 */
public class DateParts {

    private final int[] parts = new int[3];

    public DateParts(String date) {
        Matcher m = Pattern.compile("\\d+").matcher(date == null ? "" : date);
        for (int i = 0; i < parts.length && m.find(); i++) {
            // A digit run too long for an int throws NumberFormatException here.
            parts[i] = Integer.parseInt(m.group());
        }
    }

    public int getYear() {
        return parts[0];
    }

    public int getMonth() {
        return parts[1];
    }

    public int getDay() {
        return parts[2];
    }
}
