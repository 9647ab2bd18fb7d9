/*
 * Review-prompt dialog with three choices: rate the app in a store, open the feedback page, or
 * cancel. getDialog inflates the layout, builds the dialog through DialogFactory, wires the
 * buttons to this object's onClick and shows it. Each button logs a page-view key, closes the
 * dialog and, for the first two, starts another screen. A tap on the outer container also closes
 * it. The dialog field is set to null after each dismissal, so showing again needs a fresh
 * getDialog call.
 */
package com.garrevik.jiankemall.newmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.personalcenter.MyFeedBackActivity;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.DialogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/*
 * 功能:好评引导弹窗
 * */
public class PraiseDialog implements View.OnClickListener {
    /**
     * Null before getDialog and after any dismissal. showDialog and dismissDialog check for null,
     * so calling them in those states does nothing.
     */
    private Dialog dialog;//对话框
    private Context context;//上下文

    public PraiseDialog(Context context) {
        this.context = context;
    }

    //弹窗UI设置
    public void getDialog() {
        // The layout is inflated without a parent and then given full-size parameters, so the
        // dialog content fills its window.
        View inflate = LayoutInflater.from(context).inflate(R.layout.praise_dialog_layout, null);
        inflate.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout llDialog = inflate.findViewById(R.id.ll_praise_dialog);
        // A tap on the outer container closes the dialog directly without logging a page view.
        // Only the auto-track helper records it.
        llDialog.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //创建对话框
        dialog = DialogFactory.createDialog(context, inflate);
        //去好评
        Button btnPraise = inflate.findViewById(R.id.btn_praise);
        // All three buttons share this object's onClick, which tells them apart by view id.
        btnPraise.setOnClickListener(this);
        //去吐槽
        Button btnCriticism = inflate.findViewById(R.id.btn_criticism);
        btnCriticism.setOnClickListener(this);
        //取消
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        //显示弹窗
        showDialog();
    }

    /**
     * 显示弹出框
     */
    private void showDialog() {
        // Showing only when the dialog is not already visible keeps repeated calls from stacking
        // show requests.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭弹出框
     */
    public void dismissDialog() {
        // After the dialog is dismissed the field is cleared, so a second call finds null and
        // returns.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    //拉起应用商店
    public void launchAppDetail(String appPkg, String marketPkg) {
        // Without a context there is nothing to start an activity from, so the call does nothing.
        if (null == context) {
            return;
        }

        try {
            // An empty package name leaves nothing to look up, so no store page opens.
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An empty store package leaves the intent unbound, so the system picks any app that
            // handles market links. A non-empty one sends it only to that app.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // The context may not be an activity, and starting an activity from a non-activity
            // context needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each case logs its own page-view key before closing the dialog. The praise path passes
        // an empty store package, so any store app may handle the link.
        switch (v.getId()) {
            case R.id.btn_praise://去好评
                CommonUtils2.logPageView(context, "app_feedback_evaluate");
                //关闭弹出框
                dismissDialog();
                //去好评商店评论
                launchAppDetail(CommonUtils.getAppPackageName(context), "");
                break;
            case R.id.btn_criticism://去吐槽
                // With no context the feedback page cannot start. The click is still tracked
                // before the early return, because the shared tracking call at the end is skipped.
                if (null == context) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CommonUtils2.logPageView(context, "app_feedback_complain");
                //跳转至吐槽页面
                Intent intent = new Intent(context, MyFeedBackActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                //关闭弹出框
                dismissDialog();
                break;
            case R.id.btn_cancel://取消
                CommonUtils2.logPageView(context, "app_feedback_exit");
                //关闭弹出框
                dismissDialog();
                break;
        }
        // Reached by every path except the early return above, so each click is tracked exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
