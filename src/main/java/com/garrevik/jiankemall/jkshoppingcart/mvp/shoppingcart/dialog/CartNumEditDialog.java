/*
 * Pops up a dialog for typing a cart quantity and hands a valid number to a callback. setupDialog
 * must run before showDialog, since the dialog only exists after it; OK validates, closes and
 * calls back, while Cancel just closes. A layout listener compares heights to infer the soft
 * keyboard, and once the keyboard has been seen open, its closing also dismisses the dialog.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CartNumEditDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Last measured keyboard height; 0 means no open keyboard has been seen since showDialog.
     */
    private int keyboardHeight;
    private EditText numInput;

    public CartNumEditDialog(Context context) {
        this.context = context;
    }

    /**
     * 设置对话框
     */
    public void setupDialog(final NumInputCallback callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_dialog_car_edit_num, null);
        final RelativeLayout rootLayout = dialogView.findViewById(R.id.rly_input_root);
        numInput = dialogView.findViewById(R.id.et_input);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.hideSoftInput(numInput);
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    // Non-numeric text and zero are cleared with a toast; parseInt can still throw
                    // for digit strings beyond int range, such as 99999999999, and the catch
                    // handles that the same way.
                    if (!StringUtils.isNumeric(numInput.getText().toString()) || Integer.parseInt(numInput.getText().toString()) == 0) {
                        numInput.setText("");
                        ToastUtils.show(context, "请输入有效数字！");
                        // Each early exit reports the click itself, since the return skips the
                        // call at the end.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } catch (Exception e) {
                    numInput.setText("");
                    ToastUtils.show(context, "请输入有效数字！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CommonUtils2.hideSoftInput(numInput);
                dismissDialog();
                if (null != callback) {
                    // The text is read again after closing; it passed the check above, so this
                    // parses the same non-zero integer.
                    callback.onConfirm(NumberParser.parseInt(numInput.getText().toString()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = new Dialog(context, R.style.ShoppingCartDialogStyle);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        // ADJUST_RESIZE makes the layout shrink when the keyboard opens, which lets the height
        // check below detect it; STATE_HIDDEN opens the window with the keyboard closed.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a 2000 px root and a 1200 px layout give 800, above 100, so it counts
                // as open; a later 1990 px layout gives 10, so with keyboardHeight non-zero the
                // dialog closes. Differences of 100 px or less count as closed.
                int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                if (heightDiff > 100) {
                    keyboardHeight = heightDiff;
                } else {
                    // 键盘收起后关闭对话框
                    if (keyboardHeight != 0) {
                        dismissDialog();
                    }
                }
            }
        });
    }

    public interface NumInputCallback {
        void onConfirm(int num);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (null != numInput) {
            CommonUtils2.hideSoftInput(context, numInput);
        }
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        // Does nothing if setupDialog has not run or the dialog is already open.
        if (null != dialog && !dialog.isShowing()) {
            // Reset so layout passes before the keyboard first opens do not count as it closing
            // and dismiss the dialog at once.
            keyboardHeight = 0;
            dialog.show();
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // Repeated calls do nothing once closed, which matters since both buttons and the layout
        // listener may call this.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
