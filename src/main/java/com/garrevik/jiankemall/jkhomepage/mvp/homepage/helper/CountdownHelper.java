/*
 * Runs a once-per-second countdown and writes the remaining hours, minutes and seconds into three
 * text views. start launches a worker thread whose TickRunnable sleeps one second and then posts a
 * message. TickHandler receives it on the thread that built this helper, subtracts 1000 ms from
 * remainingMillis, reformats the texts and sets them on the views. When the time drops below zero
 * the handler calls stop, which ends the worker and fires the finish listener once.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountdownHelper {
	TextView hourView;
	TextView minuteView;
	TextView secondView;
	private Thread tickThread;
	private TickRunnable ticker;
	String hoursText;
	String minutesText;
	String secondsText;
	long remainingMillis;
	private CountdownHelper.OnFinishListener finishListener;
	/**
	 * Built together with the helper, so ticks are handled on the looper of the thread that
	 * constructs the helper.
	 */
	final Handler handler = new TickHandler(this);



	public void start(TextView hourView, TextView minuteView, TextView secondView, long remainingMillis) {
		this.hourView = hourView;
		this.minuteView = minuteView;
		this.secondView = secondView;
		this.remainingMillis = remainingMillis;

		// This only sets the old runnable's flag. Its thread sees the flag after its current sleep
		// and exits without posting, and the finish listener is not fired.
		if (ticker != null) {
			ticker.stop();
		}
		ticker = new TickRunnable();
		tickThread = new Thread(ticker);
		tickThread.start();
	}

	public void stop() {
		if (ticker != null) {
			ticker.stop();
		}

		if (tickThread != null) {
			tickThread.interrupt();
			tickThread = null;
		}

		// The listener is cleared after firing, so later stop calls do not notify it again until a
		// new one is set.
		if (finishListener != null) {
			finishListener.onFinish();
			finishListener = null;
		}
	}

	/**
	 * Splits remainingMillis into two-digit fields. For 3,724,000 ms: 3724 s gives seconds 4 →
	 * "04", minutes 62 % 60 = 2 → "02" and hours 1 → "01". Hours are not wrapped, so 100 hours or
	 * more gives three digits.
	 */
	private void updateTimeTexts() {
		int minutes = 0;
		minutes = (int) ((remainingMillis / 1000) % 60);
		if (minutes < 10) {
			secondsText = "0" + minutes;
		} else {
			secondsText = "" + minutes;
		}
		minutes = (int) (remainingMillis / 1000 / 60 % 60);
		if (minutes < 10) {
			minutesText = "0" + minutes;
		} else {
			minutesText = "" + minutes;
		}
		minutes = (int) (remainingMillis / 1000 / 3600);
		if (minutes < 10) {
			hoursText = "0" + minutes;
		} else {
			hoursText = "" + minutes;
		}
	}


	public class TickRunnable implements Runnable {
		private boolean stopped = false;

		@Override
		public void run() {
			while (!stopped) {
				try {
					// The flag is checked again after waking, so a stop during the sleep posts no
					// further tick.
					Thread.sleep(1000);
					if (stopped) {
						break;
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			}
		}

		public void stop() {
			stopped = true;
		}
	}

	public void setOnFinishListener(OnFinishListener listener) {
		finishListener = listener;
	}

	public interface OnFinishListener {
		void onFinish();
	}

	public static class TickHandler extends Handler {
		WeakReference<CountdownHelper> activityRef;

		public TickHandler(CountdownHelper activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != 1) {
				return;
			}
			if (activityRef.get() == null) {
				return;
			}
			// The views are first updated one second after start. Starting at 2500 ms, the ticks
			// leave 1500 and then 500, and the third tick reaches -500 and stops instead of
			// showing a value.
			activityRef.get().remainingMillis -= 1000;
			if (activityRef.get().remainingMillis < 0) {
				activityRef.get().stop();
				return;
			}
			activityRef.get().updateTimeTexts();
			activityRef.get().hourView.setText(activityRef.get().hoursText);
			activityRef.get().minuteView.setText(activityRef.get().minutesText);
			activityRef.get().secondView.setText(activityRef.get().secondsText);
		}
	}
}
