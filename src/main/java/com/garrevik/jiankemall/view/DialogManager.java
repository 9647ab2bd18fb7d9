/*
 * Builds the app's pop-up dialogs: confirm and prompt boxes, update notice, birthday picker,
 * consult and callback sheets, photo source picker and feature guides. Each show or build method
 * inflates a layout from the held context, creates the Dialog through DialogFactory, stores it in
 * the shared dialog field and returns it. Button taps call the registered sure or cancel listener
 * and then dismiss whatever the dialog field holds at click time. Listeners are read when a button
 * is tapped, so they may be set before or after building. touchDismiss is read while building, so
 * it must be set first.
 */
package com.garrevik.jiankemall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.homepage.HPProductRegister;
import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.newmodule.analysismanager.AnalysisManager;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.personalcenter.bean.UserVipLevel;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.Calendar;

/**
 * One instance keeps only the most recently built dialog and its buttons, so a caller that needs
 * two dialogs open at once should use two instances.
 */
public class DialogManager {

    /**
     * Birthday chosen in the picker dialog; it is set to today when that dialog is built and
     * updated on every date change.
     */
    public int year;

    /**
     * Zero-based month as Calendar.MONTH gives it, so 0 means January; the on-screen text adds
     * one.
     */
    public int month;

    public int day;

    /**
     * Replaced by every show or build method; all click handlers dismiss through this field rather
     * than through a captured local.
     */
    private Dialog dialog;

    /**
     * Set by showPromptDialog, buildDialog and showNewVersionDialog; other dialogs leave the
     * previous value in place.
     */
    private Button cancelButton;

    private Button sureButton;

    private DatePicker datePicker;

    /**
     * Label above the date picker that shows the chosen birthday; assigned only when buildDialog
     * gets the "birthday" detail.
     */
    private TextView birthdayText;

    /**
     * Button of the update dialog; stays null until showAppUpdateDialog runs, and the two update
     * setters do nothing while it is null.
     */
    private TextView updateButton;

    /**
     * Stays null with the no-argument constructor; every show method except showPromptBoardDialog
     * inflates from this field, so those calls need the context constructor.
     */
    Context context;

    /**
     * Only the callback dialog calls it, when its confirm button is tapped.
     */
    PhoneListener phoneListener;

    public EditText phoneEditText;

    /**
     * Looked up at click time by the handlers, so replacing it after a dialog is built changes
     * what the dialog's buttons do.
     */
    SureListener sureListener;

    CancelListener cancelListener;

    /**
     * Read only while building showSureCommonDialog, buildDialog, showNewVersionDialog and
     * showMsgIndicateDialog; it decides whether a tap on the dimmed background dismisses.
     */
    boolean touchDismiss = false;

    /**
     * Tap counter for the guide dialogs. Nothing resets it, so a second guide built on the same
     * instance starts from the step the first one reached.
     */
    int guideStep = 0;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Returns null until a show or build method has run.
     */
    public Dialog getDialog() {
        if (dialog != null) {
            return dialog;
        }
        return null;
    }

    /**
     * Leaves context null; only showPromptBoardDialog works on such an instance, since it takes
     * its own context.
     */
    public DialogManager() {
    }

    public DialogManager(Context context) {
        this.context = context;
    }

    public interface SureListener {
        void onClick();
    }

    public interface CancelListener {

        void onClick();
    }

    /**
     * Receives the typed number with hyphens removed, or null when the number field is hidden in
     * the registration-success state.
     */
    public interface PhoneListener {

        void onClick(String phoneNumber);
    }

