/*
 * Glide calls registerComponents during its setup, and this module uses it to swap Glide's default
 * URL loader for one that fetches images through a custom OkHttp client. That client takes its
 * timeouts from HttpSetting and its DNS from DnsCacheManager, so image downloads share those
 * settings with the app's HTTP layer.
 */
package com.garrevik.jiankemall.basemodule.image.okhttpglidemodule;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;
import com.garrevik.jiankemall.basemodule.http.HttpSetting;
import com.garrevik.jiankemall.basemodule.http.DnsCacheManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpGlideModule extends LibraryGlideModule {


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        LogUtils2.log("LibraryGlideModule registerComponents");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(HttpSetting.CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(HttpSetting.READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(HttpSetting.WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.dns(DnsCacheManager.getDns(context));
        OkHttpClient okHttpClient = builder.build();
        // OkHttp's dispatcher allows 5 concurrent requests per host by default; raising it to 16
        // lets more images load from one host at once.
        okHttpClient.dispatcher().setMaxRequestsPerHost(16);// 设置每个主机最大请求数为16
        // replace, unlike append, removes the existing GlideUrl-to-InputStream loaders, so every
        // GlideUrl load goes through this client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
