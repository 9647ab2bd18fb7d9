/*
 * Keeps the app's small persistent values in Android SharedPreferences: launch data, login session
 * fields, the user profile, server-driven switches, popup throttling and search data. Each method
 * opens a named preference file, then either reads one key with a fallback default or writes it
 * through an Editor. Most writes use commit, which blocks until the write finishes; a few use
 * apply, which updates memory at once and writes to disk in the background. Most methods take a
 * Context and return a default when it is null, while others use the BaseApplication singleton.
 * Logout clears "my_login_pref" and "my_login_pref_a" together, so values stored in other files
 * survive it. Several keys gain a suffix from the app version name, or a prefix from the current
 * access token or login name, so they reset per version or follow the account.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 将SharedPreferences的读取写作集中管理Android常用配置信息管理工具类
 */
public class AppPreferences {
    /**
     * SharedPreferences 相关
     */
    public static long getPreOpenTime() {
        // Uses the application instance, not a caller context. The "pre_app_start_time" file also
        // holds the per-version start counter and praise-dialog flags. Returns 0 until
        // setPreOpenTime has been called.
        Context context = BaseApplication.getInstance();
        SharedPreferences sf = context.getSharedPreferences("pre_app_start_time", Context
                .MODE_PRIVATE);
        return sf.getLong("pre_open_time", 0);
    }
    public static void setPreOpenTime(long time) {
        Context context = BaseApplication.getInstance();
        SharedPreferences sf = context.getSharedPreferences("pre_app_start_time", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putLong("pre_open_time", time);
        // commit runs synchronously, so a getPreOpenTime call made right after this returns sees
        // the new value, and the value is on disk once commit returns.
        editor.commit();
    }

    public static String getOpenTime() {
        // Reads the separate "app_start_time" file rather than "pre_app_start_time". When no value
        // was ever saved, it returns the fixed date string given as the default instead of an
        // empty string.
        Context context = BaseApplication.getInstance();
        SharedPreferences sf = context.getSharedPreferences("app_start_time", Context
                .MODE_PRIVATE);
        return sf.getString("open_time", "2018-02-27");
    }

    public static void setOpenTime(String time) {
        Context context = BaseApplication.getInstance();
        SharedPreferences sf = context.getSharedPreferences("app_start_time", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("open_time", time);
        editor.commit();
    }

    public static int getAppStartCount(Context context) {
        // The context parameter is used only to get the version name. The preferences always come
        // from the application instance.
        Context applicationContext = BaseApplication.getInstance();
        SharedPreferences sf = applicationContext.getSharedPreferences("pre_app_start_time",
                Context.MODE_PRIVATE);
        // The key is "app_start_count" followed by the version name, so each app version keeps its
        // own counter starting at 0. If getVersionName returns V, the key is "app_start_countV".
        return sf.getInt("app_start_count" + CommonUtils2.getVersionName(context), 0);
    }

    public static void setAppStartCount(Context context, int count) {
        Context applicationContext = BaseApplication.getInstance();
        SharedPreferences sf = applicationContext.getSharedPreferences("pre_app_start_time",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        // Writes the same per-version key that getAppStartCount reads. Increasing the count is
        // left to the caller, who reads, adds one and writes back; two callers doing this at once
        // can lose an increment.
        editor.putInt("app_start_count" + CommonUtils2.getVersionName(context), count);
        editor.commit();
    }

    public static boolean isShowedPraiseDialog(Context context) {
        Context applicationContext = BaseApplication.getInstance();
        SharedPreferences sf = applicationContext.getSharedPreferences("pre_app_start_time",
                Context.MODE_PRIVATE);
        // Per-version flag with a default of false. After an upgrade the suffixed key is new, so
        // the method reports false again until setShowedPraiseDialog(context, true) runs for that
        // version.
        return sf.getBoolean("is_showed_praise_dialog" +
                CommonUtils2.getVersionName(context), false);
    }

    public static void setShowedPraiseDialog(Context context, boolean isShowedPraiseDialog) {
        Context applicationContext = BaseApplication.getInstance();
        SharedPreferences sf = applicationContext.getSharedPreferences("pre_app_start_time",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putBoolean("is_showed_praise_dialog" + CommonUtils2.getVersionName(context),
                isShowedPraiseDialog);
        editor.commit();
    }

    /**
     * 获取preLoginAccount
     *
     * @param context
     * @return
     */
    public static String getPreLoginAccount(Context context) {
        // A null context returns "", the same as a missing key, so callers cannot tell the two
        // cases apart.
        if (null != context) {
            return context.getSharedPreferences("my_pre_login", Context.MODE_PRIVATE)
                    .getString("preLoginAccount", "");
        } else {
            return "";
        }
    }

    /**
     * 设置preLoginAccount
     *
     * @param context
     */
    public static final void setPreLoginAccount(Context context, String account) {
        if (null != context) {
            // With a null context the write is silently skipped. The account is kept in
            // "my_pre_login", which clearLoginInfo does not clear, so it survives logout.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_pre_login",
                    Context.MODE_PRIVATE).edit();
            editor.putString("preLoginAccount", account);
            editor.commit();
        }
    }

    /**
     * 获取refreshToken
     *
     * @param context
     * @return
     */
    public static String getRefreshToken(Context context) {
        if (null != context) {
            // The refresh token lives in "my_pre_login", not in the two login files that
            // clearLoginInfo wipes, so a logout clear leaves it in place.
            return context.getSharedPreferences("my_pre_login", Context.MODE_PRIVATE)
                    .getString("refreshToken", "");
        } else {
            return "";
        }
    }

    /**
     * 设置refreshToken
     *
     * @param context
     */
    public static void setRefreshToken(Context context, String refreshToken) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_pre_login",
                    Context.MODE_PRIVATE).edit();
            editor.putString("refreshToken", refreshToken);
            editor.commit();
        }
    }


    /**
     * 获取refreshToken过期时间
     *
     * @param context
     * @return
     */
    public static Long getExpiresTime(Context context) {
        if (null != context) {
            // Stored in "my_login_pref", so clearLoginInfo resets it. Returns a boxed Long that is
            // 0 for a missing key or a null context, never null.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getLong("expiresTime", 0);
        } else {
            return 0L;
        }
    }

