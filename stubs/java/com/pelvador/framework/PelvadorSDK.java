// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.framework;

public class PelvadorSDK {
    private static final PelvadorSDK INSTANCE = new PelvadorSDK();
    private String userInfo;

    public static PelvadorSDK getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
