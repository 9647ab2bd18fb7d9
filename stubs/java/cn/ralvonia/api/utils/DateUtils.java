// Stand-in for the live SDK's utility library cn.ralvonia.api (not served here): only the members this app calls.
package cn.ralvonia.api.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String START_TIME_PATTERN = "MM-dd HH:mm";

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }
}
