/*
 * Static helpers for the login screens. The clause openers navigate through ARouter to the shared
 * web-page activity with a URL, logging an analytics event where shown. isThirdPartyLogin checks
 * the stored previous login channel, and bindClearIcon ties a clear button's visibility to an
 * input's focus.
 */
package com.garrevik.jiankemall.loginregist.support;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.UrlConstants;

public class LoginUtils {

    public static void openServiceClause() {
        AnalyticsHelper.trackEventWithParam("click_login_clause", "type", "服务条款");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jiankemall/HPAdvertiseDetialsActivity")
                .withString("title", "禾悦服务条款").withString("url", UrlConstants.CLAUSE_URL).navigation();
    }

    public static void openPrivacyClause() {
        AnalyticsHelper.trackEventWithParam("click_login_clause", "type", "隐私条款");
        // Unlike the service clause, no title extra is passed here.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jiankemall/HPAdvertiseDetialsActivity").withString("url", UrlConstants.PRIVACY_URL).navigation();
    }

    public static void openMobileAuthClause() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jiankemall/HPAdvertiseDetialsActivity")
                .withString("title", "中国移动认证服务条款")
                .withString("url", "https://www.cmpassport.com/umc/reg/serviceitem/").navigation();
    }

    /**
     * Only "qq", "weixin" and "weibo" count; an empty value, or the "jpush_quick_login" written by
     * OneKeyLoginManager2, returns false.
     */
    public static boolean isThirdPartyLogin(Context context) {
        String loginWay = AppPreferences.getPreloginWay(context);
        if (StringUtils.isEmpty(loginWay)) {
            return false;
        }
        boolean isThirdPartyLogin = ("qq").equals(loginWay) || ("weixin").equals(loginWay) ||
                ("weibo").equals(loginWay);
        if (isThirdPartyLogin) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any focus listener already on the field. The icon shows only when the field gains
     * focus with text in it and hides whenever focus leaves, with no update while typing.
     */
    public static void bindClearIcon(final EditText editText, final ImageView clearIcon) {
        if (editText == null || clearIcon == null) return;
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String phoneNum = editText.getText().toString();
                    clearIcon.setVisibility(StringUtils.isEmpty(phoneNum) ? View.GONE : View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
    }
}
