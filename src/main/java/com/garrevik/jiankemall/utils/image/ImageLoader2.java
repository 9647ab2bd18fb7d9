/*
 * Deprecated singleton facade that forwards image requests to the basemodule ImageLoader2 and
 * builds android.resource URIs for drawables. The two shorter load methods pass null for the
 * missing placeholders and false for hasCustomConfig. They also return early on a null context and
 * swallow any exception, while the full method forwards directly without either guard.
 */
package com.garrevik.jiankemall.utils.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

@Deprecated
/**
 * 图片加载类
 */
public class ImageLoader2 {
    public boolean enabled = false;

    private static ImageLoader2 instance;

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        // Creates the instance lazily on the first call, rechecking inside the class lock so that
        // concurrent first callers create only one.
        if (null == instance) {
            synchronized (ImageLoader2.class) {
                if (null == instance) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * 显示原图,无默认图
     */
    public void loadImage(Context context, ImageView imageView, String imgPath) {
        if (context == null) {
            return;
        }
        try {
            loadImageWithPlaceholders(context, imageView, imgPath, null, null, false);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片，带默认图
     */
    public void loadImageWithPlaceholder(Context context, ImageView imageView, String imgPath,
                                         Drawable defaultImg) {
        if (context == null) {
            return;
        }
        try {
            loadImageWithPlaceholders(context, imageView, imgPath, defaultImg, null, false);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片
     */
    public void loadImageWithPlaceholders(Context context, ImageView imageView, String imgPath, Drawable defaultImg,
                                          Drawable defaultImgFallback, boolean hasCustomConfig) {
        // Unlike the two wrappers above, this method lets exceptions from the delegate propagate
        // to the caller.
        com.garrevik.jiankemall.basemodule.image.ImageLoader2.getInstance().loadWithPlaceholders(
                context,
                imageView, imgPath, defaultImg, defaultImgFallback, hasCustomConfig);
    }

    public static String getResourceUri(Context context, int resourceId) {

        if (context == null)
            return null;

        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getPackageName() + "/drawable/" + resourceId;
    }

}
