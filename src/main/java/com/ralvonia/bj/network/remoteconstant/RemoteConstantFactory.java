/*
 * Serves app constants from a JSON key-value map that starts as a bundled asset, is refreshed from
 * the server and is read through annotated interface proxies. init copies the asset
 * constant/config.json into a per-version file when that file is missing and loads it into
 * memoryCacheObject. Three seconds later, in the main process only, it queries the config API; the
 * answer replaces the memory map at once and overwrites the file ten seconds after that. obtain
 * returns a cached proxy whose @ConfigKey methods get their values from get, converted to each
 * method's generic return type.
 */
package com.ralvonia.bj.network.remoteconstant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ProcessUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RemoteConstantFactory {
    private static RemoteConstantFactory instance;
    /**
     * Set by init's background step once the cache file exists or the asset copy reports success;
     * until then loadContent and get return without reading.
     */
    private static boolean initSuccess;

    /**
     * Holds one proxy per interface class; its monitor also guards the map swap in
     * updateMemoryCache.
     */
    private final HashMap<Class, Object> apiCache = new HashMap<>(1);
    private HashMap<String, Object> memoryCacheObject;


    private RemoteConstantFactory() {
        if (instance != null) {
            throw new IllegalStateException("RemoteConstantFactory has been created");
        }
        // On the first getInstance inside init, initSuccess is still false, so this returns early;
        // init's background step calls loadContent again once the file is in place.
        loadContent();
    }

    public static void init(int appHostIndex) {
        getInstance();
        // Runs on an IO thread. A file that already exists marks success even when no copy
        // happens, and loadContent then reads it into memory.
        Observable.just("").subscribeOn(Schedulers.io()).doOnNext((Action1<String>) item -> {
                    File file = getLocalConstantCacheFile();
                    if (file == null) {
                        return;
                    }
                    if (!file.exists()) {
                        if (copyOriginalJsonFile(file)) {
                            initSuccess = true;
                        }
                    }
                    if (file.exists()) {
                        initSuccess = true;
                    }
                    getInstance().loadContent();
                }
        ).delay(3, TimeUnit.SECONDS, Schedulers.computation()).subscribe(item -> {
            loadFromNet(appHostIndex);
        }, LogUtils::logError);
    }

    private static void loadFromNet(int appHostIndex) {
        // Only the main process fetches and persists the remote config; other processes keep what
        // they loaded from the file.
        if (!ProcessUtils.isMainProcess(ContextManager.getContext())) {
            return;
        }
        ConfigApi configApi = ApiGenerator.initService(Hosts.get(appHostIndex).BJ_CGI, ConfigApi.class);
        // Pretreat.pretreat turns each response into the config string. doOnNext swaps the
        // in-memory map immediately, and the subscriber writes the same string to disk ten seconds
        // later on RxJava's default computation scheduler.
        configApi.queryConfig().map(Pretreat::pretreat).doOnNext((Action1<String>) key -> {
            getInstance().updateMemoryCache(key);
        }).delay(10, TimeUnit.SECONDS).subscribe(value -> {
            updateConfig(value);
        }, LogUtils::logError);
    }


    private static void updateConfig(String configStr) {
        File file = getLocalConstantCacheFile();
        if (file == null) {
            return;
        }
        try {
            // The file is deleted and rewritten from scratch using the platform default charset;
            // any failure is logged.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(configStr.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * Resolves filesDir/remote_constant/<versionName>.json, for example remote_constant/2.3.1.json
     * for version 2.3.1. A new app version therefore starts with no file and takes a fresh asset
     * copy. Returns null when the files directory is null or the folder can neither be created nor
     * found as a directory.
     */
    private static File getLocalConstantCacheFile() {
        Context context = ContextManager.getContext();
        File dir = context.getFilesDir();
        String versionName = "1.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError(e);
        }
        if (dir != null) {
            dir = new File(dir, "remote_constant");
            if (dir.mkdirs() || (dir.exists() && dir.isDirectory())) {
                return new File(dir, versionName + ".json");
            }
        }
        return null;
    }

    private static boolean copyOriginalJsonFile(File file) {
        // Non-main processes copy nothing but still report success, so init sets initSuccess there
        // too; loadContent then reads only a file the main process has created.
        if (!ProcessUtils.isMainProcess(ContextManager.getContext())) {
            return true;
        }
        if (file == null) {
            return false;
        }
        Context context = ContextManager.getContext();
        try {
            InputStream is = context.getAssets().open("constant/config.json");
            OutputStream os = new FileOutputStream(file);
            copyFile(is, os);
            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return false;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; the caller closes both streams.
     */
    private static void copyFile(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) != -1) {
            os.write(buffer, 0, length);
        }
    }

    public static RemoteConstantFactory getInstance() {
        if (instance == null) {
            synchronized (RemoteConstantFactory.class) {
                if (instance == null) {
                    instance = new RemoteConstantFactory();
                }
            }
        }
        return instance;
    }

    private void loadContent() {
        File file = getLocalConstantCacheFile();
        if (!initSuccess || file == null || !file.exists()) {
            return;
        }
        try {
            FileInputStream is = new FileInputStream(file);
            // available() is taken as the whole file length and read in a single call. A short
            // read throws, the exception is logged, and memoryCacheObject keeps its previous
            // value.
            int length = is.available();
            byte[] buffer = new byte[length];
            int readLength = is.read(buffer);
            if (readLength != length) {
                throw new IllegalStateException("load config file content failed!");
            }
            is.close();
            String content = new String(buffer);
            memoryCacheObject = JSON.parseObject(content, HashMap.class);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    private void updateMemoryCache(String configStr) {
        synchronized (apiCache) {
            memoryCacheObject = JSON.parseObject(configStr, HashMap.class);
        }
    }

    /**
     * Looks up apiName in the current map snapshot and returns null when init has not succeeded,
     * no map is loaded or the key is absent. A value whose class string equals the type string is
     * returned as is. Any other value is re-serialized to JSON, parsed as returnType, and stored
     * back in place of the raw value. A plain class such as String then matches directly on later
     * calls. A parameterized type such as HashMap<String, String> never equals a Class's "class
     * ..." string, so it is converted again on each call.
     */
    public <T> T get(String apiName, Type returnType) {
        HashMap<String, Object> cache = memoryCacheObject;
        if (!initSuccess || cache == null) {
            return null;
        }
        Object result = cache.get(apiName);
        if (result != null && result.getClass().toString().equals(returnType.toString())) {
            return (T) result;
        } else if (result == null) {
            return null;
        }
        // 转换Object到Type
        String jsonString = JSON.toJSONString(result);
        result = JSON.parseObject(jsonString, returnType);
        // 内存缓存
        synchronized (RemoteConstantFactory.class) {
            memoryCacheObject.put(apiName, result);
        }
        return (T) result;
    }

    public <T> T obtain(final Class<T> service) {
        T api = (T) apiCache.get(service);
        if (api == null) {
            synchronized (apiCache) {
                RemoteConstantFactory factory = this;
                // Proxies are built once per interface and reused; each proxied call validates the
                // method before delegating to get.
                api = (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                        (proxy, method, args) -> {
                            // Every invocation needs a non-empty @ConfigKey or it throws
                            // IllegalArgumentException. This includes Object methods such as
                            // toString, which the proxy also routes here.
                            ConfigKey config = method.getAnnotation(ConfigKey.class);
                            if (config == null || TextUtils.isEmpty(config.value())) {
                                throw new IllegalArgumentException("Method annotation or annotation value must not be null!");
                            }
                            // The generic return type, for example HashMap<String, String> for
                            // getCommonData, becomes the target type passed to get.
                            Type type = method.getGenericReturnType();
                            if (hasUnresolvableType(type)) {
                                String message = "Method return type must not include a type variable or wildcard: %s";
                                throw new IllegalArgumentException(String.format(message, type));
                            }
                            if (type == void.class) {
                                throw new IllegalArgumentException("Service methods cannot return void.");
                            }
                            return factory.get(config.value(), type);
                        });
                apiCache.put(service, api);
            }
        }
        return api;
    }

    /**
     * Walks the type recursively. Plain classes pass, parameterized types are checked argument by
     * argument and arrays by their component type. A type variable or wildcard at any depth makes
     * the result true; HashMap<String, List<?>>, for example, fails through its nested wildcard. A
     * null or unknown kind of Type throws.
     */
    private static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
            for (Type typeArgument : typeArguments) {
                if (hasUnresolvableType(typeArgument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof TypeVariable) {
            return true;
        }
        if (type instanceof WildcardType) {
            return true;
        }
        String className = type == null ? "null" : type.getClass().getName();
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + className);
    }

}
