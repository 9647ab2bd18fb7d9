/*
 * Builds and sends the account-binding HTTP requests and hands each result to a LoadListener under
 * a fixed request code: 22 for the phone check, 24 for the third-party binding query, 23 for
 * account binding, 51 for the bound-phone lookup and 41 for the phone change. Every request is
 * created from the context cast to Activity, so the helper must be built with an Activity. Each
 * call overwrites the request field with the newest request. All but the phone check send an
 * Authorization header of "bearer " plus the stored access token. PhoneBindPresenter acts as the
 * listener and reads these codes in its interceptSuccess.
 */
package com.garrevik.jiankemall.loginregist.mvp.phonebind;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;
import com.garrevik.jiankemall.loginregist.bean.PhoneBindBean;
import com.garrevik.jiankemall.loginregist.mvp.LoginPresenter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class ThirdQuickLoginHelper extends LoginPresenter {
    public ThirdQuickLoginHelper(Context context) {
        super(context);
    }

    /**
     * 检验手机号是否已被注册
     *
     * @param thirdId      第三方ID
     */
    public void checkSameThirdBinder(String thirdId, String phone, final LoadListener loadListener) {
        // Body fields are type, the fixed platform "app", and the phone as userName.
        Map<String, String> map = new HashMap<>();
        map.put("type", thirdId);
        map.put("platform", "app");
        map.put("userName", phone);
        RequestBody requestBody = RequestBodies.mapToBody(map);
        request = HttpRequest.create((Activity) context, ServerConfig.baseUrl +
                "/v2/member/account/validate/sameThirdBinder", null, null, requestBody)
                .post(new StringHttpCallback(loadListener, 22, "message") {
                    @Override
                    public void onSuccess(String o) {
                        handleResponse(o);
                    }

                    public void handleResponse(String message) {
                        if (loadListener != null) {
                            // A null body is reported as no record under code 22 rather than
                            // parsed.
                            if (message != null) {
                                // Parsed into PhoneBindBean, whose isBind field the presenter
                                // reads to choose its message.
                                PhoneBindBean bean = (PhoneBindBean) JsonUtils.fromJson(message, (Type) PhoneBindBean.class);
                                loadListener.onLoadSuccess(bean, 22);
                            } else {
                                loadListener.onLoadNoRecord(22);
                            }
                        }
                    }
                });
    }

    /**
     * 检验当前第三方账号是否已被绑定
     */
    public void getThirdBinder(String type, final LoadListener loadListener) {
        Map<String, String> headerMaps = new HashMap<>();
        // The token is read at call time, so each request uses whatever token is stored at that
        // moment.
        headerMaps.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // type travels in the query string; the caller supplies the numeric code, such as "2" for
        // weixin.
        request = HttpRequest.create((Activity) context, ServerConfig.baseUrl +
                "/v2/member/account/thirdBinder?type=" + type, headerMaps, null, null)
                .get(new StringHttpCallback(loadListener, 24, "message") {
                    @Override
                    public void onSuccess(String o) {
                        handleResponse(o);
                    }

                    public void handleResponse(String message) {
                        if (loadListener != null) {
                            // The raw response text is delivered unparsed.
                            loadListener.onLoadSuccess(message, 24);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (loadListener != null) {
                            // This exact error text counts as success, so a no-data reply reaches
                            // the listener through onLoadSuccess with the message itself as the
                            // result. Other errors go to onLoadError.
                            if ("无数据".equals(message)) {
                                loadListener.onLoadSuccess(message, 24);
                            } else {
                                loadListener.onLoadError(message, 24);
                            }
                        }
                    }
                });
    }

    /**
     * 绑定主账号
     *
     * @param loginType    1、自有；2、QQ；3、微信；5、微博
     * @param userName     手机号
     * @param loginPassword 密码
     */
    public void bindAccount(String loginType, String loginName, String userName, String loginPassword, final LoadListener loadListener) {
        Map<String, String> map = new HashMap<>();
        map.put("loginType", loginType);
        map.put("loginName", loginName);
        // userName and loginPassword are sent only for loginType "1". For the other types, only
        // loginType and loginName are sent.
        if ("1".equals(loginType)) {
            map.put("userName", userName);
            map.put("loginPassword", loginPassword);
        }
        RequestBody requestBody = RequestBodies.mapToBody(map);
        Map<String, String> headerMaps = new HashMap<>();
        headerMaps.put("Authorization", "bearer " +
                AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        request = HttpRequest.create((Activity) context, ServerConfig.baseUrl +
                "/v2/member/account/binder", headerMaps, null, requestBody)
                .put(new StringHttpCallback(loadListener, 23, "message") {
                    @Override
                    public void onSuccess(String o) {
                        handleResponse(o);
                    }

                    public void handleResponse(String message) {
                        if (loadListener != null) {
                            loadListener.onLoadSuccess(message, 23);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (loadListener != null) {
                            // Same rule as the binding query: the no-data error is delivered as
                            // success under code 23.
                            if ("无数据".equals(message)) {
                                loadListener.onLoadSuccess(message, 23);
                            } else {
                                loadListener.onLoadError(message, 23);
                            }
                        }
                    }
                });
    }

    /**
     * 获取该第三方已绑定的手机号码
     */
    public void getBoundPhone(final LoadListener loadListener) {
        String url = ServerConfig.baseUrl + "/passport/account/phone";
        Map<String, String> maps = new HashMap<>();
        maps.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Sent through setData rather than get or put, and built without the "message" argument
        // the other requests pass.
        request = HttpRequest.create((Activity) context, url, maps, null, null)
                .setData(new StringHttpCallback(loadListener, 51) {
                    public void handleResponse(String message) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            // optString yields an empty string when the phone key is missing, so
                            // the listener may receive "" rather than null.
                            String phone = jsonObject.optString("phone");
                            if (loadListener != null) {
                                loadListener.onLoadSuccess(phone, 51);
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON is only logged, and the listener is
                            // not called in that case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String o) {
                        handleResponse(o);
                    }

                    // 获取失败时不做处理
                    @Override
                    protected void errorBack(String message) {
                    }
                });
    }

    /**
     * 更换绑定手机号（校验新手机号的短信验证码）
     */
    public void changePhone(String phone, String smsCode, final LoadListener loadListener) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        RequestBody requestBody = RequestBodies.mapToBody(map);
        Map<String, String> headerMaps = new HashMap<>();
        headerMaps.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // The new phone and its SMS code are sent together in a PUT. No format check happens here;
        // the presenter only checks that both are non-empty.
        request = HttpRequest.create((Activity) context, ServerConfig.baseUrl +
                "/v2/member/account/phone", headerMaps, null, requestBody)
                .put(new StringHttpCallback(loadListener, 41, "message") {
                    @Override
                    public void onSuccess(String o) {
                        if (loadListener != null) {
                            // The raw response goes out under code 41, which the presenter
                            // forwards to the view's onSuccess.
                            loadListener.onLoadSuccess(o, 41);
                        }
                    }
                });
    }
}
