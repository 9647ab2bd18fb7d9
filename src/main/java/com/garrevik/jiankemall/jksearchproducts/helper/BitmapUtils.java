/*
 * Turns photo files into bitmaps for the photo search and prepares them for display or upload.
 * Large files are decoded by first reading only their bounds, then sampling down by powers of two
 * to fit the screen or a given bound. A box blur on a shrunken copy gives a cheap backdrop at the
 * source's size. bitmapToBase64 steps the JPEG quality down until the bytes fit a KB limit, then
 * encodes them as one Base64 line. All methods are static and keep no state.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Bitmap helpers of the photo search: show a photo file, decode it to fit the screen or a bound,
 * blur it for a backdrop, and encode it as Base64 JPEG within a size in KB.
 */
public class BitmapUtils {

    public static void loadImage(Context context, ImageView imageView, String path) {
        // A null argument makes this a silent no-op rather than an exception.
        if (context == null || imageView == null || path == null) {
            return;
        }
        // Glide loads the file off the main thread and binds the request to the context's
        // lifecycle.
        Glide.with(context).load(new File(path)).into(imageView);
    }

    /** Decodes the file no larger than the screen (either side); null when it can't be read. */
    public static Bitmap decodeScaledToScreen(String path) {
        // Resources.getSystem() gives the whole display's metrics without a Context; a zero size
        // falls back to 1080x1920.
        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        int h = Resources.getSystem().getDisplayMetrics().heightPixels;
        return decodeSampledBitmap(path, w > 0 ? w : 1080, h > 0 ? h : 1920);
    }

    /** Decodes the file sampled down by powers of two until it fits maxWidth x maxHeight. */
    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
        // is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 file with a 1080x1920 bound gives 4000 > 1080, so 2; 2000 > 1080,
        // so 4; 1000 and 750 fit, so sample is 4.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // Doubling keeps the sample a power of two, which is what BitmapFactory honours exactly.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Blurs by shrinking to scale and averaging each pixel with its neighbours within radius (a box
     * blur), then scaling back up. Returns the source when it is null or empty.
     */
    public static Bitmap blurBitmap(Bitmap source, float scale, int radius) {
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return source;
        }
        // Math.max(1, ...) keeps at least one pixel each way; for example a 1000x750 bitmap at
        // scale 0.1 becomes 100x75.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Neighbours outside the image are skipped, so n counts only in-bounds pixels and
                // edge pixels average fewer samples.
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) continue;
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) continue;
                        int p = pixels[yy * w + xx];
                        // The unsigned shift keeps alpha in 0..255; the other channels are masked
                        // to one byte each.
                        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                    }
                }
                // Each channel is the truncated integer mean of the window, packed back into ARGB
                // order.
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        // Scaling back up returns a bitmap the size of the source, so callers can swap it in
        // place.
        return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
    }

    /** JPEG-encodes the bitmap, lowering the quality until it is at most maxKb, as Base64. */
    public static String bitmapToBase64(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            // A null bitmap gives an empty string, not null.
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality starts at 90 and drops by 10 down to 10, so there are at most nine encodes; at
        // 10 the result may still be over maxKb.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // bos.size() / 1024 truncates, so 100 KB plus 1023 bytes still counts as 100 against maxKb
        // 100.
        while (bos.size() / 1024 > maxKb && quality > 10) {
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // NO_WRAP yields a single line with no inserted line breaks.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