    /**
     * 设置refreshToken过期时间
     *
     * @param context
     */
    public static void setExpiresTime(Context context, Long expiresTime) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // expiresTime is unboxed for putLong, so the caller must pass a non-null value.
            editor.putLong("expiresTime", expiresTime);
            editor.commit();
        }
    }


    /**
     * 获取loginTime
     *
     * @param context
     * @return
     */
    public static Long getLoginTime(Context context) {
        if (null != context) {
            // Same file and behavior as getExpiresTime: 0 when missing or when the context is
            // null, and cleared on logout.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getLong("loginTime", 0);
        } else {
            return 0L;
        }
    }

    /**
     * 设置loginTime
     *
     * @param context
     */
    public static void setLoginTime(Context context, Long loginTime) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // loginTime is unboxed here, so it must be non-null.
            editor.putLong("loginTime", loginTime);
            editor.commit();
        }
    }

    /**
     * 上一次登录方式
     *
     * @param context
     * @return
     */
    public static String getLoginWay(Context context) {
        if (null != context) {
            // The "loginWay" key is kept apart from "preloginWay" in the same "my_pre_login" file.
            // Both survive clearLoginInfo.
            return context.getSharedPreferences("my_pre_login", Context.MODE_PRIVATE)
                    .getString("loginWay", "");
        } else {
            return "";
        }
    }

    public static final void setLoginWay(Context context, String loginWay) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_pre_login",
                    Context.MODE_PRIVATE).edit();
            // Overwrites the previous value with no check, so passing null removes the key and
            // getLoginWay then returns "".
            editor.putString("loginWay", loginWay);
            editor.commit();
        }
    }

    /**
     * 下一次登录方式
     *
     * @param context
     * @return
     */
    public static String getPreloginWay(Context context) {
        if (null != context) {
            // Reads the "preloginWay" key, which is independent of "loginWay", from the same file.
            return context.getSharedPreferences("my_pre_login", Context.MODE_PRIVATE)
                    .getString("preloginWay", "");
        } else {
            return "";
        }
    }

    public static final void setPreloginWay(Context context, String preloginWay) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_pre_login",
                    Context.MODE_PRIVATE).edit();
            editor.putString("preloginWay", preloginWay);
            editor.commit();
        }
    }

    /**
     * 上次登录账号信息
     */
    public static String getLoginAccountInfo(Context context) {
        if (null != context) {
            // "sp_last_login_info" also holds the last user's phone and head picture.
            // clearLoginInfo does not touch it, so these values outlive a logout.
            return context.getSharedPreferences("sp_last_login_info", Context
                    .MODE_PRIVATE).getString("login_account_info", "");
        }
        return "";
    }

    public static void setLoginAccountInfo(Context context, String info) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp_last_login_info",
                    Context.MODE_PRIVATE).edit();
            editor.putString("login_account_info", info);
            editor.commit();
        }
    }

    /**
     * 设置是否登录
     *
     * @param context
     * @param isLogin
     */
    public static final void setLogin(Context context, boolean isLogin) {
        if (null != context) {
            // This flag gates the per-token methods isUserFlag, setMainHealthDialog and
            // isMainHealthDialog. Setting it to false makes those methods return their defaults.
            SharedPreferences sp_pref = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp_pref.edit();
            edit.putBoolean("isLogin", isLogin);
            edit.commit();
        }
    }

    /**
     * 查询是否登录
     *
     * @param context
     * @return
     */
    public static final boolean isLogin(Context context) {
        boolean boo = false;
        if (null != context) {
            // Returns false for a null context or when the flag was never written, including right
            // after clearLoginInfo.
            boo = context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getBoolean("isLogin", false);
        }
        return boo;
    }


    /**
     * 设置是否通过第三方平台登录
     *
     * @param context
     * @param isThirdLogin
     */
    public static final void setThirdLogin(Context context, boolean isThirdLogin) {
        if (null != context) {
            // Kept in "my_login_pref", so clearLoginInfo resets it to its default of false.
            SharedPreferences sp_pref = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp_pref.edit();
            edit.putBoolean("isThirdLogin", isThirdLogin);
            edit.commit();
        }
    }

    /**
     * 查询是否通过第三方平台登录
     *
     * @param context
     * @return
     */
    public static final boolean isThirdLogin(Context context) {
        boolean boo = false;
        if (null != context) {
            boo = context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getBoolean("isThirdLogin", false);
        }
        return boo;
    }

    public static String getHeadLineUrl(Context context) {
        if (null != context) {
            // The "head_line" file also stores AttentionUrl and the per-token health dialog flags.
            // None of these are cleared at logout.
            return context.getSharedPreferences("head_line", Context.MODE_PRIVATE)
                    .getString("HeadLineUrlNew", "");
        } else {
            return "";
        }
    }

    public static void setHeadLineUrl(Context context, String pageurl) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("head_line",
                    Context.MODE_PRIVATE).edit();
            editor.putString("HeadLineUrlNew", pageurl);
            editor.commit();
        }
    }

    public static String getAttentionUrl(Context context) {
        if (null != context) {
            // Same "head_line" file as getHeadLineUrl, under a different key.
            return context.getSharedPreferences("head_line", Context.MODE_PRIVATE).getString
                    ("AttentionUrl", "");
        } else {
            return "";
        }
    }

    public static void setAttentionUrl(Context context, String pageurl) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("head_line",
                    Context.MODE_PRIVATE).edit();
            editor.putString("AttentionUrl", pageurl);
            editor.commit();
        }
    }

    public static String getAccessToken(Context context) {
        if (null != context) {
            // Besides being returned to callers, this value is used as a key prefix for
            // per-account entries: the user flag, the health dialog flag and the wait-pay order
            // id. A new token therefore starts with fresh values for all of them.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("my_accesstoken", "");
        } else {
            return "";
        }
    }

    public static void setAccessToken(Context context, String accessToken) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            editor.putString("my_accesstoken", accessToken);
            editor.commit();
        }
    }

    public static String getHeaderAccessToken(Context context) {
        if (null != context) {
            // A separate key from "my_accesstoken" in the same file. Setting one does not change
            // the other, and both are cleared at logout.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("header_accesstoken", "");
        } else {
            return "";
        }
    }

    public static void setHeaderAccessToken(Context context, String accessToken) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            editor.putString("header_accesstoken", accessToken);
            editor.commit();
        }
    }

    public static String getClientId(Context context) {
        if (null != context) {
            // The key must stay spelled exactly as written so that values already saved can still
            // be read. "my_setting_pref" is not cleared at logout.
            return context.getSharedPreferences("my_setting_pref", Context.MODE_PRIVATE)
                    .getString("clidntId", "");
        } else {
            return "";
        }
    }

    public static void setClientId(Context context, String clidntId) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_setting_pref",
                    Context.MODE_PRIVATE).edit();
            editor.putString("clidntId", clidntId);
            editor.commit();
        }
    }

    public static String getLoginName(Context context) {
        if (null != context) {
            // Lives in "my_login_pref_a", which is cleared at logout. The login name is also
            // appended to the unread message count key, so that count is stored per login name.
            return context.getSharedPreferences("my_login_pref_a", Context.MODE_PRIVATE)
                    .getString("login_name", "");
        } else {
            return "";
        }
    }

    public static void setLoginName(Context context, String loginName) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor.putString("login_name", loginName);
            editor.commit();
        }
    }

    public static String getPhoneNumber(Context context) {
        if (null != context) {
            // Stored in "my_login_pref_a", so it is separate from the "phone" key that
            // saveUserInfo and setPhone write in "my_login_pref".
            return context.getSharedPreferences("my_login_pref_a", Context.MODE_PRIVATE)
                    .getString("phone_number", "");
        } else {
            return "";
        }
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor.putString("phone_number", phoneNumber);
            editor.commit();
        }
    }

    /**
     * 设置身份证号
     *
     * @param context
     * @param identityCard
     */
    public static void setIdentityCard(Context context, String identityCard) {
        if (null != context) {
            // Kept in "my_login_pref_a", which clearLoginInfo empties, so the value lasts only for
            // the logged-in session.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor.putString("identity_card", identityCard);
            editor.commit();
        }
    }

    /**
     * 获取身份证号
     *
     * @param context
     * @return
     */
    public static String getIdentityCard(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref_a", Context.MODE_PRIVATE)
                    .getString("identity_card", "");
        } else {
            return "";
        }

    }

    /**
     * 获取性别
     *
     * @param context
     * @return
     */
    public static String getGender(Context context) {
        if (null != context) {
            // Returns the label that setGender or saveUserInfo stored, not the numeric code that
            // was passed in. The result is "" when the code was neither "1" nor "2".
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("gender", "");
        } else {
            return "";
        }
    }

    /**
     * 设置性别
     *
     * @param context
     * @param gender
     */
    public static void setGender(Context context, String gender) {
        if (null != context) {
            // gender must be non-null because equals is called on it. Code "1" stores the male
            // label, "2" the female label, and anything else stores "". For example, "3" is saved
            // as "".
            String gen = "";
            if (gender.equals("1")) {
                gen = "男";
            } else {
                if (gender.equals("2")) {
                    gen = "女";
                } else {
                    gen = "";
                }
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref", Context
                    .MODE_PRIVATE).edit();
            editor.putString("gender", gen);
            editor.commit();
        }

    }

    /**
     * 设置是否通过手机号登录
     *
     * @param context
     * @param isPhoneLogin
     */
    public static void setPhoneLogin(Context context, boolean isPhoneLogin) {
        if (null != context) {
            // Part of "my_login_pref_a", so clearLoginInfo resets it and isPhoneLogin then returns
            // false.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("isPhoneLogin", isPhoneLogin);
            editor.commit();
        }

    }


    /**
     * 查询是否通过手机号登录
     *
     * @param context
     * @return
     */
    public static boolean isPhoneLogin(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).getBoolean("isPhoneLogin", false);
        } else {
            return false;
        }


    }

    /**
     * 设置登录账号
     *
     * @param context
     * @param loginAccount
     */
    public static void setLoginAccount(Context context, String loginAccount) {
        if (null != context) {
            // A separate key from preLoginAccount in "my_pre_login". This one is wiped at logout
            // while the other stays.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor.putString("loginAccount", loginAccount);
            editor.commit();
        }

    }

    /**
     * 设置userId
     *
     * @param context
     * @param userId
     */
    public static void setUserId(Context context, String userId) {
        if (null != context) {
            // The user id sits in "my_login_pref_a" and is removed by clearLoginInfo.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor.putString("userId", userId);
            editor.commit();
        }
    }

    /**
     * 获取userId
     *
     * @param context
     * @return
     */
    public static String getUserId(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref_a", Context.MODE_PRIVATE)
                    .getString("userId", "");
        } else {
            return "";
        }
    }

    /**
     * 设置token
     *
     * @param context
     * @param token
     */
    public static void setToken(Context context, String token) {
        if (null != context) {
            // The "token" key in "my_login_pref_a" is independent of the access token in
            // "my_login_pref"; writing one leaves the other unchanged.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor.putString("token", token);
            editor.commit();
        }
    }

    /**
     * 获取token
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref_a", Context.MODE_PRIVATE)
                    .getString("token", "");
        } else {
            return "";
        }
    }

    /**
     * 获取登录账号
     *
     * @param context
     */
    public static String getLoginAccount(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref_a", Context.MODE_PRIVATE)
                    .getString("loginAccount", "");
        } else {
            return "";
        }
    }


    /**
     * 设置用户基本信息
     *
     * @param context
     * @param nickName
     * @param phone
     * @param gender
     */
    public static void saveUserInfo(Context context, String nickName, String phone,
                                    String gender, String dateOfBrith) {
        // Returns before anything is written when the context is null.
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences
                ("my_login_pref", Context.MODE_PRIVATE);
        String gen = "";
        // One editor collects all four profile fields, so the single commit below saves them
        // together.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // gender must be non-null. It is mapped to a label the same way setGender maps it.
        if (gender.equals("1")) {
            gen = "男";
        } else if (gender.equals("2")) {
            gen = "女";
        } else {
            gen = "";
        }

        editor.putString("nickName", nickName);
        editor.putString("phone", phone);
        editor.putString("gender", gen);
        // The key spelling "dateOfBrith" is shared with setDateOfBirth and getDateOfBirth, so all
        // three must keep the same spelling.
        editor.putString("dateOfBrith", dateOfBrith);
        editor.commit();
        // Copies the phone into "sp_last_login_info" with a second, separate commit. That copy
        // survives clearLoginInfo, while the profile fields above do not.
        AppPreferences.setLastUserPhone(context, phone);
    }

    /**
     * 设置出生年月
     *
     * @param context
     * @param dateOfBrith
     */
    public static void setDateOfBirth(Context context, String dateOfBrith) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // Writes the same key that saveUserInfo fills, so whichever call runs last wins.
            editor.putString("dateOfBrith", dateOfBrith);
            editor.commit();
        }
    }

    public static String getDateOfBirth(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("dateOfBrith", "");
        } else {
            return "";
        }
    }

    public static void setPhone(Context context, String phone) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // Updates the profile phone in "my_login_pref".
            editor.putString("phone", phone);
            editor.commit();
            // Mirrors the phone into the last-login file so that getLastUserPhone still returns it
            // after logout.
            AppPreferences.setLastUserPhone(context, phone);
        }
    }

    /**
     * 设置是否自动登录
     */
    public static void setAutoLogin(Context context, boolean isAutoLogin) {
        if (null != context) {
            // Stored in "my_login_pref_a", so a logout clear removes it.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("isAutoLogin", isAutoLogin);
            editor.commit();
        }
    }

    public static void setLastUserPhone(Context context, String phone) {
        if (null != context) {
            // Called from saveUserInfo and setPhone as well as directly. Its file is not cleared
            // at logout.
            SharedPreferences.Editor editor = context.getSharedPreferences("sp_last_login_info",
                    Context.MODE_PRIVATE).edit();
            editor.putString("last_user_phone", phone);
            editor.commit();
        }
    }

    public static String getLastUserPhone(Context context) {
        if (null != context) {
            return context.getSharedPreferences("sp_last_login_info", Context.MODE_PRIVATE)
                    .getString("last_user_phone", "");
        } else {
            return "";
        }
    }

    public static void setNickName(Context context, String nickName) {
        if (null != context) {
            // Same key that saveUserInfo writes; cleared by clearLoginInfo.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            editor.putString("nickName", nickName);
            editor.commit();
        }
    }

    public static String getNickName(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("nickName", "");
        } else {
            return "";
        }
    }

    /**
     * 获取Svip的URL
     *
     * @return
     */
    public static String getSvipContentUrl() {

        // Starts from the constant URL. It then reads the "svipLink" common data entry, which
        // setCommonData stores in its own file. If that entry is non-empty, it is parsed as a JSON
        // object and its "svipContentUrl" replaces the constant. For example,
        // {"svipContentUrl":"u"} yields "u", and {} keeps the constant.
        String reultUrl = UrlConstants.SVIP_URL;
        String svipLink = getCommonData("svipLink");
        if (StringUtils.isEmpty(svipLink)) {
            return reultUrl;
        }

        try {
            JSONObject obj = new JSONObject(svipLink);

            // optString returns "" for a missing key, so the isNotEmpty check keeps the constant
            // rather than returning an empty URL.
            String url = obj.optString("svipContentUrl");
            if (StringUtils.isNotEmpty(url)) {
                reultUrl = url;
            }
        } catch (Exception e) {
            // Text that is not a JSON object makes the constructor throw. The exception is printed
            // and the constant is returned.
            e.printStackTrace();
        }

        return reultUrl;
    }

    /**
     * 赠送Svip的URL
     *
     * @return
     */
    public static String getGrantSvipUrl() {
        // Works like getSvipContentUrl but with a different constant and the "grantSvipUrl" field
        // of the same "svipLink" JSON. Missing data, an empty field or malformed JSON all fall
        // back to the constant.
        String result = UrlConstants.SVIP_SEND_URL;

        String svipLink = getCommonData("svipLink");
        if (StringUtils.isEmpty(svipLink)) {
            return result;
        }

        try {
            JSONObject obj = new JSONObject(svipLink);
            String url = obj.optString("grantSvipUrl");
            if (StringUtils.isNotEmpty(url)) {
                result = url;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void setSvip(Context context, boolean isSvip) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // The flag lives in "my_login_pref", so after logout isSvip returns false until it is
            // set again.
            editor.putBoolean("svip", isSvip);
            editor.commit();
        }
    }

    /** 是否显示登录提示（登录后清除） */
    public static void setLoginTipVisible(Context context, boolean visible) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // Stored in "my_login_pref", so clearLoginInfo removes it along with the rest of the
            // session data.
            editor.putBoolean("login_tip_visible", visible);
            editor.commit();
        }
    }

    public static boolean isSvip(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getBoolean("svip", false);
        } else {
            return false;
        }
    }

    public static void setHeadPic(Context context, String headPic) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // Saves the current user's picture in the session file.
            editor.putString("headPic", headPic);
            editor.commit();
            // Mirrors the picture into "sp_last_login_info" so that getLastUserHeadPic keeps it
            // after a logout clear.
            setLastUserHeadPic(context, headPic);
        }
    }

    public static String getHeadPic(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("headPic", "");
        } else {
            return "";
        }
    }

    public static void setLastUserHeadPic(Context context, String headPic) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp_last_login_info",
                    Context.MODE_PRIVATE).edit();
            editor.putString("last_user_headPic", headPic);
            editor.commit();
        }
    }

    public static String getLastUserHeadPic(Context context) {
        // Returns the copy from the last-login file, which setHeadPic or a direct
        // setLastUserHeadPic call keeps up to date.
        if (null != context) {
            return context.getSharedPreferences("sp_last_login_info", Context.MODE_PRIVATE)
                    .getString("last_user_headPic", "");
        } else {
            return "";
        }
    }


    public static void setAddedCoinNum(Context context, int addedCoinNum) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // Holds the difference that setMyCoinNum computes between the new and old coin counts.
            // It is cleared at logout.
            editor.putInt("addedCoinNum", addedCoinNum);
            editor.commit();
        }
    }

    public static void setMyCoinNum(Context context, String myCoinNum) {
        if (null != context) {
            SharedPreferences sp = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE);

            // The delta stays 0 and is written only when myCoinNum is non-empty. An empty value
            // leaves the earlier added count untouched.
            int addedCoinNum = 0;
            if (StringUtils.isNotEmpty(myCoinNum)) {
                // Reads the old count before it is overwritten below; reversing the order would
                // always give a delta of 0. Both strings must be decimal integers, because
                // parseInt otherwise throws before anything is saved. For example, an old value of
                // "120" and a new value of "150" store an added count of 30. On the first call,
                // the stored default "0" makes the delta equal to the new count.
                String preCoinNum = getMyCoinNum(context);
                addedCoinNum = Integer.parseInt(myCoinNum)
                        - Integer.parseInt(StringUtils.isEmpty(preCoinNum) ? "0" : preCoinNum);
                setAddedCoinNum(context, addedCoinNum);
            }
            // Saves the raw string last, so the next call compares against this value.
            sp.edit().putString("myCoinNum", myCoinNum).commit();
        }
    }

    public static String getMyCoinNum(Context context) {
        if (null != context) {
            // A missing key yields "0", while a null context yields "". The two defaults differ.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("myCoinNum", "0");
        } else {
            return "";
        }
    }


    public static void setMyPrizeNum(Context context, String myPrizeNum) {
        if (null != context) {
            // Stores the string as given, with no parsing.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            editor.putString("myPrizeNum", myPrizeNum);
            editor.commit();
        }
    }


    public static String getMyPrizeNum(Context context) {
        if (null != context) {
            // Returns "0" when unset and "" for a null context.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("myPrizeNum", "0");
        } else {
            return "";
        }
    }


    public static void setMyCouponNum(Context context, String myCouponNum) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // Stored without any check, in the session file.
            editor.putString("myCouponNum", myCouponNum);
            editor.commit();
        }
    }


    public static String getMyCouponNum(Context context) {
        if (null != context) {

            // Returns "0" when unset and "" for a null context, the same pattern as the other
            // counts.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("myCouponNum", "0");
        } else {
            return "";
        }
    }

    /**
     * 设置聊天详情
     *
     * @param context
     */
    public static void setJkChatDetails(Context context, String subTitle, String time) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                Context.MODE_PRIVATE).edit();
        // Packs both values into one JSON object stored as a single string. For example, subTitle
        // "hi" and time "9:00" produce an object with the fields subTitle "hi" and time "9:00";
        // field order follows the HashMap, not insertion order.
        HashMap<String, String> map = new HashMap<>();
        map.put("subTitle", subTitle);
        map.put("time", time);
        JSONObject jsonObject = new JSONObject(map);
        editor.putString("jkChatDetails", jsonObject.toString());
        editor.commit();
    }

    /**
     * 获取聊天详情
     *
     * @param context
     */
    public static String getJkChatDetails(Context context) {
        if (null != context) {
            // Returns the raw JSON text written by setJkChatDetails, or "" when unset, so callers
            // parse it themselves.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("jkChatDetails", "");
        } else {
            return "";
        }
    }

    /**
     * 设置未读消息数量
     *
     * @param context
     */
    public static void setJkChatCount(Context context, int jkChatCount) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            // Stored in "my_login_pref", so logout resets the unread count to the getter's default
            // of 0.
            editor.putInt("jkChatCount", jkChatCount);
            editor.commit();
        }
    }

    /**
     * 获取未读消息数量
     *
     * @param context
     */
    public static int getJkChatCount(Context context) {
        if (null != context) {
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getInt("jkChatCount", 0);
        } else {
            return 0;
        }
    }


    /**
     * 清空登录信息
     *
     * @param context
     */
    public static void clearLoginInfo(Context context) {
        if (null != context) {
            // Removes every key in "my_login_pref". This includes the access token, login flags,
            // profile, coin counts, chat data and the per-token user flag and wait-pay id.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            // Then empties "my_login_pref_a" in a second commit, so the two files are not cleared
            // atomically. "my_pre_login", "sp_last_login_info" and "head_line" are left alone.
            SharedPreferences.Editor editor0 = context.getSharedPreferences("my_login_pref_a",
                    Context.MODE_PRIVATE).edit();
            editor0.clear();
            editor0.commit();
        }
    }

    /***
     * 修改为非第一次使用app
     *
     * @param context
     */
    public static void setNotFirstIn(Context context) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("first_pref",
                    Context.MODE_PRIVATE).edit();
            // Writes false under the per-version key, so only the current app version counts as
            // already opened.
            editor.putBoolean("isFirstIn" + CommonUtils2.getVersionName(context), false);
            editor.commit();
        }
    }

    /**
     * 是否是第一次使用app
     *
     * @param context
     * @return
     */
    public static boolean isFirstIn(final Context context) {
        // A null context yields false, which is the opposite of the missing-key default. After an
        // upgrade the version suffix changes, so the check reads true again.
        if (null != context) {
            // Returns true when no value is stored for this version.
            return context.getSharedPreferences
                            ("first_pref", Context.MODE_PRIVATE)
                    .getBoolean("isFirstIn" + CommonUtils2.getVersionName(context),
                            true);
        }
        return false;

    }

    /**
     * 标记新人大礼已显示
     *
     */
    public static void markNewUserGiftShown(Context context) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("first_pref",
                    Context.MODE_PRIVATE).edit();
            // This key has no version suffix, so once it is marked false the gift stays hidden
            // across upgrades.
            editor.putBoolean("showNewUserGift", false);
            editor.commit();
        }
    }

    /**
     * 是否显示新人大礼
     *
     * @return
     */
    public static boolean isShowNewUserGift(final Context context) {
        boolean b = false;
        if (null != context) {
            // Defaults to true until markNewUserGiftShown runs. A null context gives false.
            b = context.getSharedPreferences
                    ("first_pref", Context.MODE_PRIVATE).getBoolean("showNewUserGift", true);
        }
        return b;

    }

    public static void setShowHomeActivityId(Context context, int activityId) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE).edit();
        // Stored in "first_pref", which is not cleared at logout.
        editor.putInt("showHomeActivityId", activityId);
        editor.commit();
    }

    public static int getShowHomeActivityId(Context context) {
        if (context == null) return 0;
        // Returns 0 for a null context or when nothing was saved.
        return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getInt("showHomeActivityId", 0);
    }

    public static String getSellPrescriptionDrug(Context context) {
        if (null != context) {
            // Defaults to "1" when unset; saveActivityConfig writes this key. A null context
            // returns "" instead.
            return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                    .getString("sellPrescriptionDrug", "1");
        } else {
            return "";
        }
    }

    public static String getGainRedEnvelopeByRepost(Context context) {
        if (null != context) {
            // Defaults to "1" for a missing key and "" for a null context.
            return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                    .getString("gainRedEnvelopeByRepost", "1");
        } else {
            return "";
        }
    }


    public static void setNeedExitLogin(Context context, boolean isNeedExitLogin) {
        if (null != context) {
            // Uses its own "need_exit_login" file, so the flag is unaffected by clearLoginInfo.
            SharedPreferences.Editor editor = context.getSharedPreferences("need_exit_login",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("isNeedExitLogin", isNeedExitLogin);
            editor.commit();
        }
    }

    public static void setVerCodePhone(Context context, String phone) {
        if (null != context) {
            // Uses a key named "phone" like the profile, but in its own file, so the two values
            // never overwrite each other.
            SharedPreferences.Editor editor = context.getSharedPreferences("get_ver_code_phone",
                    Context.MODE_PRIVATE).edit();
            editor.putString("phone", phone);
            editor.commit();
        }
    }

    public static String getVerCodePhone(Context context) {
        if (null != context) {
            return context.getSharedPreferences("get_ver_code_phone", Context
                    .MODE_PRIVATE).getString("phone", "");
        } else {
            return "";
        }
    }

    public static boolean isFirstLaunch(Context context) {
        if (null != context) {
            // Reads "isFirst" from "my_setting_pref", defaulting to true. It is independent of the
            // first_pref flags such as isFirstIn and isFirstOpen.
            return context.getSharedPreferences("my_setting_pref", Context
                    .MODE_PRIVATE).getBoolean("isFirst", true);
        } else {
            return false;
        }
    }

    /**
     * 数据库是否已初始化
     *
     * @param context
     * @return
     */
    public static boolean isTablesInitialized(Context context) {
        if (context == null) {
            return false;
        }
        // False until markTablesInitialized has run at least once in this install.
        return context.getSharedPreferences("init_tables_pref", Context.MODE_PRIVATE)
                .getBoolean("is_init", false);
    }

    public static void markTablesInitialized(Context context) {
        if (context == null) {
            return;
        }
        // Sets the flag in one chained edit-and-commit; once set, the flag is never reset to
        // false.
        context.getSharedPreferences("init_tables_pref", Context
                .MODE_PRIVATE).edit().putBoolean("is_init", true).commit();
    }

    /**
     * 保存活动相关页面、弹框、标签的配置信息
     *
     * @param context
     * @param sellPrescriptionDrug 是否卖处方药
     * @param freight              运费上限
     */
    public static void saveActivityConfig(Context context, String sellPrescriptionDrug,
                                          String activityCountDownEndTime, String freight) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE).edit();
        // Both values are written even when null. Under the Android contract, putString with null
        // removes the key, so the getters then return their default of "1".
        editor.putString("sellPrescriptionDrug", sellPrescriptionDrug);
        editor.putString("activityCountDownEndTime", activityCountDownEndTime);
        // Freight is written only when non-empty, so a blank value keeps the previously saved
        // freight or the getter's default.
        if (StringUtils.isNotEmpty(freight)) {
            editor.putString("freight", freight);
        }
        editor.commit();
    }

    public static String getWebChatAddress(Context context) {
        if (null != context) {
            // Returns "" when unset; the only other fallback is "" for a null context.
            return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                    .getString("webChatAddress", "");
        } else {
            return "";
        }
    }


    public static String getOpenWebChat(Context context) {
        if (null != context) {
            // Defaults to "0" when unset and "" for a null context.
            return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                    .getString("openWebChat", "0");
        } else {
            return "";
        }
    }

    public static String getActivityCountDownEndTime(Context context) {
        if (null != context) {
            // Defaults to "1" when saveActivityConfig has not stored a value or stored null.
            return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                    .getString("activityCountDownEndTime", "1");
        } else {
            return "";
        }
    }

    public static String getFreight(Context context) {
        if (null != context) {
            // When freight has not been saved, the fixed string given here is returned.
            return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                    .getString("freight", "5900");
        } else {
            return "";
        }
    }

    /**
     * Unlike most setters here, the value comes first and the context second.
     */
    public static void setMailStr(String mailStr, Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences("mail_settings", Context.MODE_PRIVATE).edit().putString
                ("mail_str", mailStr).commit();
    }

    public static String getMailStr(Context context) {
        if (context == null) {
            // A null context and a missing key return the same fixed text, so callers always get a
            // non-empty string.
            return "满59包邮";
        }
        return context.getSharedPreferences("mail_settings", Context.MODE_PRIVATE)
                .getString("mail_str", "满59包邮");
    }

    /**
     * 保存手机登录方式是否采用验证码登录
     *
     * @param context
     */
    public static void setSmsLogin(Context context, String isSmsLogin) {
        if (context == null) {
            return;
        }
        // The choice is saved as a string, not a boolean, so readers compare text.
        context.getSharedPreferences("login_issmslogin", Context.MODE_PRIVATE).edit().putString
                ("isSmsLogin", isSmsLogin).commit();
    }

    /**
     * 获取手机登录方式是采用验证码登录还是密码登录
     *
     * @param context
     */
    public static String getSmsLogin(Context context) {
        if (context == null) {
            return "true";
        }
        // Both a null context and a missing key give the string "true".
        return context.getSharedPreferences("login_issmslogin", Context.MODE_PRIVATE).getString
                ("isSmsLogin", "true");
    }

    /**
     * 保存聊天室连接状态
     *
     * @param isSmsLogin
     */
    public static void setConnectStatus(boolean isSmsLogin, Context context) {
        if (context == null) {
            return;
        }
        // The boolean argument is stored under "connectStatus" in the "connect_status" file.
        context.getSharedPreferences("connect_status", Context.MODE_PRIVATE).edit().putBoolean
                ("connectStatus", isSmsLogin).commit();
    }

    /**
     * 获取聊天室连接状态
     *
     * @param context
     */
    public static boolean isConnectStatus(Context context) {
        if (context == null) {
            return false;
        }
        // False when unset or when the context is null.
        return context.getSharedPreferences("connect_status", Context.MODE_PRIVATE).getBoolean
                ("connectStatus", false);
    }


    /**
     * 保存聊天完成结束状态
     *
     * @param isSmsLogin
     */
    public static void setEndChat(boolean isSmsLogin, Context context) {
        if (context == null) {
            return;
        }
        // Shares the "connect_status" file with the connection flag but uses its own "endChat"
        // key.
        context.getSharedPreferences("connect_status", Context.MODE_PRIVATE).edit().putBoolean
                ("endChat", isSmsLogin).commit();
    }

    /**
     * 获取聊天完成结束状态
     *
     * @param context
     */
    public static boolean isEndChat(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("connect_status", Context.MODE_PRIVATE).getBoolean
                ("endChat", false);
    }

    public static String getOpenId(Context context) {
        if (null != context) {
            // Stored in "my_login_pref", so logout clears it.
            return context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE)
                    .getString("openId", "");
        } else {
            return "";
        }
    }

    /**
     * 设置openId
     *
     * @param context
     * @param OpenId
     */
    public static void setOpenId(Context context, String OpenId) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("my_login_pref",
                    Context.MODE_PRIVATE).edit();
            editor.putString("openId", OpenId);
            editor.commit();
        }
    }

    public static void setInvoiceEmail(Context context, String invoiceEmail) {
        // An empty email is ignored, so a blank value never overwrites a saved address.
        if (null == context || StringUtils.isEmpty(invoiceEmail)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences
                ("invoice_email", Context.MODE_PRIVATE).edit();
        editor.putString("invoice_email", invoiceEmail);
        editor.commit();
    }

    public static String getInvoiceEmail(Context context) {
        if (null != context) {
            return context.getSharedPreferences("invoice_email", Context.MODE_PRIVATE)
                    .getString("invoice_email", "");
        } else {
            return "";
        }
    }

    public static boolean isScanNewTipHomepage(Context context) {
        if (null != context) {
            // Defaults to true until setScanNewTipHomepage stores false. A null context gives
            // false.
            return context.getSharedPreferences("scan_new_tip", Context.MODE_PRIVATE)
                    .getBoolean("scan_new_tip_homepage", true);
        } else {
            return false;
        }
    }

    public static void setScanNewTipHomepage(Context context, boolean isScanNewTipHomepage) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("scan_new_tip",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("scan_new_tip_homepage", isScanNewTipHomepage);
            editor.commit();
        }
    }

    /**
     * @param opentype 1为使用httpdns 0为不使用 默认是1
     */
    public static void setOpenHttpDns(Context context, String opentype) {
        // Empty values are ignored, so a previously saved choice remains.
        if (null == context || StringUtils.isEmpty(opentype)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences
                ("sp_jk_is_openhttpdns", Context.MODE_PRIVATE).edit();
        editor.putString("sp_jk_is_openhttpdns", opentype);
        editor.commit();
    }

    public static boolean isOpenHttpDns(Context context) {
        if (null == context) {
            return true;
        }
        // Only the exact string "1" counts as enabled. A missing key defaults to "1", so the
        // result is true; a stored "0", or anything else such as "2", gives false. A null context
        // returns true.
        String result = context.getSharedPreferences("sp_jk_is_openhttpdns",
                Context.MODE_PRIVATE).getString("sp_jk_is_openhttpdns", "1");
        return "1".equals(result);
    }

    public static void setNewUserGiftTip(Context context, boolean isScanNewTipHomepage) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences("first_pref",
                    Context.MODE_PRIVATE).edit();
            // Writes a first_pref key separate from "showNewUserGift", so this flag and
            // isShowNewUserGift do not affect each other.
            editor.putBoolean("usercenter_new_user_gift_tip", isScanNewTipHomepage);
            editor.commit();
        }
    }

    /**
     * 搜索关键字
     *
     * @param context
     * @param word
     */
    public static void setSearchKeyword(Context context, String word) {
        // Empty words are ignored, so the last non-empty keyword remains.
        if (null == context || StringUtils.isEmpty(word)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences
                ("sp_search_keyword", Context.MODE_PRIVATE).edit();
        editor.putString("sp_search_keyword", word);
        editor.commit();
    }

    public static String getSearchKeyword(Context context) {
        if (null != context) {
            // With no saved keyword, this returns the fixed default text. With a null context it
            // returns null, unlike most getters here, which return "".
            return context.getSharedPreferences("sp_search_keyword",
                    Context.MODE_PRIVATE).getString("sp_search_keyword", "示例商城");
        } else {
            return null;
        }
    }

    /**
     * 搜索组件开关
     *
     * @param value
     */
    public static void setSearchComponentGradle(Context context, String value) {
        if (context == null) {
            return;
        }
        try {
            // The value is parsed as an int. For example, "2" stores 2, while "abc" or null
            // throws, the exception is printed and the previous stored value is kept.
            int valuedata = Integer.valueOf(value);
            context.getSharedPreferences("sp_jk_component_setting", Context.MODE_PRIVATE)

                    .edit().putInt("search_component_gradle", valuedata).commit();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public static void setSearchResultShowEvaluate(Context context, String value) {
        if (context == null) {
            return;
        }
        try {

            // Stored as the raw string; isSearchResultShowEvaluate interprets it.
            context.getSharedPreferences("sp_jk_component_setting", Context.MODE_PRIVATE)

                    .edit().putString("search_resultShowEvaluate_android", value).commit();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public static boolean isSearchResultShowEvaluate(Context context) {


        if (context == null) {
            return false;
        }
        try {
            String result = context.getSharedPreferences("sp_jk_component_setting",
                    Context.MODE_PRIVATE).getString("search_resultShowEvaluate_android", "0");

            // Only "1" yields true. "0", a missing key and any other text such as "true" all yield
            // false.
            if (result.equals("0")) {
                return false;
            } else if (result.equals("1")) {
                return true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public static int getSearchComponentGradle(Context context) {
        if (null != context) {
            // Returns 0 when unset or when the context is null.
            return context.getSharedPreferences("sp_jk_component_setting",
                    Context.MODE_PRIVATE).getInt("search_component_gradle", 0);
        } else {
            return 0;
        }
    }


    /**
     * 订单详情组件开关
     *
     * @param value
     */
    public static void setOrderDetailComponentGradle(Context context, String value) {
        if (context == null) {
            return;
        }
        try {
            // Same parse-then-store pattern as setSearchComponentGradle: text that does not parse
            // leaves the old value.
            int valuedata = Integer.valueOf(value);
            context.getSharedPreferences("sp_jk_component_setting",
                    Context.MODE_PRIVATE)
                    .edit().putInt("order_detail_component_gradle", valuedata).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单确认组件开关
     *
     * @param value
     */
    public static void setOrderConfirmComponentGradle(Context context, String value) {
        if (context == null) {
            return;
        }
        try {
            // Non-numeric input is caught and printed, and nothing is stored.
            int valuedata = Integer.valueOf(value);
            context.getSharedPreferences("sp_jk_component_setting",
                    Context.MODE_PRIVATE)
                    .edit().putInt("order_confirm_component_gradle", valuedata).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 购物车组件开关
     *
     * @param value
     */
    public static void setShoppingCartComponentGradle(Context context, String value) {
        if (context == null) {
            return;
        }
        try {
            // Integer.valueOf throws on non-numeric or null input, which skips the write.
            int valuedata = Integer.valueOf(value);
            context.getSharedPreferences("sp_jk_component_setting",
                    Context.MODE_PRIVATE)
                    .edit().putInt("shoppingcart_component_gradle", valuedata).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int getShoppingCartComponentGradle(Context context) {


        if (null != context) {
            // Defaults to 0 when unset.
            return context.getSharedPreferences("sp_jk_component_setting",
                    Context.MODE_PRIVATE).getInt("shoppingcart_component_gradle", 0);
        } else {
            return 0;
        }
    }

    /**
     * 以当前accessToken为键保存的用户标记
     */
    public static void setUserFlag(Context context, boolean isUserFlag) {
        if (context == null) {
            return;
        }
        // The key is the current access token itself, so each token gets its own flag and a new
        // token starts unflagged. It lives in "my_login_pref" and is cleared at logout.
        context.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE).edit()
                .putBoolean(getAccessToken(context), isUserFlag).commit();
    }

    /**
     * 以当前accessToken为键保存的用户标记，未登录时为false
     */
    public static boolean isUserFlag(Context context) {
        // When isLogin is false the stored value is not read and false is returned.
        if (context != null && isLogin(context)) {
            return context.getSharedPreferences("my_login_pref", Context
                    .MODE_PRIVATE).getBoolean(getAccessToken(context), false);
        }
        return false;
    }

    /**
     * 默认1级用户
     *
     * @param context
     */
    public static int getUserLevel(Context context) {
        if (context == null) {
            return 1;
        }
        // The file and key share the same name. Both a missing value and a null context give level
        // 1.
        return context.getSharedPreferences("sp_user_level", Context
                .MODE_PRIVATE).getInt("sp_user_level", 1);
    }


    public static void setCommonData(String key, String value) {
        // An empty key is ignored.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        Context context = BaseApplication.getInstance();
        // Each key gets its own file named "jk_spcommon_data_" plus the key, holding one entry
        // under that same key. For example, key "svipLink" goes to file
        // "jk_spcommon_data_svipLink".
        context.getSharedPreferences("jk_spcommon_data_" + key, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getCommonData(String key) {

        if (StringUtils.isEmpty(key)) {
            return "";
        }
        Context context = BaseApplication.getInstance();
        // Reads from the same per-key file that setCommonData uses, and returns "" for an empty
        // key or a missing value.
        return context.getSharedPreferences("jk_spcommon_data_" + key, Context
                .MODE_PRIVATE).getString(key, "");

    }

    public static void setMainHealthDialog(final Context context, boolean isHealthDialog) {
        // Writes only while logged in, under the access token plus "main_health_dialog" in
        // "head_line". That file is not cleared at logout, so the value stays tied to the old
        // token.
        if (null != context && isLogin(context)) {
            context.getSharedPreferences("head_line", Context.MODE_PRIVATE).edit().putBoolean
                    (getAccessToken(context) + "main_health_dialog", isHealthDialog).commit();
        }
    }

    public static boolean isMainHealthDialog(final Context context) {
        // Returns true for a null context or when not logged in. When logged in with nothing saved
        // for this token, it returns false, so the two defaults differ.
        boolean b = true;
        if (null != context && isLogin(context)) {
            b = context.getSharedPreferences
                    ("head_line", Context.MODE_PRIVATE).getBoolean(
                    getAccessToken(context) + "main_health_dialog", false);
        }
        return b;
    }

    public static boolean isNewFeatherGuide(Context context) {
        if (context == null) {
            return false;
        }
        // Per-version flag that defaults to false and is set to true by markNewFeatherGuide.
        return context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).getBoolean("new_feather_guide" + CommonUtils2.getVersionName(context), false);
    }

    public static void markNewFeatherGuide(Context context) {
        if (context == null) {
            return;
        }
        // Marks only the current version; a later version reads false again.
        context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).edit().putBoolean("new_feather_guide" + CommonUtils2.getVersionName(context), true).commit();
    }

    public static void setUnreadMsgCounts(Context context, int count) {
        if (context == null) {
            return;
        }
        // The key is "unread_msg_counts" plus the login name, so each account has its own count in
        // "first_pref". If the login name is unset, the suffix is empty.
        context.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putInt("unread_msg_counts" + getLoginName(context), count).commit();
    }

    public static void setServiceFirstTab(Context context, boolean isFirstTab) {
        if (context == null) {
            return;
        }
        // Per-version flag in "first_pref".
        context.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE).edit().putBoolean("is_service_first_tab" + CommonUtils2.getVersionName(context),
                isFirstTab).commit();
    }

    public static boolean isServiceFirstTab(Context context) {
        if (context == null) {
            return false;
        }
        // Defaults to false, including after an upgrade, until it is set for the new version.
        return context.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE).getBoolean("is_service_first_tab" +
                CommonUtils2.getVersionName(context), false);
    }

    public static void setInquireUpgrade(Context context, boolean isInquireUpgrade) {
        if (context == null) {
            return;
        }
        // Stores the flag under the current version's key, so it applies only to that version.
        context.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE).edit().putBoolean("inquire_upgrade" + CommonUtils2.getVersionName(context),
                isInquireUpgrade).commit();
    }

    public static boolean isInquireUpgrade(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).getBoolean("inquire_upgrade" + CommonUtils2.getVersionName(context),
                false);
    }

    public static void setInquireUpgradeDownloadUrl(Context context, String downloadUrl) {
        if (context == null) {
            return;
        }
        // The URL is kept per version together with the upgrade flag.
        context.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE).edit().putString("inquire_upgrade_downloadUrl" +
                CommonUtils2.getVersionName(context), downloadUrl).commit();
    }

    public static String getInquireUpgradeDownloadUrl(Context context) {
        if (context == null) {
            return "";
        }
        // Returns "" when nothing is saved for the current version or when the context is null.
        return context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).getString("inquire_upgrade_downloadUrl" + CommonUtils2.getVersionName(context),
                "");
    }

    public static boolean isNotificationShow(Context context) {
        if (context == null) {
            return false;
        }
        // Per-version flag that defaults to false; markNotificationShown sets it to true.
        return context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).getBoolean("notification_show" + CommonUtils2.getVersionName(context), false);
    }

    public static void markNotificationShown(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).edit().putBoolean("notification_show" + CommonUtils2.getVersionName(context), true).commit();
    }

    public static int getNotificationClosedCount(Context context) {
        if (context == null) {
            return 0;
        }
        // The closed counter has no version suffix, so it carries across upgrades.
        return context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).getInt("notification_closed_count", 0);
    }

    public static void incrementNotificationClosedCount(Context context) {
        if (context == null) {
            return;
        }
        // Reads, adds one and writes back in separate calls, so two callers running at the same
        // moment can lose an increment.
        int count = getNotificationClosedCount(context) + 1;
        context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).edit().putInt("notification_closed_count", count).commit();
    }

    /**
     * 设置点击弹窗(已弹)次数限制
     *
     * @param context
     */
    public static void setNotificationClosedCountMax(Context context, int countMax) {
        if (context == null) {
            return;
        }
        // The maximum used by isNotificationCountExceeded.
        context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).edit().putInt("notification_closed_count_max", countMax).commit();
    }

    /**
     * 点击弹窗(已弹)次数限制
     *
     * @param context
     */
    public static int getNotificationClosedCountMax(Context context) {
        if (context == null) {
            return Integer.MAX_VALUE;
        }
        // Integer.MAX_VALUE by default, so with no configured maximum the close count never
        // realistically reaches the limit.
        return context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).getInt("notification_closed_count_max", Integer.MAX_VALUE);
    }

    /**
     * 设置指定周期内不在弹出(已弹)弹窗
     *
     * @param context
     * @param interval
     */
    public static void setNotificationShowedInterval(Context context, int interval) {
        if (context == null) {
            return;
        }
        // The interval is a number of days.
        context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).edit().putInt("notification_showed_interval", interval).commit();
    }

    /**
     * 获取弹窗间隔时间(天)
     *
     * @param context
     * @return 默认30天
     */
    public static int getNotificationShowedInterval(Context context) {
        if (context == null) {
            return 30;
        }
        // Both a null context and a missing key give 30 days.
        return context.getSharedPreferences("first_pref", Context
                .MODE_PRIVATE).getInt("notification_showed_interval", 30);
    }

    /**
     * 是否显示消息、订单（点击弹窗关闭，再显示）
     * 访问后台数量上限
     * 上次关闭间隔
     *
     * @param context
     * @return
     */
    public static boolean shouldShowNotification(Context context) {
        if (context == null) {
            return false;
        }
        // Once the close count reaches the maximum, the popup stays hidden no matter how much time
        // has passed.
        if (isNotificationCountExceeded(context)) {
            return false;
        } else {
            int interval = getNotificationShowedInterval(context);
            // Returns 0 when the popup was never closed, which makes the elapsed time larger than
            // any interval, so the popup shows.
            long closedTime = getNotificationClosedTimeFunction(context);
            //间隔 *天之外
            if ((System.currentTimeMillis() - closedTime) >= (interval * 24 * 60 * 60 * 1000d)) {
                return true;
            } else {// *天内
                // Inside the window, the popup shows only when the end of the window falls on the
                // current day, as decided by DateUtils.isSameDay on the two values turned into
                // strings.
                return DateUtils.isSameDay("" + (closedTime + (interval * 60 * 60 * 1000d * 24)), "" + System.currentTimeMillis());
            }
        }
    }


    public static void markNotificationClosed(Context context) {
        if (context == null) {
            return;
        }
        // apply updates memory immediately, so shouldShowNotification sees the new closed time at
        // once, while the disk write happens in the background.
        context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putLong("notification_closed_time_function", System.currentTimeMillis()).apply();

        // Each close also increases the counter with a synchronous commit, which brings
        // isNotificationCountExceeded closer to true.
        incrementNotificationClosedCount(context);
    }

    public static long getNotificationClosedTimeFunction(Context context) {
        if (context == null) {
            // Returns 0 when the context is null or the popup was never closed.
            return 0;
        }
        return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getLong("notification_closed_time_function", 0);
    }

    public static void markMessageNotificationClosed(Context context) {
        if (context == null) {
            return;
        }
        // Records the message popup's close time, which isMessageNotificationNewMonth compares.
        context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putLong("notification_message_closed_time", System.currentTimeMillis()).apply();
    }


    public static void markOrderNotificationClosed(Context context) {
        if (context == null) {
            return;
        }
        // Records the order popup's close time, which isOrderNotificationNewMonth reads.
        context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putLong("notification_order_closed_time", System.currentTimeMillis()).apply();
    }

    /**
     * 限时特卖设置标记关闭天数
     *
     * @param context
     * @param time
     */
    public static void setNotificationClosedTimeFlashInterval(Context context, int time) {
        if (context == null)
            return;
        // The flash-sale interval in days, read by shouldShowFlashNotification with a default of
        // 1.
        context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putInt("notification_closed_time_flash_interval", time).apply();
    }

    /**
     * 限时特卖标记上次关闭时间
     *
     * @param context
     */
    public static void markFlashNotificationClosed(Context context) {
        if (context == null) {
            return;
        }
        // Saves the current time; shouldShowFlashNotification measures the hidden period from it.
        context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putLong("notification_closed_time_flash", System.currentTimeMillis()).apply();
    }

    /**
     * 是否显示限时特卖（点击弹窗关闭，再显示）
     *
     * @param context
     * @return
     */
    public static boolean shouldShowFlashNotification(Context context) {
        if (context == null) {
            // Unlike shouldShowNotification, a null context means the popup shows.
            return true;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
            long closedTime = sharedPreferences.getLong("notification_closed_time_flash", 0);
            // A close time of 0 means it was never closed, so the popup shows.
            if (closedTime == 0) {
                return true;
            }
            int closedTimeFlashInterval = sharedPreferences.getInt("notification_closed_time_flash_interval", 1);
            // The end of the hidden period is the close time plus the interval in days. For
            // example, an interval of 1 gives the close time plus 86,400,000 ms.
            double closedTimeFlashEnd = closedTime + (closedTimeFlashInterval * 60 * 60 * 1000d * 24);
            // Once the end has passed, the popup shows again.
            if (closedTimeFlashEnd <= System.currentTimeMillis()) {
                return true;
            }
            // Before the end, the popup shows only if the end falls on the current day according
            // to DateUtils.isSameDay.
            return DateUtils.isSameDay("" + closedTimeFlashEnd, "" + System.currentTimeMillis());
        }
    }

    public static long getMessageNotificationClosedTime(Context context) {
        if (context == null) {
            return 0;
        }
        // Returns 0 when the message popup was never closed.
        return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getLong("notification_message_closed_time", 0);
    }

    public static long getOrderNotificationClosedTime(Context context) {
        if (context == null) {
            return 0;
        }
        // Returns 0 when the order popup was never closed.
        return context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getLong("notification_order_closed_time", 0);
    }

    /**
     * 当前是否已不在消息关闭时间所在的月份
     *
     * @param context
     * @return
     */
    public static boolean isMessageNotificationNewMonth(Context context) {
        if (context == null) {
            return false;
        }
        long closedTime = getMessageNotificationClosedTime(context);
        // Never closed counts as a new month, so the message popup may show.
        if (closedTime == 0) {
            return true;
        }
        // Compares only the month field that DateUtils returns for the close time and for now; the
        // result is true when the two differ.
        int oldMouth = DateUtils.getCalendarField(closedTime, "月");
        int newMouth = DateUtils.getCalendarField(DateUtils.currentTimeMillis(), "月");
        return oldMouth != newMouth;
    }

    /**
     * 当前是否已不在订单关闭时间所在的月份
     *
     * @param context
     * @return
     */
    public static boolean isOrderNotificationNewMonth(Context context) {
        if (context == null) {
            return false;
        }
        long closedTime = getOrderNotificationClosedTime(context);
        if (closedTime == 0) {
            // Never closed counts as a new month.
            return true;
        }
        // Uses the same month-field comparison as the message check, but with the order close
        // time.
        int oldMouth = DateUtils.getCalendarField(closedTime, "月");
        int newMouth = DateUtils.getCalendarField(DateUtils.currentTimeMillis(), "月");
        return oldMouth != newMouth;
    }


    /**
     * 是否达到最大关闭次数
     *
     * @param context
     * @return
     */
    public static boolean isNotificationCountExceeded(Context context) {
        if (context == null) {
            return false;
        }
        // With the default maximum of Integer.MAX_VALUE, this stays false unless a maximum was
        // configured.
        return getNotificationClosedCount(context) >= getNotificationClosedCountMax(context);
    }

    public static boolean isNewUserVerified(Context context) {
        // There is no null check here, so context must be non-null. The method returns false until
        // something stores true under this key.
        return context.getSharedPreferences("verify_newuser",
                Context.MODE_PRIVATE).getBoolean("verify_newuser", false);
    }

    public static void setSearchHotWords(Context context, List<String> gsons) {
        if (context == null) {
            return;
        }
        Gson gson = new Gson();
        // The list is serialized with Gson into one JSON array string and saved with apply.
        String gsonString = gson.toJson(gsons);
        context.getSharedPreferences("sp_search_hot_word", Context.MODE_PRIVATE).edit().putString("sp_search_hot_word",
                gsonString).apply();
    }

    public static List<String> getSearchHotWords(Context context) {
        if (context == null) {
            return null;
        }
        // The stored JSON array is parsed back with JsonUtils. For example, a saved ["a","b"]
        // gives a two-element list.
        String state = context.getSharedPreferences("sp_search_hot_word", Context.MODE_PRIVATE).getString("sp_search_hot_word",
                "");
        if (StringUtils.isNotEmpty(state)) {
            return JsonUtils.fromJsonList(state, String.class);
        } else {
            // Returns null, not an empty list, when nothing is stored or the context is null, so
            // callers must check for null.
            return null;
        }
    }

    /**
     * 是否第一次打开
     *
     */
    public static boolean isFirstOpen(Context con) {
        if (con == null) {
            return false;
        }
        // True until markFirstOpenDone runs. The key has no version suffix, so it stays false
        // after upgrades.
        return con.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("first_open", true);
    }

    /**
     * 标记完成第一次打开
     */
    public static void markFirstOpenDone(Context con) {
        if (con == null) {
            return;
        }
        // Saved with apply, so a read right after this call already sees false.
        con.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("first_open", false).apply();
    }

    /**
     * 是否第一次打开应用
     *
     * @return
     */
    public static boolean isAppFirstOpen() {
        // Reads "app_first_open" through the application instance. This key is separate from
        // "first_open" used by isFirstOpen.
        return BaseApplication.getInstance().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("app_first_open", true);
    }

    /**
     * 设置不在第一次打开应用
     */
    public static void markAppOpened() {
        // Clears only "app_first_open"; "first_open" keeps its own value.
        BaseApplication.getInstance().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("app_first_open", false).apply();
    }

    /**
     * 主页面是否拒绝了权限
     *
     * @return
     */
    public static boolean isMainPermissionDenied() {
        // Defaults to false until markMainPermissionDenied sets it.
        return BaseApplication.getInstance().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("main_permission_denied", false);
    }

    /**
     * 标记主页面拒绝了权限
     */
    public static void markMainPermissionDenied() {
        // Once set to true it stays true; this method is the only writer shown, and it only ever
        // writes true.
        BaseApplication.getInstance().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("main_permission_denied", true).apply();
    }

    /**
     * 待支付订单的orderId，按当前accessToken保存
     */
    public static void setWaitPayId(String orderId) {
        Context con = BaseApplication.getInstance();
        // An empty order id is ignored, so a saved id stays in place.
        if (con == null || StringUtils.isEmpty(orderId)) {
            return;
        }
        // The key is the current access token plus "_waitpayid", so each session's pending order
        // is separate. It is stored in "my_login_pref" and cleared at logout.
        con.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE).edit().putString
                        (AppPreferences.getAccessToken(con) + "_waitpayid", orderId)
                .apply();
    }

    public static String getWaitPayId() {
        Context con = BaseApplication.getInstance();
        if (con == null) {
            return null;
        }
        // Returns null, not "", when no pending order exists for the current token.
        return con.getSharedPreferences("my_login_pref", Context.MODE_PRIVATE).getString
                (AppPreferences.getAccessToken(con) + "_waitpayid", null);
    }

    /**
     * 标记定位权限被拒绝
     */
    public static void markLocatePermissionDenied() {
        Context con = BaseApplication.getInstance();
        if (con == null) {
            return;
        }
        // Sets the flag to false; isLocatePermission defaults to true until this runs.
        con.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isLocatePermission", false).apply();
    }

    public static boolean isLocatePermission() {
        Context con = BaseApplication.getInstance();
        if (con == null) {
            return false;
        }
        // Returns true until markLocatePermissionDenied is called, and false when the application
        // instance is null.
        return con.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isLocatePermission", true);
    }

    /**
     * 首页主动请求定位权限计数
     */
    public static void incrementHomeDefaultPermission() {
        Context con = BaseApplication.getInstance();
        if (con == null) {
            return;
        }
        SharedPreferences sp = con.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        // Reads, adds one with a pre-increment and saves with apply, so the new count is visible
        // to readers immediately.
        int count = sp.getInt("homeDefaultPermission", 0);
        sp.edit().putInt("homeDefaultPermission", ++count).apply();
    }

    /**
     * 是否允许在首页主动请求定位权限（尚未请求过）
     *
     * @return
     */
    public static boolean shouldShowHomeDefaultPermission() {
        Context con = BaseApplication.getInstance();
        if (con == null) {
            return false;
        }
        int count = con.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getInt("homeDefaultPermission", 0);
        // True only while the counter is 0, so after one call to incrementHomeDefaultPermission
        // the home page stops requesting the permission.
        return count < 1;
    }

    /**
     * 获取分享链接，未保存时为空串
     */
    public static String getShareUrl(Context context) {
        if (null != context) {
            // Reads from the "my_share" file, which clearLoginInfo does not clear.
            return context.getSharedPreferences("my_share", Context.MODE_PRIVATE).getString("shareUrl", "");
        } else {
            return "";
        }
    }
}
