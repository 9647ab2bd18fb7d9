/*
 * Connects the app to the login/registration component. A singleton holds the caller's Bundle and
 * LoginListener, sends requests to the EventService found at the "/loginregist/LREntryService"
 * route, and listens on EventBus for the MessageEvent posted when a login finishes. That handler
 * notifies the listener and then runs the post-login chain: analytics, a chat and HTTP client
 * reset, upload of the locally cached shopping cart, mall login with device data, push client
 * binding, a login event and a member profile fetch. clearRefer ends the session by dropping the
 * listener, unregistering from EventBus and discarding the singleton, so the next getInstance
 * starts fresh.
 */
package com.garrevik.jiankemall.newmodule.modulemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.cache.ListCache;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.event.MessageEvent;
import com.garrevik.jiankemall.basemodule.event.TextEvent;
import com.garrevik.jiankemall.basemodule.event.TextPairEvent;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.ObjectHttpCallback;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.service.EventService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.AppStateUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.GZLoginResponse;
import com.garrevik.jiankemall.httprequest.okhttp.JKOkHttpParamKey;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;
import com.garrevik.jiankemall.httprequest.okhttp.RequestUrlManager;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;
import com.garrevik.jiankemall.loginregist.bean.JKMemberInfo;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.Md5Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <b>register and login component helper</b>
 * <p>
 */
public class LoginRegistManager {
    /**
     * Passed unchanged to EventService.onEvent in startService. It is replaced on every
     * getInstance call and set to null by clearRefer.
     */
    private Bundle mBundle;
    /**
     * Receives loginCallBack with a null Bundle when the user is already logged in, or with a
     * Bundle holding "platform" when a login event arrives. It is null after clearRefer, and every
     * use checks for that.
     */
    private LoginListener mCallBack;

    /**
     * Shared instance. clearRefer sets it back to null, so a later getInstance builds and
     * registers a new one.
     */
    private static LoginRegistManager instance;

    /**
     * Registers the new object on the default EventBus at once, so the login MessageEvent reaches
     * it without a separate call.
     */
    private LoginRegistManager(Context context, Bundle bundle, LoginListener mCallBack) {
        this.mBundle = bundle;
        this.mCallBack = mCallBack;
        checkEventBusRegister();
    }

    /**
     * Only the first call, or the first call after clearRefer, constructs an instance. Later calls
     * keep the instance and its EventBus registration but swap in the new bundle and listener, so
     * only the most recent caller gets the login callback.
     */
    public static LoginRegistManager getInstance(Context context, Bundle bundle, LoginListener mCallBack) {
        if (null == instance) {
            synchronized (ThirdPartyManager.class) {
                instance = new LoginRegistManager(context, bundle, mCallBack);
            }
        } else {
            instance.mBundle = bundle;
            instance.mCallBack = mCallBack;
        }
        // The cart cache handle is rebuilt on each call, under the same "shoppingcart_local_cache"
        // key that shoppingcartSync reads and clears.
        instance.nSpLocalCache = new ObjectCache<>(ListCache.class, "shoppingcart_local_cache");
        return instance;
    }

    /**
     * The isRegistered guard keeps a second register call from reaching EventBus, which rejects a
     * subscriber that is already registered.
     */
    private void checkEventBusRegister() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Looks up the login component's EventService by route on every call and passes the mode to
     * it. When no service is found, the call does nothing.
     */
    public void setEnvironment(int env) {
        EventService eventService = (EventService) ARouter.getInstance().build("/loginregist/LREntryService").navigation();
        if (null != eventService) {
            eventService.setMode(env);
        }
    }

    /**
     * Hands the string to the same EventService through onMessage. The call is skipped if the
     * route yields no service.
     */
    public void setGradle(String gradle) {
        EventService eventService = (EventService) ARouter.getInstance().build("/loginregist/LREntryService").navigation();
        if (null != eventService) {
            eventService.onMessage(gradle);
        }
    }

