/*
 * Builds the app's dialogs from layouts: message dialogs with one or two buttons, a payment-method
 * picker, a notification reminder and a date picker. Each builder returns its dialog without
 * showing it. Every builder also stores the dialog in the shared dialog field, which dismissDialog
 * and the button listeners close, so only the most recently built dialog is tracked. The message
 * and payment dialogs close before reporting through DialogActionCallback. The reminder and
 * date-picker builders read the context field, which only the one-argument constructor sets; the
 * other builders take a Context argument.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;

import java.util.Calendar;

public class DialogHelper {

    /**
     * Created lazily by getInstance and cleared by release.
     */
    private static DialogHelper instance;

    /**
     * Leaves context null. getInstance uses this constructor.
     */
    public DialogHelper() {
    }

    private Context context;
    /**
     * Holds the dialog built last. Each builder overwrites it, and dismissDialog sets it back to
     * null.
     */
    private Dialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance under a class lock on the first call. Later calls return the same
     * object until release() clears it.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance call builds a fresh instance.
     */
    public static void release() {
        instance = null;
    }


    /**
     * The message dialogs in this class always pass null to onNegativeClick. onPaymentSelected
     * receives the label of the row that was tapped.
     */
    public interface DialogActionCallback {

        void onPositiveClick();

        void onNegativeClick(String selectedGender);
        void onPaymentSelected(String paymentType);
    }


    /**
     * 普通dialog
     *
     * @param context     上下文
     * @param msg         提示信息
     * @param btnPositive 回调onPositiveClick的按钮文字
     * @param btnNegative 回调onNegativeClick的按钮文字
     * @param callback    回调
     */
    public Dialog showNormalDialog(Context context, String msg, String btnPositive, String btnNegative, final DialogActionCallback callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_normal, null);
        RelativeLayout rlyDialog = (RelativeLayout) dialogView.findViewById(R.id.rly_dialog_one);
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_prompt_msg);
        Button btnPos = (Button) dialogView.findViewById(R.id.btn_collect);
        Button btnNev = (Button) dialogView.findViewById(R.id.btn_del);
        if (StringUtils.isNotEmpty(msg)) {
            tvMsg.setText(msg);
        }
        if (StringUtils.isNotEmpty(btnPositive)) {
            btnPos.setText(btnPositive);
        }
        if (StringUtils.isNotEmpty(btnNegative)) {
            btnNev.setText(btnNegative);
        }
        rlyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        // The dialog is dismissed before the callback runs. dismissDialog acts on the field, so
        // dismissing afterwards would close any new dialog the callback builds and stores there.
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) {
                    callback.onPositiveClick();
                }
            }
        });

        btnNev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) {
                    callback.onNegativeClick(null);
                }
            }
        });

        dialog = new Dialog(context, R.style.shakeIntegralResult);
        dialog.setCancelable(true);
        // The content view fills the window in both directions.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // dismissDialog acts only while the dialog is showing, so the buttons close it only after
        // the caller has shown it.
        return dialog;
    }

    /**
     * 带标题的dialog
     *
     * @param context     上下文
     * @param title       标题，为空时隐藏
     * @param msg         提示信息
     * @param btnPositive 回调onPositiveClick的按钮文字，为空时隐藏该按钮
     * @param btnNegative 回调onNegativeClick的按钮文字
     * @param callback    回调
     */
    public Dialog showThreeButtonDialog(Context context, String title, final CharSequence msg, String btnPositive, String btnNegative, final DialogActionCallback callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_three, null);
        RelativeLayout rlyDialog = (RelativeLayout) dialogView.findViewById(R.id.rly_dialog_three);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        final TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_prompt_msg);
        Button btnPos = (Button) dialogView.findViewById(R.id.btn_collect);
        Button btnNev = (Button) dialogView.findViewById(R.id.btn_del);
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
            // Without a title, the message gets 30dp margins through setViewMargin instead.
            CommonUtils2.setViewMargin(tvMsg, 0, CommonUtils2.dp2px(context, 30.0F), 0, CommonUtils2.dp2px(context, 30.0F));
        }
        if (msg != null) {
            tvMsg.setText(msg);
        }
        // The line count is only known after layout, hence post. Text that wraps to two or more
        // lines switches to NO_GRAVITY.
        tvMsg.post(new Runnable() {
            @Override
            public void run() {
                if (tvMsg.getLineCount() >= 2) {
                    tvMsg.setGravity(Gravity.NO_GRAVITY);
                }
            }
        });
        if (StringUtils.isNotEmpty(btnPositive)) {
            btnPos.setText(btnPositive);
        } else {
            btnPos.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(btnNegative)) {
            btnNev.setText(btnNegative);
        }

        rlyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) {
                    callback.onPositiveClick();
                }
            }
        });

        btnNev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) {
                    callback.onNegativeClick(null);
                }
            }
        });

        dialog = new Dialog(context, R.style.shakeIntegralResult);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    /**
     * 带标题的dialog，消息与右侧按钮使用另一种样式
     *
     * @param context     上下文
     * @param title       标题，为空时隐藏
     * @param msg         提示信息
     * @param btnPositive 回调onPositiveClick的按钮文字，为空时隐藏该按钮
     * @param btnNegative 回调onNegativeClick的按钮文字
     * @param callback    回调
     */
    public Dialog showStyledThreeButtonDialog(Context context, String title, final CharSequence msg, String btnPositive, String btnNegative, final DialogActionCallback callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_three, null);
        RelativeLayout rlyDialog = (RelativeLayout) dialogView.findViewById(R.id.rly_dialog_three);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        final TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_prompt_msg);
        Button btnPos = (Button) dialogView.findViewById(R.id.btn_collect);
        Button btnNev = (Button) dialogView.findViewById(R.id.btn_del);

        btnNev.setTextColor(context.getResources().getColor(R.color.color_white));
        btnNev.setBackgroundResource(R.drawable.btn_bottom_right_conner);
        tvMsg.setTextSize(14);
        tvMsg.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_222));

        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
            CommonUtils2.setViewMargin(tvMsg, 0, CommonUtils2.dp2px(context, 30.0F), 0, CommonUtils2.dp2px(context, 30.0F));
        }
        if (msg != null) {
            tvMsg.setText(msg);
        }
        tvMsg.post(new Runnable() {
            @Override
            public void run() {
                if (tvMsg.getLineCount() >= 2) {
                    tvMsg.setGravity(Gravity.NO_GRAVITY);
                }
            }
        });
        if (StringUtils.isNotEmpty(btnPositive)) {
            btnPos.setText(btnPositive);
        } else {
            btnPos.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(btnNegative)) {
            btnNev.setText(btnNegative);
        }

        rlyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) {
                    callback.onPositiveClick();
                }
            }
        });

        btnNev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) {
                    callback.onNegativeClick(null);
                }
            }
        });

        dialog = new Dialog(context, R.style.shakeIntegralResult);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    /**
     * 支付方式选择
     *
     * @param context    上下文
     * @param payType    true：选中在线支付
     * @param whichType  如果包含99或2,说明包含在线支付
     *                   如果包含1,说明包含货到付款
     * @param callback   回调
     */
    public Dialog showPaymentSelectDialog(Context context, boolean payType, String whichType, boolean isShowActivityTag, String onLinePayTag, String codTag, final DialogActionCallback callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_payment_select, null);
        RelativeLayout rlyPayOnline = (RelativeLayout) dialogView.findViewById(R.id.rly_pay_online);
        RelativeLayout rlyCodLayout = (RelativeLayout) dialogView.findViewById(R.id.rly_cash_on_deliver);
        final ImageView ivPayOnLine = (ImageView)dialogView.findViewById(R.id.iv_pay_online);
        final ImageView ivCod = (ImageView)dialogView.findViewById(R.id.iv_cash_on_deliver);
        final TextView tvOnLineTag = (TextView)dialogView.findViewById(R.id.tv_online_pay_activity);
        final TextView tvCodTag = (TextView)dialogView.findViewById(R.id.tv_cash_on_activity);

        // A tag is shown only when its text is non-empty; otherwise its visibility comes from the
        // layout.
        if (StringUtils.isNotEmpty(onLinePayTag)){
            tvOnLineTag.setText(onLinePayTag);
            tvOnLineTag.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(codTag)){
            tvCodTag.setText(codTag);
            tvCodTag.setVisibility(View.VISIBLE);
        }
        // Tapping the area outside the panel closes the dialog without a callback.
        dialogView.findViewById(R.id.vw_payment_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The checks match substrings, so "1,2" shows both rows and "12" does too, while "1" shows
        // only cash on delivery.
        if (whichType.contains("99") || whichType.contains("2")) {
            rlyPayOnline.setVisibility(View.VISIBLE);
        } else {
            rlyPayOnline.setVisibility(View.GONE);
        }
        //货到付款
        if (whichType.contains("1")) {
            rlyCodLayout.setVisibility(View.VISIBLE);
        } else {
            rlyCodLayout.setVisibility(View.GONE);
        }

        // The icons are never updated later, because the first tap on a row closes the dialog.
        if (payType) {
            ivPayOnLine.setImageResource(R.drawable.selected);
            ivCod.setImageResource(R.drawable.unselected);
        }else {
            ivPayOnLine.setImageResource(R.drawable.unselected);
            ivCod.setImageResource(R.drawable.selected);
        }

        rlyPayOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null){
                    // Reports the label for online payment.
                    callback.onPaymentSelected("在线支付");
                }

            }
        });
        rlyCodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (callback != null){
                    // Reports the label for cash on delivery.
                    callback.onPaymentSelected("货到付款");
                }
            }
        });
        // Built by DialogFactory.createDefaultDialog, unlike the message dialogs, which are
        // constructed here.
        dialog = DialogFactory.createDefaultDialog(context, dialogView);
        return dialog;
    }

    /**
     * 消除dialog
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            dialogState = 0;
        }
    }

    private int dialogState = 0;


    /**
     * Reads the context field. Type 0 uses the flash-sale layout; any other type uses the message
     * layout. Both listeners read the dialog field at click time and call dismiss on it directly,
     * so the field is not cleared the way dismissDialog clears it.
     */
    public Dialog showAppRemindDialog(DialogInterface.OnDismissListener onDismissListener,int type) {
        View dialogView;
        if (type == 0){
             dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_app_flash_remind, null);
        }else{
             dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_app_msg_remind, null);
        }
        dialog = DialogFactory.createDialog(context, dialogView);
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        TextView tvOpen = ((TextView) dialogView.findViewById(R.id.btn_open_now));
        // Opens the system notification settings, tracks an event for type 0 or 1 only, then
        // closes the dialog.
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationUtils.openNotificationSetting(context);
                switch (type){
                    case 0:
                        AnalyticsHelper.trackEventAll("click_notification_seckillpop_gotoopen",null);
                        break;
                    case 1:
                        AnalyticsHelper.trackEventAll("click_notification_functionpop_gotoopen",null);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        // Closing records the choice by type. Type 0 marks the flash reminder closed and type 1
        // marks the message reminder closed, each with its own event. Type 3 only increments a
        // count and tracks nothing. Any other type only closes the dialog.
        dialogView.findViewById(R.id.iv_remind_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (type){
                    case 0:
                        AppPreferences.markFlashNotificationClosed(context);
                        AnalyticsHelper.trackEventAll("click_notification_seckillpop_close",null);
                        break;
                    case 1:
                        AppPreferences.markNotificationClosed(context);
                        AnalyticsHelper.trackEventAll("click_notification_functionpop_close",null);
                        break;
                    case 3:
                        AppPreferences.incrementNotificationClosedCount(context);
                        break;

                    default:
                        break;
                }

            }
        });
        return dialog;
    }

    /*************************************公共的DatePicker dialog****************************************/

    public interface DatePickerCallback {
        void onConfirm();
        void onCancel();
    }

    /**
     * The date is kept in these public fields. month is zero-based as in Calendar, so index 0 is
     * shown as 1月.
     */
    DatePicker datePicker;
    public int year;//年
    public int month;//月
    public int dayOfMonth;//日
    /**
     * Starts at today's date. Each change updates the fields and the label. Confirm and cancel
     * close the dialog first, then call back with no arguments, so the chosen date is only in
     * year, month and dayOfMonth.
     */
    public Dialog showDatePickerDialog( final DatePickerCallback callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_datepicker, null);
        dialog = DialogFactory.createDialog(context, dialogView);
        //出生日期控件
        final TextView textView = (TextView) dialogView.findViewById(R.id.tvbirthday);
        datePicker = (DatePicker) dialogView.findViewById(R.id.birthday_datepicker);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        textView.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
        // The listener parameters have distinct names so the assignments below write to the
        // fields, not to the parameters.
        datePicker.init(year, month, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year1, int monthOfYear , int dayOfMonth1) {
                year = year1;
                month = monthOfYear;
                dayOfMonth = dayOfMonth1;
                textView.setText(year+"年"+(month+1)+"月"+dayOfMonth+"日");
            }
        });

        dialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        return dialog;
    }



}
