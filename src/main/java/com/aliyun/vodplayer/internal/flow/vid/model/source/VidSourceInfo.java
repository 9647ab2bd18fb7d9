/*
 * Holds a snapshot of an AliyunVidSource, created only through from(), with quality fixed at
 * "Normal" and url empty.
 */
package com.aliyun.vodplayer.internal.flow.vid.model.source;

import com.aliyun.vodplayer.media.AliyunVidSource;

public class VidSourceInfo {

    /**
     * Empty-string defaults; from() overwrites vid, title and coverUrl with whatever the source
     * returns, which may be null.
     */
    private String url = "";
    private String vid = "";
    private String quality = "";
    private String title = "";
    private String coverUrl = "";

    private VidSourceInfo(){

    }

    /**
     * A null source gives null rather than an empty object.
     */
    public static VidSourceInfo from(AliyunVidSource source){
        if(source == null){
            return null;
        }
        VidSourceInfo info = new VidSourceInfo();
        info.url = "";

        info.vid = source.getVid();
        info.title = source.getTitle();
        info.quality = "Normal";
        info.coverUrl = source.getCoverUrl();
        return info;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getQuality() {
        return quality;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
