// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.utils;

import java.io.IOException;

/** The Aliyun services can't be reached from here: every request fails. */
public class HttpClientUtil {
    public static String doGet(String url) throws IOException {
        throw new IOException("Aliyun VOD service not available");
    }
}
