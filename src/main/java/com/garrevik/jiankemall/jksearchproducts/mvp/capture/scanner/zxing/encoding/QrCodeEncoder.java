/*
 * Builds a black and white QR code bitmap of the given size from a text, or returns null on empty
 * text, a non-positive size or an encoder failure. ZXing's QRCodeWriter gives a bit matrix already
 * scaled to width by height. Each cell becomes a black or white pixel. An optional logo is then
 * drawn over the centre.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.scanner.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片：黑白码，给了 logo 时画在正中（占边长的五分之一，纠错级别用 H 以便遮住后仍可识别）。
 */
public class QrCodeEncoder {

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 1 keeps a one-module quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        // Level H, which the QR standard sets to survive about 30% damage, against about 15% for
        // M, keeps the code readable under a logo that covers 1/25 of its area.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            // The writer scales the code to fill width by height, so matrix coordinates equal
            // pixel coordinates.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // An encoding failure, such as text too long for a QR code, returns null.
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A set matrix cell becomes a black pixel and every other pixel is white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // Example: a 500x500 code gives a 100x100 logo at left 200, top 200, so it spans
            // pixels 200 to 300.
            int logoW = width / 5;
            int logoH = height / 5;
            int left = (width - logoW) / 2;
            int top = (height - logoH) / 2;
            // A null source rect draws the whole logo, scaled to fit the centre rect and possibly
            // stretched.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }
}
