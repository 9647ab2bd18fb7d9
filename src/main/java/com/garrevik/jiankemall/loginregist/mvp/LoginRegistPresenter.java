/*
 * Shared presenter logic for SMS login and registration. It forwards user actions to a
 * LoginPresenter requester, passing itself as the LoadListener, and turns the numbered callback
 * messages into view updates or follow-up requests. In the SMS chain, a ticket response (message
 * 32) either triggers an image-captcha fetch when isNeedCaptcha is 1, or submits the ticket at
 * once when it is 0. The fields phone, ticketBean and captchaImage carry state between these
 * asynchronous steps, so callbacks act on the phone from the most recent call. Subclasses can
 * consume success or no-record messages before the default switch by overriding the intercept
 * hooks.
 */
package com.garrevik.jiankemall.loginregist.mvp;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.loginregist.bean.GetImageBean;
import com.garrevik.jiankemall.loginregist.bean.GetTicketBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册登录共有逻辑Presenter
 */
public abstract class LoginRegistPresenter implements LoadListener {

    protected Context context;
    protected ResultListener view;
    protected LoginPresenter requester;// API数据请求
    public boolean isSubmitting = false;// 是否正在提交中

    protected String phone; // 用户输入的手机号码
    public String password; // 用户输入的密码
    public String verifyCode; // 用户输入的验证码
    /**
     * Set by the ticket responses (messages 32 and 48) and read by validateAndSubmit to choose
     * between submitting with the typed captcha and asking for a new ticket.
     */
    public GetTicketBean ticketBean; // 获取ticket返回的信息
    /**
     * Replaced only when a captcha response has both a non-empty image and id; its id is prefixed
     * to the typed code in submitWithTicket.
     */
    protected GetImageBean captchaImage; // 获取图形验证码的信息

    public LoginRegistPresenter(Context context, ResultListener view, LoginPresenter requester) {
        this.view = view;
        this.context = context;
        this.requester = requester;
    }

    /**
     * Detaches the requester before dropping the reference; afterwards the null checks in the
     * request methods make them do nothing.
     */
    public void release() {
        context = null;
        view = null;
        if (requester != null) {
            requester.detach();
            requester = null;
        }
    }

    /**
     * 重新获取短信验证码
     *
     * @param account 手机号
     */
    public void sendSmsCode(String account) {
        if (view != null) {
            view.onUpdateUI(null, 152);
        }
        // Stored before the request because the ticket callback and the retry paths in
        // onLoadFailure and onLoadError read this field, not the argument.
        phone = account;
        if (requester != null) {
            requester.requestSmsTicketWithCallback(phone, this);
        }
    }

    public void checkPhone(String account) {
        phone = account;
        if (requester != null) {
            requester.requestSmsTicket(phone, this);
        }
    }

    public void requestImageCaptcha() {
        if (view != null) {
            view.onUpdateUI(null, 152);
        }
        if (requester != null) {
            requester.loadImageCaptchaWithCallback(this);
        }
    }

    public void refreshImageCaptcha() {
        if (requester != null) {
            requester.loadImageCaptcha(this);
        }
    }

    /**
     * With a captcha, the code is sent as "id,code", e.g. captchaImage.id "ab12" and typed "x7k9"
     * give "ab12,x7k9", so captchaImage must already hold a captcha response; without one an empty
     * string is sent.
     */
    private void submitWithTicket(String account, String ticket, String captcha) {
        if (view != null) {
            view.onUpdateUI(null, 152);
        }
        if (requester != null) {
            if (StringUtils.isNotEmpty(captcha)) {
                requester.verifySmsCaptcha(account, ticket, captchaImage.id + "," + captcha, this);
            } else {
                requester.verifySmsCaptcha(account, ticket, "", this);
            }
        }
    }

    /**
     * 登录
     *
     * @param account 手机号
     * @param ticket  ticket
     */
    public void login(String account, String ticket) {
        if (view != null) {
            view.onUpdateUI(null, 152);
        }
        if (requester != null) {
            requester.loginBySms(account, ticket, this);
        }
    }

    /**
     * 注册
     *
     * @param account  手机号
     * @param password 密码
     */
    public void register(String account, String password) {
        // Calls the password login, and also runs after message 4 with the stored phone and
        // password fields.
        if (view != null) {
            view.onUpdateUI(null, 152);
        }
        if (requester != null) {
            requester.loginByPassword(account, password, this);
        }
    }

    /**
     * 获取登录或注册成功后的新信息
     */
    public void requestLoginInfo() {
        if (requester != null) {
            requester.fetchAccountInfo(this);
        }
    }

    /**
     * 检测是否注册
     */
    public void verifyPhone(String account) {
        // An empty account returns early and leaves the stored phone unchanged.
        if (StringUtils.isEmpty(account))
            return;
        phone = account;
        if (requester != null) {
            requester.checkAccountExists(phone, this);
        }
    }