    /**
     * Only the "start_login_activity" key is cut short, and only for a user who is already logged
     * in: the listener gets a null Bundle and the manager is torn down without reaching the
     * component. Any other key, or a logged-out user, re-registers on EventBus if clearRefer had
     * unregistered this object, then forwards the stored bundle and key.
     */
    public void startService(String key) {
        if (AppPreferences.isLogin(BaseApplication.getInstance()) && "start_login_activity".equals(key)) {
            if (mCallBack != null) {
                mCallBack.loginCallBack(null);
            }
            clearRefer();
        } else {
            checkEventBusRegister();
            EventService eventService = (EventService) ARouter.getInstance().build("/loginregist/LREntryService").navigation();
            if (null != eventService) {
                eventService.onEvent(mBundle, key);
            }
        }
    }

    /**
     * Clears the bundle and listener, unregisters from EventBus and drops the static instance.
     * nSpLocalCache and nListCache are left in place, so a cart read or upload already in progress
     * can still finish and clear the cache.
     */
    public void clearRefer() {
        this.mBundle = null;
        this.mCallBack = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        instance = null;
    }

    /** * 添加messageEvent订阅 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) {
            return;
        }
        String message = event.message;
        // The listener hears about the login first, with the raw platform value under "platform",
        // before any follow-up work runs.
        Bundle bundle = new Bundle();
        bundle.putString("platform", message);
        if (mCallBack != null) {
            mCallBack.loginCallBack(bundle);
        }
        // Only "qq", "weixin" and "weibo" are rewritten to display labels for the timed analytics
        // event. Any other value, including "自有", is logged as received.
        if ("qq".equals(message)) {
            message = "QQ";
        } else if ("weixin".equals(message)) {
            message = "微信";
        } else if ("weibo".equals(message)) {
            message = "微博";
        } else if ("自有".equals(message)) {
            message = "自有";
        }
        CommonUtils2.logTimedEvent(BaseApplication.getInstance(), "登录成功", "type", message);
        CommonUtils2.trackEvent(BaseApplication.getInstance(), "login", "3");
        // The access token is the value logged as the user id for the "__login" event.
        String userid = AppPreferences.getAccessToken(BaseApplication.getInstance());
        CommonUtils2.logSimpleEvent(BaseApplication.getInstance(), "__login", "userid", userid);
        // Resets the chat websocket URL and copies the resulting constant into ChatTexts. It then
        // rebuilds the OkHttp client, so later requests use a client built after login.
        RequestUrlUtils.setJkChatWsUrl("");
        ChatTexts.wsUrl = RequestUrlUtils.JK_CHAT_WS_URL;
        OkHttpRequestUtils.getInstance().rebuildOkhttpClient();
        // Order matters here. dealLoginSuccess ends by calling clearRefer, so after it the
        // listener is null and the object is off EventBus; the remaining calls still run on this
        // object and need neither.
        shoppingcartSync();
        dealLoginSuccess();
        // Other subscribers learn of the login through a TextPairEvent carrying
        // MESSAGE_USER_LOGIN, with an empty first value.
        EventBus.getDefault().post(new TextPairEvent("", MESSAGE_USER_LOGIN));
        AppStateUtils.refreshState();
        getMemberInfo();
        MqttEventHelper.refreshToken((Callback2) null);
    }

    /**
     * Tag posted in a TextPairEvent after a login, so other EventBus subscribers can match it.
     */
    public static final String MESSAGE_USER_LOGIN = "user_login";

