// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow.remote;

import java.util.HashMap;
import java.util.Map;

public class MediaInfoParams {
    private final Map<String, String> params = new HashMap<>();

    public MediaInfoParams(String videoId, String authInfo, String securityToken, String playDomain, String format, String definition) {
        params.put("MediaId", videoId);
        params.put("AuthInfo", authInfo);
        params.put("SecurityToken", securityToken);
        params.put("PlayDomain", playDomain);
        params.put("Formats", format);
        params.put("Definition", definition);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
