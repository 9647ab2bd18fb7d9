// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow.remote.model;

import org.json.JSONObject;

public class MediaResponse {
    private JSONObject json;

    public static MediaResponse parse(JSONObject json) {
        MediaResponse response = new MediaResponse();
        response.json = json;
        return response;
    }
}
