/*
 * A Glide bitmap transformation that crops each bitmap to a circle of the requested output size,
 * using Glide's TransformationUtils and its bitmap pool. Glide tells transformations apart through
 * equals, hashCode and updateDiskCacheKey, so all three come from the one constant ID: any two
 * instances count as the same transformation and share cached results.
 */
package com.ralvonia.core.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an avatar picture to a circle.
 */
public class AvatarTransformation extends BitmapTransformation {

    private static final String ID = "com.ralvonia.core.image.transform.AvatarTransformation";
    /**
     * The UTF-8 bytes of ID, computed once and fed into the disk-cache key digest; changing ID
     * means results cached under the old key are no longer found.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public AvatarTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AvatarTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
