/*
 * Screen-level presenter over LoginRegistPresenter, built with the login requester from the parent
 * mvp package. The two login methods check their inputs in order and stop at the first gap,
 * sending a prompt through view.onUpdateUI with code 153. Only complete input reaches the parent's
 * request methods. The other methods forward straight to parent methods, and several of them share
 * requestLoginInfo or refreshImageCaptcha.
 */
package com.garrevik.jiankemall.loginregist.mvp.login;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.loginregist.mvp.LoginRegistPresenter;

/**
 * 登录页Presenter：账号密码登录、短信验证码登录、H5/第三方登录后获取用户信息
 */
public class LoginPresenter extends LoginRegistPresenter {

    public LoginPresenter(Context context, ResultListener view) {
        // Fully qualified because the requester has the same simple name as this class.
        super(context, view, new com.garrevik.jiankemall.loginregist.mvp.LoginPresenter(context));
    }

    /**
     * 账号密码登录
     */
    @Override
    public void login(String account, String password) {
        if (StringUtils.isEmpty(account)) {
            // view may be null, so every prompt is guarded; the method returns whether or not a
            // prompt was shown.
            if (view != null) {
                view.onUpdateUI("请输入账号", 153);
            }
            return;
        }
        if (StringUtils.isEmpty(password)) {
            if (view != null) {
                view.onUpdateUI("请输入密码", 153);
            }
            return;
        }
        // Kept on the parent before the request starts.
        this.password = password;
        register(account, password);
    }

    /**
     * 短信验证码登录
     */
    public void loginBySecurityCode(String account, String smsCode) {
        if (StringUtils.isEmpty(account)) {
            if (view != null) {
                view.onUpdateUI("请输入手机号码", 153);
            }
            return;
        }
        // The order matters: an empty number gets the enter-number prompt and a malformed one the
        // format prompt, and only after that is the code checked.
        if (!CommonUtils2.isPhoneNumber(account)) {
            if (view != null) {
                view.onUpdateUI("您的手机号格式不对，请重新输入", 153);
            }
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            if (view != null) {
                view.onUpdateUI("请输入短信验证码", 153);
            }
            return;
        }
        // phone and verifyCode are assigned only after all three checks pass, just before
        // super.login.
        phone = account;
        verifyCode = smsCode;
        super.login(account, smsCode);
    }

    /**
     * 发送短信验证码
     */
    public void sendSecurityCode(String account, LinearLayout llCaptcha, EditText captchaEdit) {
        validateAndSubmit(account, llCaptcha, captchaEdit);
    }

    /**
     * 输入了完整的手机号：预先获取客户端凭证
     */
    public void checkPhoneNumber(String account) {
        checkPhone(account);
    }

    /**
     * This method and refreshSecurityCode refresh the same image captcha and differ only in name.
     */
    public void refreshImageCode() {
        refreshImageCaptcha();
    }

    public void refreshSecurityCode() {
        refreshImageCaptcha();
    }

    /**
     * 验证码登录成功后获取用户信息
     */
    public void retryLogin() {
        requestLoginInfo();
    }

    /**
     * H5 登录页已保存登录凭证，获取用户信息
     */
    public void completeLogin() {
        requestLoginInfo();
    }

    public void handleH5LoginSuccess() {
        requestLoginInfo();
    }

    public void loadUserInfo() {
        requestLoginInfo();
    }

    /**
     * 第三方授权成功：服务端没有与该第三方账号绑定的手机号时去绑定手机号(19)
     */
    public void thirdLogin(String loginType, String openId) {
        // Returns before the checks, so with no view even a bad login type or openId has no
        // effect.
        if (view == null) {
            return;
        }
        if (StringUtils.isEmpty(loginType) || StringUtils.isEmpty(openId)) {
            view.onUpdateUI("第三方登录失败，请重试", 153);
            return;
        }
        // Any non-empty pair goes straight to the bind-phone step (19); no request is made here.
        view.onSuccess(null, 19);
    }
}
