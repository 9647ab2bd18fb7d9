// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow.remote.model;

public class PlayInfo {
    private String format;
    private int duration;
    private String url;
    private int width;
    private String definition;

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
