/*
 * Runs third-party sign-in for the login screen. login asks UMShareAPI for the chosen platform's
 * user info, and the completion callback passes selected fields to
 * PCLoginActivity.loginByThirdPlatform.
 */
package com.garrevik.jiankemall.utils;

import com.garrevik.jiankemall.activity.personalcenter.PCLoginActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party sign-in from the login screen: asks the share SDK for the platform's user (open
 * id, nickname, sex, head picture) and hands it to the screen's loginByThirdPlatform.
 */
public class ThirdPartyLoginHelper {

    private final PCLoginActivity activity;
    private final SHARE_MEDIA platform;

    public ThirdPartyLoginHelper(PCLoginActivity activity, SHARE_MEDIA platform) {
        this.activity = activity;
        this.platform = platform;
    }

    public void login() {
        // The activity serves both as the context for UMShareAPI and as the host of the platform's
        // auth flow. The callback keeps a reference to it until the SDK replies.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // Map.get returns null for any key the platform did not supply, and that null is
                // passed on to loginByThirdPlatform.
                activity.loginByThirdPlatform(data.get("uid"), data.get("name"), data.get("gender"), data.get("iconurl"));
            }
        });
    }
}
