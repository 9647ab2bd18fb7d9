// Stand-in for the X5 web engine's IX5WebChromeClient (not served here): only its CustomViewCallback, over android.webkit's own.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback extends android.webkit.WebChromeClient.CustomViewCallback {
    }
}
