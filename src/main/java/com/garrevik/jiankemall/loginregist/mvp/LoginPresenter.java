/*
 * Sends login, registration, password-reset, account-info and captcha requests to paths under
 * ServerConfig.baseUrl, and reports each result to a LoadListener under an integer tag that tells
 * the caller which operation answered. Each method builds an HttpRequest from the context cast to
 * Activity, usually with a body built from a map by RequestBodies.mapToBody, and handles the
 * string response in an anonymous StringHttpCallback. A successful SMS or password login writes
 * its tokens and account to AppPreferences. fetchAccountInfo reads the stored header access token
 * back from AppPreferences, so it only authenticates after a login has stored one. All methods
 * share the context and request fields.
 */
package com.garrevik.jiankemall.loginregist.mvp;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.timing.PageTimingTracker;
import com.garrevik.jiankemall.AppInitializer;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.loginregist.bean.GetImageBean;
import com.garrevik.jiankemall.loginregist.bean.GetLoginNameBean;
import com.garrevik.jiankemall.loginregist.bean.GetTicketBean;
import com.garrevik.jiankemall.loginregist.bean.LoginBean;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;
import com.garrevik.jiankemall.utils.Md5Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The constructor's context must be an Activity, because every request method casts it to Activity
 * when building the HttpRequest.
 */
