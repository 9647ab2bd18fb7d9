/*
 * Keeps share-activity configuration in public static fields that any caller can read or
 * overwrite. setShareActivityData parses a JSON string, stores its image URL, action, icon and new
 * icon, and passes the image URL and action on to three share popup classes. The getters and
 * has-checks then read those fields. startShareActivityAction records an analytics event and opens
 * the stored action as a URL on a routed page. A separate mini-program flag starts as "0" and is
 * replaced only by non-empty values.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.WXSharePopupWindow;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JKShareActivityManager {

    public static String mShareActivityImgUrl;
    public static String mShareActivityAction;
    public static String mShareActivityIcon;
    public static String mProductShareMini = "0";

    public static String sShareActivityNewIcon;

    /**
     * Empty input leaves every field unchanged. Malformed JSON throws from the JSONObject
     * constructor before any field is set, so the old values stay. A key missing from valid JSON
     * gives "" through optString.
     */
    public static void setShareActivityData(String json) {
        if (StringUtils.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                mShareActivityImgUrl = jsonObject.optString("imageUrl");
                mShareActivityAction = jsonObject.optString("action");
                mShareActivityIcon = jsonObject.optString("iconUrl");
                sShareActivityNewIcon = jsonObject.optString("newIconUrl");
                // Runs only after all four fields are set, so the popups get the same image URL
                // and action that the getters return.
                SharePopupWindow.setActivityInfo(mShareActivityImgUrl, mShareActivityAction);
                //商品详情页分享图片
                com.garrevik.jiankemall.newmodule.productdetails.view.SharePopupWindow
                        .setShareActivityData(mShareActivityImgUrl, mShareActivityAction);
                WXSharePopupWindow.setImageInfo(mShareActivityImgUrl, mShareActivityAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean hasShareActivity() {
        // True only after a parse supplied a non-empty action; before any parse the field is null
        // and this returns false.
        return StringUtils.isNotEmpty(mShareActivityAction);
    }

    /**
     * 获取分享活动的分享图片
     */
    public static String getShareActivityImgUrl() {
        return mShareActivityImgUrl;
    }

    public static String getShareActivityAction() {
        return mShareActivityAction;
    }

    public static boolean hasShareActivityIcon() {
        return StringUtils.isNotEmpty(mShareActivityIcon);
    }

    public static String getShareActivityIcon() {
        return mShareActivityIcon;
    }

    public static String getShareActivityNewIcon() {
        return sShareActivityNewIcon;
    }

    public static void startShareActivityAction(String entrance) {
        HashMap<String, String> analyticsMap = new HashMap<String, String>(1);
        analyticsMap.put("entrance", entrance);
        // The event is recorded before navigating. The bundle's url is the last parsed action, or
        // null if nothing has been parsed yet.
        AnalyticsHelper.trackEvent("fxlq_activity", analyticsMap);
        Bundle bundle = new Bundle();
        bundle.putString("url", getShareActivityAction());
        RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", bundle);
    }

    /**
     * 各个分享入口是否为小程序
     */
    public static boolean isProductShareMini() {
        // Only "1", in any letter case, counts; the default "0" and any other value mean false.
        return mProductShareMini.equalsIgnoreCase("1");
    }

    /**
     * 设置各个分享入口是否为小程序
     */
    public static void setProductShareMini(String productShareMini) {
        if (StringUtils.isNotEmpty(productShareMini))
            JKShareActivityManager.mProductShareMini = productShareMini;
    }

}
