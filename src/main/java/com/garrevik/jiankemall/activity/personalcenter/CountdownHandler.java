/*
 * Both timer tasks run on a Timer thread and only post message codes here; binding to the main
 * looper makes every text and visibility change run on the UI thread. The counters live on the
 * activity: countdownSeconds for the code wait, remainingRetries for the success board.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.garrevik.jiankemall.utils.CommonUtils;

/**
 * The phone register screen's clock: message 1 (CountdownTask, every second) counts down the
 * wait before a new code may be asked for; message 2 (IdleTimerTask, after a successful
 * register) counts down the success board's seconds and then opens the login screen.
 */
class CountdownHandler extends Handler {

    static final int CODE_TICK = 1;
    static final int SUCCESS_TICK = 2;

    final PCRegisterByPhoneActivity activity;

    CountdownHandler(PCRegisterByPhoneActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CODE_TICK) {
            // Shows the current value and then decrements, so a start of n shows n down to 1 and
            // the tick after 1 resets and re-enables the link.
            if (activity.countdownSeconds > 0) {
                activity.tvGetVerificationCode.setText(activity.countdownSeconds + "秒后重新获取");
                activity.countdownSeconds--;
            } else {
                activity.resetCountdown();
                activity.tvGetVerificationCode.setText("重新获取验证码");
                activity.tvGetVerificationCode.setEnabled(true);
            }
        } else if (msg.what == SUCCESS_TICK) {
            activity.tvSecond.setText(String.valueOf(activity.remainingRetries));
            // Post-decrement compares the shown value before it drops: starting at 3 the board
            // shows 3, 2, 1, 0 and leaves on the tick that shows 0, and cancelling the timer stops
            // further ticks.
            if (activity.remainingRetries-- <= 0) {
                activity.timer.cancel();
                activity.llSuccessBoard.setVisibility(View.GONE);
                CommonUtils.finishAllActivities();
                activity.startActivity(activity.loginIntent);
            }
        }
    }
}
