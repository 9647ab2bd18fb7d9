// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow.remote;

import java.util.HashMap;
import java.util.Map;

public class PlayInfoParams {
    private final Map<String, String> params = new HashMap<>();

    public PlayInfoParams(String videoId, String authInfo, String securityToken, String formats, String definition) {
        params.put("VideoId", videoId);
        params.put("AuthInfo", authInfo);
        params.put("SecurityToken", securityToken);
        params.put("Formats", formats);
        params.put("Definition", definition);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
