/*
 * Tracks whether the app is in the foreground by counting started activities, as application-wide
 * lifecycle callbacks. The 0→1 change in onActivityStarted is treated as coming back to the
 * foreground, and the 1→0 change in onActivityStopped as going to the background. Each transition
 * flips ChatManager's ready flag, uploads Logan logs and notifies SessionTracker. The timestamp
 * recorded on the way to the background is read on the next foreground start to report how long
 * the app stayed away.
 */
package com.garrevik.jiankemall.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.session.SessionTracker;
import com.garrevik.jiankemall.getui.GeTuiPushHelper;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.JKClipObserverUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogManager;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

	/** 已启动的Activity数量 */
	private int activeCount = 0;

	/**
	 * Wall-clock time of the last move to the background; 0 means there is nothing pending to
	 * report.
	 */
	private long backgroundSince = 0;

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		// The check comes before the increment, so only the first started activity counts as a
		// return; moving between activities keeps the count above zero.
		if (activeCount == 0) {
			LogUtils2.log("lifecycle --->> 前台" + activity.getClass().getSimpleName());

			reportBackgroundDuration();

			MainDialogManager dialogManager = MainDialogManager.getInstance();
			// The clipboard check runs only once MainDialogManager reports isShowComplete.
			if (dialogManager.isShowComplete()) {
				JKClipObserverUtils.newInstance(activity, null).startCheck();
			}

			ChatManager.setReady(false);

			LoganLogger.uploadLogs();

			SessionTracker.getInstance(BaseApplication.getInstance()).onForeground();
		}
		activeCount++;
	}

	@Override
	public void onActivityResumed(Activity activity) {

		// The badge is refreshed on every resume, not only on foreground transitions.
		GeTuiPushHelper.updateBadgeCount(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Decrementing before the check lets the last stopped activity bring the count to 0 and
		// trigger the background branch.
		activeCount--;
		if (activeCount == 0) {
			LogUtils2.log("lifecycle --->> 后台");
			backgroundSince = System.currentTimeMillis();
			ChatManager.setReady(true);

			LoganLogger.uploadLogs();

			SessionTracker.getInstance(BaseApplication.getInstance()).onBackground();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	/**
	 * 后台耗时统计：按30-60、60-120、120-180及180以上（分钟）区间上报App被唤醒的事件
	 */
	private void reportBackgroundDuration() {
		if (backgroundSince <= 0) {
			return;
		}
		// Example: away 95 minutes gives 95 after integer division by 60,000, which falls in
		// "60-120".
		long backgroundTime = System.currentTimeMillis() - backgroundSince;
		backgroundTime /= 1000 * 60;

		String bgStr = "";
		if (backgroundTime >= 30 && backgroundTime < 60) {
			bgStr = "30-60";
		} else if (backgroundTime >= 60 && backgroundTime < 120) {
			bgStr = "60-120";
		} else if (backgroundTime >= 120 && backgroundTime < 180) {
			bgStr = "120-180";
		} else if (backgroundTime >= 180) {
			bgStr = "180以上";
		}

		// Under 30 minutes no bucket matches, so nothing is reported and backgroundSince stays
		// until the next background transition overwrites it. After a report it is cleared, so the
		// same absence is never counted twice.
		if (StringUtils.isNotEmpty(bgStr)) {
			AnalyticsHelper.trackEventWithParam("brow_hotboot_time", "timeType", bgStr);
			backgroundSince = 0;
		}
	}
}
