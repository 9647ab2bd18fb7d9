/*
 * A Glide bitmap transformation that rounds an image's corners. It paints the source through a
 * BitmapShader onto an ARGB_8888 bitmap of the same size, drawing a rounded rectangle of radius
 * pixels. That bitmap is taken from Glide's pool when one is available, so the output has the
 * source's width and height. equals, hashCode and updateDiskCacheKey all depend on radius alone,
 * so Glide caches and reuses results separately for each radius.
 */
package com.garrevik.jiankemall.basemodule.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 自定义Glide 圆角转换工具类
 *
 */
public class RoundedCornerTransform extends BitmapTransformation {
  public int radius = 0;   // 圆角半径(px)
  private static final byte[] cacheKey = "com.bumptech.glide.transformations.GlideRoundTransform".getBytes();

  public RoundedCornerTransform(Context context, int radiusDp) {
    // Converts dp to px with the system display density and truncates, so radiusDp 8 at density
    // 2.75 gives 22.
    this.radius = (int) (radiusDp * Resources.getSystem().getDisplayMetrics().density);
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return roundBitmap(pool, toTransform);
  }

  // 设置圆角
  private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    Bitmap bm = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    if (bm == null) {
      bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(bm);
    Paint paint = new Paint();
    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0, 0, bitmap.getWidth(
      ), bitmap.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
    return bm;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof RoundedCornerTransform) {
      RoundedCornerTransform other = (RoundedCornerTransform) o;
      return radius == other.radius;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode("com.bumptech.glide.transformations.GlideRoundTransform".hashCode(), Util.hashCode(radius));
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(cacheKey);

    // The radius follows the fixed key as four big-endian bytes, so radius 22 adds 00 00 00 16 in
    // hex.
    byte[] radiusData = ByteBuffer.allocate(4).putInt(radius).array();
    messageDigest.update(radiusData);
  }
}
