// Stand-in for the X5 web engine's SslError (not served here): wraps android.webkit's own SslError.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }
}
