/*
 * Validates phone-binding input, turns login-type names into the numeric codes the server expects,
 * and passes each request to a ThirdQuickLoginHelper created in the constructor and held as
 * requester. Results come back through this presenter as a LoadListener. interceptSuccess turns
 * the phone-check result (code 22) into a message for the view and forwards the phone-change
 * result (code 41) to view.onSuccess. Input errors go straight to view.onUpdateUI with code 153
 * and never reach the network.
 */
package com.garrevik.jiankemall.loginregist.mvp.phonebind;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.loginregist.bean.PhoneBindBean;
import com.garrevik.jiankemall.loginregist.mvp.LoginRegistPresenter;

public class PhoneBindPresenter extends LoginRegistPresenter {
    /** 当前登录方式（qq、weixin、weibo、自有），由页面在请求验证码前设置 */
    public String loginType;

    /**
     * The helper is made here so every later cast of requester to ThirdQuickLoginHelper holds.
     */
    public PhoneBindPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener, new ThirdQuickLoginHelper(context));
    }

    /**
     * 手机号
     */
    public void submitPhone(String verifyCode, String phone) {
        // Both values are stored so interceptSuccess can read verifyCode when the response
        // arrives. verifyCode is also sent as the request's type field.
        this.phone = phone;
        this.verifyCode = verifyCode;
        // An empty phone and a badly formatted phone each stop here with a prompt to the view.
        if (StringUtils.isNotEmpty(this.phone)) {
            if (CommonUtils2.isPhoneNumber(this.phone)) {
                if (requester != null) {
                    ((ThirdQuickLoginHelper)requester).checkSameThirdBinder(this.verifyCode, this.phone, this);
                }
            } else {
                if (view != null) {
                    view.onUpdateUI("您的手机号格式不对，请重新输入",
                            153);
                }
            }
        } else {
            if (view != null) {
                view.onUpdateUI("请输入手机号码", 153);
            }
        }

    }

    /**
     * 查询当前第三方账号的绑定情况
     */
    public void checkThirdBinder(String thirdPartyType) {
        // Known names are replaced by numeric codes; for example, "weixin" becomes "2". Any other
        // value is sent as is.
        if ("qq".equals(thirdPartyType)) {
            thirdPartyType = "1";
        } else if ("weixin".equals(thirdPartyType)) {
            thirdPartyType = "2";
        } else if ("weibo".equals(thirdPartyType)) {
            thirdPartyType = "4";
        } else if ("自有".equals(thirdPartyType)) {
            thirdPartyType = "1";
        }
        if (requester != null) {
            ((ThirdQuickLoginHelper)requester).getThirdBinder(thirdPartyType, this);
        }
    }

    /**
     * 绑定主账号
     */
    public void bindAccount(String type, String loginName, String userName, String loginPassword) {
        // Known names map to the codes listed on the helper's bindAccount; for example, "weibo"
        // becomes "5". Any other type is sent unchanged. The local shadows the loginType field,
        // which this method leaves alone.
        String loginType = type;
        if ("qq".equals(type)) {
            loginType = "2";
        } else if ("weixin".equals(type)) {
            loginType = "3";
        } else if ("weibo".equals(type)) {
            loginType = "5";
        } else if ("自有".equals(type)) {
            loginType = "1";
        }
        ((ThirdQuickLoginHelper)requester).bindAccount(loginType, loginName, userName, loginPassword, this);
    }

    /**
     * 更换绑定手机号：校验新手机号的短信验证码并更换，结果码41
     */
    public void bindPhone(String phone, String smsCode) {
        this.phone = phone;
        if (StringUtils.isEmpty(phone)) {
            if (view != null) {
                view.onUpdateUI("请输入手机号码", 153);
            }
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            if (view != null) {
                view.onUpdateUI("请输入短信验证码", 153);
            }
            return;
        }
        // Code 152 reaches the view only once both checks pass, just before the request is made.
        if (view != null) {
            view.onUpdateUI(null, 152);
        }
        if (requester != null) {
            ((ThirdQuickLoginHelper)requester).changePhone(phone, smsCode, this);
        }
    }

    public void getBoundPhone() {
        if (requester != null) {
            ((ThirdQuickLoginHelper)requester).getBoundPhone(this);
        }
    }

    @Override
    public boolean interceptSuccess(Object o, int requestCode) {
        if (view != null) {
            // isBind "0" and "1" each give the view a message under code 22. In the "1" case the
            // text depends on the verifyCode stored by submitPhone, and stays empty if it is none
            // of qq, weixin or weibo.
            if (requestCode == 22) {
                PhoneBindBean bean = (PhoneBindBean) o;
                if ("0".equals(bean.isBind)) {
                    view.onUpdateUI("该手机号已被注册",
                            22);
                } else if ("1".equals(bean.isBind)) {
                    String msg = "";
                    if ("qq".equals(verifyCode)) {
                        msg = "该手机号已跟其他QQ账号关联";
                    } else if ("weixin".equals(verifyCode)) {
                        msg = "该手机号已跟其他微信账号关联";
                    } else if ("weibo".equals(verifyCode)) {
                        msg = "该手机号已跟其他微博账号关联";
                    }
                    view.onUpdateUI(msg, 22);
                }
                // Code 22 counts as handled whatever isBind holds.
                return true;
            }
            if (requestCode == 41) {
                view.onSuccess(o, 41);
                return true;
            }
        }
        // Also reached when no view is attached, for any code.
        return false;
    }

    /**
     * Always false, so no-record results are not taken over here.
     */
    @Override
    public boolean interceptNoRecord(int requestCode) {
        return false;
    }
}
