/*
 * Only sizeOf is overridden; the platform LruCache calls it on every put to total the cache
 * against maxBytes.
 */
package com.garrevik.jiankemall.common;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存：按图片地址存 Bitmap，总大小按字节计，超出 maxBytes 时先丢最久未用的
 */
public class ImageMemoryCache extends LruCache<String, Bitmap> {

    public ImageMemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