public class LoginPresenter {
    protected Context context;
    /**
     * Holds only the most recently started request. Each method overwrites it without cancelling
     * the earlier one, so detach can cancel only the last call made.
     */
    protected HttpRequest request;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * Clears the context and cancels the last request. The callbacks read the context field when
     * they run, not when they were enqueued.
     */
    public void detach() {
        context = null;
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Posts the new password with the SMS code under tag 4. Failures go to the base callback's
     * default handling, because only onSuccess and onError are overridden.
     */
    public void resetPassword(String phone, String newPsw, String smsCode, final LoadListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", phone);
        map.put("password", newPsw);
        map.put("validCode", smsCode);
        RequestBody body = RequestBodies.mapToBody(map);

        String url = ServerConfig.baseUrl + "/v2/member/account/reset/pwd";
        request = HttpRequest.newRequest((Activity) context, url, null, null, body)
                .enqueue(new StringHttpCallback(listener, 4, "message") {
                    @Override
                    public void onSuccess(String body) {
                        if (listener != null) {
                            listener.onLoadSuccess(body, 4);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (listener != null) {
                            // The "无数据" (no data) error is reported to the listener as a success
                            // with a null result rather than as an error.
                            if ("无数据".equals(error)) {
                                listener.onLoadSuccess(null, 4);
                            } else {
                                listener.onLoadError(error, 4);
                            }
                        }
                    }
                });
    }

    /**
     * Uses tag 5. The listener gets onLoadNoRecord when the success body is null, instead of a
     * success with null data.
     */
    public void validateAccount(String phone, final LoadListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", phone);
        RequestBody body = RequestBodies.mapToBody(map);

        String url = ServerConfig.baseUrl + "/v2/member/account/validate";
        request = HttpRequest.newRequest((Activity) context, url, null, null, body)
                .enqueue(new StringHttpCallback(listener, 5, "message") {
                    @Override
                    public void onSuccess(String body) {
                        if (listener != null) {
                            if (body != null) {
                                listener.onLoadSuccess(body, 5);
                            } else {
                                listener.onLoadNoRecord(5);
                            }
                        }
                    }
                });
    }

    /**
     * Hits the same endpoint as validateAccount, but hands the base callback a null listener and
     * tag 0. The listener therefore only hears about non-null success bodies, tagged 50, and this
     * code passes it no errors.
     */
    public void checkAccountExists(String phone, final LoadListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", phone);
        RequestBody body = RequestBodies.mapToBody(map);

        String url = ServerConfig.baseUrl + "/v2/member/account/validate";
        request = HttpRequest.newRequest((Activity) context, url, null, null, body)
                .enqueue(new StringHttpCallback(null, 0, "message") {
                    @Override
                    public void onSuccess(String body) {
                        if (listener != null && body != null) {
                            listener.onLoadSuccess(body, 50);
                        }
                    }
                });
    }

    /**
     * The organizationCode map goes in the third argument slot of newRequest, the slot
     * fetchAccountInfo uses for headers. Timing marks stage 1 before sending, stage 2 on success,
     * and stage 3 on failure or error.
     */
    public void loginBySms(final String phone, String smsCode, final LoadListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phone);
        map.put("smsCode", smsCode);
        RequestBody body = RequestBodies.mapToBody(map);
        Map<String, String> params = new HashMap<>();
        // This fixed organization code is sent with every SMS login.
        params.put("organizationCode", "app.ralvonia");

        PageTimingTracker.markInterface("page_login_regist", 1, "/passport/account/smsLogin/v2", 0);
        String url = ServerConfig.baseUrl + "/passport/account/smsLogin/v2";
        request = HttpRequest.newRequest((Activity) context, url, params, null, body)
                .enqueue(new StringHttpCallback(listener, 8, "message") {
                    @Override
                    public void onSuccess(String body) {
                        PageTimingTracker.markInterface("page_login_regist", 2, "/passport/account/smsLogin/v2", 0);
                        // The body is parsed before the listener check, so the stage-2 timing mark
                        // and the parse happen even when no listener is given.
                        LoginBean entity = (LoginBean) JsonUtils.fromJson(body, (Type) LoginBean.class);
                        if (listener != null) {
                            if (entity != null) {
                                AppPreferences.setLogin(context, true);
                                AppPreferences.setHeaderAccessToken(context, entity.access_token);
                                AppPreferences.setPreloginWay(context, "sms");
                                AppPreferences.setLoginAccountInfo(context, phone);
                                AppPreferences.setRefreshToken(context, entity.refresh_token);
                                // expires_in is parsed from a string of seconds and stored as
                                // milliseconds: "7200" becomes 7,200,000. A null or non-numeric
                                // value makes Long.parseLong throw after the earlier preference
                                // writes have already happened, so the later writes and the
                                // success callback never run.
                                AppPreferences.setExpiresTime(context, Long.parseLong(entity.expires_in) * 1000);
                                AppPreferences.setLoginTime(context, System.currentTimeMillis());
                                AppPreferences.setPreLoginAccount(context, phone);
                                AppPreferences.setLoginAccount(context, phone);

                                // This runs only after every preference is written, so a listener
                                // that reads login state on success sees the new values.
                                listener.onLoadSuccess(entity, 8);
                            } else {
                                listener.onLoadNoRecord(8);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        // The timing mark goes first, then super keeps the base callback's default
                        // failure reporting to the listener.
                        PageTimingTracker.markInterface("page_login_regist", 3, "/passport/account/smsLogin/v2", 0);
                        super.onFailure(errorCode);
                    }

                    @Override
                    public void onError(String httpCode) {
                        PageTimingTracker.markInterface("page_login_regist", 3, "/passport/account/smsLogin/v2", 0);
                        super.onError(httpCode);
                    }
                });
    }

    /**
     * The password login sends a fixed platform value with the account name and password. The
     * account name is logged before sending.
     */
    public void loginByPassword(final String account, String password, final LoadListener listener) {
        LogUtils2.log("SmartRetrofit", "loginName = " + account);

        Map<String, String> map = new HashMap<>();
        map.put("loginName", account);
        map.put("password", password);
        map.put("platform", "3");
        RequestBody body = RequestBodies.mapToBody(map);

        PageTimingTracker.markInterface("page_login_regist", 1, "/passport/account/login/v2", 0);
        String url = ServerConfig.baseUrl + "/passport/account/login/v2";
        request = HttpRequest.newRequest((Activity) context, url, null, null, body)
                .enqueue(new StringHttpCallback(listener, 9, "message") {
                    @Override
                    public void onSuccess(String body) {
                        PageTimingTracker.markInterface("page_login_regist", 2, "/passport/account/login/v2", 0);
                        LoginBean entity = (LoginBean) JsonUtils.fromJson(body, (Type) LoginBean.class);

                        if (listener != null) {
                            if (entity != null) {
                                // A parsed body with a non-empty code is a rejected login even
                                // though the HTTP call succeeded. Nothing is stored, and the
                                // listener gets a null result: tag 36 when the message is "请更换新密码"
                                // (asks for a new password), otherwise tag 35.
                                if (StringUtils.isNotEmpty(entity.code)) {
                                    if ("请更换新密码".equals(entity.message)) {
                                        listener.onLoadSuccess(null, 36);
                                    } else {
                                        listener.onLoadSuccess(null, 35);
                                    }
                                    // Returning here skips the token writes, so AppPreferences
                                    // keeps whatever login state it had before.
                                    return;
                                }

                                AppPreferences.setLogin(context, true);
                                AppPreferences.setHeaderAccessToken(context, entity.access_token);
                                // The login way is recorded as "account" here, and as "sms" in the
                                // SMS login.
                                AppPreferences.setPreloginWay(context, "account");
                                AppPreferences.setLoginAccountInfo(context, account);
                                AppPreferences.setRefreshToken(context, entity.refresh_token);
                                AppPreferences.setExpiresTime(context, Long.parseLong(entity.expires_in) * 1000);
                                AppPreferences.setLoginTime(context, System.currentTimeMillis());
                                AppPreferences.setPreLoginAccount(context, account);
                                AppPreferences.setLoginAccount(context, account);

                                listener.onLoadSuccess(entity, 9);
                            } else {
                                listener.onLoadNoRecord(9);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        PageTimingTracker.markInterface("page_login_regist", 3, "/passport/account/login/v2", 0);
                        super.onFailure(errorCode);
                    }

                    @Override
                    public void onError(String httpCode) {
                        PageTimingTracker.markInterface("page_login_regist", 3, "/passport/account/login/v2", 0);
                        super.onError(httpCode);
                    }
                });
    }

    /**
     * Unlike the other methods, this one calls execute instead of enqueue. It sends no body, only
     * a bearer Authorization header built from the stored header access token.
     */
    public void fetchAccountInfo(final LoadListener listener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        String url = ServerConfig.baseUrl + "/v2/member/account";
        request = HttpRequest.newRequest((Activity) context, url, headers, null, null)
                .execute(new StringHttpCallback(listener, 16, "message") {
                    @Override
                    public void onSuccess(String body) {
                        GetLoginNameBean entity = (GetLoginNameBean) JsonUtils.fromJson(body, (Type) GetLoginNameBean.class);

                        // If the body doesn't parse to an entity, nothing is stored and the
                        // listener is never called, not even with an error from this method.
                        if (entity != null) {
                            // The analytics identity is switched to the account id before
                            // AppInitializer.init runs and before the id is saved.
                            SensorsDataAPI.sharedInstance().login(entity.id);

                            AppInitializer.init();
                            // The account id is stored through setAccessToken. This is separate
                            // from the bearer token saved by setHeaderAccessToken at login.
                            AppPreferences.setAccessToken(context, entity.id);
                            AppPreferences.setLoginName(context, entity.loginName);
                            // The phone number is only overwritten when the server returns a
                            // non-empty one, so an earlier stored number survives an empty field.
                            if (StringUtils.isNotEmpty(entity.phoneStr)) {
                                AppPreferences.setPhoneNumber(context, entity.phoneStr);
                            }

                            if (listener != null) {
                                // On success the listener gets null under tag 16. Callers read the
                                // saved values from AppPreferences instead.
                                listener.onLoadSuccess(null, 16);
                            }
                        }
                    }
                });
    }

    // Request signature from phone, app version, device id, nonce and current date
    private String buildSign(String phone, String nonce) {
        String versionName = CommonUtils2.getVersionName(context);
        // The signature input is phone + "jiankemall" + version name + device UUID + nonce +
        // current date in the compact pattern. Because the date is included, the same phone and
        // nonce give a different signature whenever the formatted date changes.
        String param = "jiankemall" + versionName + CommonUtils2.getUuid(context) + nonce + DateUtils.formatByPattern(System.currentTimeMillis(), DateUtils.compactDatePattern);

        // The MD5 of the UTF-8 bytes is upper-cased before it is sent as the sign header.
        return Md5Utils.md5(phone + param, "UTF-8").toUpperCase();
    }

    /**
     * A fresh 8-character nonce is made for each call. It is sent as its own header and also
     * folded into the sign, so both describe the same value. The base callback gets a null
     * listener, so the caller only hears about a parsed ticket, under tag 48.
     */
    public void requestSmsTicket(String phone, final LoadListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phone);
        RequestBody body = RequestBodies.mapToBody(map);
        Map<String, String> headers = new HashMap<>();
        String nonce = StringUtils.randomString(8);
        headers.put("nonce", nonce);
        headers.put("sign", buildSign(phone, nonce));

        String url = ServerConfig.baseUrl + "/v2/captcha/sms/tickets";
        request = HttpRequest.newRequest((Activity) context, url, headers, null, body)
                .enqueue(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String body) {
                        GetTicketBean entity = (GetTicketBean) JsonUtils.fromJson(body, (Type) GetTicketBean.class);
                        if (listener != null && entity != null) {
                            listener.onLoadSuccess(entity, 48);
                        }
                    }
                });
    }

    /**
     * Builds the same signed request as requestSmsTicket, but under tag 32. The listener gets base
     * error handling, and onLoadNoRecord when the ticket doesn't parse.
     */
    public void requestSmsTicketWithCallback(String phone, final LoadListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phone);
        RequestBody body = RequestBodies.mapToBody(map);
        Map<String, String> headers = new HashMap<>();
        String nonce = StringUtils.randomString(8);
        headers.put("nonce", nonce);
        headers.put("sign", buildSign(phone, nonce));

        String url = ServerConfig.baseUrl + "/v2/captcha/sms/tickets";
        request = HttpRequest.newRequest((Activity) context, url, headers, null, body)
                .enqueue(new StringHttpCallback(listener, 32, "message") {
                    @Override
                    public void onSuccess(String body) {
                        GetTicketBean entity = (GetTicketBean) JsonUtils.fromJson(body, (Type) GetTicketBean.class);
                        if (listener != null) {
                            if (entity != null) {
                                listener.onLoadSuccess(entity, 32);
                            } else {
                                listener.onLoadNoRecord(32);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches an image captcha with no body or headers. Only a parsed result reaches the listener,
     * under tag 49, since the base callback has no listener.
     */
    public void loadImageCaptcha(final LoadListener listener) {
        String url = ServerConfig.baseUrl + "/v2/captcha/image/captchas";
        request = HttpRequest.newRequest((Activity) context, url, null, null, null)
                .enqueue(new StringHttpCallback(null, 0, "message") {
                    @Override
                    public void onSuccess(String body) {
                        GetImageBean entity = (GetImageBean) JsonUtils.fromJson(body, (Type) GetImageBean.class);
                        if (listener != null && entity != null) {
                            listener.onLoadSuccess(entity, 49);
                        }
                    }
                });
    }

    /**
     * Fetches the same image captcha under tag 25. The listener also gets base error handling and
     * onLoadNoRecord when parsing yields null.
     */
    public void loadImageCaptchaWithCallback(final LoadListener listener) {
        String url = ServerConfig.baseUrl + "/v2/captcha/image/captchas";
        request = HttpRequest.newRequest((Activity) context, url, null, null, null)
                .enqueue(new StringHttpCallback(listener, 25, "message") {
                    @Override
                    public void onSuccess(String body) {
                        GetImageBean entity = (GetImageBean) JsonUtils.fromJson(body, (Type) GetImageBean.class);
                        if (listener != null) {
                            if (entity != null) {
                                listener.onLoadSuccess(entity, 25);
                            } else {
                                listener.onLoadNoRecord(25);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the phone and ticket, and adds validCode only when the code is non-empty. A null or
     * empty code is simply omitted from the body.
     */
    public void verifySmsCaptcha(String phone, String ticket, String code, final LoadListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phone);
        map.put("ticket", ticket);
        if (StringUtils.isNotEmpty(code)) {
            map.put("validCode", code);
        }
        RequestBody body = RequestBodies.mapToBody(map);

        String url = ServerConfig.baseUrl + "/v2/captcha/sms/captchas";
        request = HttpRequest.newRequest((Activity) context, url, null, null, body)
                .enqueue(new StringHttpCallback(listener, 33, "message") {
                    @Override
                    public void onSuccess(String body) {
                        // The listener is called here without a null check, so callers must pass a
                        // non-null listener. The raw body is passed through unparsed under tag 33.
                        listener.onLoadSuccess(body, 33);
                    }
                });
    }
}
