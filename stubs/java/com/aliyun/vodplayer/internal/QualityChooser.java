// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.internal.flow.playinfo.model.PlayInfo;
import com.aliyun.vodplayer.internal.flow.remote.model.PlayInfoList;

/** Offers no playable stream: there is no decoder behind this stand-in. */
public class QualityChooser {
    private final PlayInfoList playInfoList;
    private String currentQuality;

    public QualityChooser(PlayInfoList playInfoList, String quality) {
        this.playInfoList = playInfoList;
        this.currentQuality = quality;
    }

    public static AlivcEventPublicParam.Definition toDefinition(String quality) {
        return AlivcEventPublicParam.Definition.custom;
    }

    public String getCurrentQuality() {
        return currentQuality;
    }

    public PlayInfo getPlayInfo(String quality, boolean force) {
        return null;
    }

    public double getBitRate(String quality, boolean force) {
        return 0;
    }

    public Object getSourceInfo() {
        return null;
    }
}
