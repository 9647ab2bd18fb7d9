// Stand-in for the Aliyun player core com.alivc.player (not served here): only the members this app's copies of the VOD player call.
package com.alivc.player;

/** Never allows caching: there is no player cache here. */
public class CacheRuleChecker {
    public CacheRuleChecker(String dir, int duration, long storageSize) {
    }

    public boolean canCache(long duration, long size) {
        return false;
    }
}
