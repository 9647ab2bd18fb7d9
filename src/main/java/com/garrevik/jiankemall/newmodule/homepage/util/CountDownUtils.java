/*
 * Shows an hours, minutes and seconds countdown in three TextViews through one shared instance.
 * showCountDown stores the views and the remaining milliseconds, then starts a worker thread that
 * sends message 1 to the handler each second. The handler subtracts 1000 ms, reformats the time
 * and sets the texts. When the time drops below zero, or stopShowCountDown is called, the worker
 * is stopped, the listener is told, and the shared instance is dropped.
 */
package com.garrevik.jiankemall.newmodule.homepage.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 倒计时
 */

public class CountDownUtils {
    private static CountDownUtils mCountDownUtils;
    private CountDownListener mListener;
    private Thread mCountDownThread;
    private MyRunnable mMyRunnable;
    TextView mHourTv;//显示小时
    TextView mMinuteTv;//显示分钟
    TextView mSecondTv;//显示秒
    String mHour;
    String mMinute;
    String mSecond;
    long mTimeStamp;

    /* 在主线程里面处理消息并更新UI界面*/
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                mTimeStamp = mTimeStamp - 1000;
                if (mTimeStamp >= 0) {
                    formatTimeStamp();
                    mHourTv.setText(mHour);
                    mMinuteTv.setText(mMinute);
                    mSecondTv.setText(mSecond);
                } else {
                    stopShowCountDown();
                    return;
                }
            }
            super.handleMessage(msg);
        }
    };

    private CountDownUtils() {

    }

    /**
     * Double-checked creation. stopShowCountDown clears this field, so a listener set on an
     * earlier instance does not carry over to the next one.
     */
    public static CountDownUtils getInstance() {
        if (mCountDownUtils == null) {
            synchronized (CountDownUtils.class) {
                if (mCountDownUtils == null) {
                    mCountDownUtils = new CountDownUtils();
                }
            }
        }
        return mCountDownUtils;
    }

    /**
     * 显示倒计时
     *
     * @param hourTv    显示小时
     * @param minuteTv  显示分钟
     * @param secondTv  显示秒
     * @param timeStamp 剩余时间（毫秒）
     */
    public void showCountDown(TextView hourTv, TextView minuteTv, TextView secondTv, long timeStamp) {
        mHourTv = hourTv;
        mMinuteTv = minuteTv;
        mSecondTv = secondTv;
        mTimeStamp = timeStamp;
        // Flags any earlier worker so that only the new thread keeps posting ticks; the old one
        // leaves after its current sleep without posting.
        if(mMyRunnable != null) {
            mMyRunnable.stop();
        }
        mMyRunnable = new MyRunnable();
        mCountDownThread = new Thread(mMyRunnable);
        mCountDownThread.start();
    }

    /**
     * 停止倒计时
     */
    public void stopShowCountDown() {
        if(mMyRunnable != null) {
            mMyRunnable.stop();
        }

        if (mCountDownThread != null) {
            mCountDownThread.interrupt();
            mCountDownThread = null;
        }
        if (mListener != null) {
            mListener.onStopCountDown();
        }
        mCountDownUtils = null;
    }

    public class MyRunnable implements Runnable {
        private boolean mStop = false;

        @Override
        public void run() {
            // The lock is the class object that getInstance also uses. mStop is checked again
            // after the sleep, so a stop during the sleep sends no further message. The exception
            // from interrupt is swallowed, and the loop condition does the exit.
            while (!mStop) {
                synchronized (CountDownUtils.class) {
                    try {
                        Thread.sleep(1000); // 休眠一秒
                        if (mStop) {
                            break;
                        }
                        Message msg = new Message(); // 创建一个Message对象
                        msg.what = 1;
                        handler.sendMessage(msg); // 按照这个msg的说明去处理UI界面的更新
                    } catch (Exception e) {
                    }
                }
            }
        }

        public void stop() {
            mStop = true;
        }
    }

    /**
     * Splits mTimeStamp into zero-padded fields, with hours not wrapped at 24: 3,725,000 ms is
     * 3725 s, giving 01, 02 and 05, and 90,000,000 ms gives hour 25.
     */
    private void formatTimeStamp() {

        int second = (int) ((mTimeStamp / 1000) % 60);// 秒
        if (second < 10) {
            mSecond = "0" + second;
        } else {
            String s = "" + second;
            mSecond = s;
        }

        int minitue = (int) ((mTimeStamp / 1000 / 60) % 60);// 分钟
        if (minitue < 10) {
            mMinute = "0" + minitue;
        } else {
            String s = "" + minitue;
            mMinute = s;
        }

        int hour = (int) ((mTimeStamp / 1000) / 3600);// 时

        if (hour < 10) {
            mHour = "0" + hour;
        } else {
            String s = "" + hour;
            mHour = s;
        }
    }

    public void setCountDownListener(CountDownListener listener) {
        mListener = listener;
    }

    public interface CountDownListener {
        void onStopCountDown();
    }
}
