/*
 * Builds in code a modal loading dialog with a spinner above a fixed line of text, without a
 * layout resource.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.scanner.zxing.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal "loading" dialog (a spinner and a line of text) shown while a photo is taken and
 * processed.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        content.addView(text);
        setContentView(content);
        // Back and outside taps do not close it, so the code that shows it must call dismiss().
        setCancelable(false);
    }
}
