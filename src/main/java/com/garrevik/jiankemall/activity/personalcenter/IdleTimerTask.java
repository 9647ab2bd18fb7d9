/*
 * Posts SUCCESS_TICK each run; the seconds shown, hiding the board and leaving for login are all
 * handled in CountdownHandler on the main thread.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import java.util.TimerTask;

/** Each second the register success board stays before the login screen opens. */
class IdleTimerTask extends TimerTask {

    final PCRegisterByPhoneActivity activity;

    IdleTimerTask(PCRegisterByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(CountdownHandler.SUCCESS_TICK);
    }
}
