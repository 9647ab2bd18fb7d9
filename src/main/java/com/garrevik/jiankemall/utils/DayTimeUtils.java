/*
 * Works in the device's time zone on the given instant, with no server-time offset; getDayEnd
 * builds on getDayStart, so a day is the half-open range [start, end).
 */
package com.garrevik.jiankemall.utils;

import java.util.Calendar;

/**
 * Bounds of the local day that a time falls in.
 */
public class DayTimeUtils {

    /** Midnight at the start of the day of millis. */
    public static long getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Midnight at the end of the day of millis, i.e. the start of the next day. */
    public static long getDayEnd(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(millis));
        // Adding a calendar day rather than 24 hours keeps the end on the next midnight on days of
        // a daylight-saving change.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
