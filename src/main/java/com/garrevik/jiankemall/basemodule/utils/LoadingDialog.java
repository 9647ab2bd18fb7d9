/*
 * Builds a plain Dialog whose only content is an indeterminate ProgressBar. The window background
 * is transparent, so only the centred spinner shows.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * 居中显示一个转圈进度的加载对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        setContentView(progressBar);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
