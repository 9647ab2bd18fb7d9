/*
 * Configures Glide once for the whole app. Every request defaults to ARGB_8888 decoding, and
 * images are cached on disk in the app's internal cache. The memory cache and bitmap pool are
 * sized 20% above what Glide's own calculator suggests. Manifest-declared Glide modules are not
 * read, so this annotated module is the only source of configuration.
 */
package com.garrevik.jiankemall;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide配置类
 */
@GlideModule
public class JKAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        //全局设置图片为ARGB_8888格式
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).lock();
        // The options are locked before being installed, so they cannot be altered in place
        // afterwards.
        builder.setDefaultRequestOptions(requestOptions);

        //磁盘缓存
        int diskCacheSizeBytes = 1024 * 1024 * 250;
        // 1024 * 1024 * 250 is 262,144,000 bytes (250 MB), which stays within int range.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_manager_disk_cache", diskCacheSizeBytes));

        //内存缓存与bitmap复用池
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        // Example: if the calculator suggests 20,000,000 bytes, the cache gets (int) (1.2 *
        // 20,000,000) = 24,000,000.
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * memoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * bitmapPoolSize)));
        int cpuCoreCounts = 9;
        // The source executor gets a fixed nine threads, whatever the device's actual core count.
        builder.setSourceExecutor(GlideExecutor.newSourceExecutor(cpuCoreCounts, "source", GlideExecutor.UncaughtThrowableStrategy.DEFAULT));
    }
}
