/*
 * Keeps one shared instance that sets up the QQ, Weixin and Weibo SDKs once and runs third-party
 * login and sharing through them. The create overloads store a platform key in a static field, and
 * on later calls only replace that key and the matching callback. For login, login() starts the
 * chosen SDK, and its callbacks fill the userInfo bundle, which notifyThirdRegist hands to the
 * register callback once. For sharing, share() checks that the app is installed, registers on
 * EventBus, opens ShareActivity with the arguments and stores them so shareStoredQq can send them
 * to QQ later. Every finished, cancelled or failed flow ends in reset(), which drops the
 * callbacks, unregisters from EventBus and closes ShareActivity if it is on top.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;

import com.garrevik.jiankemall.basemodule.event.PairEvent;
import com.garrevik.jiankemall.basemodule.event.ValueEvent;
import com.garrevik.jiankemall.basemodule.http.HttpRequest.HttpRequestBuilder;
import com.garrevik.jiankemall.basemodule.http.ObjectHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.ShareActivity;
import com.garrevik.jiankemall.basemodule.share.ThirdRegisterListener;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyManager {
    /**
     * Set by the first create call; getInstance returns null until then.
     */
    private static ThirdPartyManager instance;

    /**
     * Static, so every create call overwrites it for the one instance. login matches the plain
     * keys "qq", "weixin" and "weibo", while share and the QQ listeners test the "share_" keys.
     */
    public static String sharePlatform;

    /**
     * Only set while a Weibo login is running; reset clears it.
     */
    public SsoHandler ssoHandler;
    private Tencent tencent;
    public IWXAPI wxApi;
    /**
     * login() creates a fresh bundle. The SDK callbacks then add openId, nickName, gender or
     * avatar before notifyThirdRegist passes it on.
     */
    public Bundle userInfo;

    /**
     * Each QQ share or login replaces it, so the SDK always gets the listener of the latest
     * request.
     */
    public QqShareListener qqListener;
    public QqUserInfoListener qqLoginListener;

    //share params
    public String shareTitle;
    /**
     * With shareTitle these hold the last share arguments, after a Base64 image has been replaced
     * by a saved file path, for shareStoredQq to resend.
     */
    public String shareContent;
    public String shareUrl;
    public String shareImageUrl;
    public String shareType;

    //third share callback
    ThirdShareListener shareCallback;
    /**
     * create sets it and notifyThirdRegist clears it after one use, so each login result is
     * delivered at most once.
     */
    ThirdRegisterListener registCallback;

    /**
     * All three constructors do the same SDK setup and differ only in which callback they keep.
     */
    private ThirdPartyManager(String platform) {
        // init data
        sharePlatform = platform;
        // qq init
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getInstance());
        // weibo init
        WbSdk.install(BaseApplication.getInstance(), new AuthInfo(BaseApplication.getInstance(), "YOUR_WEIBO_APP_KEY",
                "http://sns.whalecloud.com/sina2/callback", "all"));
        // weixin init
        wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), "YOUR_WEIXIN_APP_ID");
    }

    private ThirdPartyManager(String platform, ThirdRegisterListener callback) {
        // init data
        sharePlatform = platform;
        registCallback = callback;
        // qq init
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getInstance());
        // weibo init
        WbSdk.install(BaseApplication.getInstance(), new AuthInfo(BaseApplication.getInstance(), "YOUR_WEIBO_APP_KEY",
                "http://sns.whalecloud.com/sina2/callback", "all"));
        // weixin init
        wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), "YOUR_WEIXIN_APP_ID");
    }

    private ThirdPartyManager(String platform, ThirdShareListener callback) {
        // init data
        sharePlatform = platform;
        shareCallback = callback;
        // qq init
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getInstance());
        // weibo init
        WbSdk.install(BaseApplication.getInstance(), new AuthInfo(BaseApplication.getInstance(), "YOUR_WEIBO_APP_KEY",
                "http://sns.whalecloud.com/sina2/callback", "all"));
        // weixin init
        wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), "YOUR_WEIXIN_APP_ID");
    }

    /**
     * Returns null until one of the create overloads has run.
     */
    public static ThirdPartyManager getInstance() {
        return instance;
    }

    /**
     * Builds the instance under the class lock on first use. Afterwards it only changes the
     * platform key and leaves both callbacks as they were.
     */
    public static ThirdPartyManager create(String platform) {
        if (instance == null) {
            synchronized (ThirdPartyManager.class) {
                if (instance == null) {
                    instance = new ThirdPartyManager(platform);
                }
            }
        } else {
            sharePlatform = platform;
        }
        return instance;
    }

    public static ThirdPartyManager create(String platform, ThirdRegisterListener callback) {
        if (instance == null) {
            synchronized (ThirdPartyManager.class) {
                if (instance == null) {
                    instance = new ThirdPartyManager(platform, callback);
                }
            }
        } else {
            // Replacing the register callback means a callback left over from an earlier login is
            // not called for this one.
            sharePlatform= platform;
            instance.registCallback = callback;
        }
        return instance;
    }

    public static ThirdPartyManager create(String platform, ThirdShareListener callback) {
        if (instance == null) {
            synchronized (ThirdPartyManager.class) {
                if (instance == null) {
                    instance = new ThirdPartyManager(platform, callback);
                }
            }
        } else {
            // Replacing the share callback means thirdShare goes to the latest caller only.
            sharePlatform = platform;
            instance.shareCallback = callback;
        }
        return instance;
    }

    /**
     * Handles the Weibo SSO result started by loginWeibo.
     */
    private class WeiboAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            LogUtils2.log("JkLog", "onSuccess：weibo");
            // With an invalid session nothing is stored, no callback runs and reset is not called.
            if (token.isSessionValid()) {
                // The token is written against the current top activity, and the uid is then saved
                // as openId and as the login account.
                AccessTokenKeeper.writeAccessToken(ActivityStackManager.getInstance().getTopActivity(), token);
                AppPreferences.setOpenId(BaseApplication.getInstance(), token.getUid());
                AppPreferences.setLoginAccountInfo(BaseApplication.getInstance(), token.getUid());
                if (userInfo != null)
                    userInfo.putString("openId", token.getUid());

                notifyThirdRegist();

                ToastUtils.show("授权成功");
            }
        }

        @Override
        public void cancel() {
            LogUtils2.log("JkLog", "cancel：weibo");
            ToastUtils.show("授权取消");
            reset();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            LogUtils2.log("JkLog", "onFailure：weibo");
            ToastUtils.show("授权错误，请稍后重试");
            reset();
        }
    }

    /**
     * Does nothing without both a platform key and a register callback. The key must be one of the
     * plain names, because "share_" keys match no case and the call just leaves an empty bundle.
     */
    public void login() {
        if (null == sharePlatform || registCallback == null) {
            return;
        }

        // A fresh bundle keeps values from an earlier login out of this result.
        userInfo = new Bundle();

        switch (sharePlatform) {
            case "qq":
                loginQq();
                break;
            case "weixin":
                loginWeixin();
                break;
            case "weibo":
                loginWeibo();
                break;
        }
    }

    /**
     * Defaults to type "0", a link share with title, summary and URL.
     */
    public void share(String title, String content, String url, String imageUrl) {
        share(title, content, url, imageUrl, "0");
    }

    /**
     * Handles three types. "0" sends a link card, "1" sends only an image loaded from imageUrl,
     * and "2" sends an image given as Base64 text in imageUrl.
     */
    public void share(String title, String content, String url, String imageUrl, String type) {
        if (StringUtils.isEmpty(type)) {
            type = "0";
        }

        // A link share without a link falls back to an image share. For example, a null type with
        // an empty url becomes "0" and then "1".
        if (StringUtils.isEmpty(url) && type.equals("0")) {
            type = "1";
        }

        if (null == sharePlatform) {
            return;
        }

        // The install checks come before EventBus registration, so returning here leaves nothing
        // registered.
        if ("share_weixin".equals(sharePlatform) || "share_weixin_circle".equals(sharePlatform) || "share_weixin_mini".equals(sharePlatform)) {
            if (!checkWeixinInstalled()) {
                return;
            }
        }

        if ("share_weibo".equals(sharePlatform)) {
            if (!checkWeiboInstalled()) {
                return;
            }
        }

        if ("share_qq".equals(sharePlatform) || "share_qq_zone".equals(sharePlatform)) {
            if (!checkQqInstalled()) {
                return;
            }
        }

        // The guard stops repeated share calls from registering twice; reset undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // type "2": the image is passed as Base64 and saved to a local file first
        if (type.equals("2")) {
            byte[] decode = Base64.decode(imageUrl, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            // The file name is the current time in milliseconds under shopapp/picture on external
            // storage. If the file already exists or compression fails, imageUrl keeps the Base64
            // text.
            File a = new File(Environment.getExternalStorageDirectory() + "/shopapp/picture", System.currentTimeMillis() + ".jpg");
            if (!a.exists()) {
                try {
                    a.createNewFile();
                    if (ImageHelper.compressBitmapToFile(bitmap, a.getAbsolutePath())) {
                        imageUrl = a.getAbsolutePath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("保存图片失败");
                }
            }
        }

        // ShareActivity is started from the top activity and gets every argument as an extra,
        // using the normalised type.
        ActivityStackManager.getInstance().getTopActivity().startActivity(
                new Intent(ActivityStackManager.getInstance().getTopActivity(), ShareActivity.class)
                        .putExtra("platform", sharePlatform).putExtra("share_title", title).putExtra("share_content", content)
                        .putExtra("share_url", url).putExtra("share_image_url", imageUrl).putExtra("share_type", type));

        // Stored after the activity starts so that shareStoredQq can resend the same share.
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = url;
        this.shareImageUrl = imageUrl;
        this.shareType = type;
    }

    /**
     * Resends the arguments stored by the last share call. It only acts for the QQ and Qzone keys,
     * so share must have run first with one of them.
     */
    public void shareStoredQq() {
        if (null == sharePlatform) {
            return;
        }
        switch (sharePlatform) {
            case "share_qq":
                shareToQq(shareTitle, shareContent, shareUrl, shareImageUrl, shareType);
                break;
            case "share_qq_zone":
                shareToQzone(shareTitle, shareContent, shareUrl, shareImageUrl, shareType);
                break;
        }
    }

    /**
     * For type "0" the Qzone request takes a list of images, which stays empty when there is no
     * image; unlike shareToQq, no default image is added. Type "2" sends the saved local file
     * through shareToQQ with cflag 1. Any other type loads the image first.
     */
    private void shareToQzone(String title, String content, String url, String imageUrl, String type) {
        qqListener = new QqShareListener();
        Bundle bundle = new Bundle();
        if (type.equals("0")) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);
            bundle.putString("summary", content);
            bundle.putString("targetUrl", url);

            ArrayList<String> imageUrls = new ArrayList<>();
            if (StringUtils.isNotEmpty(imageUrl)) {
                imageUrls.add(imageUrl);
            }

            bundle.putStringArrayList("imageUrl", imageUrls);

            if (tencent != null) {
                tencent.shareToQzone(ActivityStackManager.getInstance().getTopActivity(), bundle, qqListener);
            }
        } else if (type.equals("2")) {
            bundle.putInt("req_type", 5);
            bundle.putString("appName", "LPS CRM");
            bundle.putInt("cflag", 1);
            String localImageUrl = imageUrl;
            bundle.putString("imageLocalUrl", localImageUrl);
            if (tencent != null) {
                tencent.shareToQQ(ActivityStackManager.getInstance().getTopActivity(), bundle, qqListener);
            }
        } else {
            shareImageToQq(imageUrl, bundle, 1);
        }

    }

    /**
     * An empty image is replaced by a fixed default URL passed through DomainHelper. Types other
     * than "0", "1" and "2" send nothing.
     */
    private void shareToQq(String title, String content, String url, String imageUrl, String type) {
        qqListener = new QqShareListener();
        Bundle bundle = new Bundle();

        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = DomainHelper.replaceDomain("https://img.shopapp.example/mall/vmall/index/201905/e450fbfa3e954aa48f39d64cbbecc517.png");
        }

        if (type.equals("0")) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);
            bundle.putString("summary", content);
            bundle.putString("targetUrl", url);
            bundle.putString("imageUrl", imageUrl);
            if (tencent != null) {
                tencent.shareToQQ(ActivityStackManager.getInstance().getTopActivity(), bundle, qqListener);
            }
        } else if (type.equals("2")) {
            bundle.putInt("req_type", 5);
            bundle.putString("appName", "LPS CRM");
            String localImageUrl = imageUrl;
            bundle.putString("imageLocalUrl", localImageUrl);
            if (tencent != null) {
                tencent.shareToQQ(ActivityStackManager.getInstance().getTopActivity(), bundle, qqListener);
            }
        } else if (type.equals("1")) {
            shareImageToQq(imageUrl, bundle, 0);
        }
    }

    /**
     * The callback is set on the shared ImageLoader2 instance before the preload starts, so it is
     * in place when the bitmap arrives. The QQ request is only sent if the bitmap was written to
     * the file. num 1 adds cflag 1, which the Qzone path needs.
     */
    private void shareImageToQq(String imageUrl, Bundle bundle, int num) {
        ImageLoader2.getInstance().setBitmapCallback(new ImageLoader2.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    ToastUtils.show("分享失败");
                }
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + "/shopapp/picture", System.currentTimeMillis() + ".jpg");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    if (ImageHelper.compressBitmapToFile(bitmap, file.getAbsolutePath())) {
                        bundle.putInt("req_type", 5);
                        bundle.putString("appName", "LPS CRM");
                        bundle.putString("imageLocalUrl", file.getAbsolutePath());
                        if (num == 1) {
                            bundle.putInt("cflag", 1);
                        }
                        if (tencent != null) {
                            tencent.shareToQQ(ActivityStackManager.getInstance().getTopActivity(), bundle, qqListener);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        ImageLoader2.getInstance().preloadBitmap(ActivityStackManager.getInstance().getTopActivity(), imageUrl, false);
    }

    /**
     * Login results come back through qqListener, whose onComplete tells them apart from share
     * results by the openid in the response.
     */
    private void loginQq() {
        qqListener = new QqShareListener();
        qqLoginListener = new QqUserInfoListener();
        tencent.login(ActivityStackManager.getInstance().getTopActivity(), "all", qqListener);
    }

    private void loginWeibo() {
        WeiboAuthListener listener = new WeiboAuthListener();
        ssoHandler = new SsoHandler(ActivityStackManager.getInstance().getTopActivity());
        ssoHandler.authorize(listener);
    }

    /**
     * This request only opens Weixin. The returned authorization code must be passed to
     * requestWeixinToken to finish the login.
     */
    private void loginWeixin() {
        if (!checkWeixinInstalled())
            return;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * Reads nickname, gender and figureurl_qq_2 from the response. A missing key throws, which
     * skips notifyThirdRegist and is only logged.
     */
    private class QqUserInfoListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            LogUtils2.log("JkLog", o.toString());

            String jsonString = o.toString();
            JSONObject jb;
            try {
                jb = new JSONObject(jsonString);

                String nickName = jb.getString("nickname");
                String gender = jb.getString("gender");
                String imageUrl = jb.getString("figureurl_qq_2");

                if (userInfo != null) {
                    userInfo.putString("nickName", nickName);
                    userInfo.putString("gender", gender);
                    userInfo.putString("avatar", imageUrl);
                }

                notifyThirdRegist();
            } catch (Exception e) {
                LogUtils2.log("JkLog", "JsonException：" + e.toString());
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils2.log("JkLog", "onError：qq");
        }

        @Override
        public void onCancel() {
            LogUtils2.log("JkLog", "onCancel：qq");
        }
    }

    /**
     * Serves both QQ sharing and QQ login, so its messages and branches depend on the response
     * content and the platform key.
     */
    public class QqShareListener implements IUiListener {

        private QqShareListener() {}

        @Override
        public void onComplete(Object o) {
            String jsonString = o.toString();
            LogUtils2.log("JkLog", "onComplete：qq");

            try {
                JSONObject qs = new JSONObject(jsonString);

                // a share result has ret "0" and no openid; a login result carries the token and openid
                String ret = qs.getString("ret");
                // For example, {"ret":"0"} counts as a finished share, while a response that
                // includes an openid goes to the login branch. A missing ret key throws into the
                // catch, which shows the error message and resets.
                if (StringUtils.isNotEmpty(ret) && "0".equals(ret) && !jsonString.contains("openid")) {
                    ToastUtils.show(BaseApplication.getInstance(), "分享成功");

                    if (shareCallback != null) {
                        shareCallback.thirdShare(null);
                    }

                    reset();
                } else {
                    // getString throws if any of these keys is missing, which sends control to the
                    // catch and resets without saving anything.
                    String access_token = qs.getString("access_token");
                    String expires_in = qs.getString("expires_in");
                    String openId = qs.getString("openid");

                    // Stores the token and openid on the shared Tencent instance, then saves
                    // openid as both the open id and the login account.
                    tencent.setAccessToken(access_token, expires_in);
                    tencent.setOpenId(openId);

                    AppPreferences.setOpenId(BaseApplication.getInstance(), openId);
                    AppPreferences.setLoginAccountInfo(BaseApplication.getInstance(), openId);

                    if (userInfo != null) {
                        userInfo.putString("openId", openId);
                    }

                    notifyThirdRegist();

                    ToastUtils.show("授权成功");
                }
            } catch (Exception e) {
                ToastUtils.show("授权错误，请稍后重试");
                reset();
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils2.log("JkLog", "onError: qq");

            // The listener serves both flows, so the platform key decides between the share
            // message and the login message.
            if ("share_qq".equals(sharePlatform) || "share_qq_zone".equals(sharePlatform)) {
                ToastUtils.show("分享失败，请稍后重试");
            } else {
                ToastUtils.show("授权错误，请稍后重试");
            }
            reset();
        }

        @Override
        public void onCancel() {
            LogUtils2.log("JkLog", "onCancel：qq");

            if ("share_qq".equals(sharePlatform) || "share_qq_zone".equals(sharePlatform)) {
                ToastUtils.show("分享取消");
            } else {
                ToastUtils.show("授权取消");
            }

            reset();
        }
    }

    /**
     * Exchanges the Weixin authorization code for a token through the public oauth2 endpoint,
     * using the app id and secret. optString returns an empty string when openid is absent, so
     * only a body that is not JSON reaches the catch and resets.
     */
    public void requestWeixinToken(String code) {
        new HttpRequestBuilder().context(ActivityStackManager.getInstance().getTopActivity()).url("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code="
                + code + "&grant_type=authorization_code").build().execute(new ObjectHttpCallback(null, 0) {

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject rootObject = new JSONObject((String) result);
                    String openId = rootObject.optString("openid");

                    AppPreferences.setOpenId(BaseApplication.getInstance(), openId);
                    AppPreferences.setLoginAccountInfo(BaseApplication.getInstance(), openId);

                    if (userInfo != null) {
                        userInfo.putString("openId", openId);
                    }

                    notifyThirdRegist();
                } catch (JSONException e) {
                    e.printStackTrace();

                    reset();
                }

            }
        });
    }

    /**
     * Clears registCallback on every path that has a callback, so a later SDK callback in the same
     * flow cannot fire it a second time.
     */
    private void notifyThirdRegist() {
        if (registCallback == null) {
            return;
        }

        // Without a bundle the callback is dropped without being called.
        if (userInfo == null) {
            registCallback = null;
            return;
        }

        registCallback.thirdRegist(userInfo);

        registCallback = null;
    }

    /**
     * Receives PairEvent on the main thread while share() has this object registered. A true flag
     * counts as a finished share; both branches end in reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PairEvent pairEvent) {
        LogUtils2.log("JkLog", "ThirdManager回调收到了");
        if (pairEvent != null && pairEvent.flag) {
            if (shareCallback != null) {
                shareCallback.thirdShare(null);
            }
            reset();
        } else {
            reset();
        }
    }

    /**
     * Called at the end of every share or login flow. userInfo and the stored share fields are
     * kept, and only the callbacks, the Weibo handler and the EventBus registration are dropped.
     */
    public void reset() {
        shareCallback = null;
        registCallback = null;
        ssoHandler = null;

        EventBus.getDefault().unregister(this);

        // Checking the top activity first means only ShareActivity is closed, never another page.
        if (ActivityStackManager.getInstance().isTopActivityOfClass(ShareActivity.class)) {
            ActivityStackManager.getInstance().getTopActivity().finish();
        }
    }

    /**
     * Returns false without a message if the Weixin API was not created. When the app is missing,
     * it also posts a ValueEvent "auth_cancel" with 0 on the default EventBus.
     */
    public boolean checkWeixinInstalled() {
        if (wxApi == null)
            return false;

        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信");
            EventBus.getDefault().post(new ValueEvent<>("auth_cancel", 0));
            return false;
        }

        return true;
    }

    /**
     * Shows a message and returns false when the Weibo app is not installed.
     */
    public boolean checkWeiboInstalled() {
        if (!WbSdk.isWbInstall(BaseApplication.getInstance())) {
            ToastUtils.show("您未安装新浪微博，无法进行分享。");
            return false;
        }

        return true;
    }

    public boolean checkQqInstalled() {
        // A missing Tencent instance is handled like QQ not being installed.
        if (tencent == null || !tencent.isQQInstalled(BaseApplication.getInstance())) {
            ToastUtils.show("您未安装QQ，无法进行分享。");
            return false;
        }

        return true;
    }

}
