// Stand-in for the Aliyun client log report library com.aliyun.clientinforeport (not served here): only the members called; nothing is reported.
package com.aliyun.clientinforeport;

import android.content.Context;

import java.util.UUID;

public class AlivcEventPublicParam {
    public enum VideoType {
        vod
    }

    public enum Ui {
        saas_player
    }

    public enum Definition {
        custom
    }

    private String requestId;

    public AlivcEventPublicParam(Context context) {
    }

    public void refreshRequestId() {
        requestId = UUID.randomUUID().toString();
    }

    public void setModule(String module) {
    }

    public void setVideoType(VideoType videoType) {
    }

    public void setUi(Ui ui) {
    }

    public void setDefinition(Definition definition) {
    }

    public void setProduct(String product) {
    }

    public void setSubModule(String subModule) {
    }

    public void setLogStore(String logStore) {
    }

    public void setAppVersion(String appVersion) {
    }
}
