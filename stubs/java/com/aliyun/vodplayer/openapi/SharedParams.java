// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.openapi;

import java.util.HashMap;
import java.util.Map;

public class SharedParams {
    private final String accessKeyId;

    public SharedParams(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }

    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("AccessKeyId", accessKeyId);
        return params;
    }
}
