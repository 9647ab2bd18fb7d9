/*
 * Reads settings that other code has stored: whether the photo-search icon shows, a total purchase
 * limit, and gift options that SPJKDatas keeps as one JSON string. The gift getters parse that
 * JSON again on every call. getJKGiftSetting uses a fixed path under
 * RequestUrlUtils.LOGIN_H5_HOST_URL when the stored value is empty, cannot be parsed or lacks the
 * key. getJKGiftShow uses 0 in those cases, which hides gifts.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoHistory;

import org.json.JSONObject;

public class JKSettingManager {

    /**
     * Photo search shows for the stored values "1" and "2"; any other string hides it.
     */
    private static boolean isShowPhoto() {
        Context contaxt = BaseApplication.getInstance();
        String showPhoto = TakePhotoHistory.getShowPhotoScan(contaxt);
        switch (showPhoto) {
            case "2":
            case "1":
                return true;
        }
        return false;
    }

    public static void setSearchPhoto(ImageView imageView) {
        if (imageView != null) {
            if (isShowPhoto()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a hidden icon also gives up its layout space.
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public static int getGlobalLimitSum() {
        // The stored string defaults to "500000", and a parsed value of zero or less also becomes
        // 500000, so the limit returned is always positive.
        int i = NumberParser.parseInt(SpUtils.getString2("GlobalLimitSum", "500000"));
        return i <= 0 ? 500000 : i;
    }

    public static String getGlobalLimitMsg(int globalLimitSum) {
        // The limit is divided by 100 with integer division before it is shown: 500000 shows as
        // 5000, and 123456 as 1234.
        return "抱歉，您选购商品数量的总额已超过限额￥" + (globalLimitSum / 100) + "，请分次购买";
    }

    public static String getGiftOrderDetailUrl() {
        return getJKGiftSetting("giftOrderDetailUrl");
    }

    public static String getGiftReceivedListUrl() {
        return getJKGiftSetting("giftReceivedListUrl");
    }

    public static String getGiftSentOutListUrl() {
        return getJKGiftSetting("giftSentOutListUrl");
    }

    private static String getJKGiftSetting(String key) {
        String result = "";
        // optString gives "" for a missing key and any parse failure is caught, so both cases
        // reach the fallback below with an empty result.
        if (StringUtils.isNotEmpty(key)) {
            String setting = SPJKDatas.getJKPresentGiftSetting(BaseApplication.getInstance());
            if (StringUtils.isNotEmpty(setting)) {
                try {
                    JSONObject json = new JSONObject(setting);
                    result = json.optString(key);
                } catch (Exception e) {
                }
            }
        }
        if (StringUtils.isEmpty(result)) {
            // Only the three known keys have a fallback; any other key with nothing usable stored
            // returns "".
            switch (key) {
                case "giftOrderDetailUrl":
                    result = RequestUrlUtils.LOGIN_H5_HOST_URL +
                            "/user/giftOrderDetail/{orderCode}?isGiftReceived=0";
                    break;
                case "giftReceivedListUrl":
                    result = RequestUrlUtils.LOGIN_H5_HOST_URL +
                            "/user/giftOrder?type=all&isGiftReceived=1";
                    break;
                case "giftSentOutListUrl":
                    result = RequestUrlUtils.LOGIN_H5_HOST_URL +
                            "/user/giftOrder?type=all&isGiftReceived=0";
                    break;
            }
        }
        return result;
    }

    private static int getJKGiftShow() {
        int result = 0;
        String setting = SPJKDatas.getJKPresentGiftSetting(BaseApplication.getInstance());
        if (StringUtils.isNotEmpty(setting)) {
            try {
                JSONObject json = new JSONObject(setting);
                // A missing or non-numeric isShowGift gives 0; isShowGift counts only exactly 1 as
                // shown.
                result = json.optInt("isShowGift", 0);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static boolean isShowGift() {
        int giftShow = getJKGiftShow();
        return 1 == giftShow;
    }
}
