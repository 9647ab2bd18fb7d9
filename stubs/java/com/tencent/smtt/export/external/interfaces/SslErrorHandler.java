// Stand-in for the X5 web engine's SslErrorHandler (not served here): wraps android.webkit's own SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {
    final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        if (handler != null) handler.cancel();
    }
}
