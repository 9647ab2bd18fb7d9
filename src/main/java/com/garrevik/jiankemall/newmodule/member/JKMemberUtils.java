/*
 * Fetches the member settings from a remote endpoint, keeps them in SharedPreferences through
 * SPMemberDatas, and mirrors them in two static JSON strings. initMemberData must run to start the
 * fetch. Until the fetch succeeds, each lookup reloads its string from preferences whenever the
 * static copy is empty. dealMemberAppAction resolves an action key to a URL, taken from the remote
 * JSON or else from a built-in default, and routes to the detail page with that URL.
 * getMemberLevelPresent reads a privilege string from the object stored under "level_N".
 */
package com.garrevik.jiankemall.newmodule.member;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ACacheUtils;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.personalcenter.bean.UserVipLevel;

import org.json.JSONObject;

/**
 * 会员信息方法工具类
 */

public class JKMemberUtils {
    /**
     * JSON object mapping each action key to a URL. It stays empty until the fetch succeeds or
     * getMemberUrl reloads it from preferences.
     */
    private static String memberUrl = "";
    /**
     * JSON object whose keys are "level_" plus a level number, each holding present_home,
     * present_product and present_order strings.
     */
    private static String memberLevelPresent = "";

    /**
     * 会员等级特权类型
     */
    public enum LevelPresentTypes{
        /**
         * Each constant selects one field of a level object: present_home, present_product or
         * present_order, in that order.
         */
        TYPE_LEVEL_PRESENT_HOME,
        TYPE_LEVEL_PRESENT_PRODUCT,
        TYPE_LEVEL_PRESENT_ORDER
    }

    /**
     * AppUri方法的集合常量
     */
    public static class AppUriConstants {
        /**
         * These values are both the action strings callers pass and the keys read from the
         * memberUrl JSON.
         */
        public static final String HOST_MEMBERCENTRE = "memberCentre";
        public static final String HOST_MEMBERGROW = "memberGrow";
        public static final String HOST_MEMBERPRESENT = "memberPresent";
    }

    /**
     * 初始化方法
     * @param context 上下文
     */
    public static void initMemberData(Context context) {
        // This only queues the request and returns before any data arrives. Lookups made in the
        // meantime rely on what preferences already hold.
        getMemberSetting(context);
    }

