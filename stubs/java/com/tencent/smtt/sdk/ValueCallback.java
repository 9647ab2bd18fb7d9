// Stand-in for the X5 web engine's ValueCallback (not served here): android.webkit's own ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
