/*
 * Draws its image cropped to a circle inside padding reserved for up to two concentric rings, with
 * an optional caption band across the bottom third. Attributes read at construction give each
 * ring's thickness, gap and colour, the caption colours and size, and padding equal to the sum of
 * both thicknesses and gaps. A changed layout records the view size and builds an oval mask;
 * onDraw renders the image and caption into an offscreen layer, clips them with the mask, then
 * strokes the rings with the shared paint. The mask is recycled on detach and rebuilt on the next
 * draw.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvonia.ui.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * White oval sized to the padded content area; it is recycled when replaced or on detach, and
     * onDraw rebuilds it when it is missing.
     */
    private Bitmap maskBitmap;

    /**
     * Set from the first changed layout that reports a nonzero size; the mask size and the ring
     * centres use these stored values.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Shared by the caption, the mask pass and the rings, so each step resets the xfermode, colour
     * or style it changed.
     */
    private Paint paint;
    private PorterDuffXfermode xfermode;

    private Context context;

    private int padding;
    private String content;
    private int contentColor;
    private int contentTextSize;
    private int contentBackgroundColor;

    /**
     * Default for every colour attribute, so a ring given a thickness but no colour is drawn white
     * rather than skipped.
     */
    private final int unsetColor = Color.WHITE;
    private int outsideBorderColor = Color.TRANSPARENT;
    private int outsideBorderThickness = 0;
    private int outsideBorderDistance = 0;

    private int insideBorderColor = Color.TRANSPARENT;
    private int insideBorderThickness = 0;
    private int insideBorderDistance = 0;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_ATOP takes its alpha from the mask, so layer pixels outside the oval are cleared and
        // transparent image pixels inside it show the white mask.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);

        outsideBorderThickness = typedArray.getDimensionPixelSize(
                R.styleable.CircleImageView_outside_border_thickness, 0);
        outsideBorderDistance = typedArray.getDimensionPixelSize(
                R.styleable.CircleImageView_outside_border_distance, 0);
        outsideBorderColor = typedArray.getColor(
                R.styleable.CircleImageView_outside_border_color, unsetColor);

        insideBorderThickness = typedArray.getDimensionPixelSize(
                R.styleable.CircleImageView_inside_border_thickness, 0);
        insideBorderDistance = typedArray.getDimensionPixelSize(
                R.styleable.CircleImageView_inside_border_distance, 0);
        insideBorderColor = typedArray.getColor(
                R.styleable.CircleImageView_inside_border_color, unsetColor);

        contentBackgroundColor = typedArray.getColor(
                R.styleable.CircleImageView_content_background_color, unsetColor);
        // Both caption colours default to white, so the text cannot be seen on the band unless one
        // of them is set.
        contentColor = typedArray.getColor(
                R.styleable.CircleImageView_content_color, unsetColor);
        content = typedArray.getString(R.styleable.CircleImageView_content_text);
        // The fallback 16 is returned as raw pixels, not scaled like a dimension written in XML.
        contentTextSize = typedArray.getDimensionPixelSize(
                R.styleable.CircleImageView_content_text_size, 16);

        // Example: outer thickness 4 and gap 6 with inner thickness 2 and gap 3 give padding 15
        // per side, so a 100-pixel view has a 70-pixel image circle.
        padding = outsideBorderThickness + outsideBorderDistance + insideBorderThickness + insideBorderDistance;
        setPadding(padding, padding, padding, padding);
        typedArray.recycle();
        // Centre-crop makes the image cover the whole padded content area that the mask cuts from.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // An empty or null caption hides the band and text on the next draw.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The mask is rebuilt only when the bounds changed; a stored 100 by 100 size with padding
        // 15 gives a 70 by 70 mask.
        if (changed) {
            if (viewWidth == 0) {
                viewWidth = getWidth();
            }
            if (viewHeight == 0) {
                viewHeight = getHeight();
            }
            int width = viewWidth;
            int height = viewHeight;
            createCircleBitmap(width - padding * 2, height - padding * 2);
        }
    }

    // Builds the oval mask used to clip the image to a circle
    private void createCircleBitmap(int width, int height) {
        // The old mask is recycled before it is replaced; a width or height of zero or less makes
        // Bitmap.createBitmap throw, as happens when padding is at least half the view size.
        if (maskBitmap != null) {
            maskBitmap.recycle();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.WHITE);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        maskBitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing at all is drawn, including the caption and the rings.
        if (getDrawable() == null) {
            return;
        }
        // The offscreen layer makes the mask composite against this view's own pixels only, not
        // against what the parent drew beneath them.
        int sc = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        paint.setXfermode(null);
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(content)) {
            paint.setColor(contentBackgroundColor);
            // The band covers the bottom third: for a height of 90 it runs from y 60 to 90.
            canvas.drawRect(0, getHeight() * 2 / 3, getWidth(), getHeight(), paint);
            paint.setColor(contentColor);
            paint.setTextSize(contentTextSize);
            float textWidth = paint.measureText(content);
            // Centres the text on y at five sixths of the height; ascent is negative, so
            // subtracting half of ascent plus descent lowers the baseline below that point, for
            // example below y 75 at height 90.
            float baseline = getHeight() * 5 / 6 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(content, (int) ((getWidth() - textWidth) / 2), (int) baseline, paint);
        }

        // Keep only the part of the layer covered by the circular mask
        paint.setXfermode(xfermode);
        paint.setColor(Color.WHITE);
        // Also covers a mask recycled by onDetachedFromWindow when no changed layout has rebuilt
        // it since.
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            int width = viewWidth;
            int height = viewHeight;
            createCircleBitmap(width - padding * 2, height - padding * 2);
        }
        // Drawn at the padding offset so the oval lines up with the image content inside the ring
        // area.
        canvas.drawBitmap(maskBitmap, padding, padding, paint);
        paint.setXfermode(null);

        canvas.restoreToCount(sc);
        canvas.restoreToCount(sc);

        // A ring is drawn only with nonzero thickness and a colour whose alpha byte is nonzero.
        // For a 100 by 120 view with thickness 4 and gap 6, outsideRadius is 50 − 4 − 6 = 40,
        // outside is 46, and drawBorder strokes radius 48 at width 4, covering 46 to 50 so the
        // ring touches the shorter edge.
        if (outsideBorderThickness != 0 && (outsideBorderColor & 0xFF000000) != 0) {
            int width = viewWidth;
            int height = viewHeight;
            int outsideRadius = (width < height ? width : height) / 2 - outsideBorderThickness - outsideBorderDistance;

            int outside = outsideRadius + outsideBorderDistance;
            drawBorder(canvas, outside, outsideBorderThickness, outsideBorderColor);
            if (insideBorderThickness != 0 && (insideBorderColor & 0xFF000000) != 0) {
                // The inner ring sits its own distance outside the image edge, inside the outer ring's gap.
                int inside = outsideRadius - insideBorderThickness;
                // With inner thickness 2, inside is 40 − 2 = 38, stroked at radius 39, covering 38
                // to 40, which ends where the outer ring's gap begins.
                drawBorder(canvas, inside, insideBorderThickness, insideBorderColor);
            }
        } else if (insideBorderThickness != 0 && (insideBorderColor & 0xFF000000) != 0) {
            int width = viewWidth;
            int height = viewHeight;
            // With no outer ring, insideRadius plus its distance is half the shorter side minus
            // the thickness: for width 100 and thickness 4, inside is 46 and the ring covers 46 to
            // 50.
            int insideRadius = (width < height ? width : height) / 2 - insideBorderThickness - insideBorderDistance;

            int inside = insideRadius + insideBorderDistance;
            drawBorder(canvas, inside, insideBorderThickness, insideBorderColor);
        }
    }

    private void drawBorder(Canvas canvas, int radius, int borderThinkness, int color) {
        // Anti-aliasing, bitmap filtering and dithering stay enabled on the shared paint after the
        // ring is drawn.
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        // The shared paint is switched to STROKE style for the ring and set back to FILL afterwards.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderThinkness);
        // A stroke is centred on its path, so adding half the thickness puts the ring's inner edge
        // at radius; an odd thickness loses half a pixel to integer division.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius + borderThinkness / 2, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the mask's pixels; onDraw rebuilds the mask if the view is attached and drawn
        // again.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        super.onDetachedFromWindow();
    }

}
