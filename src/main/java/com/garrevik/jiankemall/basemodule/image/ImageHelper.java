/*
 * Opens the image picker, writes views, Base64 strings and bitmaps as JPEG files under
 * PICTURE_DIR, and builds multipart upload bodies. Every save path ends in compressBitmapToFile,
 * and the save methods report failure as an empty string instead of throwing. For uploads, a file
 * is read, re-encoded as JPEG at falling quality until it fits the size limit, and wrapped in a
 * one-part form.
 */
package com.garrevik.jiankemall.basemodule.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片的选择、保存与上传体：选图页、把View/Base64/Bitmap存成本地jpg、把图片压到指定大小做成上传的表单体。
 */
public class ImageHelper {

    /** 保存图片的目录（分享、相册用）。 */
    public static final String PICTURE_DIR = Environment.getExternalStorageDirectory() + "/shopapp/picture";

    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /** 打开选图页，选中的路径在 onActivityResult 的 "select_result" 里返回；maxCount 为 0 不限张数。 */
    public static void openImageSelector(Activity activity, int requestCode, boolean useCamera, boolean single, int maxCount) {
        ImageSelector.builder().useCamera(useCamera).setSingle(single).canPreview(true)
                .setMaxSelectCount(maxCount).start(activity, requestCode);
    }

    /** 把 View 当前的样子画成图存到图片目录，返回路径；失败返回空串。 */
    public static String saveViewToFile(View view, String fileName) {
        if (view == null) return "";
        // A view that has not been laid out yet has width 0, so the measured size is used instead;
        // if both are 0, nothing is drawn.
        int w = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int h = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        if (w <= 0 || h <= 0) return "";
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha channel, so this white fill decides how the transparent parts of the
        // view look in the file.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return saveBitmap(new File(PICTURE_DIR, fileName).getAbsolutePath(), bitmap);
    }

    /** 把 Base64 的图片（可带 data:image/...;base64, 前缀）存到图片目录，返回路径；失败返回空串。 */
    public static String saveBase64Image(String base64, String fileName) {
        if (base64 == null || base64.length() == 0) return "";
        // Everything up to and including "base64," is dropped, so data:image/png;base64,ABC keeps
        // ABC; input without that marker is decoded as it is.
        int comma = base64.indexOf("base64,");
        if (comma >= 0) base64 = base64.substring(comma + "base64,".length());
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Bytes that are valid Base64 but not an image decode to null, and saveBitmap then
            // returns an empty string.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return saveBitmap(new File(PICTURE_DIR, fileName).getAbsolutePath(), bitmap);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 把 Bitmap 存成 path 处的 jpg，返回 path；失败返回空串。 */
    public static String saveBitmap(String path, Bitmap bitmap) {
        return compressBitmapToFile(bitmap, path) ? path : "";
    }

    /** 把 Bitmap 以 jpg 写到 path（目录不在就建），成功返回 true。 */
    public static boolean compressBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90; the result is whether encoding succeeded, and the stream is closed in
            // finally even when something throws.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 读出 uri 处的图片；读不出返回 null。 */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not an image; a missing or unreadable URI
            // throws and is caught, which also gives null.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 把 path 处的图片压到 maxKb 以内，做成名为 name 的上传表单体；图片读不出时返回 null。 */
    public static RequestBody createImageBody(String name, String path, int maxKb) {
        byte[] bytes = compressToJpeg(path, maxKb);
        if (bytes == null) return null;
        // One form part named name, with the source file's name as filename and image/jpeg as
        // type, because the bytes were re-encoded as JPEG whatever the source format.
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(name, new File(path).getName(), RequestBody.create(JPEG, bytes))
                .build();
    }

    /** 同 {@link #createImageBody}。 */
    public static RequestBody buildImagePart(String name, String path, int maxKb) {
        return createImageBody(name, path, maxKb);
    }

    private static byte[] compressToJpeg(String path, int maxKb) {
        if (path == null) return null;
        // decodeFile returns null for a missing or non-image file, which makes createImageBody
        // return null.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Lowers quality by 10 until the size fits. For example, with maxKb 200 and 450 KB at
        // quality 90, it tries 80, then 70 and so on, and stops at 10 even if still over. Sizes
        // are compared in whole KB, so 200.9 KB passes a 200 limit; a maxKb of 0 or less means one
        // encode at 90.
        while (maxKb > 0 && out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
