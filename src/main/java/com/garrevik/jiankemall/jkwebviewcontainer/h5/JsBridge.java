/*
 * Exposes native functions to page JavaScript through @JavascriptInterface methods and relays
 * nearly every call, unchanged and in the same argument order, to a JsBridgeListener supplied by
 * the host screen. Overloads let scripts call with fewer arguments; the shorter forms chain into
 * the longest one and fill the gaps with empty strings or a default flag. When no listener is set,
 * the void calls are dropped and the string getters return an empty string. Two calls act on their
 * own: account cancellation resets the main data service, and the health-circle jump goes straight
 * to H5Actions.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;

public class JsBridge extends JKJavaScriptBridge {
    /**
     * May be null. Every relay checks it, so a page can call the bridge safely even when no host
     * listens.
     */
    protected JsBridgeListener listener;
    public static String LOCATION_KEY = "location";
    public static String CAPTURE_DEVICE_KEY = "captureDevice";
    public static String ALBUM_KEY = "album";
    public static String CONTACTS_KEY = "contacts";
    public static String RECORD_KEY = "record";

    /**
     * The context goes to JKJavaScriptBridge; the listener is kept for every later relay.
     */
    public JsBridge(Context activity, JsBridgeListener listener) {
        super(activity);
        this.listener = listener;
    }


    //分享
    @JavascriptInterface
    public void onSocialAppShare(String socialType) {
        // The one- and two-argument forms let scripts that pass no callback or share data still
        // reach the same listener method, with "" in the missing slots.
        if (listener != null) listener.onSocialAppShare(socialType, "", "");
    }

    @JavascriptInterface
    public void onSocialAppShare(String socialType, String jsCallBack) {
        if (listener != null) listener.onSocialAppShare(socialType, jsCallBack, "");
    }

    @JavascriptInterface
    public void onSocialAppShare(String socialType, String jsCallBack, String shareData) {
        if (listener != null) listener.onSocialAppShare(socialType, jsCallBack, shareData);
    }

    @JavascriptInterface
    public void jsCancelUserAccount(boolean isCancel) {
        // Only a true argument resets; false is ignored. The service is looked up by route on each
        // call and skipped if it does not resolve.
        if (isCancel) {
            JKMainDataService dataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
            if (dataService != null) dataService.reset();
        }
    }

    @JavascriptInterface
    public void jkSaveImageBase64(String imageStr, String prompt, String callBack) {
        if (listener != null) listener.jkSaveImageBase64(imageStr, prompt, callBack);
    }

    @JavascriptInterface
    public void jkSaveImageBase64(String imageStr, String prompt) {
        // Shorter overloads chain upward, so jkSaveImageBase64(img) becomes (img, "", "") before
        // reaching the listener.
        jkSaveImageBase64(imageStr, prompt, "");
    }

    @JavascriptInterface
    public void jkSaveImageBase64(String imageStr) {
        jkSaveImageBase64(imageStr, "");
    }

    @JavascriptInterface
    public void jkGotoHealthCircle(String extraJson) {
        H5Actions.gotoHealthCircle(extraJson);
    }

    @JavascriptInterface
    public void jsProductActiveShare(String no, String imgPath, String callBack) {
        if (listener != null) listener.jsProductActiveShare(no, imgPath, callBack);
    }

    @JavascriptInterface
    public void jsProductActiveShare(String no, String imgPath) {
        jsProductActiveShare(no, imgPath, "");
    }

    @JavascriptInterface
    public void jsProductActiveShare(String no) {
        // Calls the three-argument form directly with two empty strings instead of chaining
        // through the two-argument form; the result is the same.
        jsProductActiveShare(no, "", "");
    }

    //右上角分享按钮
    @JavascriptInterface
    public void jsShowRightNavBar(String title, String callBack) {
        // The flag defaults to "0" when the page omits it, unlike the other overloads, which
        // default to an empty string.
        jsShowRightNavBar(title, callBack, "0");
    }

    @JavascriptInterface
    public void jsShowRightNavBar(String title, String callBack, String flag) {
        if (listener != null) listener.jsShowRightNavBar(title, callBack, flag);
    }

    @JavascriptInterface
    public void jsPresriptionToOrder(String orderId, String pId, String qty, String callback) {
        if (listener != null) listener.jsPresriptionToOrder(orderId, pId, qty, callback);
    }

    //调用支付
    @JavascriptInterface
    public void jsPresriptionToPay(String orderNo, String payType, String callBack) {
        if (listener != null) listener.jsPresriptionToPay(orderNo, payType, callBack);
    }

    @JavascriptInterface
    public String getTraceInfo() {
        // The return value reaches the page script as a string. "" stands for no listener, so a
        // page cannot tell that apart from an empty answer.
        if (listener != null) {
            return listener.getTraceInfo();
        }
        return "";
    }

    @JavascriptInterface
    public void jsRightNavBar(String param, String rightInfo, String rightIcon, int rightFunc) {
        if (listener != null) listener.jsRightNavBar(param, rightInfo, rightIcon, rightFunc);
    }

    @JavascriptInterface
    public void setupDevicePower(String powerType, String callbackUrl) {
        if (listener != null) listener.setupDevicePower(powerType, callbackUrl);
    }

    @JavascriptInterface
    public void getDevicePower(String callbackUrl) {
        if (listener != null) listener.getDevicePower(callbackUrl);
    }

    @JavascriptInterface
    public void setupClientPower(String callbackUrl, String captureCamera, String capturePermission) {
        if (listener != null)
            listener.setupClientPower(callbackUrl, captureCamera, capturePermission);
    }

    @JavascriptInterface
    public void gotoSystemSetting() {
        if (listener != null) listener.gotoSystemSetting();
    }

    @JavascriptInterface
    public String getSystemInfo() {
        if (listener != null) {
            return listener.getSystemInfo();
        }
        return "";
    }

    @JavascriptInterface
    public String getUserId() {
        // Maps to the listener's getLoginUserId; "" is returned when there is no listener.
        if (listener != null) return listener.getLoginUserId();
        return "";
    }

    @JavascriptInterface
    public void callBackJsNative(String callbackUrl) {
        if (listener != null) listener.callBackJsNative(callbackUrl);
    }

    @JavascriptInterface
    public void callNativeWeb(String param) {
        if (listener != null) listener.callNativeWeb(param);
    }

    @JavascriptInterface
    public void jsChangeUseMedicine(String type, int showNumKeyboard, boolean isFromFullYearRead, boolean showInfoIcon, String isAddMedicine) {
        if (listener != null)
            listener.jsChangeUseMedicine(type, showNumKeyboard, isFromFullYearRead, showInfoIcon, isAddMedicine);
    }

    /**
     * Implemented by the hosting screen. The bridge passes arguments by position, so the parameter
     * names here need not match the bridge's. For example, jkSaveImageBase64's image, prompt and
     * callback arrive as the first, second and third parameters.
     */
    public interface JsBridgeListener {
        void onSocialAppShare(String socialType, String callBackData, String shares);//分享

        void jsProductActiveShare(String businessId, String businessName, String callbackActiveId);
        void jsShowRightNavBar(String navBarTitle, String navBarlinkUrl, String navBarIconName);
        void jsRightNavBar(String paramAct, String callbackAct, String callbackParam, int callbackType);
        void jkSaveImageBase64(String base64String, String imgName, String topTips);
        void jsPresriptionToOrder(String orderId, String pId, String qty, String callback);
        void jsPresriptionToPay(String orderNo, String payType, String url);

        String getTraceInfo();

        void setupDevicePower(String powerType, String callbackUrl);//设备权限设置

        void getDevicePower(String callbackUrl);

        void setupClientPower(String callbackUrl, String captureCamera, String capturePermission);

        void gotoSystemSetting();

        String getSystemInfo();

        //用户信息
        String getLoginUserId();

        void callBackJsNative(String callbackUrl);

        void callNativeWeb(String param);

        void jsChangeUseMedicine(String type, int showNumKeyboard, boolean isFromFullYearRead, boolean showInfoIcon, String isAddMedicine);
    }
}
