/*
 * Serializable play-authorization response: the auth string, a request id and video metadata, with
 * every field, including duration, held as a string.
 */
package com.garrevik.jiankemall.newmodule.vodplay.bean;

import java.io.Serializable;

/**
 * 播放凭证实体
 */

public class JKVodPlayAuthBean implements Serializable {
    public String playAuth;
    public String requestId;
    public VideoMeta videoMeta;

    public static class VideoMeta implements Serializable {
        public String coverURL;
        public String duration;
        public String status;
        public String title;
        public String videoId;
    }
}
