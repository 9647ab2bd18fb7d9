/*
 * Runs a two-stage password reset screen. The first stage collects a phone number, an image
 * captcha when one is shown, and an SMS code; the second stage, revealed only after the SMS code
 * is verified, collects the new password. Clicks and text watchers pass input to
 * ResetPasswordPresenter, which answers through the ResultListener callbacks. Each callback
 * switches on an integer extraState to pick the next UI step. The "type" extra read in initView
 * sets titles and button labels and decides whether a MessageEvent is posted on success. The SMS
 * code captured at verification is kept in mCaptcha and sent again with the new password.
 */
package com.garrevik.jiankemall.loginregist.mvp.resetpassword;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.event.MessageEvent;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.ResendCodeTimer;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.bean.GetImageBean;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;
import com.garrevik.jiankemall.loginregist.mvp.register.RegisterActivity;
import com.garrevik.jiankemall.loginregist.support.LoginUtils;
import com.garrevik.jiankemall.loginregist.support.TextChangeWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码
 */
public class ResetPasswordActivity extends JKTitleBarBaseActivity implements ResultListener {

    @BindView(R2.id.ly_reset_pwd)
    LinearLayout mLyResetPwd;
    @BindView(R2.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R2.id.iv_new_pwd_eye_icon)
    ImageView mIvNewPwdEyeIcon;
    @BindView(R2.id.btn_sure_login)
    Button mBtnSureLogin;
    @BindView(R2.id.tv_title_page)
    TextView mTitleTv;
    @BindView(R2.id.ly_security_code_login)
    LinearLayout mLySecurityCodeLogin;
    @BindView(R2.id.et_iphone_number)
    EditText mEtIphoneNumber;
    @BindView(R2.id.iv_delete_iphone_number)
    ImageView mIvIphoneNumberDelete;
    @BindView(R2.id.et_img_security_code)
    EditText mEtImgSecurityCode;
    @BindView(R2.id.iv_delete_img_code)
    ImageView mIvCodeDelete;
    @BindView(R2.id.iv_img_security_code)
    ImageView mIvImgSecurityCode;
    @BindView(R2.id.ly_img_security_code)
    LinearLayout mLyImgSecurityCode;
    @BindView(R2.id.et_security_code)
    EditText mEtSecurityCode;
    @BindView(R2.id.iv_delete_sms_code)
    ImageView mIvSmsCodeDelete;
    @BindView(R2.id.btn_security_code)
    Button mBtnSecurityCode;
    @BindView(R2.id.btn_security_code_login)
    Button mBtnLogin;
    @BindView(R2.id.tv_service_terms)
    TextView mTvServiceTerms;
    @BindView(R2.id.tv_indicate)
    TextView mTvIndicate;

    /**
     * Holds "set_password", "account_safe_set_password", the "forget_password" default, or null
     * when extras exist but carry no "type"; later branches compare it with null-safe equals.
     */
    public String mType;
    private ResetPasswordPresenter presenter;
    private String phoneNumber = "";
    /**
     * Time in milliseconds of the last registration check fired by the phone watcher; it throttles
     * those checks.
     */
    private long lastQueryTime = 0;
    private GetImageBean imageBean;
    /**
     * Counts down on mBtnSecurityCode after an SMS code is sent; built in initView and stopped
     * through resetCountDown.
     */
    private ResendCodeTimer resendCodeTimer;
    /**
     * The SMS code read when verification is requested. It is reused as the ticket when the new
     * password is submitted.
     */
    public String mCaptcha;
    public String mPassWord;
    /**
     * Re-read from the phone field at the start of every click, so submission uses whatever the
     * field holds at that moment.
     */
    private String phone;

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the presenter is detached and the countdown stopped while
        // the views still exist.
        clearRefer();
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_reset_password;
    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    public void setJKTitleText(String titleStr) {
        // The base title bar receives an empty string and the visible title is written into this
        // screen's own mTitleTv.
        super.setJKTitleText("");
        this.mTitleTv.setText(titleStr);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        mType = "";
        if (bundle != null) {
            // If extras exist without a "type" key, mType becomes null rather than
            // "forget_password". Such a screen shows the forget-password labels but posts no
            // MessageEvent in onSuccess case 16.
            mType = bundle.getString("type");
        } else {
            mType = "forget_password";
        }
        // Sixty seconds in total, ticking once per second.
        resendCodeTimer = new ResendCodeTimer(mBtnSecurityCode, 60000, 1000);
        // StringUtils.isNotEmpty is checked before equals, which is itself null-safe, so an absent type
        // falls through to the forget-password labels.
        if (StringUtils.isNotEmpty(mType) && "set_password".equals(mType)) {
            mTvIndicate.setVisibility(View.VISIBLE);
            setJKTitleText("重置密码");
            mBtnLogin.setText("前往设置新密码");
        } else if (StringUtils.isNotEmpty(mType) && "account_safe_set_password".equals(mType)) {
            setJKTitleText("重置密码");
            mBtnLogin.setText("前往设置新密码");
        } else {
            setJKTitleText("忘记密码");
            mBtnLogin.setText("下一步");
        }
        // Starts in stage one: the password form is hidden, the code form is shown, and the next
        // button stays disabled until the watchers enable it.
        mLyResetPwd.setVisibility(View.GONE);
        mLySecurityCodeLogin.setVisibility(View.VISIBLE);
        mTvServiceTerms.setVisibility(View.GONE);
        setButtonEnabled(mBtnLogin, false);
        // The presenter is created last; onClick checks for a null presenter because clearRefer
        // later sets it back to null.
        presenter = new ResetPasswordPresenter(this, this);
    }

