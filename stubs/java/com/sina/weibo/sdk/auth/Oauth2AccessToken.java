// Stand-in for the Weibo SDK's Oauth2AccessToken (not served here): no session is ever granted.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    public boolean isSessionValid() {
        return false;
    }

    public String getUid() {
        return null;
    }
}
