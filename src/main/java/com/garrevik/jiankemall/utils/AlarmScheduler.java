/*
 * Schedules broadcasts to AlarmReceiver through AlarmManager, either once at an absolute
 * wall-clock time or repeating every N days from the next occurrence of an "HH:mm" time. The
 * action string is the alarm's identity. Every method builds the same intent (receiver class plus
 * action, request code 0), so cancelAlarm can find and clear an alarm set earlier with that
 * action. Both scheduling paths cancel first, so a second call replaces an alarm rather than
 * duplicating it. RTC_WAKEUP means times are System.currentTimeMillis values, and the device is
 * woken when they fire.
 */
package com.garrevik.jiankemall.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garrevik.jiankemall.broadcastreceiver.AlarmReceiver;

/**
 * 定时器
 */
public class AlarmScheduler {

	/** 启动AlarmManager重复定时器 */
	private static void scheduleRepeating(Context context, long startTime, long loopTimeMillis, String action) {
		// Cancelling first means calling again with the same action replaces the old alarm instead
		// of stacking a second one.
		cancelAlarm(context, action);

		// action参数是为了能够找到启动同样的闹钟而准备的
		Intent intent = new Intent(context, AlarmReceiver.class); // 指定接收闹钟的广播接收器
		intent.setAction(action);
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		// cancelAlarm rebuilds a matching PendingIntent from the same receiver, action and request
		// code 0, which is how it identifies this alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); // 启动闹钟管理器
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, loopTimeMillis, pendingIntent); // 启动闹钟
	}

	/** 取消闹钟 */
	public static void cancelAlarm(Context context, String action) {
		// action参数是为了能够找到启动同样的闹钟而准备的
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(action);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0); // 找到闹钟对应的广播
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// cancel():取消闹钟管理器
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * 开启每日定时任务
	 *
	 * @param time
	 *            开启时间，建议输入HH:mm E.g.09:00
	 * @param day
	 *            循环周期 1-day
	 * @param action
	 *            经过BroadCastReceiver广播后触发的事件
	 */
	public static void scheduleDaily(String time, int day, String action, Context context) {
		// An empty time schedules nothing; any other string must split on ":" into two integers or
		// computeNextTriggerTime throws.
		if ("".equals(time) || time.length() == 0) {
			return;
		}
		// Repeat interval in milliseconds: day = 2 gives 2 × 86,400,000 = 172,800,000.
		long oneDay = 24 * 60 * 60 * 1000L * day; // 单位（天）
		long startTime = computeNextTriggerTime(time); // 下次开启的时间

		scheduleRepeating(context, startTime, oneDay, action);
	}

	/**
	 * 在指定时间触发一次闹钟
	 *
	 * @param time
	 *            触发时间（毫秒）
	 */
	public static void scheduleOnce(long time, String action, Context context) {

		cancelAlarm(context, action);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(action);
		PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		alarm.set(AlarmManager.RTC_WAKEUP, time, pintent);
	}

	/**
	 * 获取下一次事件开启毫秒
	 */
	private static long computeNextTriggerTime(String time) {

		String timeArr[] = time.split(":");
		int h = Integer.parseInt(timeArr[0]);
		int m = Integer.parseInt(timeArr[1]);

		long oneHour = 3600000;
		long oneMin = 60000;
		// Offset from midnight: "09:30" gives 9 × 3,600,000 + 30 × 60,000 = 34,200,000 ms.
		long timeOfSet = h * oneHour + m * oneMin;
		long nowTime = System.currentTimeMillis();
		long result = 0l;
		// 判断是否为当天内容早已发生选择次日
		if (nowTime > DayTimeUtils.getDayStart(nowTime) + timeOfSet) { // 当天的0时0分0秒的毫秒数
			result = DayTimeUtils.getDayEnd(nowTime) + timeOfSet;
		} else {
			result = DayTimeUtils.getDayStart(nowTime) + timeOfSet;
		}
		return result;
	}

}
