/*
 * Formats a millisecond duration as zero-padded HH:MM:SS, dropping leftover milliseconds, so
 * 3,725,000 ms gives "01:02:05" and 65,000 ms gives "00:01:05"; hours above 99 print more digits.
 */
package com.ralvonia.live.util;

public class LiveTimeFormatter {

    public static String format(long ms) {
        long hour = ms / (60 * 60 * 1000);
        long minute = (ms - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (ms - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        String result =
                (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute + ":"
                        + (second < 10 ? "0" : "") + second;
        if (hour > 0) {
            return result;

        } else {
            return "00:" + (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
        }
    }
}
