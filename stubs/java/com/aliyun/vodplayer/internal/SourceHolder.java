// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal;

import com.aliyun.vodplayer.media.AliyunLocalSource;

public class SourceHolder {
    private AliyunLocalSource localSource;

    public AliyunLocalSource getLocalSource() {
        return localSource;
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        this.localSource = localSource;
    }
}