    /**
     * Takes one of two paths. When the cart component is active, it only sends a "change_account"
     * broadcast to the top activity. Otherwise it flags the fragment for refresh, reads the
     * locally cached cart asynchronously, converts it to add-to-cart parameters and posts them in
     * one JSON array; the cache is cleared only after a successful post.
     */
    public void shoppingcartSync() {
        if (ShoppingCartComponentHelper.isShoppingCartComponent()) {
            if (null != ActivityStackManager.getInstance().getTopActivity()) {
                ActivityStackManager.getInstance().getTopActivity().sendBroadcast(new Intent("change_account"));
            }
        } else {
            ShoppingCartFragment.isNeedUpdate = true;
            // nSpLocalCache is set by getInstance. Without it, this path does no sync and sends no
            // broadcast.
            if (null != nSpLocalCache) {
                nSpLocalCache.readWithCallback(ShareApplication.getInstance(), new ObjectCache.ReadCallback() {
                    @Override
                    public void readCacheComplete(Object object) {
                        if (null != object) {
                            // The read result is also kept in nListCache.
                            nListCache = (ListCache) object;

                            ArrayList<ShoppingCartBean> beanList = nListCache.getObjList();
                            // An empty or missing item list returns without posting and without
                            // the "change_account" broadcast that the null-cache branch sends.
                            if (null == beanList || beanList.size() == 0) {
                                return;
                            }
                            JSONArray jsonArr = new JSONArray();
                            for (int i = 0, length = beanList.size(); i < length; i++) {
                                ShoppingCartBean bean = beanList.get(i);
                                // Beans without products, and null products, are skipped. The
                                // array can therefore end up empty, and it is still posted.
                                if (null == bean || null == bean.product || bean.product.size() == 0) {
                                    continue;
                                }
                                for (int ii = 0, len = bean.product.size(); ii < len; ii++) {
                                    ShoppingCartBean.Product productInfo = bean.product.get(ii);
                                    if (null == productInfo) {
                                        continue;
                                    }
                                    // Each product type maps to one parameter set. Type 16 sends
                                    // productCode with the sku amount and last value "1". Type 17
                                    // sends combineId with the group amount and last value "".
                                    // Type 18 sends productCode with the award amount and a last
                                    // value chosen by awardType. Any other type adds nothing.
                                    switch (productInfo.productType) {
                                        case 16:
                                            if (null != productInfo.skuProduct) {
                                                Map<String, String> productMap = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_ADD_PARAM, productInfo.productCode, "", productInfo.skuProduct.productAmount, "1", "1");
                                                jsonArr.put(new JSONObject(productMap));
                                            }
                                            break;
                                        case 17:
                                            if (null != productInfo.groupProduct) {
                                                Map<String, String> groupMap = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_ADD_PARAM, "", productInfo.combineId, productInfo.groupProduct.groupAmount, "1", "");
                                                jsonArr.put(new JSONObject(groupMap));
                                            }
                                            break;
                                        case 18:
                                            if (null != productInfo.awardProduct) {
                                                Map<String, String> zeroMap;
                                                // awardType 33 yields "3"; 32 and every other value
                                                // yield "2". For example, a cart with one type-16
                                                // item and one type-18 item of awardType 33 posts
                                                // two objects whose last values are "1" and "3".
                                                switch (productInfo.awardProduct.awardType) {
                                                    case 32:
                                                        zeroMap = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_ADD_PARAM, productInfo.productCode, "", productInfo.awardProduct.awardAmount, "1", "2");
                                                        break;
                                                    case 33:
                                                        zeroMap = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_ADD_PARAM, productInfo.productCode, "", productInfo.awardProduct.awardAmount, "1", "3");
                                                        break;
                                                    default:
                                                        zeroMap = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_ADD_PARAM, productInfo.productCode, "", productInfo.awardProduct.awardAmount, "1", "2");
                                                        break;
                                                }
                                                jsonArr.put(new JSONObject(zeroMap));
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // The request is tied to MainActivity taken from the activity stack,
                            // not to the top activity.
                            OkHttpRequestUtils.getInstance().requestByPostJson(RequestUrlManager.SHOPPINGCART_ADD_URL, jsonArr, String.class, ActivityStackManager.getInstance().getActivity(MainActivity.class), new ApiCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                                    if (null != topActivity) {
                                        topActivity.sendBroadcast(new Intent("change_account"));
                                    }
                                    // Because the cache is cleared only on success, a failed or
                                    // errored upload leaves the cached cart for a later sync.
                                    // onFailure and onError do nothing.
                                    nSpLocalCache.clear2(ShareApplication.getInstance().getApplicationContext());
                                }

                                @Override
                                public void onFailure() {

                                }

                                @Override
                                public void onError(String errorMsg) {

                                }
                            });
                        } else { // 若本地无购物车数据，则直接更新购物车。
                            if (null != ActivityStackManager.getInstance().getTopActivity()) {
                                ActivityStackManager.getInstance().getTopActivity().sendBroadcast(new Intent("change_account"));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Handle to the persisted cart cache; it survives clearRefer.
     */
    private ObjectCache<ListCache> nSpLocalCache;
    /**
     * Last cart read from nSpLocalCache. It is written only inside the read callback.
     */
    private ListCache<ShoppingCartBean> nListCache;

    /** * 该接口只能在可以获得上下文的地方调用。 */
    public static boolean getLogin(Context mContext) {
        // Reads the stored login flag from AppPreferences. The method is static, so it works
        // without an instance.
        return AppPreferences.isLogin(mContext);
    }

    /**
     * Fetches the member profile, sending the stored header token as a bearer token. It saves
     * nickname, consignee phone, sex, formatted birthday and avatar to AppPreferences. It returns
     * at once when no activity is on the stack, because both the request and the preferences use
     * it as context.
     */
    public void getMemberInfo() {
        final Activity mContext = ActivityStackManager.getInstance().getTopActivity();

        if (null == mContext) {
            return;
        }
        Map<String, String> mHeaders = new HashMap<>();
        mHeaders.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .url(ServerConfig.baseUrl + "/v2/member/vo")
                .headers(mHeaders)
                .context(mContext)
                .build();
        httpRequest.get(new StringHttpCallback(null, 0) {

            @Override
            public void onSuccess(String details) {
                if (null == mContext) {
                    return;
                }

                // An empty body, unparseable JSON or a null result all end the callback with
                // nothing saved.
                if (StringUtils.isEmpty(details)) {
                    return;
                }

                JKMemberInfo memberInfo = (JKMemberInfo) JsonUtils.fromJson(details, (Type) JKMemberInfo.class);
                if (null == memberInfo) {
                    return;
                }

                String nickName = memberInfo.nickName;
                String avatarUrl = memberInfo.avatar;
                // A non-empty avatar without "http" in it is treated as a relative path and gets
                // the host prefix returned by DomainHelper.replaceDomain. For example, "a/1.png"
                // becomes that prefix followed by "a/1.png". Full URLs and empty values are stored
                // unchanged.
                if (StringUtils.isNotEmpty(avatarUrl) && !avatarUrl.contains("http")) {
                    avatarUrl = DomainHelper.replaceDomain("https://imgs.mall.example/memberavatar/") + avatarUrl;
                }

                String mobileNumber = memberInfo.consigneePhone;
                // Concatenating with "" turns sex into a string whatever its type. The birthday
                // timestamp is formatted with DateUtils.datePattern.
                String sex = memberInfo.sex + "";
                long birthdayTime = memberInfo.birthday;
                String birthday = DateUtils.formatByPattern(birthdayTime, DateUtils.datePattern);

                AppPreferences.saveUserInfo(mContext, nickName, mobileNumber, sex, birthday);
                AppPreferences.setHeadPic(mContext, avatarUrl);
                // JKDoctorManager.accountLogin runs only after the profile has been saved.
                JKDoctorManager.accountLogin();
                TextEvent textEvent = new TextEvent();
            }
        });
        return;
    }

    /**
     * Sends device details (ids, brand, model, screen, OS, client version, location, network type,
     * timestamp, channel) with a JSON "body" to the mall login endpoint, then stores the returned
     * token and user id. The bind call and clearRefer run right after the post is issued, not
     * after its response.
     */
    private void dealLoginSuccess() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("udid", CommonUtils2.getUniqueId(BaseApplication.getInstance()));
        requestParams.put("adid", MainActivity.getAdid());
        requestParams.put("brand", android.os.Build.BRAND);
        requestParams.put("model", android.os.Build.MODEL);
        requestParams.put("screen", CommonUtils2.getScreenSize(BaseApplication.getInstance()));
        requestParams.put("os", "1");
        requestParams.put("osVersion", Build.VERSION.RELEASE);
        requestParams.put("clientVersion", CommonUtils2.getVersionName(BaseApplication.getInstance()));
        requestParams.put("clientBuild", Build.VERSION.SDK);
        requestParams.put("geo", CommonUtils2.getLocation(BaseApplication.getInstance()));
        requestParams.put("networkType", CommonUtils2.getNetworkType(BaseApplication.getInstance()));
        requestParams.put("st", CommonUtils2.getTimestampMillis());
        // The channel comes from the UMENG_CHANNEL meta-data entry of the application.
        requestParams.put("channel", CommonUtils2.getMetaData(BaseApplication.getInstance(), "UMENG_CHANNEL"));

        Map<String, String> requestParams1 = new HashMap<>();
        String url = ServerConfig.mallUrl + ServerConfig.mallApiPath + "/user/login";
        // Third-party logins send only the stored openId, to loginByThirdPlatform. Other logins
        // send loginName and password to /user/login.
        if (AppPreferences.isThirdLogin(BaseApplication.getInstance())) {
            requestParams1.put("openId", AppPreferences.getOpenId(BaseApplication.getInstance()));
            url = ServerConfig.mallUrl + ServerConfig.mallApiPath + "/user/loginByThirdPlatform";
        } else {
            requestParams1.put("loginName", AppPreferences.getLoginAccount(BaseApplication.getInstance()));
            requestParams1.put("password", Md5Utils.md5("123456", "UTF-8").toUpperCase());
        }
        // The credentials travel as a JSON string under "body" inside the form parameters, not as
        // separate fields.
        requestParams.put("body", new JSONObject(requestParams1).toString());

        final HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .context(ActivityStackManager.getInstance().getTopActivity())
                .params(requestParams)
                .url(url)
                .build();
        httpRequest.post(new ObjectHttpCallback(null, 0) {

            @Override
            public void onSuccess(Object o) {
                GZLoginResponse response = (GZLoginResponse) JsonUtils.fromJson((String) o, (Type) GZLoginResponse.class);
                // A missing response or missing data leaves the stored token and user id
                // unchanged.
                if (null == response || null == response.getData()) {
                    return;
                }
                AppPreferences.setToken(BaseApplication.getInstance(), response.getData().token);
                AppPreferences.setUserId(BaseApplication.getInstance(), response.getData().user_id);
            }
        });
        // clearRefer must stay last. It drops the listener and the singleton, and the
        // onEventMainThread steps after this call use neither.
        bindGetuiClientId();
        clearRefer();
    }

    /**
     * Registers the stored push client id with the message service, together with the device udid
     * and the bearer token. It is skipped when no client id is stored, and the response is
     * ignored.
     */
    private void bindGetuiClientId() {
        String clientId = AppPreferences.getClientId(ShareApplication.getInstance());
        if (StringUtils.isEmpty(clientId)) {
            return;
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("udid", CommonUtils2.getUniqueId(ShareApplication.getInstance()));
        requestParams.put("clientId", AppPreferences.getClientId(ShareApplication.getInstance()));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        final HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .context(ActivityStackManager.getInstance().getTopActivity())
                .headers(headers)
                .body(RequestBodies.mapToBody(requestParams))
                .url(RequestUrlUtils.ORDER_HOST + "/msgs/getui/clients")
                .build();
        httpRequest.post(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String s) {
            }
        });
    }

    /**
     * Static teardown for callers that hold no instance. It does nothing if no manager exists.
     */
    public static void exitAndClearRefer() {
        if (null != instance) {
            instance.clearRefer();
        }
    }

}
