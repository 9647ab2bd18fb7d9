/*
 * Draws its image clipped to a rounded rectangle or to a circle, replacing the platform's own
 * drawing. onDraw turns the current drawable into a bitmap through toBitmap. It then either
 * stretches that bitmap to the padded area and masks it with a rounded rectangle, or scales it by
 * its longer side and masks it with a centred circle. Radius, circle mode and a fallback bitmap
 * come from XML attributes; setRadius and setmCircle change the first two for the next draw. The
 * measured size is always the size the parent specs give.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.jkhomepage.R;

public class RoundImageView extends ImageView {

    private float radius;
    private Paint paint;
    private Paint maskPaint;
    private boolean circle;
    private Bitmap defaultBitmap;
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs){
        super(context, attrs);

        // Without attributes, as with the one-argument constructor, radius stays 0, circle mode is
        // off and there is no fallback bitmap.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            radius = ta.getDimension(R.styleable.RoundImageView_radius, 0);
            circle = ta.getBoolean(R.styleable.RoundImageView_circle, false);
            // The src resource is decoded separately, so toBitmap still has a bitmap to return
            // when getDrawable gives null.
            int resid = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","src", 0);
            if (resid != 0) {
                defaultBitmap = BitmapFactory.decodeResource(getResources(),resid);
            }
            ta.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
    }

    public void setRadius(float radius) {
            this.radius = radius;
    }

    public void setmCircle(boolean circle) {
            this.circle = circle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For example, a 200 by 120 canvas with 10 padding on each side gives a 180 by 100 area,
        // and the result is drawn at the left and top padding.
        int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = toBitmap(getDrawable());

        // A zero or negative width or height would reach Bitmap.createBitmap, which rejects it.
        if (width <= 0 || height <= 0) {
            return;
        }

        if (bitmap == null) {
            return;
        }

        // Circle mode keeps the aspect ratio. The other mode stretches the bitmap to exactly width
        // by height, so a 200 by 100 bitmap in a 100 by 100 area is scaled by 0.5 across and 1.0
        // down.
        if (circle) {
            Bitmap b = centerCropBitmap(bitmap, width, height);
            b = circleBitmap(b, width, height);
            canvas.drawBitmap(b, getPaddingLeft(), getPaddingTop(), null);
        } else {
            Bitmap b = scaleBitmap(bitmap, width, height);
            b = roundedRectBitmap(b, width, height);
            canvas.drawBitmap(b, getPaddingLeft(), getPaddingTop(), null);
        }
    }

    /**
     * SRC_IN keeps the bitmap's pixels only where the rounded rectangle was painted, so the
     * corners outside radius stay transparent; a radius of 0 leaves square corners.
     */
    private Bitmap roundedRectBitmap(Bitmap bitmap, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap rectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rectBitmap);
        final RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return rectBitmap;
    }

    /**
     * @param bitmap
     *            传进来的位图
     * @param destWidth
     *            生成在屏幕上的宽度
     * @param destHeight
     *            生成在屏幕上的高度
     * @return destWidth * destHeight 的圆形位图
     */
    private Bitmap circleBitmap(Bitmap bitmap, int destWidth, int destHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap circleBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        // A 120 by 80 area gives centre (60, 40) and radius 40, so the circle spans the full
        // height and leaves the sides clear.
        canvas.drawCircle(destWidth / 2, destHeight / 2, Math.min(destWidth, destHeight) / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The bitmap is centred, so any part larger than the area is cut off, and SRC_IN then
        // keeps only what lies inside the circle.
        canvas.drawBitmap(bitmap, (destWidth - bitmap.getWidth()) / 2, (destHeight - bitmap.getHeight()) / 2, paint);

        return circleBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever the mode, so wrap_content gets the full size the parent
        // offers rather than the drawable's size.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 获取一个位图
     */
    private Bitmap toBitmap(Drawable drawable) {
        if(drawable==null) {
            if (defaultBitmap != null) {
                return defaultBitmap;
            }
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables with no intrinsic size, such as a color drawable (-1), are drawn at the
        // view's size instead.
        int bitmapWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, getWidth());
        int bitmapHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放操作
     *
     * @param bitmap
     *            要缩放的位图对象
     * @param destWidth
     *            生成在屏幕上的宽度
     * @param destHeight
     *            生成在屏幕上的高度
     * @return destWidth * destHeight
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int destWidth, int destHeight) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) destWidth / srcWidth, (float) destHeight / srcHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    // 位图小于目标区域时原样复制，否则按较长边等比缩放
    private Bitmap centerCropBitmap(Bitmap bitmap, int destWidth, int destHeight){
        if(bitmap==null) {
            return null;
        }

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // dx and dy are half the spare room. Both must be at least 1, so a bitmap is copied
        // unscaled only if it is at least 2 pixels smaller than the area on each axis.
        int dx = (destWidth - srcWidth) / 2;
        int dy = (destHeight - srcHeight) / 2;
        float scale = 1;
        if (dx > 0 && dy > 0) {
            return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, null, true);
        }
        // Example: a 400 by 200 bitmap in a 100 by 100 area gives dx -150, so it is scaled by 100
        // / 400 = 0.25 to 100 by 50, which circleBitmap then places 25 pixels down. A square
        // bitmap takes the height branch.
        if (srcWidth > srcHeight) {
            scale = (float) destWidth / srcWidth;
        } else {
            scale = (float) destHeight / srcHeight;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }


}
