/*
 * Renders the image view into an offscreen bitmap, erases each rounded corner from that bitmap,
 * then copies the bitmap onto the real canvas. The erasing uses a paint in DST_OUT mode, so each
 * corner path clears the image pixels under it and leaves them transparent. Corner radii are held
 * in pixels and come from XML attributes at construction or from setters that take dp and scale by
 * the system display density. onDraw adds an optional darkened band with centered text near the
 * bottom; because it runs inside super.draw on the offscreen canvas, that band is cut by the
 * corners too.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvonia.ui.R;

public class CircularImageView extends AppCompatImageView {

    /**
     * Corner radii in pixels; a zero radius makes draw skip that corner's cutout.
     */
    private int radiusLeftTop;
    private int radiusRightTop;
    private int radiusLeftBottom;
    private int radiusRightBottom;

    /**
     * Opaque paint whose DST_OUT mode keeps the destination only where the source is transparent,
     * so every path drawn with it clears the pixels it covers.
     */
    private Paint cornerPaint;
    private Paint bitmapPaint;
    /**
     * Starts true, so corners are cut as soon as any radius is nonzero; setCircular toggles it.
     */
    private boolean roundingEnabled = true;

    private String bottomText;
    private boolean showOverlay;

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public void setCircular(boolean circular) {
        this.roundingEnabled = circular;
        invalidate();
    }

    /**
     * A nonzero radius attribute wins over the four per-corner attributes; only when it is absent
     * or zero are the corners read one by one, each defaulting to 0. With null attrs every radius
     * stays 0, but the paints are still built because draw needs bitmapPaint whenever rounding is
     * on.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            int radius = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius, 0);
            if (radius != 0) {
                radiusLeftTop = radius;
                radiusRightTop = radius;
                radiusLeftBottom = radius;
                radiusRightBottom = radius;
            } else {
                radiusLeftTop = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius_left_top, 0);
                radiusRightTop = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius_right_top, 0);
                radiusLeftBottom = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius_left_bottom, 0);
                radiusRightBottom = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius_right_bottom, 0);
            }
            attributes.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setFilterBitmap(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setXfermode(null);
    }

    /**
     * The compound multiply converts the dp value to pixels and truncates back to int: 8 at
     * density 2.75 gives 22, and 5 at density 1.5 gives 7. All four corners get the same value.
     */
    public void setRadius(int radius) {
        radius *= Resources.getSystem().getDisplayMetrics().density;
        radiusLeftTop = radius;
        radiusRightTop = radius;
        radiusLeftBottom = radius;
        radiusRightBottom = radius;
        invalidate();
    }

    /**
     * Returns pixels, not dp, so passing the result back into setRadiusLeftTop scales it by the
     * density a second time.
     */
    public int getRadiusLeftTop() {
        return radiusLeftTop;
    }

    /**
     * Takes dp and stores pixels, truncating the product; 3 dp at density 2.625 becomes 7.
     */
    public void setRadiusLeftTop(int radius) {
        radiusLeftTop = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
        invalidate();
    }

    public int getRadiusRightTop() {
        return radiusRightTop;
    }

    public void setRadiusRightTop(int radius) {
        radiusRightTop = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
        invalidate();
    }

    public int getRadiusLeftBottom() {
        return radiusLeftBottom;
    }

    public void setRadiusLeftBottom(int radius) {
        radiusLeftBottom = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
        invalidate();
    }

    public int getRadiusRightBottom() {
        return radiusRightBottom;
    }

    public void setRadiusRightBottom(int radius) {
        radiusRightBottom = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawOverlay(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // Disabling rounding draws the view normally and keeps the stored radii for later.
        // Bitmap.createBitmap rejects a zero width or height, so an empty view draws directly
        // without it too. A new bitmap is allocated on every draw.
        if(!roundingEnabled || getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // A fresh ARGB_8888 bitmap the size of the view gives the cutouts an alpha channel to
        // clear; the view is drawn into it in full before any corner is erased.
        Bitmap outBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas outCanvas = new Canvas(outBitmap);
        super.draw(outCanvas);
        // Corners must be erased after super.draw, since DST_OUT can only clear pixels already in
        // the bitmap.
        drawCornerLeftTop(outCanvas);
        drawCornerRightTop(outCanvas);
        drawCornerLeftBottom(outCanvas);
        drawCornerRightBottom(outCanvas);
        // Cleared corners are transparent in the bitmap, so whatever lies behind the view shows
        // through them.
        canvas.drawBitmap(outBitmap, 0, 0, bitmapPaint);
    }

    /**
     * Draws only when showOverlay is set. The band covers the bottom quarter, with its top
     * computed by integer division first: height 101 gives 101/4 = 25, times 3 = 75. The text is
     * skipped when bottomText is null or empty.
     */
    private void drawOverlay(Canvas canvas) {
        if(!showOverlay) return;
        int top = canvas.getHeight()/4 * 3;
        Paint overlayPaint = new Paint();
        overlayPaint.setColor(Color.parseColor("#99000000"));
        overlayPaint.setAntiAlias(true);
        overlayPaint.setFilterBitmap(true);
        overlayPaint.setXfermode(null);
        canvas.drawRect(0, top, canvas.getWidth(), canvas.getHeight(), overlayPaint);
        if(TextUtils.isEmpty(bottomText)) return;
        overlayPaint.setColor(Color.parseColor("#FFFFFFFF"));
        overlayPaint.setTextSize(Resources.getSystem().getDisplayMetrics().density * 8);
        float width = overlayPaint.measureText(bottomText);
        float textX = (getWidth() - width)/2;
        Paint.FontMetrics fontMetrics = overlayPaint.getFontMetrics();
        // The baseline sits top/6 below the band's top, then moves down by half the font height
        // less the descent. With height 400, top is 300 and top/6 is 50; an ascent of -8 and a
        // descent of 2 give 50 - 2 + 5 + 300 = 353.
        float textY = top/6 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent)/2 + top;
        canvas.drawText(bottomText, textX, textY, overlayPaint);
    }

    /**
     * Builds the region between the top-left corner square and its quarter circle. With zero
     * padding and radius 20 the path runs (0,20) to (0,0) to (20,0), then arcs on the box
     * (0,0,40,40) from -90 degrees backward to 180, ending at (0,20); closing it leaves only the
     * sliver outside the curve.
     */
    private void drawCornerLeftTop(Canvas canvas) {
        if (radiusLeftTop == 0) {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        Path path = new Path();
        path.moveTo(paddingLeft, radiusLeftTop);
        path.lineTo(paddingLeft, paddingTop);
        path.lineTo(radiusLeftTop, paddingTop);
        path.arcTo(new RectF(paddingLeft, paddingTop,
                        paddingLeft + radiusLeftTop * 2, paddingTop
                        + radiusLeftTop * 2),
                -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The same shape at the bottom left: the arc on the 2r box starts at 90 degrees, the bottom
     * midpoint, and sweeps 90 to 180, the left midpoint.
     */
    private void drawCornerLeftBottom(Canvas canvas) {
        if (radiusLeftBottom == 0) {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingBottom = getPaddingBottom();
        Path path = new Path();
        path.moveTo(paddingLeft, getHeight() - paddingBottom - radiusLeftBottom);
        path.lineTo(paddingLeft, getHeight() - paddingBottom);
        path.lineTo(radiusLeftBottom, getHeight() - paddingBottom);
        path.arcTo(new RectF(paddingLeft,
                        getHeight() - paddingBottom - radiusLeftBottom * 2, paddingLeft + radiusLeftBottom * 2,
                        getHeight() - paddingBottom),
                90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Bottom-right cutout: the arc starts at 0 degrees, the right midpoint of the 2r box, and
     * sweeps clockwise 90 to the bottom midpoint before the path closes back to its start.
     */
    private void drawCornerRightBottom(Canvas canvas) {
        if (radiusRightBottom == 0) {
            return;
        }

        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        Path path = new Path();
        path.moveTo(getWidth() - paddingRight - radiusRightBottom, getHeight());
        path.lineTo(getWidth() - paddingRight, getHeight());
        path.lineTo(getWidth() - paddingRight, getHeight() - paddingBottom
                - radiusRightBottom);
        path.arcTo(
                new RectF(getWidth() - paddingRight - radiusRightBottom * 2,
                        getHeight() - paddingBottom - radiusRightBottom * 2, getWidth()
                        - paddingRight, getHeight() - paddingBottom), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Top-right cutout: after the two edges the arc starts at -90, the top midpoint of the 2r box,
     * and sweeps 90 clockwise to 0, the right midpoint, which is where the path began when the top
     * padding is 0.
     */
    private void drawCornerRightTop(Canvas canvas) {
        if (radiusRightTop == 0) {
            return;
        }

        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        Path path = new Path();
        path.moveTo(getWidth() - paddingRight, radiusRightTop);
        path.lineTo(getWidth() - paddingRight, paddingTop);
        path.lineTo(getWidth() - paddingRight - radiusRightTop, paddingTop);
        path.arcTo(new RectF(getWidth() - paddingRight - radiusRightTop
                        * 2, paddingTop, getWidth() - paddingRight, paddingTop
                        + radiusRightTop * 2),
                -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
