/*
 * Two strings set through setters and read back through getters, with no checks on their form or
 * on null.
 */
package com.garrevik.jiankemall.domain;

import java.io.Serializable;

/**
 * One picture of the start screen: the image to show and the page a tap opens. Serializable
 * because SplashCache writes the list to disk.
 */
public class SplashScreenInfo implements Serializable {
    /**
     * Pinned so a list written to disk still reads back after this class is rebuilt; changing it
     * makes stored copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
