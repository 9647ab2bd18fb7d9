// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app calls; decodes nothing.
package com.aliyun.vodplayer.media;

public class AliyunVidSts {
}
