/*
 * Cache strategies selected by CACHE.type() and interpreted by CacheUtil.wrapObservable.
 * UPDATE_CACHE has no case there, so it falls to the default.
 */
package com.ralvonia.bj.network.core.cache;

public enum CacheType {
    /**
     * 缓存模式一：先缓存，后网络请求，失败返回错误
     */
    CACHE_NET,
    /**
     * 缓存模式二：先缓存，后网络请求，失败使用缓存
     */
    CACHE_NET_NO_ERROR,
    /**
     * 缓存模式三：先网络请求，失败先使用缓存，再返回错误
     */
    NET_CACHE,
    /**
     * 缓存模式四：先网络请求，失败使用缓存，不返回错误
     */
    NET_NO_ERROR_CACHE,
    /**
     * 缓存模式五：只使用网络请求，请求成功缓存数据
     */
    UPDATE_CACHE,
    /**
     * 缓存模式六：只使用缓存
     */
    JUST_CACHE
}
