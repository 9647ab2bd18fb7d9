// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app calls; decodes nothing.
package com.aliyun.vodplayer.media;

public class AliyunVidSource {
    private String vid;
    private String title;
    private String coverUrl;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
