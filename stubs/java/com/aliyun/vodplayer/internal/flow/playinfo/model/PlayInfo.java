// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow.playinfo.model;

public class PlayInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
