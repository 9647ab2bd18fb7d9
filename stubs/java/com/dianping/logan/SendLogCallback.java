// Stand-in for Logan's SendLogCallback (not served here).
package com.dianping.logan;

public interface SendLogCallback {
    void onLogUpload(int statusCode, byte[] data);
}
