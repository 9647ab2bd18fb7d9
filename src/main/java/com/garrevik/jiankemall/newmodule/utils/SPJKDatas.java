/*
 * Persists app settings in SharedPreferences. Most keys live in their own preference file named
 * after the key; JK_COMMON_SETTING holds both the update-dialog flag and the flush interval. Every
 * method returns a fixed default, or does nothing, when the Context is null. Writes use commit(),
 * which saves synchronously before returning. Most string setters ignore empty input so the stored
 * value is kept, but setJKCurrentVer and setAppUpdateShow have no such check. The gift setting
 * kept here is the raw JSON that JKSettingManager parses.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

public class SPJKDatas {

    /**
     * 用于记录的APP版本号
     */
    protected static final String JK_CURRENT_VERSIONCODE = "jk_current_versioncode";
    /**
     * 处方发送的默认规则
     */
    protected static final String JK_RXSETTING = "jk_rxsetting";
    /**
     * 可可头条地址域名
     */
    protected static final String JK_MYHEADLINEDOMAIN = "jk_myheadline_domain";
    /**
     * 是否显示在线聊天窗
     */
    private static final String JK_CHAT_SETTING = "jk_chat_setting";
    /**
     * 通用设置
     */
    private static final String JK_COMMON_SETTING = "jk_common_setting";
    /**
     * 触发推送的时间间隔
     */
    private static final String JK_FLUSHINTERVAL = "jk_flushinterval";
    /**
     * 是否第一次安装app
     */
    private static final String JK_FIRST_INSTALL = "jk_first_install";
    /**
     * 购物车数量
     */
    private static final String JK_SHOPPINGCARCOUNT = "jk_shoppingcarcount";
    /**
     * 是否开启百度升级接口
     */
    private static final String JK_APPUPDATE_ON = "jk_appupdate_on";
    /**
     * 可获取积分标识
     */
    protected static final String JK_HEALTH_POINT_NEW = "jk_health_point_new";


    /**
     * 赠送礼品设置
     */
    private static final String JK_PRESENTGIFT_SETTING = "jk_presentgift_setting";


    /**
     * 本地安装的App版本
     *
     * @param version App版本
     */
    public static void setJKCurrentVer(Context context, String version) {
        // Has no empty check, unlike most setters here, so any version string passed in replaces
        // the stored one.
        if (context == null)
            return;
        SharedPreferences serializablePref = context.getSharedPreferences(JK_CURRENT_VERSIONCODE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = serializablePref.edit();
        editor.putString(JK_CURRENT_VERSIONCODE, version).commit();
    }

    /**
     * 获取本地安装的App版本
     */
    public static String getJKCurrentVer(Context context) {
        // "0" is returned both for a null context and when nothing is stored, so a caller cannot
        // tell the two cases apart.
        if (context == null)
            return "0";
        SharedPreferences serializablePref = context.getSharedPreferences(JK_CURRENT_VERSIONCODE,
                Context.MODE_PRIVATE);
        return serializablePref.getString(JK_CURRENT_VERSIONCODE, "0");
    }

    /**
     * 保存处方默认发送规则
     */
    public static void setJKRXSetting(Context context, String settings) {
        // Empty settings are ignored, so the previously saved rule stays in place.
        if (context == null || StringUtils.isEmpty(settings))
            return;
        SharedPreferences sp = context.getSharedPreferences(JK_RXSETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(JK_RXSETTING, settings).commit();
    }


    /**
     * 获取处方默认发送规则
     */
    public static String getJKRXSetting(Context context) {
        if (context == null)
            return "";
        SharedPreferences sp = context.getSharedPreferences(JK_RXSETTING, Context.MODE_PRIVATE);

        return sp.getString(JK_RXSETTING, "");
    }

    public static void setHealthPointDate(Context context) {
        if (context == null)
            return;
        // The write happens only while getHealthPoint is true, so the stored date changes at most
        // once per day. Afterwards getHealthPoint returns false until the formatted date changes.
        if (getHealthPoint(context)) {// 允许领取时候更改时间
            SharedPreferences sp = context.getSharedPreferences(JK_HEALTH_POINT_NEW, Context
                    .MODE_PRIVATE);
            sp.edit().putString(JK_HEALTH_POINT_NEW, DateUtils.formatNow(DateUtils.dateFormat))
                    .commit();
        }
    }

    public static boolean getHealthPoint(Context context) {
        if (context == null)
            return true;
        SharedPreferences sp = context.getSharedPreferences(JK_HEALTH_POINT_NEW, Context
                .MODE_PRIVATE);
        // The default "0" never matches a formatted date, so a fresh install, or one that has
        // never called setHealthPointDate, gets true.
        String history = sp.getString(JK_HEALTH_POINT_NEW, "0");
        String today = DateUtils.formatNow(DateUtils.dateFormat);
        if (history.equals(today)) {//当天日期
            return false;
        }
        return true;
    }

    /**
     * 可可头条地址域名
     */
    public static void setMyHeadlineDomain(Context context, String domain) {
        // An empty domain is ignored, so getMyHeadlineDomain keeps returning the last saved domain
        // or its fallback.
        if (context == null || StringUtils.isEmpty(domain))
            return;
        SharedPreferences sp = context.getSharedPreferences(JK_MYHEADLINEDOMAIN, Context
                .MODE_PRIVATE);
        sp.edit().putString(JK_MYHEADLINEDOMAIN, domain).commit();
    }

    /**
     * 获取可可头条地址
     *
     * @return 如果没有设置value，就取RequestUrlUtils中固定值
     */
    public static String getMyHeadlineDomain(Context context) {
        if (context == null)
            return RequestUrlUtils.HEALTHS_H5_BASE_HOST;
        SharedPreferences sp = context.getSharedPreferences(JK_MYHEADLINEDOMAIN, Context
                .MODE_PRIVATE);
        return sp.getString(JK_MYHEADLINEDOMAIN, RequestUrlUtils.HEALTHS_H5_BASE_HOST);
    }

    /**
     * 保存app升级信息对话框是否显示
     *
     * @param result  是否显示
     */
    public static void setAppUpdateShow(Context context, String result) {
        if (context == null)
            return;
        // Any string is stored as given, including an empty one, and getAppUpdateShow returns it
        // unchanged.
        SharedPreferences sp = context.getSharedPreferences(JK_COMMON_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("app_update_dialog_show", result);
        editor.commit();
    }

    /**
     * 获取app升级信息对话框是否显示
     */
    public static String getAppUpdateShow(Context context) {
        if (context == null)
            return "";
        SharedPreferences sp = context.getSharedPreferences(JK_COMMON_SETTING, Context.MODE_PRIVATE);
        return sp.getString("app_update_dialog_show", "");
    }

    /**
     * 保存是否显示在线聊天窗
     */
    public static void setJKChatSetting(Context context, String result) {
        // Empty values are ignored, so the last non-empty chat setting stays stored.
        if (context == null || StringUtils.isEmpty(result))
            return;
        SharedPreferences sp = context.getSharedPreferences(JK_CHAT_SETTING, Context.MODE_PRIVATE);
        sp.edit().putString(JK_CHAT_SETTING, result).commit();
    }

    /**
     * 获取在线聊天窗配置
     */
    public static String getJKChatSetting(Context context) {
        if (context == null)
            return "";
        SharedPreferences sp = context.getSharedPreferences(JK_CHAT_SETTING, Context.MODE_PRIVATE);
        return sp.getString(JK_CHAT_SETTING, "");
    }

    /**
     * 保存赠送礼品设置
     */
    public static void setJKPresentGiftSetting(Context context, String result) {
        // Empty input is ignored. JKSettingManager reads "" from the getter as "no gift settings"
        // and falls back to fixed URLs and hidden gifts.
        if (context == null || StringUtils.isEmpty(result))
            return;
        SharedPreferences sp = context.getSharedPreferences(JK_PRESENTGIFT_SETTING, Context
                .MODE_PRIVATE);
        sp.edit().putString(JK_PRESENTGIFT_SETTING, result).commit();
    }

    /**
     * 获取赠送礼品设置
     */
    public static String getJKPresentGiftSetting(Context context) {
        if (context == null)
            return "";
        SharedPreferences sp = context.getSharedPreferences(JK_PRESENTGIFT_SETTING, Context
                .MODE_PRIVATE);
        return sp.getString(JK_PRESENTGIFT_SETTING, "");
    }

    /**
     * 保存触发推送的时间间隔
     */
    public static void setFlushInterval(Context context, String result) {
        if (context == null || StringUtils.isEmpty(result))
            return;
        // Integer.valueOf throws NumberFormatException for a non-numeric string, and the exception
        // reaches the caller. A zero is ignored so the stored interval is kept, but negative
        // values are stored.
        int value = Integer.valueOf(result);
        if (value == 0)
            return;
        SharedPreferences sp = context.getSharedPreferences(JK_COMMON_SETTING, Context.MODE_PRIVATE);
        sp.edit().putInt(JK_FLUSHINTERVAL, value).commit();
    }

    /**
     * 获取推送的时间间隔
     */
    public static int getFlushInterval(Context context) {
        // Both branches give 15000, written as 15 * 1000 in the lookup default.
        if (context == null)
            return 15000;
        SharedPreferences sp = context.getSharedPreferences(JK_COMMON_SETTING, Context.MODE_PRIVATE);
        return sp.getInt(JK_FLUSHINTERVAL, 15 * 1000);
    }

    /**
     * 是否第一次安装app
     */
    public static boolean isFirstInstall(Context context) {
        if (context == null)
            return true;
        // 判断是否是第一次安装app
        SharedPreferences sp = context.getSharedPreferences(JK_FIRST_INSTALL, Context.MODE_PRIVATE);
        // Stays true until setFirstInstall has run once in this preference file; a null context
        // also gives true.
        return sp.getBoolean(JK_FIRST_INSTALL, true);
    }

    /**
     * 设置已不是第一次安装app
     */
    public static void setFirstInstall(Context context) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(JK_FIRST_INSTALL, Context.MODE_PRIVATE);
        sp.edit().putBoolean(JK_FIRST_INSTALL, false).commit();
    }

    /**
     * 保存购物车数量
     */
    public static void setShoppingCartCount(Context context, int count) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(JK_SHOPPINGCARCOUNT, Context.MODE_PRIVATE);
        // The count is stored without any range check, so a negative value is kept as given.
        sp.edit().putInt(JK_SHOPPINGCARCOUNT, count).commit();
    }

    /**
     * 获取购物车数量
     */
    public static int getShoppingCartCount(Context context) {
        if (context == null)
            return 0;
        SharedPreferences sp = context.getSharedPreferences(JK_SHOPPINGCARCOUNT, Context.MODE_PRIVATE);
        return sp.getInt(JK_SHOPPINGCARCOUNT, 0);
    }

    /**
     * 是否开启百度升级
     */
    public static boolean isBaiduAppUpdate(Context context) {
        if (context == null)
            return false;
        SharedPreferences sp = context.getSharedPreferences(JK_APPUPDATE_ON, Context.MODE_PRIVATE);
        // Only a stored int equal to 1 enables it; the default 0 and any other value disable it.
        return sp.getInt(JK_APPUPDATE_ON, 0) == 1 ? true : false;
    }

    /**
     * 开启/关闭百度升级
     */
    public static void setBaiduAppUpdate(Context context, String s) {
        if (context == null)
            return;
        // Whatever NumberParser.parseInt returns is stored; isBaiduAppUpdate treats only 1 as on.
        int value = NumberParser.parseInt(s);
        SharedPreferences sp = context.getSharedPreferences(JK_APPUPDATE_ON, Context.MODE_PRIVATE);
        sp.edit().putInt(JK_APPUPDATE_ON, value).commit();
    }
}
