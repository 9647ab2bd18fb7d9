/*
 * Supplies OkHttp with a resolver that, while HttpSetting.dnsEnabled is on, reuses each host's
 * last system lookup for dnsCacheSeconds; when it is off, every call goes to the system resolver.
 * The two static maps are shared by every resolver this returns and are guarded by locking sCache.
 */
package com.garrevik.jiankemall.basemodule.http;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

/**
 * OkHttp 的 DNS：开启 HttpDns 设置时按主机缓存解析结果，缓存时长取 HttpSetting.dnsCacheSeconds。
 */
public class DnsCacheManager {

    private static final Map<String, List<InetAddress>> sCache = new HashMap<>();
    private static final Map<String, Long> sCacheTime = new HashMap<>();

    public static Dns getDns(Context context) {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                if (!HttpSetting.dnsEnabled) {
                    return Dns.SYSTEM.lookup(hostname);
                }
                synchronized (sCache) {
                    Long time = sCacheTime.get(hostname);
                    // Example: with dnsCacheSeconds 600 the window is 600000 ms, so an entry 9
                    // minutes old is reused and one 11 minutes old is looked up again.
                    if (time != null && System.currentTimeMillis() - time < HttpSetting.dnsCacheSeconds * 1000) {
                        return sCache.get(hostname);
                    }
                }
                // The lookup runs outside the lock; if it throws, nothing is cached and the
                // exception reaches OkHttp.
                List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
                synchronized (sCache) {
                    sCache.put(hostname, addresses);
                    sCacheTime.put(hostname, System.currentTimeMillis());
                }
                return addresses;
            }
        };
    }
}