    /**
     * 校验手机号格式后验证账户是否可用
     */
    public void validateAccount(String account, LinearLayout llCaptcha, EditText captchaEdit) {
        // Checks run in order: an empty number gets the input prompt, a badly formatted number
        // gets the format message, and only a valid number reaches the requester.
        phone = account;
        if (StringUtils.isNotEmpty(phone)) {
            if (CommonUtils2.isPhoneNumber(phone)) {
                if (requester != null) {
                    requester.validateAccount(account, this); //验证下账户是否可用
                    view.onUpdateUI(null, 152);
                }
            } else {
                if (view != null) {
                    view.onUpdateUI("您的手机号格式不对，请重新输入", 153);
                }
            }
        } else {
            if (view != null) {
                view.onUpdateUI("请输入手机号码", 153);
            }
        }
    }


    /**
     * 校验参数正确后提交操作
     */
    public void validateAndSubmit(String account, LinearLayout llCaptcha, EditText captchaEdit) {
        phone = account;
        if (StringUtils.isNotEmpty(phone)) {
            if (CommonUtils2.isPhoneNumber(phone)) {

                // A visible captcha row together with a ticket submits that ticket with the
                // trimmed typed code; with no visible row or no ticket yet, a fresh ticket is
                // requested, which restarts the chain.
                if (llCaptcha != null && llCaptcha.getVisibility() == View.VISIBLE) {
                    if (ticketBean != null) {
                        submitWithTicket(phone, ticketBean.ticket, captchaEdit.getText().toString().trim());
                    } else {
                        sendSmsCode(phone);
                    }
                    view.onUpdateUI(null, 152);
                } else {
                    sendSmsCode(phone);
                    view.onUpdateUI(null, 152);
                }
            } else {
                if (view != null) {
                    view.onUpdateUI("您的手机号格式不对，请重新输入", 153);
                }
            }
        } else {
            if (view != null) {
                view.onUpdateUI("请输入手机号码", 153);
            }
        }
    }


    @Override
    public void onLoadSuccess(Object data, int message) {
        // Both hooks run before the switch, and the || short-circuits, so the extra hook is
        // skipped when interceptSuccess already returns true.
        if (interceptSuccess(data, message) || interceptSuccessExtra(data, message))
            return;

        if (view != null) {
            switch (message) {
                case 2:
                    view.onSuccess(data, 2);
                    break;

                case 4:  // 密码设置成功
                    view.onUpdateUI("密码设置成功", 153);
                    // The login uses the password field, so it must be set before this message
                    // arrives.
                    register(phone, password);// 设置密码成功后再登录
                    break;

                ///////////////////////////////  验证码登录模块开始 ///////////////////////////////
                case 25:// 获取图形验证码
                    GetImageBean success_data = (GetImageBean) data;
                    // On a fetch, a response missing the image or id shows an error and keeps the
                    // previous captchaImage.
                    if (StringUtils.isNotEmpty(success_data.image) && StringUtils.isNotEmpty(success_data.id)) {
                        view.onSuccess(success_data, 0);
                        captchaImage = success_data;
                    } else {
                        view.onUpdateUI("获取图形验证码为空，请重试", 153);
                    }
                    break;

                case 49:// 刷新图形验证码
                    GetImageBean refresh_data = (GetImageBean) data;
                    // On a refresh, an incomplete response is ignored without any message and the
                    // old captcha stays in use.
                    if (StringUtils.isNotEmpty(refresh_data.image) && StringUtils.isNotEmpty(refresh_data.id)) {
                        view.onSuccess(refresh_data, 0);
                        captchaImage = refresh_data;
                    }
                    break;

                case 32:// 客户端凭证
                    GetTicketBean request_data = (GetTicketBean) data;
                    if (StringUtils.isNotEmpty("" + request_data.isNeedCaptcha) && StringUtils.isNotEmpty(request_data.ticket)) {
                        ticketBean = request_data;
                        // A value of 1 fetches a captcha and waits for the user to submit, 0
                        // submits immediately with an empty captcha, and any other value shows an
                        // error.
                        if (1 == request_data.isNeedCaptcha) // 需要图形验证码
                            requestImageCaptcha();// 获取图形验证码
                        else if (request_data.isNeedCaptcha == 0)// 不需要图形验证码
                            submitWithTicket(phone, request_data.ticket, "");
                        else
                            view.onUpdateUI("获取客户端凭证错误，请重试", 153);
                    } else {
                        view.onUpdateUI("获取客户端凭证为空，请重试", 153);
                    }
                    break;

                case 48:// 刷新客户端凭证
                    GetTicketBean refresh_ticket = (GetTicketBean) data;
                    if (StringUtils.isNotEmpty("" + refresh_ticket.isNeedCaptcha) && StringUtils.isNotEmpty(refresh_ticket.ticket)) {
                        ticketBean = refresh_ticket;
                        // 需要图形验证码时才刷新
                        if (1 == refresh_ticket.isNeedCaptcha) {
                            refreshImageCaptcha();
                        }
                    }
                    break;
                ///////////////////////////////  验证码登录模块结束 ///////////////////////////////

                case 33:
                    view.onUpdateUI(null, 7);
                    view.onSuccess(data, 2);
                    break;
                // Messages 9 and 18 share one follow-up, which fetches the account info.
                case 9:
                case 18:
                    requestLoginInfo();// 再获取用户信息
                    break;

                case 8:
                    view.onSuccess(data, message);
                    break;

                case 16:
                    view.onSuccess(data, message);
                    break;

                case 51:
                    view.onSuccess(data, message);
                    break;

                case 50:
                    try {
                        // The data is parsed as a JSON string; "0" starts a ticket request for the
                        // stored phone, while any other value, including a missing key (optString
                        // then returns ""), goes to the view as 20.
                        JSONObject objectRegist = new JSONObject((String) data);
                        String isRegisted = objectRegist.optString("isRegisted");
                        if ("0".equals(isRegisted)) {//用户未注册
                            checkPhone(phone);
                        } else {
                            view.onSuccess(data, 20);
                        }
                    } catch (JSONException e) {
                        // A parse failure here is only printed, so the view gets no update.
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        // "0" reports 21 and anything else reports 20; unlike message 50, a parse
                        // failure shows a message to the user.
                        JSONObject object = new JSONObject((String) data);
                        if ("0".equals(object.optString("isRegisted"))) {//用户未注册
                            view.onSuccess(data, 21);
                        } else {
                            view.onSuccess(data, 20);
                        }
                    } catch (JSONException e) {
                        view.onUpdateUI("获取注册信息异常，请重试", 153);
                    }
                    break;

            }
        }
    }