    /**
     * 处理会员action的方法
     *
     * @param context 上下文
     * @param action 类型（参照AppUriConstants分类）
     * @param shareBean 分享相关上报
     */
    public static void dealMemberAppAction(Context context, String action,
                                           HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean){
        if(StringUtils.isEmpty(action)){
            return;
        }
        String url = getMemberUrl(action);
        // The three known actions always have a non-empty default, so this exits only for an
        // unknown action.
        if(StringUtils.isEmpty(url)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareBean", shareBean);
        bundle.putString("url", url);
        RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", bundle);
    }

    /**
     * 获取会员等级特权
     *
     * @param level 等级
     * @param type 特权类型（见LevelPresentTypes）
     * @return 特权值
     */
    public static String getMemberLevelPresent(int level, LevelPresentTypes type){
        // Stays empty for a negative level, a missing level object, a missing field or a parse
        // failure.
        String present = "";
        if(level < 0){
            return present;
        }
        // Reloads from preferences when the fetch has not yet filled the static copy in this
        // process.
        if(StringUtils.isEmpty(memberLevelPresent)){
            memberLevelPresent = SPMemberDatas.getMemberLevelPresent(BaseApplication.getInstance());
        }
        try{
            // An empty string makes this constructor throw; the catch below then leaves the result
            // empty.
            JSONObject obj = new JSONObject(memberLevelPresent);
            // For example, level 2 reads key "level_2". optJSONObject yields null if the key is
            // absent or is not an object.
            JSONObject levelObj = obj.optJSONObject("level_"+level);
            if(levelObj != null){
                switch (type){
                    case TYPE_LEVEL_PRESENT_HOME:
                        present = levelObj.optString("present_home");
                        break;
                    case TYPE_LEVEL_PRESENT_PRODUCT:
                        present = levelObj.optString("present_product");
                        break;
                    case TYPE_LEVEL_PRESENT_ORDER:
                        present = levelObj.optString("present_order");
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return present;
    }

    /**
     * 获取会员等级特权
     *
     * @param type 特权类型
     * @return 特权值
     */
    public static String getMemberLevelPresent(LevelPresentTypes type){
        UserVipLevel mUserVipLevel;
        // The cache key is the current access token followed by "user_vip_level", so each token
        // has its own cached level.
        mUserVipLevel = (UserVipLevel) ACacheUtils.getInstance(BaseApplication.getInstance())
                .getAsObject(AppPreferences.getAccessToken(BaseApplication.getInstance())
                        + "user_vip_level");
        // With no cached level for the current token, the result is empty.
        if(mUserVipLevel != null){
            return getMemberLevelPresent(mUserVipLevel.getLevel(), type);
        }
        return "";
    }

    /**
     * 获取会员的action地址信息
     *
     * @param context 上下文
     */
    private static void getMemberSetting(Context context){
        // The context is cast to Activity, so callers must pass an Activity or the cast throws.
        HttpRequest.request((Activity) context,
                RequestUrlUtils.ACGI_AC_HOST + "/v2/sys/api/settings?module=app-mall&keys=memberUrl,memberLevelPresent", null, null, null)
                .enqueue(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                if(response != null){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String url = obj.optString("memberUrl");
                        // An empty value is ignored by the setter. Reading the stored value back
                        // therefore keeps the earlier URL map when the response lacks memberUrl.
                        SPMemberDatas.setMemberAction(BaseApplication.getInstance(), url);
                        memberUrl = SPMemberDatas.getMemberAction(BaseApplication.getInstance());
                        String present = obj.optString("memberLevelPresent");
                        SPMemberDatas.setMemberLevelPresent(BaseApplication.getInstance(), present);
                        // Same read-back pattern: an empty memberLevelPresent leaves the
                        // previously stored JSON in effect.
                        memberLevelPresent = SPMemberDatas.getMemberLevelPresent(BaseApplication.getInstance());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取会员的action地址
     *
     * @param action 类型（参照AppUriConstants分类）
     * @return 地址，未知类型时为空
     */
    private static String getMemberUrl(String action){
        if(StringUtils.isEmpty(action)){
            return "";
        }
        // Lazy reload from preferences, for the case where the fetch has not yet succeeded.
        if(StringUtils.isEmpty(memberUrl)){
            memberUrl = SPMemberDatas.getMemberAction(BaseApplication.getInstance());
        }
        String url = "";
        try {
            // If memberUrl is empty or malformed, this throws before the switch. url stays empty
            // and the default is used below.
            JSONObject obj = new JSONObject(memberUrl);
            switch (action){
                case AppUriConstants.HOST_MEMBERCENTRE:
                    url = obj.optString("memberCentre");
                    break;
                case AppUriConstants.HOST_MEMBERGROW:
                    url = obj.optString("memberGrow");
                    break;
                case AppUriConstants.HOST_MEMBERPRESENT:
                    url = obj.optString("memberPresent");
                    break;
                // Unknown actions return here and skip the default lookup.
                default:
                    return "";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Example: memberUrl is {"memberCentre":"x"} and the action is memberGrow. optString gives
        // "", so the URL becomes LOGIN_H5_HOST_URL + "/member/growth".
        if(StringUtils.isEmpty(url)){
            url = getMemberDefaultUrl(action);
        }
        return url;
    }

    /**
     * 获取会员的默认地址
     *
     * @param action 类型（参照AppUriConstants分类）
     * @return 默认地址，未知类型时为空
     */
    private static String getMemberDefaultUrl(String action){
        if(StringUtils.isEmpty(action)){
            return "";
        }
        String url = "";
        switch (action){
            case AppUriConstants.HOST_MEMBERCENTRE:
                url = RequestUrlUtils.LOGIN_H5_HOST_URL + "/member";
                break;
            case AppUriConstants.HOST_MEMBERGROW:
                url = RequestUrlUtils.LOGIN_H5_HOST_URL + "/member/growth";
                break;
            case AppUriConstants.HOST_MEMBERPRESENT:
                url = RequestUrlUtils.LOGIN_H5_HOST_URL + "/member/gift";
                break;
            default:
                return "";
        }
        return url;
    }
}
