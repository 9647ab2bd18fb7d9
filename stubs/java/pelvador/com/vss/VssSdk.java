// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss;

import android.content.Context;

public class VssSdk {
    private static final VssSdk INSTANCE = new VssSdk();
    private Context context;
    private String appId = "";

    public static VssSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId == null ? "" : appId;
    }

    public String getAppId() {
        return appId;
    }
}
