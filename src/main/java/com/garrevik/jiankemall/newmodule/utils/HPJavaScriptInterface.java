/*
 * Exposes methods to page JavaScript and forwards each one, with its arguments unchanged, to the
 * listener given by the hosting screen. The listener is fixed at construction and may be null. In
 * that case the void calls do nothing, getTraceInfo and getSystemInfo answer an empty string, and
 * getUserId falls back to the stored user id. The bridge keeps no other state, so any checking,
 * ordering or calling back into the page happens in the listener.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKJavaScriptBridge;

/**
 * The "jkandroid" object of the older H5 pages (adverts, health circle, headlines): each call from
 * the page goes to the hosting screen's listener; without a listener only the user's id is answered.
 */
public class HPJavaScriptInterface extends JKJavaScriptBridge {

    /**
     * Final and possibly null; every method checks it before use.
     */
    private final HPJKJavaScriptListener listener;

    /**
     * The context goes to JKJavaScriptBridge; only the listener is kept here.
     */
    public HPJavaScriptInterface(Context activity, HPJKJavaScriptListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface HPJKJavaScriptListener {
        String getLoginUserId();

        String getTraceInfo();

        void customTitle(int type, String titleTv);

        void onSocialAppShare(String jsonParams, String callJS, String extraJsParams);

        void onPayment(String payInfo, String paySuccessJs, String payFailJs);

        void onBuyNow(String payInfo);

        void evaluateOrder(String orderId, String jsFunction);

        void playVideo(String videoJson);

        void jkSaveImageBase64(String imageBase64, String jsFun, String picType);

        void jsPresriptionToOrder(String prescriptionCode, String prescriptionId, String callbackFunc, String callbackFuncFail);

        void jsPresriptionToPay(String jsonPayInfo, String callbackFunc, String callbackFuncFail);

        void jsProductActiveShare(String jsonParams, String s, String s1);

        void jsShowRightNavBar(String imageUrl, String targetUrl, String jsNoticeVal);

        void jsRightNavBar(String iconUrl, String menuText, String targetUrl, int type);

        String getSystemInfo();

        void getDevicePower(String callBack);

        void setupDevicePower(String groupName, String successCallBack);

        void setupClientPower(String loginUrl, String callBack, String refreshWhenBack);

        void gotoSystemSetting();

        void callBackJsNative(String funName);

        void callNativeWeb(String jsonInfo);

        void jsChangeUseMedicine(String medicineJson, int type, boolean checkMedicine, boolean needMedicineMessage, String callbackFunc);
    }

    /**
     * The annotation makes the method visible to page JavaScript; only annotated public methods
     * are reachable from the page.
     */
    @JavascriptInterface
    public String getUserId() {
        // The listener's answer is returned even if it is null or empty; the stored id is used
        // only when no listener was given.
        if (listener != null) return listener.getLoginUserId();
        return AppPreferences.getUserId(BaseApplication.getInstance());
    }

    @JavascriptInterface
    public String getTraceInfo() {
        // Without a listener the page gets an empty string.
        return listener != null ? listener.getTraceInfo() : "";
    }

    @JavascriptInterface
    public void customTitle(int type, String titleTv) {
        if (listener != null) listener.customTitle(type, titleTv);
    }

    @JavascriptInterface
    public void onSocialAppShare(String jsonParams, String callJS, String extraJsParams) {
        if (listener != null) listener.onSocialAppShare(jsonParams, callJS, extraJsParams);
    }

    /**
     * These overloads let a page call with one, two or three arguments. Missing arguments are
     * passed as empty strings, so the listener always sees three.
     */
    @JavascriptInterface
    public void onSocialAppShare(String jsonParams, String callJS) {
        onSocialAppShare(jsonParams, callJS, "");
    }

    @JavascriptInterface
    public void onSocialAppShare(String jsonParams) {
        onSocialAppShare(jsonParams, "", "");
    }

    /**
     * Payment and buy-now requests are only forwarded; payInfo is not checked here, so the
     * listener must handle malformed input.
     */
    @JavascriptInterface
    public void onPayment(String payInfo, String paySuccessJs, String payFailJs) {
        if (listener != null) listener.onPayment(payInfo, paySuccessJs, payFailJs);
    }

    @JavascriptInterface
    public void onBuyNow(String payInfo) {
        if (listener != null) listener.onBuyNow(payInfo);
    }

    @JavascriptInterface
    public void evaluateOrder(String orderId, String jsFunction) {
        if (listener != null) listener.evaluateOrder(orderId, jsFunction);
    }

    @JavascriptInterface
    public void playVideo(String videoJson) {
        if (listener != null) listener.playVideo(videoJson);
    }

    /**
     * The base64 image, the callback name and picType reach the listener unchanged; decoding and
     * saving happen there.
     */
    @JavascriptInterface
    public void jkSaveImageBase64(String imageBase64, String jsFun, String picType) {
        if (listener != null) listener.jkSaveImageBase64(imageBase64, jsFun, picType);
    }

    /**
     * Both prescription calls take a success callback name and a failure callback name, handed
     * over unchanged.
     */
    @JavascriptInterface
    public void jsPresriptionToOrder(String prescriptionCode, String prescriptionId, String callbackFunc, String callbackFuncFail) {
        if (listener != null) listener.jsPresriptionToOrder(prescriptionCode, prescriptionId, callbackFunc, callbackFuncFail);
    }

    @JavascriptInterface
    public void jsPresriptionToPay(String jsonPayInfo, String callbackFunc, String callbackFuncFail) {
        if (listener != null) listener.jsPresriptionToPay(jsonPayInfo, callbackFunc, callbackFuncFail);
    }

    @JavascriptInterface
    public void jsProductActiveShare(String jsonParams, String s, String s1) {
        if (listener != null) listener.jsProductActiveShare(jsonParams, s, s1);
    }

    /**
     * There are two ways to set the right navigation button. This one takes an image, a target and
     * a notice value, while jsRightNavBar takes an icon, a text, a target and an int type.
     */
    @JavascriptInterface
    public void jsShowRightNavBar(String imageUrl, String targetUrl, String jsNoticeVal) {
        if (listener != null) listener.jsShowRightNavBar(imageUrl, targetUrl, jsNoticeVal);
    }

    @JavascriptInterface
    public void jsRightNavBar(String iconUrl, String menuText, String targetUrl, int type) {
        if (listener != null) listener.jsRightNavBar(iconUrl, menuText, targetUrl, type);
    }

    /**
     * Like getTraceInfo, this gives an empty string without a listener.
     */
    @JavascriptInterface
    public String getSystemInfo() {
        return listener != null ? listener.getSystemInfo() : "";
    }

    /**
     * The device-power calls return nothing to the page directly; any answer has to come from the
     * listener.
     */
    @JavascriptInterface
    public void getDevicePower(String callBack) {
        if (listener != null) listener.getDevicePower(callBack);
    }

    @JavascriptInterface
    public void setupDevicePower(String groupName, String successCallBack) {
        if (listener != null) listener.setupDevicePower(groupName, successCallBack);
    }

    @JavascriptInterface
    public void setupClientPower(String loginUrl, String callBack, String refreshWhenBack) {
        if (listener != null) listener.setupClientPower(loginUrl, callBack, refreshWhenBack);
    }

    @JavascriptInterface
    public void gotoSystemSetting() {
        if (listener != null) listener.gotoSystemSetting();
    }

    @JavascriptInterface
    public void callBackJsNative(String funName) {
        if (listener != null) listener.callBackJsNative(funName);
    }

    /**
     * callNativeWeb takes one JSON string and callBackJsNative one function name; both are
     * forwarded as they arrive.
     */
    @JavascriptInterface
    public void callNativeWeb(String jsonInfo) {
        if (listener != null) listener.callNativeWeb(jsonInfo);
    }

    /**
     * The WebView converts the page's values to the int and the two booleans before this method
     * runs.
     */
    @JavascriptInterface
    public void jsChangeUseMedicine(String medicineJson, int type, boolean checkMedicine, boolean needMedicineMessage, String callbackFunc) {
        if (listener != null) listener.jsChangeUseMedicine(medicineJson, type, checkMedicine, needMedicineMessage, callbackFunc);
    }
}
