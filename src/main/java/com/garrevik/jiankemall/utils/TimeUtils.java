/*
 * Date helpers. parseDateToMillis turns a date string into epoch milliseconds at midnight in the
 * default time zone. getDatePart extracts year, month, day or hour from epoch milliseconds, chosen
 * by a one-character Chinese token.
 */
package com.garrevik.jiankemall.utils;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static long parseDateToMillis(String date) {
		long milliSeconds = 0;
		if (StringUtils.isNotEmpty(date)) {
			// 兼容两种日期格式
			SimpleDateFormat sdf = null;
			// A hyphen selects the year-month-day pattern with dashes; anything else is parsed
			// with the Chinese year-month-day pattern.
			if (date.contains("-")) {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				sdf = new SimpleDateFormat("yyyy年M月d日");
			}
			try {
				Date d = sdf.parse(date);
				milliSeconds = Long.valueOf(d.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return milliSeconds;

	}

	public static int getDatePart(long millis, String format) {

		int value = 0;
		// Non-positive millis or an unknown token return 0.
		if (millis > 0) {
			Date date = new Date(millis);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			if ("年".equals(format)) {
				value = cal.get(Calendar.YEAR);
			}

			if ("月".equals(format)) {
				// Calendar months start at 0, so +1 gives 1 to 12.
				value = cal.get(Calendar.MONTH) + 1;
			}

			if ("日".equals(format)) {
				value = cal.get(Calendar.DAY_OF_MONTH);
			}
			if ("时".equals(format)) {
				value = cal.get(Calendar.HOUR_OF_DAY);
			}
		}
		return value;
	}
}
