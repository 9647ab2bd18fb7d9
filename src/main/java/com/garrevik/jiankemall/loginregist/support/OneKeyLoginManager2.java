/*
 * Runs the carrier one-key login through the ShanYan SDK and then signs the user into the mall.
 * initOneKeyLogin sets up the SDK, styles the authorisation page and pre-fetches the number.
 * startOneKeyLogin opens that page; a token from it flows to loginWithToken, which stores the
 * session and calls fetchAccountInfo to store the account and close the auth page. Any failure
 * along the way, or a tap on the switch-account button, goes through notifyLoginResult to the
 * stored LoginCallback, so LoginRouter can fall back to the normal login page. Progress is
 * broadcast on EventBus as OptionEvent, and steps are tracked in analytics.
 */
package com.garrevik.jiankemall.loginregist.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.garrevik.jiankemall.basemodule.event.MessageEvent;
import com.garrevik.jiankemall.basemodule.event.OptionEvent;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.AppInitializer;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.UrlConstants;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.bean.GetLoginNameBean;
import com.garrevik.jiankemall.loginregist.bean.LoginBean;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager2 {
    /**
     * Created by getInstance on its first call and kept for the process; the callback and the
     * authorizing flag live on it.
     */
    private static OneKeyLoginManager2 instance;
    private boolean preFetchSucceeded = false;
    /**
     * Callback of the most recent startOneKeyLogin call; failures and the switch-account tap
     * report to it, and nothing is reported while it is null.
     */
    private LoginCallback loginCallback;
    /**
     * Sent with every analytics event from this class; nothing shown here changes it.
     */
    private static String loginOperator = "未知";

    /**
     * True from opening the auth page until one of the SDK listeners answers, which blocks a
     * second open in the meantime.
     */
    private boolean authorizing = false;

    public static OneKeyLoginManager2 getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager2();
        }
        return instance;
    }

    /**
     * Called by LoginRouter.onMessage when shortCutLogin is 3; SDK debug output is switched off
     * before the three setup steps.
     */
    public void initOneKeyLogin() {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setDebug(false);
        // 初始化SDK
        initSdk();
        // 设置授权页
        setupAuthView();
        // 预取号
        preFetchNumber();
    }

    private void initSdk() {
        // The init result is only logged; no state here depends on it.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().init(BaseApplication.getInstance(), "YOUR_SHANYAN_APP_ID", new com.chuanglan.shanyan_sdk.listener.InitListener() {

            @Override
            public void getInitStatus(int code, String result) {
                //result返回为string类型
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
            }
        });
    }

    /**
     * 设置授权页
     */
    private void setupAuthView() {

        // Rebuilt on every startOneKeyLogin call as well, so changes to this config take effect on
        // the next open.
        final Context context = BaseApplication.getInstance();

        // 切换账号按钮
        TextView tv_switchAccount = new TextView(context);
        tv_switchAccount.setText("切换账号");
        tv_switchAccount.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_666));
        tv_switchAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 245dp top margin, converted to pixels for the device, and centred horizontally; -1 is
        // the value of RelativeLayout.TRUE for the rule.
        layoutParams.setMargins(0, CommonUtils2.dp2px(context, 245f), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        tv_switchAccount.setLayoutParams(layoutParams);

        com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig authConfig = new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
                .setNavColor(context.getResources().getColor(R.color.color_white))
                .setNavReturnImgPath(context.getResources().getDrawable(R.drawable.title_btn_back))
                .setNavTextColor(context.getResources().getColor(R.color.color_black_primary))
                .setLogoImgPath(context.getResources().getDrawable(R.drawable.loginpage_avatar_default)).setLogoOffsetY(135)
                .setNumberColor(context.getResources().getColor(R.color.baselib_color_grey_222)).setNumFieldOffsetY(-100).setLogBtnOffsetY(180)
                .setLogBtnImgPath(context.getResources().getDrawable(R.drawable.loginregist_btn_blue_selector))
                .setAppPrivacyOne("禾悦服务条款", UrlConstants.CLAUSE_URL).setAppPrivacyColor(context.getResources().getColor(R.color.baselib_color_grey_999),
                        0xFF2DA2FF)
                .setUncheckedImgPath(context.getResources().getDrawable(R.drawable.login_cm_server_uncheck))
                .setCheckedImgPath(context.getResources().getDrawable(R.drawable.login_cm_server_check)).setPrivacyOffsetBottomY(50)
                .setPrivacyState(true)
                // 授权页切换账号
                .addCustomView(tv_switchAccount, true, false,
                        new ShanYanCustomInterface() {

                            @Override
                            public void onClick(Context context, View view) {
                                // A tap is reported as a failure, so LoginRouter opens the normal
                                // login page.
                                notifyLoginResult("点击切换账号", null, false);
                            }
                        }
                ).build();

        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setAuthThemeConfig(authConfig);
    }

    private void preFetchNumber() {
        // No pre-fetch when a user is already logged in.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            return;
        }
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                //result返回为string类型
                Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                preFetchSucceeded = true;
            }
        });
    }

    public void startOneKeyLogin(LoginCallback callback) {
        // The callback is replaced before the guard, so a repeated call during authorisation keeps
        // the newest callback but opens no second page.
        this.loginCallback = callback;
        if (authorizing) {
            return;
        }
        setupAuthView();
        authorizing = true;
        trackLoginEvent("开始一键登录", null);
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().openLoginAuth(false, new com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener() {

            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Both listeners clear the flag, so a failed open or any login outcome allows the
                // next attempt.
                authorizing = false;
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： code==" + code + "   result==" + result);
                } else {
                    Log.e("VVV", "拉起授权页失败： code==" + code + "   result==" + result);
                    // A failure to open the page reaches the callback, which lets LoginRouter fall
                    // back to LoginActivity.
                    notifyLoginResult("点击一键登录拉起授权页失败", "code==" + code + ";   result==" + result, true);
                }

            }
        }, new com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                authorizing = false;
                //成功code=1000
                if (1011 == code) {
                    // Code 1011 means the user left the page with back; it is only logged, so no
                    // fallback page opens.
                    Log.e("VVV", "用户点击授权页返回： code==" + code + "   result==" + result);
                } else if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功： code==" + code);
                    try {
                        JSONObject object = new JSONObject(result);
                        // optString gives an empty string when the token key is absent, and that
                        // empty token is still sent to the server.
                        String token = object.optString("token");
                        if (loginCallback != null) {
                            // Existing LoginActivity instances are closed and success is reported
                            // before the server login starts; without a callback the token is
                            // still exchanged.
                            ActivityStackManager.getInstance().finishActivitiesOfClass(LoginActivity.class);
                            trackLoginEvent("一键登录token获取成功", null);
                            loginCallback.onLoginSuccess();
                        }
                        loginWithToken(token);
                    } catch (JSONException e) {
                        // Malformed JSON is only printed: no login and no failure callback follow.
                        e.printStackTrace();
                    }
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： code==" + code + "   result==" + result);
                    notifyLoginResult("点击一键登录获取token失败", "code==" + code + ";   result==" + result, true);
                }
            }
        });

    }

    /**
     * 用token请求商城登录接口（设置新的token、登录状态）
     */
    private void loginWithToken(final String token) {
        // Request URL is the configured baseUrl plus the passport one-key path, with token and
        // type in the query string.
        String url = ServerConfig.baseUrl + "/passport/account/login/chuanglan?token=" + token + "&type=android";
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", "android");
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // Without a top activity nothing is sent and no callback fires.
        if (activity == null) return;
        // Marks the login as in progress (enabled and selected both true) before the request goes
        // out.
        postLoginEvent(true, "", true);
        HttpRequest.request(activity, url, null, null, null)
                .post(new StringHttpCallback(null, -1) {
                    @Override
                    public void onSuccess(String result) {
                        String resultInfo = result;
                        handleLoginResponse(resultInfo);
                    }

                    public void handleLoginResponse(String resultParams) {
                        // An unparsable response ends the flow quietly: no event, no callback, and
                        // the auth page stays open.
                        LoginBean loginBean = (LoginBean) JsonUtils.fromJson(resultParams, (Type) LoginBean.class);
                        if (loginBean == null) {
                            return;
                        }
                        AppPreferences.setLogin(activity, true);
                        AppPreferences.setHeaderAccessToken(activity, loginBean.access_token);
                        AppPreferences.setRefreshToken(activity, loginBean.refresh_token);
                        // expires_in is in seconds and must be a decimal string; for example
                        // "7200" is stored as 7200000 milliseconds, and a non-numeric value throws
                        // NumberFormatException.
                        AppPreferences.setExpiresTime(activity, Long.parseLong(loginBean.expires_in) * 1000L);
                        // The access token is saved before fetchAccountInfo, which reads it back
                        // for its Authorization header.
                        AppPreferences.setLoginTime(activity, System.currentTimeMillis());

                        // 获取并绑定账户信息
                        fetchAccountInfo();
                    }

                    @Override
                    public void onFailure(String resultParams) {
                        super.onFailure(resultParams);
                        // Both failure paths post the idle event (all false) and report failure,
                        // so the normal login page can open.
                        postLoginEvent(false, "", false);
                        notifyLoginResult("点击一键登录商城登录失败", resultParams, true);
                    }

                    @Override
                    public void onError(String resultParams) {
                        super.onError(resultParams);
                        postLoginEvent(false, "", false);
                        notifyLoginResult("点击一键登录商城登录失败", resultParams, true);
                    }
                });
    }

    /**
     * 获取用户账户信息
     */
    private void fetchAccountInfo() {
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) return;
        Map<String, String> headers = new HashMap<>();
        // Built from the access token stored by loginWithToken just before.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));
        HttpRequest.request(activity, ServerConfig.baseUrl + "/v2/member/account", headers, null, null)
                .get(new StringHttpCallback(null, -1) {
                    @Override
                    public void onSuccess(String result) {
                        String resultInfo = result;
                        handleAccountResponse(resultInfo);
                    }

                    public void handleAccountResponse(String resultParams) {
                        GetLoginNameBean getLoginNameBean = (GetLoginNameBean) JsonUtils.fromJson(resultParams,
                                (Type) GetLoginNameBean.class);
                        if (getLoginNameBean == null) {
                            return;
                        }
                        // Ties analytics to the account id before the app-wide init runs.
                        SensorsDataAPI.sharedInstance().login(getLoginNameBean.id);
                        AppInitializer.init();
                        // LoginUtils.isThirdPartyLogin returns false for this value, so the next
                        // start_login_activity can offer one-key login again.
                        AppPreferences.setPreloginWay(activity, "jpush_quick_login");
                        AppPreferences.setLoginAccountInfo(activity, getLoginNameBean.id);
                        AppPreferences.setAccessToken(activity, getLoginNameBean.id);
                        AppPreferences.setLoginName(activity, getLoginNameBean.loginName);
                        if (StringUtils.isNotEmpty(getLoginNameBean.phoneStr)) {
                            AppPreferences.setPhoneNumber(activity, getLoginNameBean.phoneStr);
                        }
                        // Posts the finished state with the success text, then an empty
                        // MessageEvent for other listeners.
                        postLoginEvent(false, "登录成功", true);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(""));
                        Map<String, String> map = new HashMap<>();
                        map.put("loginMethod", "一键登录");
                        map.put("loginOperator", loginOperator);
                        AnalyticsHelper.trackEventAll("login", map);
                        AnalyticsHelper.trackEventAll("submit_login_login", map);

                        // The auth page is closed only after every step has succeeded; on failure
                        // it is left to the callback's fallback.
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                    }

                    @Override
                    public void onError(String resultParams) {
                        super.onError(resultParams);
                        postLoginEvent(false, "", false);
                        notifyLoginResult("点击一键登录LoginName接口失败", resultParams, true);
                    }

                    @Override
                    public void onFailure(String resultParams) {
                        super.onFailure(resultParams);
                        postLoginEvent(false, "", false);
                        notifyLoginResult("点击一键登录LoginName接口失败", resultParams, true);
                    }
                });
    }

    /**
     * Tracks the step and error, then calls onLoginFailure with an empty message; errorMsg reaches
     * only analytics, and with no callback nothing is tracked.
     */
    private void notifyLoginResult(String localLogin, final String errorMsg, final boolean different) {
        if (loginCallback != null) {
            trackLoginEvent(localLogin, errorMsg);
            loginCallback.onLoginFailure("");
        }
    }

    /**
     * Broadcasts login progress on the default EventBus as (enabled, text, selected): (true, "",
     * true) while in progress, (false, success text, true) when done and (false, "", false) on
     * failure.
     */
    private void postLoginEvent(boolean first, String loginName, boolean second) {
        OptionEvent event = new OptionEvent();
        event.enabled = first;
        event.text = loginName;
        event.selected = second;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Static so other classes can log one-key steps too; the error key is added only when the
     * error is non-empty.
     */
    public static void trackLoginEvent(String localLogin, String error) {
        Map<String, String> map = new HashMap<>();
        map.put("localLogin", localLogin);
        map.put("loginOperator", loginOperator);
        if (StringUtils.isNotEmpty(error)) {
            map.put("error", error);
        }
        AnalyticsHelper.trackEventAll("click_login_shortcut_jpush", map);
    }
}
