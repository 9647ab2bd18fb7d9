/*
 * Formats and parses times with a new SimpleDateFormat in the China locale on every call, so no
 * formatter state is shared between threads, and always in the device's time zone. Every reading
 * of the current time goes through now(), which adds serverTimeOffset. That offset is 0 until
 * syncServerTime has succeeded once, so calls made before then use the plain device clock. Many
 * public methods are thin aliases of format or parseTimeMillis and give the same results.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers of the older screens. Times from the back-end are epoch milliseconds or
 * strings in the patterns below; "now" is the device clock corrected by the offset to the
 * server's clock found by syncServerTime.
 */
public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String SLASH_DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";
    public static final String DOT_DATE_PATTERN = "yyyy.MM.dd";
    /**
     * Single M and d print and parse months and days without leading zeros, e.g. 2024年5月3日, the
     * same text that DateParts reads.
     */
    private static final String LOCAL_DATE_PATTERN = "yyyy年M月d日";

    /** Server time minus device time, in milliseconds. */
    private static volatile long serverTimeOffset;

    private static long now() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatMillis(long millis, String pattern) throws ParseException {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** A server time in DATE_TIME_PATTERN shown in the given pattern; unparseable text throws. */
    public static String formatDate(String time, String pattern) throws ParseException {
        return format(new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(time).getTime(), pattern);
    }

    /** e.g. 2024.05.03 */
    public static String formatAsDate(long millis) {
        return format(millis, DOT_DATE_PATTERN);
    }

    /** e.g. 2024.05.03 18:30 */
    public static String formatAsDateMinute(long millis) {
        return format(millis, "yyyy.MM.dd HH:mm");
    }

    /** "yyyy-MM-dd" of the picked year, month (1-12) and day. */
    public static String formatYmd(int year, int month, int day) {
        // For example (2024, 5, 3) gives 2024-05-03; the month is printed as passed and not
        // shifted, so it must already be 1-12.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /** Today's messages show their time, this year's their month and day too, older ones the year. */
    public static String formatChatTime(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now());
        // The year is compared first because DAY_OF_YEAR alone would match the same date in
        // another year; e.g. a message of 31 December seen on 1 January gets the full date.
        if (time.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return format(millis, "yyyy-MM-dd HH:mm");
        }
        if (time.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "HH:mm");
    }

    /** "刚刚", "5分钟前", "3小时前", "昨天" or the date (with the time when withTime). */
    public static String formatRelativeTime(long millis, boolean withTime) {
        // A negative diff (a time after now) fails every branch below and falls through to the
        // date; units are cut down by integer division, so a diff of 150000 ms reads as 2 minutes
        // ago.
        long diff = now() - millis;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Yesterday here means 24 to 48 hours elapsed, not the previous calendar day; e.g. a time
        // 25 hours back lands here even when it falls two dates ago.
        if (diff >= 0 && diff < 48 * 60 * 60 * 1000L) {
            return withTime ? "昨天 " + format(millis, "HH:mm") : "昨天";
        }
        return format(millis, withTime ? "yyyy-MM-dd HH:mm" : DATE_PATTERN);
    }

    /** The time as a Date, or now when the text does not fit the pattern. */
    public static Date parseDateOrDefault(String time, String pattern) {
        // Only ParseException is caught, so a malformed pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException out of this method; empty text also yields
        // now.
        try {
            if (!TextUtils.isEmpty(time)) {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date(now());
    }

    public static String parseDateOrDefault(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** Epoch milliseconds of the text, 0 when it does not fit the pattern. */
    public static long parseTimeMillis(String time, String pattern) {
        try {
            if (!TextUtils.isEmpty(time)) {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 is also the epoch instant itself, so a caller can't tell a failed parse from that
        // time.
        return 0;
    }

    public static long parseTime(String time, String pattern) {
        return parseTimeMillis(time, pattern);
    }

    public static String parseTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        // Midnight is taken in the device time zone of the server-corrected now, so it can differ
        // by a day from DayTimeUtils.getDayStart(System.currentTimeMillis()) when the offset
        // crosses midnight.
        calendar.setTimeInMillis(now());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getCurrentDateTime() {
        return format(now(), DATE_TIME_PATTERN);
    }

    public static String getCurrentDateTimeString() {
        return format(now(), DATE_TIME_PATTERN);
    }

    private static int getField(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now());
        return calendar.get(field);
    }

    public static int getCurrentYear() {
        return getField(Calendar.YEAR);
    }

    /** 1-12 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return getField(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return getField(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        return getCurrentYear();
    }

    public static int getMonth() {
        return getCurrentMonth();
    }

    public static int getDay() {
        return getCurrentDay();
    }

    /** Days of the month (1-12) in that year. */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops today's day and time so that setting the month can't roll over, e.g. a
        // current day of 31 with the month set to April would move to May.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar months count from 0; the calendar is lenient, so month 13 reads as January of
        // the next year.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** e.g. 2024年5月3日, as the medication reminders keep their days. */
    public static String toDateString(long millis) {
        return format(millis, LOCAL_DATE_PATTERN);
    }

    /** A reminder day (2024年5月3日) as the server takes it (2024-05-03); other text is sent as it is. */
    public static String toServerDate(String localDate) {
        if (TextUtils.isEmpty(localDate)) {
            return "";
        }
        try {
            // parse reads from the start and ignores trailing text, and leniency rolls
            // out-of-range parts over, e.g. 2024年13月1日 becomes 2025-01-01.
            Date date = new SimpleDateFormat(LOCAL_DATE_PATTERN, Locale.CHINA).parse(localDate);
            return format(date.getTime(), DATE_PATTERN);
        } catch (ParseException e) {
            return localDate;
        }
    }

    /**
     * Reads the server's clock from the Date header of the mall host, off the main thread, and
     * keeps the offset to the device clock for "now".
     */
    public static void syncServerTime(Context context) {
        // Without a host there is nothing to ask, so the offset stays as it is.
        final String host = RequestUrlUtils.DONGGUAN_HOST_URL;
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // A new thread per call keeps the network request off the caller's thread; repeated calls
        // each start their own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(host).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // The device time is read just before getHeaderFieldDate, which sends the
                    // request and returns the default 0 when the header is absent or unreadable.
                    long before = System.currentTimeMillis();
                    long serverTime = connection.getHeaderFieldDate("Date", 0);
                    // Only a real date changes the offset; on failure or a missing header the
                    // previous offset, 0 at first, stays. The field is volatile so other threads
                    // see the new value.
                    if (serverTime > 0) {
                        serverTimeOffset = serverTime - before;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "sync-server-time").start();
    }
}
