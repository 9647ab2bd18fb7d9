/*
 * Runs on the Timer thread, so it only posts CODE_TICK; all counting and text changes happen in
 * CountdownHandler on the main thread.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import java.util.TimerTask;

/** Each second of the wait for a new verification code. */
class CountdownTask extends TimerTask {

    final PCRegisterByPhoneActivity activity;

    CountdownTask(PCRegisterByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(CountdownHandler.CODE_TICK);
    }
}