    @Override
    protected void initEvent() {
        LoginUtils.bindClearIcon(mEtIphoneNumber, mIvIphoneNumberDelete);
        mEtIphoneNumber.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                // Clearing the phone always disables the next button. The non-empty branches below
                // only ever enable it.
                if (s.length() == 0) {
                    mIvIphoneNumberDelete.setVisibility(View.GONE);
                    setButtonEnabled(mBtnLogin, false);
                } else {
                    if (mIvIphoneNumberDelete.getVisibility() == View.GONE) {
                        mIvIphoneNumberDelete.setVisibility(View.VISIBLE);
                    }
                    // While the image captcha row is visible, the image code and the SMS code must
                    // both be non-blank. Otherwise only the SMS code is needed.
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText() != null && mEtImgSecurityCode.getText().toString().trim().length() > 0 && mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnLogin, true);
                        }
                    } else {
                        if (mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnLogin, true);
                        }
                    }
                    //匹配手机号
                    boolean isPhone = CommonUtils2.isPhoneNumber(s.toString());
                    if (isPhone) {
                        long time = System.currentTimeMillis();
                        // Throttles the registration check. With a query at t=1000, an edit at
                        // t=1300 is skipped (300 ≤ 500) and one at t=1600 fires (600 > 500). Only
                        // numbers that pass isPhoneNumber are checked.
                        if (time - lastQueryTime > 500) {
                            lastQueryTime = time;
                            if (presenter != null) {
                                presenter.checkPhoneRegistered(s.toString());
                            }
                        }
                    }
                }
            }
        });
        LoginUtils.bindClearIcon(mEtImgSecurityCode, mIvCodeDelete);
        mEtImgSecurityCode.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvCodeDelete.setVisibility(View.GONE);
                    setButtonEnabled(mBtnLogin, false);
                } else {
                    if (mIvCodeDelete.getVisibility() == View.GONE) {
                        mIvCodeDelete.setVisibility(View.VISIBLE);
                    }
                    // This watcher requires the phone and the SMS code and does not look at
                    // whether the image row is visible.
                    if (mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0 && mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                        setButtonEnabled(mBtnLogin, true);
                    }
                }
            }
        });
        LoginUtils.bindClearIcon(mEtSecurityCode, mIvSmsCodeDelete);
        mEtSecurityCode.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvSmsCodeDelete.setVisibility(View.GONE);
                    setButtonEnabled(mBtnLogin, false);
                } else {
                    if (mIvSmsCodeDelete.getVisibility() == View.GONE) {
                        mIvSmsCodeDelete.setVisibility(View.VISIBLE);
                    }
                    // Mirrors the phone watcher: the image code is required only while its row is
                    // visible.
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText() != null && mEtImgSecurityCode.getText().toString().trim().length() > 0 && mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnLogin, true);
                        }
                    } else {
                        if (mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnLogin, true);
                        }
                    }
                }
            }
        });
        mEtNewPwd.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setButtonEnabled(mBtnSureLogin, false);
                } else {
                    // Text made only of whitespace leaves the button unchanged. For example, " "
                    // has length 1, so it is not disabled, and it trims to 0, so it is not
                    // enabled.
                    if (mEtNewPwd.getText() != null && mEtNewPwd.getText().toString().trim().length() > 0) {
                        setButtonEnabled(mBtnSureLogin, true);
                    }
                }
            }
        });
    }

    /**
     * One handler serves all eight bound views; the Sensors tracking call runs on every path,
     * including the early return.
     */
    @OnClick({R2.id.iv_new_pwd_eye_icon, R2.id.btn_security_code, R2.id.ly_img_security_code, R2.id.btn_security_code_login, R2.id.btn_sure_login, R2.id.iv_delete_iphone_number, R2.id.iv_delete_img_code, R2.id.iv_delete_sms_code})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (presenter == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        phone = mEtIphoneNumber.getText().toString().trim();
        if (id == R.id.iv_new_pwd_eye_icon) {
            CommonUtils2.togglePasswordVisibility(mEtNewPwd, mIvNewPwdEyeIcon);
        } else if (id == R.id.btn_security_code) {//获取验证码
            phoneNumber = mEtIphoneNumber.getText().toString().trim();
            // The presenter receives the image row and its field so it can decide whether an image
            // captcha must accompany the SMS request.
            presenter.requestSmsCode(mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode);
        } else if (id == R.id.ly_img_security_code) {//获取图形验证码
            presenter.getImageCode();
        } else if (id == R.id.btn_security_code_login) {//验证短信验证码
            // The loading dialog is dismissed by whichever ResultListener callback answers.
            showLoadingDialog();
            mCaptcha = mEtSecurityCode.getText().toString().trim();
            presenter.verifySmsCode(phone, mCaptcha);
        } else if (id == R.id.btn_sure_login) {//设置新密码
            showLoadingDialog();
            mPassWord = mEtNewPwd.getText().toString().trim();
            // The password form becomes visible only in onSuccess case 3, after a verify click has
            // set mCaptcha.
            presenter.submitWithTicket(phone, mPassWord, mCaptcha);
        } else if (id == R.id.iv_delete_img_code) {
            mEtImgSecurityCode.setText("");
        } else if (id == R.id.iv_delete_sms_code) {
            mEtSecurityCode.setText("");
        }
        if (id == R.id.iv_delete_iphone_number) {
            mEtIphoneNumber.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setButtonEnabled(Button button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    private void showRegisterPrompt() {
        // onPaymentSelected is the callback that opens registration with the phone prefilled as
        // "login_name" and then finishes the top activity; the other two callbacks do nothing.
        DialogHelper.getInstance().showNormalDialog(this, "该手机号尚未注册，是否用改手机号去注册？", "取消", "去注册", new DialogHelper.DialogActionCallback() {
            @Override
            public void onPaymentSelected(String payType) {
                //跳转到注册页面
                Bundle bundle = new Bundle();
                bundle.putString("login_name", mEtIphoneNumber.getText().toString().trim());
                startTargetActivity(RegisterActivity.class, bundle);
                ActivityStackManager.getInstance().finishTopActivity();
            }

            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick(String content) {

            }
        }).show();
    }

    /**
     * Detaches and nulls the presenter so later clicks only record tracking, then stops the
     * countdown.
     */
    public void clearRefer() {
        if (presenter != null) {
            presenter.detach();
        }
        presenter = null;
        resetCountDown();
    }

    private void showImageCode(Object data) {
        imageBean = (GetImageBean) data;
        if (imageBean != null && StringUtils.isNotEmpty(imageBean.image)) {
            String base64 = imageBean.image;
            // Drops everything up to the first comma, such as a data-URI prefix. With no comma,
            // indexOf gives -1 and substring(0) keeps the whole string.
            String source = base64.substring(base64.indexOf(",") + 1);
            Bitmap bitmap = CommonUtils2.decodeBase64Bitmap(source);
            // If decoding fails, the captcha row keeps its current state; a new image clears any
            // code typed for the previous one.
            if (bitmap != null) {
                mEtImgSecurityCode.setText("");
                mIvImgSecurityCode.setImageBitmap(bitmap);
                mLyImgSecurityCode.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 重置发送验证码倒计时
     */
    private void resetCountDown() {
        // Runs the timer's finish handling directly, then cancels pending ticks, and restores the
        // button label.
        resendCodeTimer.onFinish();
        resendCodeTimer.cancel();
        mBtnSecurityCode.setText("获取验证码");
    }

    @Override
    public void onSuccess(Object data, int extraState) {
        // Every success first dismisses the loading dialog; extraState then selects the step: 0
        // image captcha, 2 SMS sent, 3 code verified, 21 phone unregistered, 16 password reset, 20
        // send the SMS code.
        dismissLoadingDialog();
        switch (extraState) {
            case 0://获取图形验证码(Base64格式)
                dismissLoadingDialog();
                showImageCode(data);
                break;
            case 2://发送短信验证码
                ToastUtils.show(this, "验证码发送成功，请稍后留意您的手机");
                break;
            case 3://验证短信验证码
                ToastUtils.show(this, "验证成功");
                // Only "set_password" gets the new-password prompt with the phone number; every
                // other type, null included, gets the generic labels.
                if ("set_password".equals(mType)) {
                    mTvIndicate.setText("请为您的账号" + mEtIphoneNumber.getText().toString().trim() + "设置一个新密码");
                    setJKTitleText("设置新密码");
                    mBtnSureLogin.setText("保存新密码");
                } else {
                    setJKTitleText("设置密码");
                    mBtnSureLogin.setText("确定");
                }
                // Switches to stage two by swapping which form is visible.
                mLyResetPwd.setVisibility(View.VISIBLE);
                mLySecurityCodeLogin.setVisibility(View.GONE);
                break;
            case 21://手机号未注册
                showRegisterPrompt();
                break;
            case 16://重置密码成功
                ToastUtils.show(this, "登录成功");
                // Only these two types post the MessageEvent; "account_safe_set_password" and a
                // null type do not.
                if ("set_password".equals(mType) || "forget_password".equals(mType)){
                    EventBus.getDefault().post(new MessageEvent(""));
                }
                // Closes the top activity, then any LoginActivity instances still on the stack.
                ActivityStackManager.getInstance().finishTopActivity();
                if(ActivityStackManager.getInstance().hasActivity(LoginActivity.class)){
                    ActivityStackManager.getInstance().finishActivitiesOfClass(LoginActivity.class);
                }
                break;
            case 20:
                // The presenter answers 20 when the SMS code should now be sent; the same field
                // values used by requestSmsCode are passed again.
                presenter.sendSmsCode(mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode);
                break;
        }
    }

    @Override
    public void noRecord(int extraState) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String msg, int extraState) {
        // The message is shown for every failure; only codes 2, 25 and 33 trigger extra handling.
        dismissLoadingDialog();
        ToastUtils.show(this, msg);
        switch (extraState) {
            case 2://发送短信验证码  重置发送验证码倒计时文本
                resetCountDown();
                break;
            case 25://获取图形验证码
                // A failed image captcha immediately requests a new one.
                presenter.getImageCode();
                break;
            case 33://验证短信验证码
                resetCountDown();
                break;
        }
    }

    @Override
    public void onError(String msg, int extraState) {
        // Like onFailure, except that code 25 does not refetch the image captcha.
        dismissLoadingDialog();
        ToastUtils.show(this, msg);
        switch (extraState) {
            case 2://发送短信验证码  重置发送验证码倒计时文本
                resetCountDown();
                break;
            case 33://验证短信验证码
                resetCountDown();
                break;
        }
    }

    @Override
    public void onUpdateUI(Object data, int extraState) {
        // The dialog is dismissed first, so code 152 re-shows it and every other code leaves it
        // hidden.
        dismissLoadingDialog();
        switch (extraState) {
            case 152:
                showLoadingDialog();
                break;
            case 7://验证码倒计时开始
                resendCodeTimer.start();
                break;
            case 153:
                // Code 153 expects data to be a String message.
                ToastUtils.show(this, (String) data);
                break;
        }
    }
}
