// Stand-in for the Shanyan one-key login SDK's OneKeyLoginManager (not served here): one-key login is not available, so opening the auth page answers with a failure.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    /**
     * Neither init nor getPhoneInfo ever calls its listener here, unlike the Shanyan SDK, which
     * reports each result through it.
     */
    public void init(Context context, String appId, InitListener listener) {
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
    }

    public void openLoginAuth(boolean finishAuthPage, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(-1, "one-key login is not available");
            }
        });
    }

    public void finishAuthActivity() {
    }
}
