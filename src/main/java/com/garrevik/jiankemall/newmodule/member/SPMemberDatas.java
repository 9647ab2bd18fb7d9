/*
 * Stores the two member settings strings in the private preferences file "jk_sp_member", under the
 * keys action_url and level_present. Setters do nothing when the context is null or the value is
 * empty, so a stored value is never replaced by an empty one. Getters return "" when the context
 * is null or nothing is stored. JKMemberUtils writes here after each fetch and reads back to
 * refresh its static copies.
 */
package com.garrevik.jiankemall.newmodule.member;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

/**
 * 会员数据存储
 */

public class SPMemberDatas {
    private static final String JK_SP_MEMBER = "jk_sp_member";
    private static final String SP_KEY_ACTION_URL = "action_url";
    private static final String SP_KEY_LEVEL_PRESENT = "level_present";

    /**
     * 存储会员的action地址
     *
     * @param context 上下文
     * @param url 地址
     */
    public static void setMemberAction(Context context, String url){
        if(context == null || StringUtils.isEmpty(url)){
            return;
        }
        // commit writes synchronously on the calling thread and returns only after the write is
        // done.
        context.getSharedPreferences(JK_SP_MEMBER, Context.MODE_PRIVATE).edit().putString(SP_KEY_ACTION_URL, url).commit();
    }

    /**
     * 获取存储的会员的action地址
     *
     * @param context 上下文
     * @return url地址，有可能为空
     */
    public static String getMemberAction(Context context){
        if(context == null){
            return "";
        }
        // Returns "" when nothing is stored, and callers treat that as absent.
        return context.getSharedPreferences(JK_SP_MEMBER, Context.MODE_PRIVATE).getString(SP_KEY_ACTION_URL, "");
    }

    /**
     * 存储会员的等级特权
     *
     * @param context 上下文
     * @param levelPresent 特权信息（json格式）
     */
    public static void setMemberLevelPresent(Context context, String levelPresent){
        if(context == null || StringUtils.isEmpty(levelPresent)){
            return;
        }
        context.getSharedPreferences(JK_SP_MEMBER, Context.MODE_PRIVATE).edit().putString(SP_KEY_LEVEL_PRESENT, levelPresent).commit();
    }

    /**
     * 获取存储的会员的等级特权
     *
     * @param context 上下文
     * @return 特权信息，有可能为空
     */
    public static String getMemberLevelPresent(Context context){
        if(context == null){
            return "";
        }
        return context.getSharedPreferences(JK_SP_MEMBER, Context.MODE_PRIVATE).getString(SP_KEY_LEVEL_PRESENT, "");
    }
}
