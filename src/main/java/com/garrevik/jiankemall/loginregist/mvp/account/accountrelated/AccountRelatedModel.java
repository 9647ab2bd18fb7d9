/*
 * Sends the account-linking HTTP requests and reports each result to a LoadListener under a fixed
 * tag: 36 for the status GET, 37 for the unlink DELETE, 38 for the bind PUT and 17 for the
 * third-party registry POST. Each call builds its request with HttpRequest against
 * ServerConfig.baseUrl and stores the handle in the inherited request field. All but the registry
 * call send the stored access token as a bearer Authorization header. The inherited context is
 * cast to Activity in every method, so it must be one.
 */
package com.garrevik.jiankemall.loginregist.mvp.account.accountrelated;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.ObjectHttpCallback;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.loginregist.bean.ThirdRegistBean;
import com.garrevik.jiankemall.loginregist.bean.VerifyThirdBoundBean;
import com.garrevik.jiankemall.loginregist.mvp.LoginPresenter;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Description: 账号关联Model
 */
public class AccountRelatedModel extends LoginPresenter {

    /**
     * The context passed here is later cast to Activity for every request.
     */
    public AccountRelatedModel(Context context) {
        super(context);
    }

    /**
     * 校验第三方绑定情况
     *
     * @param loadListener 加载结果回调
     */
    public void loadThirdBoundStatus(final LoadListener loadListener) {
        final Map<String, String> headParams = new HashMap<>();
        // The token is read at call time, so a refreshed token is used by the next request.
        headParams.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Assigning request replaces the previous handle; only the latest request is kept.
        request = HttpRequest.create((Activity) context, ServerConfig.baseUrl +
                "/v2/member/account/thirdBinder", headParams, null, null)
                .get(new ObjectHttpCallback(loadListener, 36, "message") {
                    @Override
                    public void onSuccess(Object entity) {
                        // A null entity is reported as onLoadNoRecord(36), which the page handles
                        // by only hiding the loading dialog; otherwise the body string is parsed
                        // into VerifyThirdBoundBean.
                        if (loadListener != null) {
                            if (null != entity) {
                                VerifyThirdBoundBean verifyThirdBoundBean = JsonUtils.fromJson((String) entity, VerifyThirdBoundBean.class);
                                loadListener.onLoadSuccess(verifyThirdBoundBean, 36);
                            } else {
                                loadListener.onLoadNoRecord(36);
                            }
                        }
                    }
                });
    }


    /**
     * Unlinks by DELETE on thirdBinder with the type in the query string; the type is the
     * presenter's numeric code and is appended as given.
     */
    public void queryBindingByType(String type, final LoadListener loadListener) {
        Map<String, String> headParams = new HashMap<>();
        headParams.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        request = HttpRequest.create((Activity) context, ServerConfig.baseUrl + "/v2/member/account/thirdBinder" + "?type=" + type, headParams,
                null, null).delete(new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object entity) {
                handleSuccess((String) entity);
            }

            @Override
            public void onError(Object entity) {
                handleError((String) entity);
            }

            @Override
            public void onFailure(Object entity) {
                handleFailure((String) entity);
            }

            @Override
            public void onFinish() {

            }


            public void handleSuccess(String object) {
                if (loadListener != null) {
                    loadListener.onLoadSuccess(object, 37);
                }
            }

            public void handleError(String error) {
                if (loadListener != null) {
                    // The error text "无数据" is reported as success with tag 37, so the page reloads
                    // as after a normal unlink.
                    if ("无数据".equals(error)) {
                        loadListener.onLoadSuccess(error, 37);
                    } else {
                        loadListener.onLoadError(error, 37);
                    }
                }
            }


            public void handleFailure(String entity) {
                if (loadListener != null) {
                    // Failure bodies are reduced to their message by JsonUtils.extractMessage
                    // before reaching the listener.
                    loadListener.onLoadFailure(JsonUtils.extractMessage(entity), 37);
                }
            }
        });
    }


    /**
     * Links an external login to the signed-in account by PUT to binder with a form body of
     * loginType, the presenter's bind code, and loginName; the result is tag 38.
     */
    public void bindAccount(String loginType, String loginName, final LoadListener loadListener) {
        Map<String, String> params = new HashMap<>();
        params.put("loginType", loginType);
        /*
         第三方登录成功之后返回的openId ，用来做账号登录注册依据
         */
        params.put("loginName", loginName);
        RequestBody requestBody = RequestBodies.mapToBody(params);
        Map<String, String> headParams = new HashMap<>();
        headParams.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        request = HttpRequest.create((Activity) context, ServerConfig.baseUrl + "/v2/member/account/binder", headParams, null,
                requestBody).put(new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object entity) {
                handleSuccess((String) entity);
            }

            @Override
            public void onError(Object entity) {
                handleError((String) entity);
            }

            @Override
            public void onFailure(Object entity) {
                handleFailure((String) entity);
            }

            @Override
            public void onFinish() {

            }


            public void handleSuccess(String object) {
                if (loadListener != null) {
                    loadListener.onLoadSuccess(object, 38);
                }
            }

            public void handleError(String error) {
                if (loadListener != null) {
                    // As with unlinking, "无数据" counts as success, so the page shows the linked
                    // dialog and reloads.
                    if ("无数据".equals(error)) {
                        loadListener.onLoadSuccess(error, 38);
                    } else {
                        loadListener.onLoadError(error, 38);
                    }
                }
            }

            public void handleFailure(String entity) {
                if (loadListener != null) {
                    loadListener.onLoadFailure(JsonUtils.extractMessage(entity), 38);
                }
            }
        });
    }


    /**
     * Checks an openId against the registry by POST with the openId in the body and type and
     * platform=app in the query, without an Authorization header; the parsed ThirdRegistBean goes
     * out as tag 17.
     */
    public void registerThirdParty(String type, String openId, final LoadListener loadListener) {
        Map<String, String> registParams = new HashMap<>();
        registParams.put("openId", openId);
        RequestBody requestBody = RequestBodies.mapToBody(registParams);
        request = HttpRequest.create((Activity) context, ServerConfig.baseUrl
                + "/v2/member/account/thirdPartyRegistry?type=" + type
                + "&platform=app", null, null, requestBody)
                .post(new ObjectHttpCallback(loadListener, 17) {
                    @Override
                    public void onSuccess(Object object) {
                        // The body is parsed before the listener null check, so parsing runs even
                        // when no listener is set.
                        ThirdRegistBean thirdRegistBean = JsonUtils.fromJson((String) object, ThirdRegistBean.class);
                        if (loadListener != null) {
                            loadListener.onLoadSuccess(thirdRegistBean, 17);
                        }
                    }
                });
    }
}
