/*
 * Holds stateless bitmap helpers plus deprecated loaders. decodeScaled and saveBitmapAsJpeg are
 * independent of each other. Both loadImage entry points go through loadImageWithDrawables, which
 * turns the two resource ids into drawables and hands them with the path to ImageLoader2's
 * loadWithPlaceholders.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 * <p>
 * Bitmap helpers of the avatar screens: scale the cropped picture and save it as a JPEG.
 * The loadImage methods (deprecated) show a picture in an ImageView with placeholders.
 */
public class ImageUtils {

    /** The bitmap scaled to width x height, or null for no bitmap. */
    public static Bitmap decodeScaled(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // The size is taken as given, so a different aspect ratio stretches the picture; filtering
        // is on for a smoother result, the source bitmap is left as it is, and a width or height
        // of 0 or less throws IllegalArgumentException.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap to the path as a JPEG of full quality; false when it can't. */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // Any existing file at the path is overwritten, and a missing parent directory makes
            // this throw, which ends in false.
            out = new FileOutputStream(path);
            // The result of compress is returned directly, so a bitmap that can't be encoded also
            // gives false; the stream is closed in finally either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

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
