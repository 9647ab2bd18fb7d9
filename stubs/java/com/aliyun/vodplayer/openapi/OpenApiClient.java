// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.openapi;

import android.net.Uri;

import java.util.Map;

/** Puts the parameters on the URL; nothing is signed here. */
public class OpenApiClient {
    public OpenApiClient(String accessKeyId, String accessKeySecret) {
    }

    public String composeUrl(String baseUrl, String method, Map<String, String> commonParams, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        for (Map<String, String> map : new Map[]{commonParams, params}) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