    public void setPhoneListener(PhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 点击系统弹框以外区域消失
     */
    public void setTouchDismiss(boolean touchDismiss) {
        // Only affects dialogs built after this call; dialogs already built keep the setting they
        // were built with.
        this.touchDismiss = touchDismiss;
    }

    /**
     * 创建两按钮dialog，默认文字取消，确认
     */
    public Dialog showConfirmDialog(String msg) {
        // Goes through buildDialog with a null detail, so the plain layout is used and the detail
        // line is hidden.
        return showTwoButtonDialog(msg, "取消", "确认");
    }

    public Dialog showPromptDialog(String prompt) {
        // Builds its own two-button box on the plain layout without the background-tap wiring, so
        // touchDismiss has no effect here.
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog2, null);
        dialog = DialogFactory.createDialog(context, newDialogLom);

        TextView tvPrompt = (TextView) newDialogLom.findViewById(R.id.tvPromptMsg);
        tvPrompt.setText(prompt);
        tvPrompt.setTextColor(context.getResources().getColor(R.color.text_color_black3));
        TextView mDetail = (TextView) newDialogLom.findViewById(R.id.tvDetail);
        // The detail line is always hidden; only the prompt text is shown.
        mDetail.setVisibility(View.GONE);
        cancelButton = (Button) newDialogLom.findViewById(R.id.btnCancle);
        sureButton = (Button) newDialogLom.findViewById(R.id.btnSure);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                // Dismiss runs after the listener, so the listener still sees the dialog showing.
                dialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 创建活动图片弹屏dialog
     */
    public Dialog showBombDialog(String imageUrl) {
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_bombscreen, null);
        dialog = DialogFactory.createDialog(context, newDialogLom);
        ImageView lightImageView = (ImageView) newDialogLom.findViewById(R.id.iv_bomb);
        // The image loads asynchronously through ImageLoader2, so the dialog may show before the
        // picture appears.
        ImageLoader2.getInstance().load(context, lightImageView, imageUrl);
        View bombRelativeLayout = newDialogLom.findViewById(R.id.rl_bomb);
        // Registering an empty listener makes the container clickable, so taps on it are absorbed
        // and neither dismiss nor reach the views behind it.
        bombRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the picture counts as the positive action: sure listener, then dismiss.
        lightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
                dialog.dismiss();
            }
        });
        // The close icon is the negative action and fires the cancel listener before dismissing.
        ImageView cancel_bombscreenr = (ImageView) newDialogLom.findViewById(R.id.iv_cancel);
        cancel_bombscreenr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 创建VIP升级礼弹框
     */
    public Dialog showVipUpgradeDialog(int memberLevel) {
        // Fills the icon, title and rights text from the member level. Both close paths dismiss
        // after calling their listener.
        View vipUpgradeLayout = LayoutInflater.from(context).inflate(R.layout.dialog_user_vip_upgrade, null);
        dialog = DialogFactory.createDialog(context, vipUpgradeLayout);
        ImageView vipLevelIcon = (ImageView) vipUpgradeLayout.findViewById(R.id.iv_vip_upgrade_level_icon);
        TextView vipLevelTitle = (TextView) vipUpgradeLayout.findViewById(R.id.tv_vip_upgrade_level);
        TextView vipLevelRights = (TextView) vipUpgradeLayout.findViewById(R.id.tv_vip_upgrade_rights);
        // UserVipLevel maps the numeric level to its large home icon and level name; the title
        // appends "会员" to that name.
        UserVipLevel vipLevel = new UserVipLevel();
        vipLevel.setLevel(memberLevel);
        vipLevelIcon.setImageResource(vipLevel.getLevelIconHomeBig());
        vipLevelTitle.setText(vipLevel.getLevelName() + "会员");
        vipLevelRights.setText(JKMemberUtils.getMemberLevelPresent(memberLevel, JKMemberUtils.LevelPresentTypes.TYPE_LEVEL_PRESENT_HOME));
        vipUpgradeLayout.findViewById(R.id.btn_vip_upgrade_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
                dialog.dismiss();
            }
        });
        vipUpgradeLayout.findViewById(R.id.iv_cip_upgrade_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Update notice whose update button never dismisses; the caller drives the download state
     * through setUpdateText and setUpdateEnabled on this same instance.
     */
    public Dialog showAppUpdateDialog(String content, final boolean isForced) {
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null);
        dialog = DialogFactory.createDialog(context, newDialogLom);
        TextView tvUpdate = (TextView) newDialogLom.findViewById(R.id.tv_update_desc);
        // Null or empty content shows nothing; otherwise the text is parsed as HTML.
        tvUpdate.setText(StringUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        // Scrolling lets long release notes fit in the fixed text area.
        tvUpdate.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateButton = (TextView) newDialogLom.findViewById(R.id.btn_update_now);
        updateButton.setTextColor(Color.WHITE);
        // Only notifies; the dialog stays open so progress can be shown on the button.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
            }
        });

        View ivUpdateClose = newDialogLom.findViewById(R.id.iv_update_close);
        // On a forced update the close icon is hidden, so the user has no close control.
        if (isForced) {
            ivUpdateClose.setVisibility(View.INVISIBLE);
        }
        ivUpdateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update closed while the button is still enabled, meaning no download
                // has started, exits the app.
                if (isForced && updateButton.isEnabled()) {
                    MainActivity.exitApp();
                }
                dialog.dismiss();
                // After dismissing: a disabled button whose text is not "下载完成" means a download is
                // still running, so a toast says it continues in the background. A disabled button
                // reading "下载完成" shows no toast.
                if (!updateButton.isEnabled() && !"下载完成".equals(updateButton.getText())) {
                    ToastUtils.show(context, "正在后台下载，请稍等...");
                }
            }
        });
        // Forced updates also ignore the back key and outside taps.
        if (isForced) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    /**
     * 影响 showAppUpdateDialog,do not delete
     */
    public void setUpdateText(String text) {
        // Does nothing until showAppUpdateDialog has assigned updateButton.
        if (updateButton != null) {
            updateButton.setText(text);
        }
    }

    /**
     * 影响 showAppUpdateDialog,do not delete
     */
    public void setUpdateEnabled(boolean canEnabled) {
        // Re-registers the same sure-listener handler and then sets the enabled state. A disabled
        // button also changes the close icon's behaviour: no exit on forced updates, plus the
        // background toast.
        if (updateButton != null) {
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sureListener != null) {
                        sureListener.onClick();
                    }
                }
            });
            updateButton.setEnabled(canEnabled);
        }
    }

    /**
     * Both buttons share the caller's listener, which tells them apart by view id; nothing here
     * dismisses, so the caller must do it.
     */
    public Dialog showLotteryDialog(View.OnClickListener clickListener) {
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_dialog_lottery, null);
        dialog = DialogFactory.createDialog(context, newDialogLom);
        ImageButton btnLottery = (ImageButton) newDialogLom.findViewById(R.id.btnLottery);
        ImageButton btnClose = (ImageButton) newDialogLom.findViewById(R.id.btnClose);
        btnLottery.setOnClickListener(clickListener);
        btnClose.setOnClickListener(clickListener);
        return dialog;
    }


    /**
     * Same as showCustomDialogWithTitle and showCustomDialogStyled: all three pass straight
     * through to buildDialog.
     */
    public Dialog showCustomDialog(String msg, String detail, String cancleMsg, String sureMsg) {
        return buildDialog(msg, detail, cancleMsg, sureMsg);
    }

    /**
     * 仅提示的dialog
     */
    public Dialog showPromptBoardDialog(Context context, String tv_prompt_msg, String tv_detail) {
        // Uses the context parameter, which shadows the field, so this method works on an instance
        // built without a context.
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog, null);
        newDialogLom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog = DialogFactory.createDialog(context, newDialogLom);
        LinearLayout llSuccess = (LinearLayout) newDialogLom.findViewById(R.id.llSuccessBoard);
        // Shows the prompt board and hides the success board, which share one layout.
        llSuccess.setVisibility(View.GONE);
        LinearLayout llPrompt = (LinearLayout) newDialogLom.findViewById(R.id.llPromptBoard);
        llPrompt.setVisibility(View.VISIBLE);
        RelativeLayout rlDialog = (RelativeLayout) newDialogLom.findViewById(R.id.rlDialog);
        // No buttons here; tapping anywhere on the full-screen root is the only way to dismiss.
        rlDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView txt_tv_prompt = (TextView) newDialogLom.findViewById(R.id.tv_prompt);
        TextView txt_tv_detail = (TextView) newDialogLom.findViewById(R.id.tv_detail);
        txt_tv_prompt.setText(tv_prompt_msg);
        txt_tv_detail.setText(tv_detail);
        return dialog;
    }

    //通用dialog
    public Dialog showNewCommonDialog(String tvDetailText, String btnSureText) {
        // Plain alias of showSureCommonDialog with the same arguments.
        return showSureCommonDialog(tvDetailText, btnSureText);
    }

    public Dialog showCustomDialogWithTitle(String msg, String tvPromptText, String cancleMsg, String sureMsg) {
        return buildDialog(msg, tvPromptText, cancleMsg, sureMsg);
    }

    public Dialog showUnpaidExitDialog() {
        // The "去支付" literal makes buildDialog pick the red layout and colour the message red.
        return showTwoButtonDialog("您还未完成支付，是否要退出？", "返回", "去支付");
    }

    public Dialog showTwoButtonDialog(String msg, String cancel, String sure) {
        // A null detail hides the detail line and keeps the plain layout unless sure is "red" or
        // "去支付".
        return buildDialog(msg, null, cancel, sure);
    }

    public Dialog showCustomDialogStyled(String msg, String detail, String cancleMsg, String sureMsg) {
        return buildDialog(msg, detail, cancleMsg, sureMsg);
    }

    public Button getCancelButton() {
        // Returns the button from the latest showPromptDialog, buildDialog or showNewVersionDialog
        // call, or null before any of them.
        return cancelButton;
    }

    public Button getSureButton() {
        return sureButton;
    }

    public EditText getPhoneEditText() {
        if (phoneEditText != null) {
            return phoneEditText;
        }
        return null;
    }

    public Dialog showSureCommonDialog(String tvDetailText, String btnSureText) {
        // Single-button box: the detail text and an optional button label, with the sure listener
        // fired on tap.
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_common_new_dialog, null);
        newDialogLom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout rlDialog = (RelativeLayout) newDialogLom.findViewById(R.id.rlDialog);
        LinearLayout llSuccess = (LinearLayout) newDialogLom.findViewById(R.id.llSuccessBoard);
        // When enabled, a tap on the dimmed root dismisses, while the inner board gets an empty
        // listener that swallows taps so they do not reach the root.
        if (touchDismiss) {
            rlDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the dialog field at click time, so it still works even though the
                    // dialog is created only after this listener is set.
                    dialog.dismiss();
                }
            });

            llSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        dialog = DialogFactory.createDialog(context, newDialogLom);
        LinearLayout btn_sure = (LinearLayout) newDialogLom.findViewById(R.id.ll_btn_sure);
        TextView txt_btn_sure = (TextView) newDialogLom.findViewById(R.id.txt_btn_sure);
        TextView txt_tv_detail = (TextView) newDialogLom.findViewById(R.id.tvDetail);
        // An empty label keeps the layout's own button text; a null label throws here because
        // equals is called on it.
        if (!btnSureText.equals("")) {
            txt_btn_sure.setText(btnSureText);
        }
        txt_tv_detail.setText(tvDetailText);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
                // Listener first, then dismiss.
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Shared builder for the two-button dialogs. detail and sureMsg double as mode keys:
     * "birthday" selects the date-picker layout; "red" or "blue" as sureMsg leave one coloured
     * button; "去支付" turns the message red.
     */
    public Dialog buildDialog(String msg, String detail, String cancleMsg, String sureMsg) {
        View newDialogLom;
        // These checks use ==, so they match only the same String object, for example the interned
        // source literal. An equal string built at runtime, such as read from the network, takes
        // the plain layout.
        if ((sureMsg == "red" || sureMsg == "去支付") || detail == "red") {
            newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog, null);
        } else {
            newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog2, null);
        }
        //生日选择dialog
        if (detail == "birthday") {
            // The birthday layout replaces whichever layout was chosen above, so a "birthday"
            // detail always wins.
            newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog_datepicker_new, null);
            birthdayText = (TextView) newDialogLom.findViewById(R.id.tvbirthday);
        }
        newDialogLom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout rlDialog = (RelativeLayout) newDialogLom.findViewById(R.id.rlDialog);
        LinearLayout llSuccess = (LinearLayout) newDialogLom.findViewById(R.id.llSuccessBoard);
        // Same background-dismiss wiring as showSureCommonDialog; the inner board absorbs its own
        // taps.
        if (touchDismiss) {
            rlDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            llSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        dialog = DialogFactory.createDialog(context, newDialogLom);
        TextView txtMsg = (TextView) newDialogLom.findViewById(R.id.tvPromptMsg);
        cancelButton = (Button) newDialogLom.findViewById(R.id.btnCancle);
        sureButton = (Button) newDialogLom.findViewById(R.id.btnSure);
        TextView txt_tv_detail = (TextView) newDialogLom.findViewById(R.id.tvDetail);
        // A null or "red" detail hides the line. A "birthday" detail leaves it untouched. Any
        // other value becomes its text.
        if (detail == null || detail == "red") {
            txt_tv_detail.setVisibility(View.GONE);
        } else if (detail != "birthday") {
            txt_tv_detail.setText(detail);
        }
        // Picker mode starts at today's date and ignores msg. Example: Calendar.MONTH 0 shows as
        // "1月", because month + 1 is written.
        if (detail == "birthday") {
            datePicker = (DatePicker) newDialogLom.findViewById(R.id.birthday_datepicker);
            final Calendar ca = Calendar.getInstance();
            year = ca.get(Calendar.YEAR);
            month = ca.get(Calendar.MONTH);
            day = ca.get(Calendar.DAY_OF_MONTH);
            birthdayText.setText(year + "年" + (month + 1) + "月" + day + "日");
            // Each change copies the picker's zero-based values into the fields and rewrites the
            // label the same way, so getYear, getMonth and getDay match what is shown.
            datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int month, int day) {
                    DialogManager.this.year = year;
                    DialogManager.this.month = month;
                    DialogManager.this.day = day;
                    birthdayText.setText(DialogManager.this.year + "年" + (DialogManager.this.month + 1)
                            + "月" + DialogManager.this.day + "日");
                }
            });
        } else {
            txtMsg.setText(msg);
        }
        cancelButton.setText(cancleMsg);
        // Red mode hides the sure button and turns cancel into a 400-pixel red button with white
        // text. Its only tap fires the cancel listener, not the sure one.
        if (sureMsg == "red") {
            sureButton.setVisibility(View.GONE);
            cancelButton.getLayoutParams().width = 400;
            cancelButton.setTextColor(context.getResources().getColor(R.color.white));
            cancelButton.setBackgroundResource(R.drawable.selector_btn_red);
        } else if (sureMsg == "blue") {
            sureButton.setVisibility(View.GONE);
            cancelButton.getLayoutParams().width = 500;
            cancelButton.setTextColor(context.getResources().getColor(R.color.white));
            cancelButton.setBackgroundResource(R.drawable.selector_btn_blue);
        } else if (sureMsg == "去支付") {
            txtMsg.setTextColor(context.getResources().getColor(R.color.color_red_lighted));
            sureButton.setText(sureMsg);
        } else {
            sureButton.setText(sureMsg);
        }

        // Cancel listener first, then dismiss; in red and blue mode this is the only remaining
        // button.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                dialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public Dialog showNewVersionDialog(String msg) {
        // Two-button dialog on its own layout that only sets the message text; the button labels
        // come from the layout.
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_new_version_dialog, null);
        newDialogLom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout rlDialog = (RelativeLayout) newDialogLom.findViewById(R.id.rlDialog);
        LinearLayout llSuccess = (LinearLayout) newDialogLom.findViewById(R.id.llSuccessBoard);
        // Same background-dismiss wiring as the other builders; setTouchDismiss must be called
        // before this method.
        if (touchDismiss) {
            rlDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            llSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        dialog = DialogFactory.createDialog(context, newDialogLom);
        TextView txtMsg = (TextView) newDialogLom.findViewById(R.id.tvPromptMsg);
        cancelButton = (Button) newDialogLom.findViewById(R.id.btnCancle);
        sureButton = (Button) newDialogLom.findViewById(R.id.btnSure);
        txtMsg.setText(msg);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                dialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /*无取消按钮，只有确认,标题文字，确认按钮文字都为动态可变的信息
     * @param title:标题文字
     * @param content：提示内容
     * @param sureText：确认按钮文字
     *
     * */
    public Dialog showMsgIndicateDialog(String title, String content, String sureText) {
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_msg_indicate_dialog, null);
        newDialogLom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout rlDialog = (RelativeLayout) newDialogLom.findViewById(R.id.rlDialog);
        LinearLayout llSuccess = (LinearLayout) newDialogLom.findViewById(R.id.llSuccessBoard);
        if (touchDismiss) {
            rlDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            llSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        dialog = DialogFactory.createDialog(context, newDialogLom);
        LinearLayout btnSure = (LinearLayout) newDialogLom.findViewById(R.id.btnSure);
        TextView tv_BtnSure = (TextView) newDialogLom.findViewById(R.id.tv_btnSure);
        TextView tvDetail = (TextView) newDialogLom.findViewById(R.id.tvDetail);
        TextView tvTitleMsg = (TextView) newDialogLom.findViewById(R.id.tvTitleMsg);
        // Each empty argument keeps the layout's default text for that view.
        if (!"".equals(title)) {
            tvTitleMsg.setText(title);
        }
        if (!"".equals(content)) {
            tvDetail.setText(content);
        }
        if (!"".equals(sureText)) {
            tv_BtnSure.setText(sureText);
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
                // The static registration flag on HPProductRegister is cleared after the listener
                // runs and before the dialog closes.
                HPProductRegister.isRegisterSucess = false;
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public Dialog showConsultDialog(final JKChatDrugInfo drugInfo) {
        // Contact sheet on the product page with three choices: online chat, phone call and free
        // call-back. The background tap dismisses.
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_consult_dialog_pd, null);
        newDialogLom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout rlDialog = (RelativeLayout) newDialogLom.findViewById(R.id.rly_dialog_pd);
        LinearLayout consultLayout = (LinearLayout) newDialogLom.findViewById(R.id.ly_consult_dialog_pd);//在线咨询
        LinearLayout callLayout = (LinearLayout) newDialogLom.findViewById(R.id.ly_call_dialog_pd);//拨打电话
        LinearLayout callbackLayout = (LinearLayout) newDialogLom.findViewById(R.id.ly_callback_dialog_pd);//免费回拨
        TextView tvCall = (TextView) newDialogLom.findViewById(R.id.tv_call);
        TextView tvCallback = (TextView) newDialogLom.findViewById(R.id.tv_callback);
        // For prescription products both phone labels switch to the physician wording; a null
        // drugInfo keeps the default labels.
        if (null != drugInfo && drugInfo.isRx) { // Rx
            tvCall.setText("拨打医师电话");
            tvCallback.setText("医师免费回拨");
        }
        dialog = DialogFactory.createDialog(context, newDialogLom);
        rlDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Logs the analytics event and page view first. A logged-out user is sent to login, and
        // the chat opens in the login callback. A logged-in user goes straight to the chat and the
        // cancel listener fires. The dialog dismisses in both cases.
        consultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisManager.onEvent(context, "product_details_online_consulting");
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_online_consulting");
                if (!AppPreferences.isLogin(context)) {
                    LoginRegistManager loginRegistManager = LoginRegistManager.getInstance(context, null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle data) {
                            Bundle bundle = new Bundle();
                            bundle.putString("jkchat_page_ref", "商品详情");
                            // The chat title depends on whether the product is prescription; a
                            // null drugInfo counts as not prescription.
                            bundle.putString("jk_chat_title", ChatTexts.getServiceName(null != drugInfo && drugInfo.isRx));
                            if (drugInfo != null) {
                                // The drug info is attached only when present, so the chat screen
                                // can open with or without product context.
                                bundle.putSerializable("intent_drug_info", drugInfo);
                            }
                            context.startActivity(new Intent(context, JkChatActivity.class).putExtras(bundle));
                        }
                    });
                    loginRegistManager.startService("start_login_activity");
                } else {
                    CommonUtils2.logLaunch(context, "咨询药师");
                    Bundle bundle = new Bundle();
                    bundle.putString("jkchat_page_ref", "商品详情");
                    bundle.putString("jk_chat_title", ChatTexts.getServiceName(null != drugInfo && drugInfo.isRx));
                    if (drugInfo != null) {
                        bundle.putSerializable("intent_drug_info", drugInfo);
                    }
                    context.startActivity(new Intent(context, JkChatActivity.class).putExtras(bundle));
                    // The cancel listener fires only on the logged-in path, not after a login.
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
                dialog.dismiss();
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisManager.onEvent(context, "product_details_call_doctor");
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_call_doctor");
                CommonUtils2.logLaunch(context, "拨打药师电话");
                // Uses the product hotline by default and the VIP line when the user flag is set.
                // ACTION_DIAL opens the dialer with the number filled in and places no call.
                String mob = RemoteConfig.getProductPhone();
                if (AppPreferences.isUserFlag(context)) {
                    mob = RemoteConfig.getVipPhone();
                }
                Uri telUri = Uri.parse("tel:" + mob);
                Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        callbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisManager.onEvent(context, "product_details_free_call_back");
                CommonUtils2.logPageView(context, "product_details_free_call_back");
                CommonUtils2.logLaunch(context, "药师免费回拨");
                // Dismisses before notifying, so a listener that builds another dialog on this
                // instance is not closed by this dismiss.
                dialog.dismiss();
                if (sureListener != null) {
                    sureListener.onClick();
                }
            }
        });

        return dialog;
    }

    public Dialog showCallbackDialog(String confirmText, String title) {
        // Callback form: the user enters a phone number, or sees a success message when the title
        // is "登记成功". Confirm does not dismiss; the phone listener decides what follows.
        View callbackLayout = LayoutInflater.from(context).inflate(R.layout.layout_callback_dialog_pd, null);
        callbackLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog = DialogFactory.createDialog(context, callbackLayout);

        TextView tvTitle = (TextView) callbackLayout.findViewById(R.id.tv_title_call_dialog_pd);
        TextView tvContent = (TextView) callbackLayout.findViewById(R.id.tv_content_call_dialog_pd);
        phoneEditText = (EditText) callbackLayout.findViewById(R.id.et_phone_dialog_pd);
        TextView tvConfirm = (TextView) callbackLayout.findViewById(R.id.tv_confirm_call_dialog_pd);
        TextView tvCancel = (TextView) callbackLayout.findViewById(R.id.tv_cancel_call_dialog_pd);
        RelativeLayout rlDialog = (RelativeLayout) callbackLayout.findViewById(R.id.rly_dialog_pd);

        // Focuses the number field and forces the soft keyboard up so typing can start at once;
        // later taps hide it again before dismissing.
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.requestFocus();
        final InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputManager.showSoftInput(phoneEditText, 0);


        // The "登记成功" title switches to message mode: the content text shows and the number field
        // hides, so confirm passes null to the listener.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
            if ("登记成功".equals(title)) {
                tvContent.setVisibility(View.VISIBLE);
                phoneEditText.setVisibility(View.GONE);
            }
        }

        if (StringUtils.isNotEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }

        // The background and cancel taps both hide the keyboard first, so it does not stay open
        // after the dialog closes.
        rlDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inputManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a phone listener, confirm does nothing at all.
                if (null != phoneListener) {
                    if (phoneEditText.getVisibility() == View.VISIBLE) {
                        String phone = String.valueOf(phoneEditText.getText());
                        if (StringUtils.isEmpty(phone)) {
                            ToastUtils.show(context, "手机号码不能为空");
                        } else {
                            // Hyphens are removed before validation, for example "12-34-5" becomes
                            // "12345". Only a value that passes CommonUtils2.isPhoneNumber reaches
                            // the listener; otherwise a toast asks for a correct number.
                            String[] splitNumber = phone.split("-");
                            phone = "";
                            for (int i = 0; i < splitNumber.length; i++) {
                                phone += splitNumber[i];
                            }
                            if (CommonUtils2.isPhoneNumber(phone)) {
                                phoneListener.onClick(phone);
                                inputManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
                            } else {
                                ToastUtils.show(context, "请输入正确手机号");
                            }
                        }
                    } else {
                        phoneListener.onClick(null);
                    }
                }
            }
        });
        return dialog;
    }

    // 从相册或相机选取图片
    public Dialog showUserHeadDialog() {
        // Photo source picker: the select-photo button fires the sure listener and the take-photo
        // button fires the cancel listener; cancel and background taps only dismiss.
        View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog_user_head, null);
        newDialogLom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog = DialogFactory.createDialog(context, newDialogLom);
        RelativeLayout rlDialog = (RelativeLayout) newDialogLom.findViewById(R.id.rlDialog);
        Button take_photo = (Button) newDialogLom.findViewById(R.id.btn_take_photo);
        Button select_photo = (Button) newDialogLom.findViewById(R.id.btn_select_photo);
        Button btn_cancel = (Button) newDialogLom.findViewById(R.id.btn_cancel);
        rlDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        select_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick();
                }
                dialog.dismiss();
            }
        });
        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public boolean isDialogShowing() {
        // False before any dialog is built, as well as after dismissal.
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        // Safe to call repeatedly; it acts only when the last built dialog is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示新功能引导
     *
     * @param onDismissListen 对话框dismiss监听
     */
    public Dialog showGuideDialog(final boolean isSecondLaunch, DialogInterface.OnDismissListener onDismissListen) {
        final View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_guide_view, null);
        // Full-height guide overlay; the optional dismiss listener runs however the dialog closes,
        // including the final tap.
        dialog = DialogFactory.createFullHeightDialog(context, newDialogLom);
        if (onDismissListen != null) {
            dialog.setOnDismissListener(onDismissListen);
        }
        final ImageView guideImage = (ImageView) newDialogLom.findViewById(R.id.iv_guide);
        // The second launch starts on the inquiry image and walks three steps. Otherwise one
        // combined image is shown and closed with one tap.
        if (isSecondLaunch) {
            guideImage.setImageResource(R.drawable.new_feature_guide_inquiry);
        } else {
            guideImage.setImageResource(R.drawable.new_feature_guide_inquiry_shopcart_tab);
        }
        // The empty root listener absorbs taps outside the image so they do nothing.
        newDialogLom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second launch with guideStep 0: tap 1 shows the service image (step 1), tap 2
                // shows the shopping-cart image (step 2), tap 3 dismisses.
                if (isSecondLaunch) {
                    if (guideStep == 0) {
                        guideStep++;
                        guideImage.setImageResource(R.drawable.new_feature_guide_service);
                    } else {
                        if (guideStep == 1) {
                            guideImage.setImageResource(R.drawable.new_feature_guide_shopcart);
                            guideStep++;
                        } else {
                            dialog.dismiss();
                        }
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    public Dialog showServiceGuideDialog(final boolean isSecondLaunch, DialogInterface.OnDismissListener onDismissListen) {
        // Two-step guide: it starts on the service image, the first tap switches to the
        // shopping-cart image, and the next tap dismisses.
        final View newDialogLom = LayoutInflater.from(context).inflate(R.layout.layout_guide_view, null);
        dialog = DialogFactory.createFullHeightDialog(context, newDialogLom);
        if (onDismissListen != null) {
            dialog.setOnDismissListener(onDismissListen);
        }
        final ImageView guideImage = (ImageView) newDialogLom.findViewById(R.id.iv_guide);
        guideImage.setImageResource(R.drawable.new_feature_guide_service);

        newDialogLom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Uses the shared guideStep, so after showGuideDialog has advanced it past 0
                    // on this instance, the first tap here dismisses at once.
                    if (guideStep == 0) {
                        guideImage.setImageResource(R.drawable.new_feature_guide_shopcart);
                        guideStep++;
                    } else {
                        dialog.dismiss();
                    }
            }
        });
        return dialog;
    }
}
