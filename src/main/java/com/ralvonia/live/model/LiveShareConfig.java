/*
 * Single-field holder for the share URL, read and written through its getter and setter; shareUrl
 * is null until set.
 */
package com.ralvonia.live.model;

/**
 * The remote config under the key "live": the page a shared live room or replay links to.
 */
public class LiveShareConfig {

    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
