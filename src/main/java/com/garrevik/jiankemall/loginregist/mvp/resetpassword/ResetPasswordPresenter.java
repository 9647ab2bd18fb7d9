/*
 * Two-step password reset presenter. verifySmsCode checks the number and the code locally and on
 * success moves to step 3 without a request. submitWithTicket checks only the password length,
 * then sends account, password and code through requester.resetPassword. The remaining methods
 * forward to parent checks and captcha helpers.
 */
package com.garrevik.jiankemall.loginregist.mvp.resetpassword;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.loginregist.mvp.LoginPresenter;
import com.garrevik.jiankemall.loginregist.mvp.LoginRegistPresenter;

/**
 * 找回/设置密码：校验手机号已注册后发送短信验证码，填写验证码(3)后设置新密码，成功后登录(16)
 */
public class ResetPasswordPresenter extends LoginRegistPresenter {

    public ResetPasswordPresenter(Context context, ResultListener view) {
        super(context, view, new LoginPresenter(context));
    }

    /**
     * 获取短信验证码：先校验手机号是否已注册(20 已注册，21 未注册)
     */
    public void requestSmsCode(String account, LinearLayout llCaptcha, EditText captchaEdit) {
        validateAccount(account, llCaptcha, captchaEdit);
    }

    /**
     * 手机号已注册：发送短信验证码
     */
    public void sendSmsCode(String account, LinearLayout llCaptcha, EditText captchaEdit) {
        validateAndSubmit(account, llCaptcha, captchaEdit);
    }

    public void checkPhoneRegistered(String account) {
        verifyPhone(account);
    }

    public void getImageCode() {
        requestImageCaptcha();
    }

    /**
     * 填写验证码后进入设置新密码(3)；验证码随新密码一起提交校验
     */
    public void verifySmsCode(String account, String smsCode) {
        if (view == null) {
            return;
        }
        // Each failure sends a prompt and also calls noRecord(3).
        if (!CommonUtils2.isPhoneNumber(account)) {
            view.onUpdateUI("您的手机号格式不对，请重新输入", 153);
            view.noRecord(3);
        } else if (StringUtils.isEmpty(smsCode)) {
            view.onUpdateUI("请输入短信验证码", 153);
            view.noRecord(3);
        } else {
            // phone and verifyCode are kept on the parent, but submitWithTicket still takes the
            // code as its own argument.
            phone = account;
            verifyCode = smsCode;
            view.onSuccess(null, 3);
        }
    }

    /**
     * 设置新密码(4)，成功后用新密码登录(9)并获取用户信息(16)
     */
    public void submitWithTicket(String account, String password, String smsCode) {
        if (view == null) {
            return;
        }
        // A 5-char password fails and 6 through 20 chars pass. The account is not rechecked here,
        // so this step relies on the number verified in step 3.
        if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            view.onUpdateUI("请输入6-20位密码", 153);
            view.noRecord(4);
            return;
        }
        phone = account;
        this.password = password;
        // The 152 update comes before the request; with a null requester nothing follows it.
        view.onUpdateUI(null, 152);
        if (requester != null) {
            requester.resetPassword(account, password, smsCode, this);
        }
    }

    public void detach() {
        release();
    }
}
