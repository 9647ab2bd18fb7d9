// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow.remote.model;

import java.util.List;

public class PlayInfoList {
    private final List<PlayInfo> playInfos;

    public PlayInfoList(List<PlayInfo> playInfos) {
        this.playInfos = playInfos;
    }
}
