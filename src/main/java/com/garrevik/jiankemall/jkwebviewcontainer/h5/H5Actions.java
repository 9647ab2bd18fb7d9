/*
 * Turns JSON parameter strings sent from web pages into native actions: sharing to a social
 * channel or through a share popup, starting a payment, buying now, and switching to a
 * health-circle tab by broadcast. All methods are static and keep no state. The payment-related
 * calls resolve a PaymentService by route path on every call. When that route yields null they do
 * nothing, so no callback is ever invoked in that case.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.callback.LifecycleCallback;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.PaymentService;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：H5调用方法
 */

public class H5Actions {

    /**
     * Keys read with optString come back as an empty string when missing, so absent fields are
     * shared as empty text rather than failing. Any exception, including malformed JSON, is
     * printed and swallowed, so the caller gets no error signal.
     */
    public static void shareSocial(final Activity context, ViewGroup menuView, String param, final ThirdShareListener listener) {
        try {
            JSONObject json = new JSONObject(param);
            String title = json.optString("title");
            String url = json.optString("link");
            String photourl = json.optString("imgUrl");
            String text = json.optString("desc");
            String activityDeepLink = json.optString("shareType");
            String key;
            // Matching is exact and case-sensitive. A known channel is shared to directly, while
            // any other value, including a missing socialType, falls to the popup so the user
            // picks the channel. For example "QQ" shares directly but "qq" opens the popup.
            switch (json.optString("socialType")) {
                case "Wechat":
                    key = "share_weixin";
                    break;
                case "QQ":
                    key = "share_qq";
                    break;
                case "Qzone":
                    key = "share_qq_zone";
                    break;
                case "Weibo":
                    key = "share_weibo";
                    break;
                case "WechatZone":
                    key = "share_weixin_circle";
                    break;
                case "WechatMini":
                    key = "share_weixin_mini";
                    break;
                default:
                    key = "";
                    break;
            }
            if (!TextUtils.isEmpty(key)) {
                // Note the argument order: desc is passed second and link third, so share()
                // receives title, text, url, image and shareType in that order.
                ThirdPartyManager.create(key, listener).share(title, text, url, photourl, activityDeepLink);
            } else {
                // The popup needs both an activity and an anchor view, so without them an
                // unrecognized channel does nothing at all.
                if (context != null && menuView != null) {
                    SharePopupWindow mShareWindow = new SharePopupWindow(context, title, text, url, photourl, activityDeepLink);
                    mShareWindow.setShareListener(new SharePopupWindow.ShareSuccessListener() {
                        @Override
                        public void onSuccess(boolean sucess) {
                            // The success flag is not checked; the listener is told with a null
                            // argument whenever the popup reports back.
                            if (listener != null) listener.thirdShare(null);
                        }
                    });
                    // NO_GRAVITY with a zero offset places the popup at the top-left corner of the
                    // anchor's window.
                    mShareWindow.showAtLocation(menuView, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void payByType(Activity context, String param, LifecycleCallback callback) {
        try {
            JSONObject mainPayJson = new JSONObject(param);
            String payType = mainPayJson.optString("paytype");
            String payUrl = mainPayJson.optString("payinfo");
            // Only the two exact paytype values below are acted on. Any other value, or a missing
            // one, does nothing and no callback fires.
            switch (payType) {
                case "weixin":
                    payWithWeixin(context, payUrl, callback);
                    break;
                case "alipay":
                    payWithAlipay(context, payUrl, callback);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void payWithWeixin(Activity context, String payUrl, LifecycleCallback callback) {
        PaymentService service = (PaymentService) RouteNavigator.resolveRoute("/jiankemall/PaymentService");
        if (service != null)
            service.onWXPayment(context, payUrl, callback);
    }

    public static void payWithAlipay(Activity context, String payUrl, LifecycleCallback callback) {
        PaymentService service = (PaymentService) RouteNavigator.resolveRoute("/jiankemall/PaymentService");
        if (service != null)
            service.onAliPayment(context, payUrl, callback);
    }

    public static void buyNow(Activity context, String mainString) {
        PaymentService service = (PaymentService) RouteNavigator.resolveRoute("/jiankemall/PaymentService");
        if (service != null)
            service.onBuyNow(context, mainString);
    }

    public static void gotoHealthCircle(String tabInfo) {
        // An empty tab value sends the plain action with no extra, leaving the receiver to choose
        // its tab.
        if (StringUtils.isEmpty(tabInfo)) {
            BroadcastManager.getInstance().sendAction("navmenu_health_headline");
        } else {
            Intent intent = new Intent();
            intent.setAction("navmenu_health_headline");
            // The page's index is mirrored into the native one: "0" becomes 2, "1" stays 1 and "2"
            // becomes 0. Any other value still sends the intent, only without the healthCircleTab
            // extra.
            switch (tabInfo) {
                case "0":
                    intent.putExtra("healthCircleTab", 2);
                    break;
                case "1":
                    intent.putExtra("healthCircleTab", 1);
                    break;
                case "2":
                    intent.putExtra("healthCircleTab", 0);
                    break;
            }
            BroadcastManager.getInstance().sendIntent(intent);
        }
    }
}
