/*
 * Gives page JavaScript a few native methods. They read the header access token or the login name
 * from AppPreferences through the application instance, close the top activity in the
 * ActivityStackManager stack, or report the fixed agent string "app". mContext is protected and
 * none of the methods here read it.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

public class JKJavaScriptBridge {
    protected Context mContext;

    public JKJavaScriptBridge(Context _context) {
        this.mContext = _context;
    }

    @JavascriptInterface
    public String getAccessToken() {
        return AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
    }

    @JavascriptInterface
    public String getLoginName() {
        return AppPreferences.getLoginName(BaseApplication.getInstance());
    }

    @JavascriptInterface
    public void closePage() {
        ActivityStackManager.getInstance().finishTopActivity();
    }

    @JavascriptInterface
    public String getAgentfrom(){
        return "app";
    }
}
