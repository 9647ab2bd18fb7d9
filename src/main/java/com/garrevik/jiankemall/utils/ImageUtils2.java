package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片工具
 */
@Deprecated
public class ImageUtils2 {

    /**
     * 加载图片
     */
    @Deprecated
    public static void loadImage(Context context, ImageView imageView, String imgPath, int defaultImg,
                                 int defaultImgFallback) {
        // Both public entry points pass 0 for the density and size arguments, and those two values
        // are never read further down.
        loadImageWithDrawables(context, imageView, imgPath, defaultImg, defaultImgFallback, 0, 0);
    }

    @Deprecated
    private static void loadImageWithDrawables(Context context, ImageView imageView, String imgPath, int defaultImg,
                                               int defaultImgFallback, int densityInDp, int sizeInDp) {
        // Resolves both resource ids eagerly with getDrawable, so an invalid id throws here before
        // any load starts. The last argument always disables custom config.
        com.garrevik.jiankemall.basemodule.image.ImageLoader2.getInstance()
                .loadWithPlaceholders(context, imageView, imgPath,
                        context.getResources().getDrawable(defaultImg),
                        context.getResources().getDrawable(defaultImgFallback), false);
    }

    @Deprecated
    public static void loadImageFallback(Context context, ImageView imageView, String imgPath, int defaultImg,
                                         int defaultImgFallback) {
        // Behaves exactly like loadImage; the placeholder and fallback are handled the same way.
        loadImageWithDrawables(context, imageView, imgPath, defaultImg, defaultImgFallback, 0, 0);
    }
}
