// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app calls; decodes nothing.
package com.aliyun.vodplayer.media;

/**
 * Holds the vid, play-auth and quality that AliyunPlayAuthBuilder.build copies in, with any that
 * were not set left null.
 */
public class AliyunPlayAuth {
    private String vid;
    private String playAuth;
    private String quality;

    public String getVid() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getQuality() {
        return quality;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String quality;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public AliyunPlayAuth build() {
            AliyunPlayAuth auth = new AliyunPlayAuth();
            auth.vid = vid;
            auth.playAuth = playAuth;
            auth.quality = quality;
            return auth;
        }
    }
}
