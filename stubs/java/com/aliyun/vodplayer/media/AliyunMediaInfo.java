// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app calls; decodes nothing.
package com.aliyun.vodplayer.media;

import java.util.HashMap;
import java.util.Map;

public class AliyunMediaInfo {
    private final Map<String, Long> qualitySizes = new HashMap<>();
    private String status;
    private int duration;
    private String postUrl;
    private String title;

    public void addQuality(String quality, long size) {
        qualitySizes.put(quality, size);
    }

    public long getSize(String quality) {
        Long size = qualitySizes.get(quality);
        return size == null ? 0 : size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
