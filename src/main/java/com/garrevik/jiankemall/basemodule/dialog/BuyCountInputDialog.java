/*
 * Shows a full-screen dialog where the user types a purchase quantity, then passes the confirmed
 * number to an OnCountConfirmListener. show builds the view, wires the cancel and confirm buttons
 * and creates the Dialog, but it does not display it. Callers therefore call show first and then
 * showDialog, plus showKeyboard if they want the keyboard opened. A global-layout listener
 * compares the root view height with the layout height to tell whether the soft keyboard is open.
 * It closes the dialog once the keyboard has been seen open and then hidden. Each call to show
 * replaces the dialog and input fields.
 */
package com.garrevik.jiankemall.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <br>功能描述: 自定购买数量对话框<br>
 */
public class BuyCountInputDialog {
    private Context context;
    private Dialog dialog;
    private EditText input;
    /**
     * Holds the last height difference seen above the threshold. Zero means the keyboard has not
     * been seen open since show reset it, which stops the layout listener from dismissing the
     * dialog before the keyboard ever appears.
     */
    private int scrollOffset;

    public BuyCountInputDialog(Context context){
        this.context = context;
    }

    public void show(final OnCountConfirmListener listener){
        // Reset on every show, so a keyboard height left over from an earlier dialog cannot count
        // as this one having opened and closed the keyboard.
        scrollOffset = 0;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_buy_count,null);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rly_input_root);
        input = (EditText) view.findViewById(R.id.et_input);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hiding the keyboard also changes the layout and can reach dismissDialog through
                // the layout listener, so dismissal can happen twice; the isShowing guard in
                // dismissDialog makes the second call do nothing.
                CommonUtils2.hideSoftInput(input);
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every rejection path records the click before returning and leaves the dialog
                // open, so tracking fires once per tap whichever branch runs.
                try {
                    if(StringUtils.isNotBlank(input.getText().toString())){
                        // Zero, negative, blank or unparseable input clears the field and shows a
                        // toast. Any parse exception lands in the catch block.
                        if(Integer.parseInt(input.getText().toString())<=0){
                            input.setText("");
                            ToastUtils.show(context,"请输入有效数字！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }else{
                        input.setText("");
                        ToastUtils.show(context,"请输入有效数字！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } catch (Exception e) {
                    input.setText("");
                    ToastUtils.show(context,"请输入有效数字！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only text that parsed to an integer above zero gets past the checks. The field
                // is read again for the listener after the dialog is dismissed.
                CommonUtils2.hideSoftInput(input);
                dismissDialog();
                if (listener != null) {
                    listener.onConfirm(NumberParser.parseInt(input.getText().toString()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = new Dialog(context, R.style.ShoppingCartDialogStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        // ADJUST_RESIZE shrinks the window while the keyboard is up, and that height drop is what
        // the listener below measures. STATE_HIDDEN keeps the keyboard closed when the dialog
        // first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a root height of 1920 and a layout height of 1100 give 820, which is
                // above 100, so 820 is stored. When the keyboard hides, the difference falls to
                // 100 or less, and because the stored value is non-zero the dialog closes.
                int heightDiff = layout.getRootView().getHeight() - layout.getHeight();
                // 阀值设置为100
                if (heightDiff > 100) {
                    scrollOffset = heightDiff;
                } else {
                    if (scrollOffset != 0) {
                        dismissDialog(); // 软键盘曾弹出、现已收起，此时关闭对话框
                    }
                }
            }
        });
    }

    /**
     * Does nothing until show has created the input field.
     */
    public void showKeyboard() {
        if (input != null) {
            CommonUtils2.showSoftInput(context, input);
        }
    }

    /**
     * The null and isShowing checks turn showDialog and dismissDialog into no-ops before show has
     * run or when the dialog is already in the requested state.
     */
    public void showDialog(){
        if(dialog!=null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismissDialog(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * From the confirm button, this is called only after the field's text has parsed as an integer
     * greater than zero.
     */
    public interface OnCountConfirmListener{
        void onConfirm(int count);
    }
}
