/*
 * Wraps a custom two-button layout in a Dialog. The constructor finds the four views and routes
 * both buttons to one onClick, and the caller then sets the texts, title and listeners. Any button
 * press runs its listener, if one is set, and then closes the dialog. The title view stays as the
 * layout defines it until setTitle is called.
 */
package com.garrevik.jiankemall.newmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

/**
 * A message with a left and a right button (and an optional title). Either button closes the
 * dialog after telling its listener.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface OnClickLeftBtnListener {
        void onClick();
    }

    public interface OnClickRightBtnListener {
        void onClick();
    }

    private final TextView titleTv;
    private final TextView messageTv;
    private final TextView leftBtn;
    private final TextView rightBtn;
    private OnClickLeftBtnListener leftBtnListener;
    private OnClickRightBtnListener rightBtnListener;

    public CommonDialog(Context context) {
        super(context);
        // This must come before setContentView, which the platform enforces; it hides the window's
        // own title so only the layout's title view shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        titleTv = (TextView) findViewById(R.id.tv_common_dialog_title);
        messageTv = (TextView) findViewById(R.id.tv_common_dialog_message);
        leftBtn = (TextView) findViewById(R.id.btn_common_dialog_left);
        rightBtn = (TextView) findViewById(R.id.btn_common_dialog_right);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    /**
     * Sets the message and the button texts; an empty text keeps the button's default ("确定" on
     * the left, "取消" on the right).
     */
    public CommonDialog initDialog(String message, String leftText, String rightText) {
        messageTv.setText(message);
        leftBtn.setText(TextUtils.isEmpty(leftText) ? "确定" : leftText);
        rightBtn.setText(TextUtils.isEmpty(rightText) ? "取消" : rightText);
        return this;
    }

    /**
     * This takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); a
     * call with a CharSequence argument goes to the hidden window title instead. An empty or null
     * title hides the title view.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setOnClickLeftBtnListener(OnClickLeftBtnListener listener) {
        this.leftBtnListener = listener;
    }

    public void setOnClickRightBtnListener(OnClickRightBtnListener listener) {
        this.rightBtnListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == leftBtn) {
            if (leftBtnListener != null) {
                leftBtnListener.onClick();
            }
        } else if (v == rightBtn) {
            if (rightBtnListener != null) {
                rightBtnListener.onClick();
            }
        }
        // Reached for any click, so the dialog closes even without a listener, and only after the
        // listener has run.
        dismiss();
    }
}
