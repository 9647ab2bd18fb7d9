// Stand-in for the X5 web engine's WebStorage (not served here): only its QuotaUpdater.
package com.tencent.smtt.sdk;

public class WebStorage {

    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
