/*
 * Converts between epoch milliseconds and text in several date patterns, and splits millisecond
 * durations into zero-padded day, hour, minute and second strings. Most formatting funnels through
 * format2, using either one of the shared formatter instances or a new SimpleDateFormat built from
 * a pattern string. Parsing and field lookup use the device's default time zone through
 * SimpleDateFormat and Calendar. The duration helpers first drop milliseconds by integer division,
 * then pad each part with padTwoDigits.
 */
package com.garrevik.jiankemall.basemodule.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Shared instances reused across calls; the pattern strings below serve callers that build
     * their own formatter.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static String datePattern = "yyyy-MM-dd";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static String slashDateTimePattern = "yyyy/MM/dd HH:mm:ss";
    public static String chineseDatePattern = "yyyy年MM月dd日";
    public static String chineseMonthDayPattern = "MM月dd日";
    public static String dotDatePattern = "yyyy.MM.dd";
    public static String millisDateTimePattern = "yyyy-MM-dd HH:mm:ss.SSS";
    public static String compactDatePattern = "yyyyMMdd";
    public static String timePattern = "HH:mm:ss";
    public static String minuteSecondPattern = "mm:ss";

    /**
     * 根据时间戳返回字符串时间 格式为yyyy-MM-dd HH:mm:ss
     *
     * @param timestamp 时间戳
     * @return
     */
    public static String formatDateTime(long timestamp) {
        return format2(timestamp, dateTimeFormat);
    }

    public static String format2(long timestamp, SimpleDateFormat sdf) {
        return sdf.format(new Date(timestamp));
    }

    public static String format(long timestamp, String format) {
        // Builds a new formatter per call; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return format2(timestamp, sdf);
    }

    public static String formatWithPattern(long timestamp, String pattern) {
        return format(timestamp, pattern);
    }

    public static String formatWithPattern(long timestamp, SimpleDateFormat sdf) {
        return format2(timestamp, sdf);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentDateTime() {
        return DateUtils.formatDateTime(DateUtils.currentTimeMillis());
    }

    public static String formatNow(SimpleDateFormat sdf) {
        return format2(currentTimeMillis(), sdf);
    }


    /**
     * 将yyyy-MM-dd格式的日期字符串转换为时间戳
     *
     * @param dateString
     * @return
     */
    public static long parseToMillis(String dateString) {
        // Returns 0 for an empty string or for text that fails to parse.
        long r = 0L;
        if (StringUtils.isNotEmpty(dateString)) {
            SimpleDateFormat sdf = null;
            // A hyphen selects the yyyy-MM-dd form. Anything else is read as the Chinese
            // year-month-day form, whose single M and d also accept one-digit month and day.
            if (dateString.contains("-")) {
                sdf = new SimpleDateFormat("yyyy-MM-dd");
            } else {
                sdf = new SimpleDateFormat("yyyy年M月d日");
            }
            try {
                r = sdf.parse(dateString).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    /**
     * 根据时间戳返回字符串时间 格式为yyyy-MM-dd HH:mm:ss
     *
     * @param timestamp
     * @return
     */
    public static String formatDateTimeSafe(long timestamp) {
        // Zero or negative timestamps give an empty string instead of a formatted epoch date.
        if (timestamp > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // format receives the long itself, which DateFormat accepts as a Number of
            // milliseconds.
            return sdf.format(timestamp);
        }
        return "";
    }

    /**
     * 根据时间戳获取日历字段值
     *
     * @param timestamp
     * @param calendarValue 年月日
     * @return
     */
    public static int getCalendarField(long timestamp, String calendarValue) {
        int filedValue = 0;
        // Returns 0 for a non-positive timestamp or for a label that matches none of the six
        // below.
        if (timestamp > 0) {
            Date date = new Date(timestamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if ("年".equals(calendarValue)) {
                filedValue = calendar.get(Calendar.YEAR);
            }
            if ("月".equals(calendarValue)) {
                // Calendar months start at 0, so 1 is added to make January 1.
                filedValue = calendar.get(Calendar.MONTH) + 1;
            }
            if ("日".equals(calendarValue)) {
                filedValue = calendar.get(Calendar.DAY_OF_MONTH);
            }
            if ("时".equals(calendarValue)) {
                filedValue = calendar.get(Calendar.HOUR_OF_DAY);
            }
            if ("分".equals(calendarValue)) {
                filedValue = calendar.get(Calendar.MINUTE);
            }
            if ("秒".equals(calendarValue)) {
                filedValue = calendar.get(Calendar.SECOND);
            }
        }
        return filedValue;
    }

    /**
     * 根据时间戳返回字符串 format: "mm:ss"
     *
     * @param timestamp
     * @return
     */
    public static String formatMinuteSecond(long timestamp) {
        String str = "";
        // Hours are discarded: 3725000 ms is 3725 s, and 3725 % 3600 leaves 125, giving 02:05.
        timestamp /= 1000;
        timestamp = timestamp % 3600;

        int minute = (int) (timestamp / 60);
        int second = (int) (timestamp % 60);
        str = padTwoDigits(minute) + ":" + padTwoDigits(second);
        return str;
    }

    /**
     * 根据时间戳返回字符串 format: "HH:mm:ss"
     *
     * @param timestamp
     * @return
     */
    public static String formatDuration(long timestamp) {
        String str = "";
        timestamp /= 1000;
        // Hours are not wrapped at 24: 3725000 ms gives 01:02:05 and 90000000 ms gives 25:00:00.
        int hour = (int) (timestamp / 3600);
        timestamp = timestamp % 3600;
        int minute = (int) (timestamp / 60);
        int second = (int) (timestamp % 60);
        str = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        return str;
    }

    private static String padTwoDigits(int digit) {
        // Prefixes a zero only to single digits: 5 gives 05, 12 stays 12 and 100 stays 100.
        return digit > 9 ? (digit + "") : ("0" + digit);
    }

    /**
     * 根据时间戳返回天
     *
     * @param timestamp
     * @return
     */
    public static String formatDays(long timestamp) {
        // Counts whole days only: 90000000 ms is 25 hours, which is 1 day, returned as 01.
        int hour = (int) ((timestamp / 1000) / 3600);
        int days = hour / 24;
        return padTwoDigits(days);
    }

    /**
     * 根据时间戳返回小时
     *
     * @param timestamp
     * @return
     */
    public static String formatHours(long timestamp) {
        // Hours left after whole days: the same 25 hours give 01.
        int hour = (int) ((timestamp / 1000) / 3600 % 24);
        return padTwoDigits(hour);
    }

    /**
     * 根据时间戳返回分钟
     *
     * @param timestamp
     * @return
     */
    public static String formatMinutes(long timestamp) {
        // Divides the seconds within the hour into minutes, so 3725000 ms gives 02.
        int minute = (int) ((timestamp / 1000) % 3600 / 60);
        return padTwoDigits(minute);
    }

    /**
     * 根据时间戳返回秒
     *
     * @param timestamp
     * @return
     */
    public static String formatSeconds(long timestamp) {
        // 3725 s leaves 125 within the hour and 5 after whole minutes, returned as 05.
        int seconds = (int) ((timestamp / 1000) % 3600 % 60);
        return padTwoDigits(seconds);
    }

    /**
     * 根据时间戳返回总共的小时
     *
     * @param timestamp
     * @return
     */
    public static String formatTotalHours(long timestamp) {
        // All hours without wrapping at 24: 90000000 ms gives 25.
        int hour = (int) ((timestamp / 1000) / 3600);
        return padTwoDigits(hour);
    }

    /**
     * 根据时间戳返回指定模式时间戳对应的时间
     *
     * @param timestamp
     * @return
     */
    public static String formatByPattern(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断两个时间戳是否在同一天。
     *
     * @return
     */
    public static boolean isSameDay(String date1, String date2) {
        try {
            Calendar called = Calendar.getInstance();
            Calendar calendarNow = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat sdfYesterday = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            // Both strings must hold epoch milliseconds; a non-numeric one throws
            // NumberFormatException and the method returns false.
            Long datecalendar = new Long(date1);
            Long dateyesterday = new Long(date2);
            // Formatting to text and parsing back yields Dates at whole-second precision in the
            // default time zone, which then fill the two calendars.
            String stringcalendar = sdf.format(datecalendar);
            String stringyesterday = sdfYesterday.format(dateyesterday);
            Date datenow = sdf.parse(stringcalendar);
            Date dateyes = sdfYesterday.parse(stringyesterday);
            called.setTime(datenow);
            calendarNow.setTime(dateyes);
            return isSameDay(called, calendarNow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            // Requires the same era, year and day of year. For example, 23:59 and 00:01 of the
            // next day differ in DAY_OF_YEAR and give false.
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }
}
