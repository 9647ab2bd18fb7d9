/*
 * Memoizes Retrofit service implementations per interface class. DataEmitter calls loadService for
 * each obtain. Entries are soft references, so under memory pressure a service can be collected
 * and rebuilt on the next call.
 */
package com.ralvonia.bj.network.core;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ServiceCache {


    private static final Map<Class, SoftReference> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T loadService(Class<T> tClass, Retrofit retrofit) {
        // Fast path without locking: returns a live cached instance directly.
        SoftReference ref = cache.get(tClass);
        if (ref != null) {
            Object service = ref.get();
            if (service != null) {
                return (T) service;
            }
        }
        // Re-checks under the lock so two threads missing at once create only one service. The
        // Retrofit passed by whichever caller first misses is the one used for that interface.
        synchronized (cache) {
            ref = cache.get(tClass);
            Object service = ref == null ? null : ref.get();
            if (service == null) {
                service = retrofit.create(tClass);
                cache.put(tClass, new SoftReference<>(service));
            }
            return (T) service;
        }
    }
}
