// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app calls; decodes nothing.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private String source;
    private String title;
    private String coverPath;

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
