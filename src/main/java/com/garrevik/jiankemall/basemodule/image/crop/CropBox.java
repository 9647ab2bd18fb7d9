/*
 * Holds one crop rectangle inside fixed bounds in view coordinates and changes it in response to
 * touches. The constructor sizes and places the box from the options. updateDragMode then records
 * which edges, or the whole box, a press grabbed. Each moveCrop call applies one drag delta under
 * that mode, keeping the box within the bounds, the max size and a 110-pixel minimum side.
 * resetDragMode must run between gestures, because updateDragMode only adds flags and never clears
 * them.
 */
package com.garrevik.jiankemall.basemodule.image.crop;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropBox {

    // Drag mode flags; edge flags may be combined
    private static final int DragNothingMode = 1;
    private static final int DragEdgeLeft = 2;
    private static final int DragEdgeRight = 4;
    private static final int DragEdgeTop = 8;
    private static final int DragEdgeBottom = 16;
    private static final int DragEntireCropRectMode = 32;

    /**
     * The box is kept as origin plus size; right and bottom are always derived, so a move that
     * changes cropLeft alone shifts the box without resizing it.
     */
    private float cropTop, cropLeft, cropWidth, cropHeight;
    private RectF bounds;
    private CropOptions options;
    private int dragMode = DragNothingMode;

    public CropBox(RectF rect, CropOptions options) {
        // Default is a square of four fifths of the shorter bounds side, e.g. bounds 1080x540 give
        // 432x432. A fixed size replaces it. Otherwise max size replaces it, then the aspect ratio
        // shortens one side: aspect 4:3 on a 432 width gives height 324.
        cropWidth = Math.min(rect.width(), rect.height()) * 4f / 5f;
        cropHeight = cropWidth;

        if (options.fixedWidth != 0 && options.fixedHeight != 0) {
            cropWidth = options.fixedWidth;
            cropHeight = options.fixedHeight;
        } else {

            if (options.maxWidth != 0 && options.maxHeight != 0) {
                cropWidth = options.maxWidth;
                cropHeight = options.maxHeight;
            }
            if (options.aspectX != 0 && options.aspectY != 0) {
                if (options.aspectX > options.aspectY) {
                    cropHeight = cropWidth * options.aspectY / options.aspectX;
                } else {
                    cropWidth = cropHeight * options.aspectX / options.aspectY;
                }
            }

        }

        // An initial size, when both parts are set, overrides every size chosen above;
        // initLeft/initTop are offsets from the bounds origin, not absolute coordinates.
        if (options.initWidth == 0 || options.initHeight == 0) {
            cropLeft = rect.left + (rect.width() - cropWidth) / 2f;
            cropTop = rect.top + (rect.height() - cropHeight) / 2f;
        } else {
            cropWidth = options.initWidth;
            cropHeight = options.initHeight;
            cropLeft = rect.left + options.initLeft;
            cropTop = rect.top + options.initTop;
        }

        this.bounds = rect;
        this.options = options;
    }

    public float getCropLeft() {
        return cropLeft;
    }

    public float getCropRight() {
        return cropLeft + cropWidth;
    }

    public float getCropTop() {
        return cropTop;
    }

    public float getCropBottom() {
        return cropTop + cropHeight;
    }

    public float getCropWidth() {
        return cropWidth;
    }

    public float getCropHeight() {
        return cropHeight;
    }

    public Rect getCropRect() {
        return new Rect((int) getCropLeft(), (int) getCropTop(), (int) getCropRight(), (int) getCropBottom());
    }

    public RectF getCropRectF() {
        return new RectF(getCropLeft(), getCropTop(), getCropRight(), getCropBottom());
    }

    /**
     * Maps the box back to unscaled bitmap pixels by subtracting the bounds origin and dividing by
     * the display scale, e.g. left 290 in bounds starting at 20 with scale 0.54 gives offset 500.
     */
    public Rect getScaledRect(float scalePercentage) {
        int w = (int) (getCropWidth() / scalePercentage);
        int h = (int) (getCropHeight() / scalePercentage);
        int l = (int) ((getCropLeft() - bounds.left) / scalePercentage);
        int t = (int) ((getCropTop() - bounds.top) / scalePercentage);

        return new Rect(l, t, w + l, h + t);
    }

    /**
     * Four bands cover everything outside the box: full-width strips above and below, and side
     * strips only as tall as the box, so no area is dimmed twice. The integer crop rect is used so
     * the bands meet the drawn stroke.
     */
    public RectF[] getMaskRects() {
        RectF[] maskRects = new RectF[4];
        Rect rect = getCropRect();
        maskRects[0] = new RectF(bounds.left, bounds.top, bounds.right, rect.top);
        maskRects[1] = new RectF(bounds.left, rect.top, rect.left, rect.bottom);
        maskRects[2] = new RectF(rect.right, rect.top, bounds.right, rect.bottom);
        maskRects[3] = new RectF(bounds.left, rect.bottom, bounds.right, bounds.bottom);
        return maskRects;
    }

    public Point[] getCornerPoints() {
        Point[] corners = new Point[4];
        Rect rect = getCropRect();
        corners[0] = new Point(rect.left, rect.top);
        corners[1] = new Point(rect.right, rect.top);
        corners[2] = new Point(rect.left, rect.bottom);
        corners[3] = new Point(rect.right, rect.bottom);

        return corners;
    }

    /**
     * Gives the furthest each edge may travel so that width and height stay within the max size,
     * measured from the opposite edge. With right at 600 and maxWidth 400 the left limit is 200,
     * unless bounds.left is further right.
     */
    private RectF getLimitRect() {
        RectF limitRect = new RectF(bounds);
        if (this.options.maxWidth != 0) {
            limitRect.left = Math.max(getCropRight() - this.options.maxWidth, bounds.left);
            limitRect.right = Math.min(getCropLeft() + this.options.maxWidth, bounds.right);
        }


        if (this.options.maxHeight != 0) {
            limitRect.top = Math.max(getCropBottom() - this.options.maxHeight, bounds.top);
            limitRect.bottom = Math.min(getCropTop() + this.options.maxHeight, bounds.bottom);
        }
        return limitRect;
    }

    /**
     * Moves the box without resizing it so it lies inside the bounds, first fixing the left and
     * top overflow, then pushing back from the right and bottom.
     */
    private void clampToBounds() {

        cropLeft = getCropLeft() < bounds.left ? bounds.left : getCropLeft();
        cropLeft = getCropRight() >= bounds.right ? (bounds.right - cropWidth) : getCropLeft();
        cropTop = getCropTop() < bounds.top ? bounds.top : getCropTop();
        cropTop = getCropBottom() >= bounds.bottom ? (bounds.bottom - cropHeight) : getCropTop();
    }

    /**
     * Takes a press point in view coordinates and returns whether it grabbed anything. Within 30
     * pixels of an edge, and inside the band that edge spans, it grabs that edge; near a corner it
     * grabs two edges. Edges are grabbed only when no fixed size is set. A press that grabs no
     * edge but lies inside the box selects moving the whole box.
     */
    public boolean updateDragMode(float x, float y) {
        RectF cropRect = getCropRectF();
        int handleWidth = 30;

        if (options.fixedWidth == 0 && options.fixedHeight == 0) {
            boolean betweenLeftRight = (x >= cropRect.left - handleWidth) && (x < cropRect.right + handleWidth);
            boolean betweenTopBottom = (y >= cropRect.top - handleWidth) && (y < cropRect.bottom + handleWidth);
            if (Math.abs(cropRect.left - x) < handleWidth && betweenTopBottom) {

                dragMode |= DragEdgeLeft;
            }

            if (Math.abs(cropRect.right - x) < handleWidth && betweenTopBottom) {

                dragMode |= DragEdgeRight;
            }

            if (Math.abs(cropRect.top - y) < handleWidth && betweenLeftRight) {

                dragMode |= DragEdgeTop;
            }

            if (Math.abs(cropRect.bottom - y) < handleWidth && betweenLeftRight) {

                dragMode |= DragEdgeBottom;
            }
        }
        if (dragMode == DragNothingMode && cropRect.contains((int) x, (int) y)) {

            dragMode = DragEntireCropRectMode;
        }
        return (dragMode != DragNothingMode);
    }

    public boolean resetDragMode() {
        dragMode = DragNothingMode;
        return true;
    }

    /**
     * x and y are the movement since the previous touch event, not absolute positions. A whole-box
     * drag just shifts and clamps. A fixed size blocks every resize, returning false.
     */
    public boolean moveCrop(float x, float y) {
        if (dragMode == DragNothingMode) return false;
        if (dragMode == DragEntireCropRectMode) {

            cropLeft += x;
            cropTop += y;
            clampToBounds();
            return true;
        }

        if (options.fixedWidth != 0 && options.fixedHeight != 0) {
            return false;
        }

        // Resizing scales both sides by one factor so the ratio holds. With a 200x150 box and a
        // delta of (20, 5), widthScale is 1.1 and heightScale is about 1.033; the smaller one
        // wins, so both sides grow by 3.3%. minScale is applied last, so the 110-pixel minimum on
        // both sides outranks the limit rect.
        if (options.aspectX != 0 && options.aspectY != 0) {
            // With a fixed aspect ratio only the bottom-right corner resizes
            if ((dragMode & DragEdgeRight) != 0 && (dragMode & DragEdgeBottom) != 0) {

                final float cabaliLimitWidth = 110.f;
                float minScale = Math.max(cabaliLimitWidth / cropWidth, cabaliLimitWidth / cropHeight);
                RectF limit = getLimitRect();

                float maxWidthScale = (limit.right - getCropLeft()) / getCropWidth();
                float maxHeightScale = (limit.bottom - getCropTop()) / getCropHeight();
                float widthScale = (getCropWidth() + x) / getCropWidth();
                float heightScale = (getCropHeight() + y) / getCropHeight();

                float scale = Math.min(Math.min(widthScale, maxWidthScale), Math.min(heightScale, maxHeightScale));
                scale = Math.max(scale, minScale);

                cropWidth *= scale;
                cropHeight *= scale;
                return true;
            }
            return false;
        } else {

            // In free mode each grabbed edge moves by its delta and is clamped to the limit, then
            // kept 110 pixels from the opposite edge. With left 100, right 300, delta -50 and
            // limit.left 80, left becomes 80.
            RectF rect = getCropRectF();
            RectF limit = getLimitRect();
            float widthLimit = 110.f;
            float heightLimit = 110.f;
            if ((dragMode & DragEdgeLeft) != 0) {
                rect.left += x;
                rect.left = rect.left < limit.left ? limit.left : rect.left;
                rect.left = rect.left > (rect.right - widthLimit) ? (rect.right - widthLimit) : rect.left;
            }

            if ((dragMode & DragEdgeRight) != 0) {

                rect.right += x;
                rect.right = rect.right > limit.right ? limit.right : rect.right;
                rect.right = rect.right < (rect.left + widthLimit) ? (rect.left + widthLimit) : rect.right;
            }

            if ((dragMode & DragEdgeTop) != 0) {
                rect.top += y;
                rect.top = rect.top < limit.top ? limit.top : rect.top;
                rect.top = rect.top > (rect.bottom - heightLimit) ? (rect.bottom - heightLimit) : rect.top;
            }

            if ((dragMode & DragEdgeBottom) != 0) {
                rect.bottom += y;
                rect.bottom = rect.bottom > limit.bottom ? limit.bottom : rect.bottom;
                rect.bottom = rect.bottom < (rect.top + heightLimit) ? (rect.top + heightLimit) : rect.bottom;
            }

            cropLeft = rect.left;
            cropTop = rect.top;
            cropWidth = rect.right - rect.left;
            cropHeight = rect.bottom - rect.top;
            return true;
        }
    }
}
