/*
 * Runs a first-launch consent flow made of three dialogs. All three are centered, 300dp wide and
 * not cancelable, and all share this object as their click listener, so one switch in onClick
 * drives every button. The main dialog shows consent text whose two bracketed titles are
 * ClickableSpans opening MainProtocolWebActivity and MainServerWebActivity. Agreeing moves to a
 * permission dialog, built lazily, whose continue or skip button records first open as done and
 * calls the callback with true. Declining moves to a confirm dialog that either returns to the
 * main dialog or calls the callback with false. Callers construct the object, which builds the
 * main dialog, and then call show().
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.newmodule.mainactivity.MainProtocolWebActivity;
import com.garrevik.jiankemall.newmodule.mainactivity.MainServerWebActivity;

public class MainProtocolDialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Built once in the constructor through initView and shown or hidden through show() and
     * dismiss().
     */
    private Dialog mDialog;
    /**
     * Null until the agree button is first pressed; initPermissionDialog then builds it once and
     * reuses it on later taps.
     */
    private Dialog mPermissionDialog;
    /**
     * Null until the decline button is first pressed; initConfirmDialog builds it once and shows
     * the same instance on each later decline.
     */
    private Dialog mConfirmDialog;

    /**
     * Receives true once the permission dialog is passed and false when the user confirms refusal;
     * it may be null, and each call site checks for that.
     */
    private Callback2 mCallback;

    public MainProtocolDialog(Context context, Callback2 callback) {
        mContext = context;
        mCallback = callback;
        initView();
    }

    /**
     * Builds only the main dialog, which must exist before show() works; that is why the
     * constructor calls it. The text is appended piece by piece so the span offsets can be
     * computed from the lengths of the appended strings.
     */
    private void initView() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_main_protocol, null);
        TextView mTvLook = dialogView.findViewById(R.id.tv_look_protocol);
        dialogView.findViewById(R.id.tv_i_know).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_not_agree).setOnClickListener(this);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String contentStr1 = "亲爱的用户，感谢您的支持！我们会遵循隐私政策收集、使用信息。您可查看完整版";
        spannableStringBuilder.append(contentStr1);
        String contentStr2 = "《万康隐私政策》";
        spannableStringBuilder.append(contentStr2);
        spannableStringBuilder.append("和");
        String contentStr3 = "《万康服务条款》";
        spannableStringBuilder.append(contentStr3);
        // updateDrawState is overridden without calling super, so only the blue color is applied
        // and the underline the default span would set is not.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, MainProtocolWebActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.baselib_color_blue_1095fa));
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, MainServerWebActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.baselib_color_blue_1095fa));
            }
        };
        // The first link covers exactly the first title: with the 37-character lead text and an
        // 8-character title it runs from 37 to 45, end exclusive.
        spannableStringBuilder.setSpan(span1, contentStr1.length(), contentStr1.length() + contentStr2.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        // The +1 skips the one-character joiner appended between the titles, so the second link
        // runs from 46 to 54, exactly the second 8-character title.
        spannableStringBuilder.setSpan(span2, contentStr1.length() + contentStr2.length() + 1, contentStr1.length() + contentStr2.length() + contentStr3.length() + 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        mTvLook.setMovementMethod(LinkMovementMethod.getInstance()); // 自己处理textView中链接的点击事件
        // A transparent highlight hides the background that the movement method paints behind a
        // pressed link.
        mTvLook.setHighlightColor(mContext.getResources().getColor(R.color.transparent_pure));
        mTvLook.setText(spannableStringBuilder);
        mDialog = new Dialog(mContext, R.style.shakeIntegralResult);
        mDialog.setContentView(dialogView);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.width = CommonUtils2.dp2px(mContext, 300.0F);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // With both flags off, the user can leave only through a button, so the flow advances only
        // through the branches in onClick.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Ids from all three dialogs arrive here because each dialog registers this same listener.
        switch (v.getId()) {
            case R.id.tv_look_protocol:
                mContext.startActivity(new Intent(mContext, MainProtocolWebActivity.class));
                break;
            case R.id.tv_i_know:
                // The next dialog is shown before the main one is dismissed, so the screen is
                // never left without a dialog between the two steps.
                initPermissionDialog();
                dismiss();
                break;
            case R.id.tv_not_agree:
                initConfirmDialog();
                dismiss();
                break;
            case R.id.tv_see_again:
                // Returns from the confirm dialog to the main one, again showing the new dialog
                // before closing the old one.
                show();
                if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                    mConfirmDialog.dismiss();
                }
                break;
            case R.id.tv_not_agree_exit:
                // Reports refusal to the caller; this branch closes no dialog.
                if (mCallback != null) {
                    mCallback.call(false);
                }
                break;
            case R.id.tv_continue:
            // Both buttons end the flow the same way. The isShowing check makes a second quick tap
            // do nothing, because the first tap already dismissed the dialog, so the preference
            // write and callback(true) happen once per showing.
            case R.id.tv_skip:
                if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                    mPermissionDialog.dismiss();
                    AppPreferences.markFirstOpenDone(mContext);
                    if (mCallback != null) {
                        mCallback.call(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The guards turn a repeated show or dismiss into a no-op; show() is also how the confirm
     * dialog's see-again button brings the main dialog back.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Builds the confirm dialog on first use with the same window setup as the main one, then
     * shows it on every call.
     */
    private void initConfirmDialog() {
        if (mConfirmDialog == null) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_main_protocol_second, null);
            dialogView.findViewById(R.id.tv_see_again).setOnClickListener(this);
            dialogView.findViewById(R.id.tv_not_agree_exit).setOnClickListener(this);
            mConfirmDialog = new Dialog(mContext, R.style.shakeIntegralResult);
            mConfirmDialog.setContentView(dialogView);
            Window window = mConfirmDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                layoutParams.width = CommonUtils2.dp2px(mContext, 300.0F);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
            mConfirmDialog.setCanceledOnTouchOutside(false);
            mConfirmDialog.setCancelable(false);
        }
        mConfirmDialog.show();
    }

    /**
     * Uses the same build-once pattern for the permission dialog, whose continue and skip buttons
     * both reach the same onClick branch.
     */
    private void initPermissionDialog() {
        if (mPermissionDialog == null) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_main_protocol_three, null);
            dialogView.findViewById(R.id.tv_continue).setOnClickListener(this);
            dialogView.findViewById(R.id.tv_skip).setOnClickListener(this);
            mPermissionDialog = new Dialog(mContext, R.style.shakeIntegralResult);
            mPermissionDialog.setContentView(dialogView);
            Window window = mPermissionDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                layoutParams.width = CommonUtils2.dp2px(mContext, 300.0F);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
            mPermissionDialog.setCanceledOnTouchOutside(false);
            mPermissionDialog.setCancelable(false);
        }
        mPermissionDialog.show();
    }
}
