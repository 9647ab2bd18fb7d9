/*
 * Keeps one shared instance that remembers the last dialog it built. A new request closes a
 * still-showing dialog before building a fresh CommonDialog with a fixed title, message and button
 * texts.
 */
package com.garrevik.jiankemall.newmodule.view;

import android.content.Context;

/**
 * 用药咨询弹框：左按钮在线咨询，右按钮电话咨询，点哪个都先关闭弹框再回调。
 */
public class MedicationConsultDialog {

    public interface DialogCallBack {
        void leftBtnListener();

        void rightBtnListener();
    }

    private static MedicationConsultDialog instance;

    /**
     * Holds the last dialog, and with it that dialog's context, for as long as the shared instance
     * lives.
     */
    private CommonDialog dialog;

    private MedicationConsultDialog() {
    }

    public static synchronized MedicationConsultDialog getInstance() {
        if (instance == null) {
            instance = new MedicationConsultDialog();
        }
        return instance;
    }

    /** 建好弹框并返回，由调用方 show() */
    public CommonDialog createMCDialog(Context context, final DialogCallBack callBack) {
        if (context == null) {
            return null;
        }
        // 同一时间只显示一个
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CommonDialog(context);
        dialog.setTitle("用药咨询");
        dialog.initDialog("请选择咨询方式，药师为您解答用药问题", "在线咨询", "电话咨询");
        dialog.setOnClickLeftBtnListener(new CommonDialog.OnClickLeftBtnListener() {
            @Override
            public void onClick() {
                // CommonDialog runs this before dismissing itself, so the dialog is still showing
                // while the callback runs; a null callback just closes it.
                if (callBack != null) {
                    callBack.leftBtnListener();
                }
            }
        });
        dialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
            @Override
            public void onClick() {
                if (callBack != null) {
                    callBack.rightBtnListener();
                }
            }
        });
        return dialog;
    }
}
