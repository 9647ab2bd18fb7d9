// Stand-in for the Weibo SDK's AccessTokenKeeper (not served here): nothing is stored.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
    }
}
