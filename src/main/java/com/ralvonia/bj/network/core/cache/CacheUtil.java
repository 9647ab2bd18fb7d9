/*
 * Implements the caching behind DataEmitter's proxied Observable calls. queryCache reads the CACHE
 * annotation, derives a hashed request key from the HTTP annotations, base URL host and arguments,
 * and loads a matching row by key, age, app version and optionally user. wrapObservable parses any
 * stored JSON into the method's element type and combines it with the network stream according to
 * the CacheType. cacheResponse tees the network stream so that each successful response is also
 * written back through cacheData.
 */
package com.ralvonia.bj.network.core.cache;

import android.text.TextUtils;

import cn.ralvonia.api.utils.HashUtils;
import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.network.impl.responses.DongGuanResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;
import com.ralvonia.cache.CacheEntity;
import com.ralvonia.cache.CacheEntityDao;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.QueryName;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CacheUtil {

    /**
     * Memoized app version. Rows are filtered by it, so cached responses stop matching after a
     * version change.
     */
    private static String versionName;

    /**
     * Returns null for methods without CACHE. Otherwise it returns an entity that wrapObservable
     * must receive: either the first matching row, or a fresh entity carrying only the hash and
     * annotation and an empty response.
     */
    public static CacheEntity queryCache(Retrofit retrofit, Method method, Object[] args) {
        CACHE cache = getCache(method);
        if (cache == null) {
            return null;
        }
        // get cache
        CacheEntity cacheEntity = new CacheEntity();
        cacheEntity.setCache(cache);
        String hash = getRequestHash(retrofit, method, args);
        cacheEntity.setHashRequest(hash);
        String userId = null;
        // User id is set only when bindUser is true and someone is logged in. Otherwise the query
        // below ignores user id.
        if (cache.bindUser() && com.ralvonia.core.account.AccountManager.getInstance().isLogin()) {
            userId = com.ralvonia.core.account.AccountManager.getInstance().getUserInfo().getUserid();
        }
        // The cutoff is the oldest accepted timestamp, for example now=1,000,000 with
        // maxAge=60,000 gives 940,000. The default of -1 leaves a cutoff of 0, which accepts every
        // row.
        long maxAge = 0;
        if (cache.maxAge() != -1) {
            maxAge = System.currentTimeMillis() - cache.maxAge();
        }
        QueryBuilder<CacheEntity> query = com.ralvonia.cache.CacheDbManager.getInstance()
                .getDaoSession()
                .getCacheEntityDao()
                .queryBuilder()
                .where(CacheEntityDao.Properties.HashRequest.eq(hash), CacheEntityDao.Properties.Timestamp.ge(maxAge))
                .where(CacheEntityDao.Properties.VersionName.eq(getVersionName()));

        List<CacheEntity> cacheEntities = (!TextUtils.isEmpty(userId) ? query.where(CacheEntityDao.Properties.UserId.eq(userId)) : query).build().list();

        if (cacheEntities != null && !cacheEntities.isEmpty()) {
            cacheEntity = cacheEntities.get(0);
        }
        // Re-attaches the annotation to a row loaded from the database, because wrapObservable and
        // cacheData read type and bindUser from the entity.
        cacheEntity.setCache(cache);
        return cacheEntity;
    }

    private static CACHE getCache(Method method) {
        Annotation[] annotations = method.getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof CACHE) {
                return ((CACHE) annotation);
            }
        }
        return null;
    }

    private static String getRequestHash(Retrofit retrofit, Method method, Object[] args) {
        StringBuilder keyBuilder = new StringBuilder();
        String relativePath = null;
        Annotation[] annotations = method.getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof GET) {
                GET get = (GET) annotation;
                relativePath = get.value();
                keyBuilder.append("GET:");
            }
            if (annotation instanceof POST) {
                POST post = (POST) annotation;
                relativePath = post.value();
                keyBuilder.append("POST:");
            }
        }
        if (retrofit.baseUrl().isHttps()) {
            keyBuilder.append("https://");
        } else {
            keyBuilder.append("http://");
        }
        keyBuilder.append(retrofit.baseUrl().host());
        char e = keyBuilder.charAt(keyBuilder.length() - 1);
        if (e != '/') {
            keyBuilder.append("/");
        }
        // The path is appended after the "/" added above, and a leading "/" is removed so the key
        // does not get a double slash.
        if (!TextUtils.isEmpty(relativePath)) {
            int lengthBU = keyBuilder.length();
            keyBuilder.append(relativePath);
            if (relativePath.startsWith("/")) {
                keyBuilder.deleteCharAt(lengthBU);
            }
        }
        // Only the first annotation of each parameter is examined. Header, Path and Body
        // parameters are not in the key, so calls differing only there share a cache row.
        Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotationsArray.length; i++) {
            if (parameterAnnotationsArray[i][0] instanceof Query) {
                Query query = (Query) parameterAnnotationsArray[i][0];
                keyBuilder.append(query.value());
                keyBuilder.append(query.encoded());
                keyBuilder.append(args[i]);
            } else if (parameterAnnotationsArray[i][0] instanceof Field) {
                Field field = (Field) parameterAnnotationsArray[i][0];
                keyBuilder.append(field.value());
                keyBuilder.append(field.encoded());
                keyBuilder.append(args[i]);
            } else if (parameterAnnotationsArray[i][0] instanceof QueryName) {
                keyBuilder.append(args[i]);
            } else if (parameterAnnotationsArray[i][0] instanceof QueryMap) {
                keyBuilder.append(((QueryMap) parameterAnnotationsArray[i][0]).encoded());
                keyBuilder.append(args[i]);
            } else if (parameterAnnotationsArray[i][0] instanceof FieldMap) {
                keyBuilder.append(((FieldMap) parameterAnnotationsArray[i][0]).encoded());
                keyBuilder.append(args[i]);
            }
        }
        String key = keyBuilder.toString();
        return HashUtils.hash(key);
    }

    /**
     * Returns the type argument at index, resolving a wildcard to its first upper bound; for
     * example, Observable<? extends Foo> yields Foo.
     */
    private static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException(
                    "Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /**
     * If the lookup fails, the error is logged and null is returned, and the lookup is retried on
     * the next call.
     */
    private static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            versionName = com.ralvonia.core.context.ContextManager.getContext().getPackageManager().getPackageInfo(com.ralvonia.core.context.ContextManager.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return versionName;
    }

    /**
     * Writes a new row stamped with the current time and app version, and with a user id under the
     * same conditions as queryCache. An empty JSON string stores nothing.
     */
    private static void cacheData(CacheEntity cacheEntity, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        CacheEntity newCacheEntity = new CacheEntity();
        newCacheEntity.setHashRequest(cacheEntity.getHashRequest());
        newCacheEntity.setResponse(json);
        newCacheEntity.setTimestamp(System.currentTimeMillis());
        newCacheEntity.setVersionName(getVersionName());
        if (cacheEntity.getCache() != null && cacheEntity.getCache().bindUser() && com.ralvonia.core.account.AccountManager.getInstance().isLogin()) {
            newCacheEntity.setUserId(com.ralvonia.core.account.AccountManager.getInstance().getUserInfo().getUserid());
        }
        com.ralvonia.cache.CacheDbManager.getInstance().getDaoSession().getCacheEntityDao().insertOrReplace(newCacheEntity);
    }

    /**
     * A null entity means the method has no CACHE, so the network stream is returned untouched.
     */
    public static Observable<?> wrapObservable(CacheEntity cacheEntity, Observable responseObservable, Method method) {
        if (cacheEntity == null) {
            return responseObservable;
        }
        Object cacheValue = null;
        // Cached JSON is parsed with fastjson into T of Observable<T>. If the return type is not
        // parameterized, or nothing is stored, cacheValue stays null and the cache-first branches
        // fall back to the plain network stream.
        if (!TextUtils.isEmpty(cacheEntity.getResponse())) {
            Type returnType = method.getGenericReturnType();
            if (returnType instanceof ParameterizedType) {
                Type type = getParameterUpperBound(0, (ParameterizedType) returnType);
                cacheValue = com.alibaba.fastjson.JSON.parseObject(cacheEntity.getResponse(), type);
            }
        }
        // Every branch except JUST_CACHE subscribes this stream, so the network response is stored
        // for them as well.
        Observable responseCacheObservable = responseObservable.compose(cacheResponse(cacheEntity));
        Observable result = responseCacheObservable;
        switch (cacheEntity.getCache().type()) {
            case CACHE_NET_NO_ERROR:
            case CACHE_NET:
                if (cacheValue != null) {
                    Object finalCacheValue = cacheValue;
                    if (cacheEntity.getCache().type() == CacheType.CACHE_NET_NO_ERROR) {
                        result = result.onErrorReturn((Func1<Throwable, Object>) throwable -> {
                            LogUtils.e(throwable);
                            return finalCacheValue;
                        });
                    }
                    // Emits the cached value, then the network result. The key selector returns
                    // whether a value equals the cache, so a network value equal to it (key true
                    // again) is suppressed, and a different one (key false) is emitted. Under
                    // CACHE_NET_NO_ERROR an error becomes the cache value and is likewise
                    // suppressed.
                    result = Observable.just(Observable.just(cacheValue), result).concatMap((Func1<Observable, Observable<Object>>) value -> value).distinctUntilChanged(value -> {
                        boolean result1 = value.equals(finalCacheValue);
                        LogUtils.d("DataEmitter", result1 ? "use cache" : "use http");
                        return result1;
                    });
                }
                break;
            case NET_NO_ERROR_CACHE:
                if (cacheValue != null) {
                    Object finalCacheValue = cacheValue;
                    result = result.onErrorReturn((Func1<Throwable, Object>) throwable -> {
                        LogUtils.e(throwable);
                        return finalCacheValue;
                    });
                }
                break;
            case NET_CACHE:
                if (cacheValue != null) {
                    Object finalCacheValue = cacheValue;
                    // emit the cached value first, then rethrow the network error
                    result = result.onErrorResumeNext((Func1<Throwable, Observable>) next -> Observable.just(finalCacheValue, next).doOnNext((Action1<Object>) value -> {
                        if (value instanceof Throwable) {
                            throw new IllegalStateException((Throwable) value);
                        }
                    }));
                }
                break;
            // The network stream is discarded without being subscribed. With autoConnect(2) it
            // never connects, so no request is sent, and an empty cache emits a single null.
            case JUST_CACHE:
                result = Observable.just(cacheValue);
                break;
            default:
                break;

        }
        return result;
    }

    /**
     * Shares one network request between the caller and a background writer that stores each
     * response as JSON.
     */
    private static <T> Observable.Transformer<T, T> cacheResponse(final CacheEntity cacheEntity) {
        return (Observable.Transformer<T, T>) upstream -> {
            // Connects upstream only once two subscribers exist, the writer below and the caller.
            // The request therefore starts when the caller subscribes, and runs once rather than
            // twice.
            Observable<T> result = upstream.publish().autoConnect(2);
            result.observeOn(rx.schedulers.Schedulers.io())
                    .doOnNext((Action1<? super T>) data -> {
                        if (data instanceof BaseResponse) {
                            Pretreat.check(((BaseResponse) data));
                        }
                        if (data instanceof GuangDongResponse) {
                            Pretreat.check(((GuangDongResponse) data));
                        }
                        if (data instanceof GuangDongResponse1) {
                            Pretreat.check(((GuangDongResponse1) data));
                        }
                        if (data instanceof DongGuanResponse) {
                            Pretreat.check(((DongGuanResponse) data));
                        }
                    }).onErrorReturn(throwable -> null).filter(data -> data != null).subscribe(data -> {
                CacheUtil.cacheData(cacheEntity, com.alibaba.fastjson.JSON.toJSONString(data));
            }, throwable -> {
                LogUtils.logByType(LogUtils.Type.NETWORK_LOG, throwable);
            });
            return result;
        };
    }

}
