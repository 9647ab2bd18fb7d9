// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow.local.model;

public class LocalMediaInfo {
    public String url;
    public String title;
    public String coverPath;
    public String format;
    public int duration;
    public int width;
    public int height;
}
