/*
 * Configures Glide when it initializes. applyOptions sets ARGB_8888 decoding, a 250 MB disk cache
 * named image_manager_disk_cache in the app's internal cache directory, and a memory cache and
 * bitmap pool 1.2 times the defaults that MemorySizeCalculator works out for the device.
 * registerComponents lets ImageRequest objects be loaded as InputStreams through
 * ImageRequestLoaderFactory.
 */
package com.garrevik.jiankemall.utils.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * 自定义Glide配置
 */
public class CustomGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // 250 * 1024 * 1024 is 262,144,000 bytes, which still fits in an int.
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "image_manager_disk_cache", 250 * 1024 * 1024));

        //内存缓存 设置高于 默认的 1.2倍
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = memorySizeCalculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = memorySizeCalculator.getBitmapPoolSize();
        // The cast truncates the scaled size, so a default of 10,000,000 bytes becomes 12,000,000;
        // the bitmap pool below is scaled the same way.
        builder.setMemoryCache(new LruResourceCache((int) (defaultMemoryCacheSize * 1.2)));
        builder.setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool((int) (defaultBitmapPoolSize * 1.2)));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(ImageRequest.class, InputStream.class, new ImageRequestLoaderFactory());
    }
}
