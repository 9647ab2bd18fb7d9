// Stand-in for the Aliyun player SDK com.aliyun.player (not served here): only the members this app calls; decodes nothing.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
