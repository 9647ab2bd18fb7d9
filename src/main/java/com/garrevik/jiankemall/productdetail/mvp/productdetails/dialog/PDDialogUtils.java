/*
 * Builds a cancelable Dialog with the shakeIntegralResult style whose content view fills the
 * parent in both directions; the caller shows and dismisses it.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.productdetail.R;

/**
 * 类描述：dialog 创建类
 */
public class PDDialogUtils {
    static Dialog dialog;

    /**
     * 创建dialog
     */
    public static Dialog createDialog(Context c, View view) {
        Dialog dialog = new Dialog(c, R.style.shakeIntegralResult);
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
