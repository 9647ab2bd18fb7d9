/*
 * Register presenter. requestSmsCode passes the number to validateAccount. submitWithTicket checks
 * the form in a fixed order and then sends the password request with the SMS code. detach releases
 * the parent.
 */
package com.garrevik.jiankemall.loginregist.mvp.register;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.loginregist.mvp.LoginPresenter;
import com.garrevik.jiankemall.loginregist.mvp.LoginRegistPresenter;

/**
 * 注册：校验手机号未注册后发送短信验证码，凭验证码设置密码，设置成功后登录
 */
public class RegisterPresenter extends LoginRegistPresenter {

    public RegisterPresenter(Context context, ResultListener view) {
        super(context, view, new LoginPresenter(context));
    }

    /**
     * 获取短信验证码：先校验手机号是否已注册(20 已注册，21 未注册)
     */
    public void requestSmsCode(String account, LinearLayout llCaptcha, EditText captchaEdit) {
        validateAccount(account, llCaptcha, captchaEdit);
    }

    /**
     * 提交注册：设置密码(4)，成功后用新密码登录(9)并获取用户信息(16)
     */
    public void submitWithTicket(String account, String password, String smsCode) {
        // With no view attached the submission is dropped silently, before any check.
        if (view == null) {
            return;
        }
        if (StringUtils.isEmpty(account)) {
            view.onUpdateUI("请输入手机号码", 153);
        } else if (!CommonUtils2.isPhoneNumber(account)) {
            view.onUpdateUI("您的手机号格式不对，请重新输入", 153);
        } else if (StringUtils.isEmpty(smsCode)) {
            view.onUpdateUI("请输入短信验证码", 153);
        } else if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            view.onUpdateUI("请输入6-20位密码", 153);
        } else {
            // The shared fields are filled only after every check passes.
            phone = account;
            this.password = password;
            verifyCode = smsCode;
            // The 152 update goes out before the request starts.
            view.onUpdateUI(null, 152);
            // With no requester nothing is sent after that update.
            if (requester != null) {
                requester.resetPassword(account, password, smsCode, this);
            }
        }
    }

    public void detach() {
        release();
    }
}