    @Override
    public void onLoadNoRecord(int message) {
        if (interceptNoRecord(message) || interceptNoRecordExtra(message))
            return;

        if (view != null) {
            switch (message) {
                ///////////////////////////////  验证码登录模块开始 ///////////////////////////////
                case 0:
                case 25:// 获取图形验证码
                    view.onUpdateUI("获取图形验证码为空，请重试", 153);
                    break;
                case 32:// 客户端凭证
                    view.onUpdateUI("获取客户端凭证为空，请重试", 153);
                    break;
                ///////////////////////////////  验证码登录模块结束 ///////////////////////////////
                case 8:
                case 9: // 登录信息为空
                    view.onUpdateUI("获取登录信息异常，请重试", 153);
                    break;

                case 16: // 登录名为空
                    view.onUpdateUI("获取loginName异常，请重试", 153);
                    break;

                case 5:
                    view.onUpdateUI("获取注册信息异常，请重试", 153);
                    break;
            }
        }
    }

    @Override
    public void onLoadFailure(String message, int what) {
        // No intercept hooks run for failures; a failure on message 33 requests a new ticket for
        // the stored phone and the view is not told.
        if (33 == what) {// 提交ticket接口失败，重新获取ticket
            sendSmsCode(phone);
        } else if (view != null) {
            view.onFailure(message, what);
        }
    }

    @Override
    public void onLoadError(String message, int what) {
        if (33 == what) {// 提交ticket接口失败，重新获取ticket
            // An invalid-ticket error restarts with a new ticket and returns early, so the view
            // gets no error.
            if ("ticket失效或不正确".equals(message)) {
                sendSmsCode(phone);
                return;
            } else if ("图形验证码已过期".equals(message) || "图形验证码错误".equals(message) || "无效的图形验证码，IP地址不匹配".equals(message)) {
                // Captcha errors fetch a new captcha but still fall through to onError, so the
                // user sees the message.
                requestImageCaptcha();// 重新获取图形验证码
            }
        }
        if (view != null) {
            view.onError(message, what);
        }
    }

    /**
     * 拦截处理获取到空记录的消息
     *
     * @return false大家继续处理，true拦截处理不允许大家处理
     */
    public boolean interceptNoRecord(int message) {
        // The default lets every no-record message reach the switch; an override that returns true
        // must do its own view updates.
        return false;
    }

    /**
     * 拦截处理获取到记录的消息
     *
     * @return false大家继续处理，true拦截处理不允许大家处理
     */
    public boolean interceptSuccess(Object data, int message) {
        // The default lets every success message reach the switch; an override that returns true
        // takes over all follow-up requests for that message.
        return false;
    }

    /**
     * 预留的拦截方法，子类额外的空记录拦截逻辑写到这里
     */
    public boolean interceptNoRecordExtra(int message) {
        // Consulted only when interceptNoRecord returns false.
        return false;
    }

    /**
     * 预留的拦截方法，子类额外的记录拦截逻辑写到这里
     */
    public boolean interceptSuccessExtra(Object data, int message) {
        // Consulted only when interceptSuccess returns false.
        return false;
    }
}
