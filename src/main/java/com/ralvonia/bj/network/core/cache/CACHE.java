/*
 * Runtime-retained marker on service interface methods. CacheUtil finds it by reflection, and
 * without it a call bypasses caching entirely.
 */
package com.ralvonia.bj.network.core.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CACHE {
    /**
     * Chooses the branch CacheUtil.wrapObservable takes. maxAge is in milliseconds, because it is
     * subtracted from System.currentTimeMillis.
     */
    CacheType type() default CacheType.NET_CACHE;

    /**
     * 缓存的过期时间。默认-1，代表不过期。
     */
    long maxAge() default -1;

    /**
     * api 是否需要用user id进行缓存隔离
     */
    boolean bindUser() default false;
}
