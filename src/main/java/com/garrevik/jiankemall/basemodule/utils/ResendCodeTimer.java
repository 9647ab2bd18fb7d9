/*
 * Drives a resend-code button through a countdown: each tick shows the remaining whole seconds in
 * a muted colour and keeps the button unclickable, and finishing restores the label and colour and
 * makes it clickable again, with both paths going through updateButton.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class ResendCodeTimer extends CountDownTimer {
    private Button button;

    public ResendCodeTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows 59s. Passing 0 as the background
        // skips the background change in updateButton.
        updateButton("重新发送(" + (millisUntilFinished / 1000) + "s)", "#95d1ff", 0, false);
    }

    @Override
    public void onFinish() {
        updateButton("重新发送", "#1096fa", 0, true);
    }

    private void updateButton(String buttonText, String buttonTextColorStr, int backgroundDr, boolean status) {
        button.setText(buttonText);
        button.setTextColor(Color.parseColor(buttonTextColorStr));
        if (backgroundDr > 0) {
            button.setBackgroundResource(backgroundDr);
        }
        button.setClickable(status);
    }
}
