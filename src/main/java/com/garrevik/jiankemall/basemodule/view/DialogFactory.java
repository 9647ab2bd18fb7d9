/*
 * Builds full-size Dialog instances that share the shakeIntegralResult style, are cancelable and
 * stretch the given view to MATCH_PARENT both ways; each is returned without being shown.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.R;

public class DialogFactory {
    static Dialog cachedDialog;

    public static Dialog createDialog(Context context, View dialogView) {
        Dialog dialog = new Dialog(context, R.style.shakeIntegralResult);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /***********************
     * 由于部分dialog 不可以使用返回键关闭 所以添加控制方法
     */

    public static Dialog createBackControlDialog(Context context, View dialogView, final boolean backEnable) {

        // The anonymous subclass captures backEnable; when it is false the back key does nothing,
        // since super.onBackPressed, which would cancel the dialog, is skipped even though the
        // dialog is cancelable.
        Dialog dialog = new Dialog(context, R.style.shakeIntegralResult) {
            @Override
            public void onBackPressed() {
                if (backEnable) {
                    super.onBackPressed();
                }
            }
        };
        dialog.setCancelable(true);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public static Dialog createDefaultDialog(Context context, View dialogView){
        Dialog dialog=new Dialog(context,R.style.shakeIntegralResult);
        dialog.setCancelable(true);
        // Same result as createDialog: the ViewGroup constants are the same values
        // LinearLayout.LayoutParams inherits.
        dialog.setContentView(dialogView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
