/*
 * Shows a bitmap fitted and centered in the view, with a CropBox drawn over it as a dimmed mask, a
 * stroke and four corner images. Layout waits for the first onDraw after a bitmap is set, since it
 * needs the view's measured size. Touches pass through TouchHandler to the CropBox. One second
 * after the last release that grabbed the box, the area converted back to bitmap pixels is sent to
 * the CropListener.
 */
package com.garrevik.jiankemall.basemodule.image.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrevik.jiankemall.basemodule.R;

import java.util.Timer;
import java.util.TimerTask;

public class CropImageView extends View implements TouchHandler.TouchListener {

	// Size of the corner handle drawables in pixels
	private static final float		CornerWidth		= 40.0f;

	private Paint					strokePaint;
	private Paint					fillPaint;

	private Bitmap					bitmap;
	private RotatedBitmap			cropSource;
	private Matrix					matrix	= new Matrix();
	private boolean					layoutPending	= true;

	private CropBox					cropBox;
	private CropOptions				options;
	private float					scale			= 1.0f;
	private CropListener            listener;

	private TouchHandler			touchHandler	= new TouchHandler();

	private Drawable[]              cornerDrawables = {
			getResources().getDrawable(R.drawable.baselib_icon_photo_crop_top_left),
			getResources().getDrawable(R.drawable.baselib_icon_photo_crop_top_right),
			getResources().getDrawable(R.drawable.baselib_icon_photo_crop_bottom_left),
			getResources().getDrawable(R.drawable.baselib_icon_photo_crop_bottom_right)};

	/**
	 * The task is a Runnable given to View.postDelayed, so it runs on the UI thread. The Timer
	 * itself is only checked for null and shut down in release.
	 */
	TimerTask                       autoCropTask;
	/**
	 * Set when any press since the last report grabbed the box; it stops a plain tap outside the
	 * box from scheduling a report.
	 */
	boolean                         cropTouched     = false;
	Timer                           timer           = new Timer();


	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public void setUpdateListener(CropListener listener) {
		this.listener = listener;
	}

	private void initPaints() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1);
		strokePaint.setColor(Color.parseColor("#d5555555"));
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setARGB(135, 55, 55, 55);
		fillPaint.setStrokeWidth(1);
	}

	public void setBitmap(Bitmap bitmap, CropOptions options) {
		setBitmapWithRotation(bitmap, 0, options);
	}

	public void setBitmapWithRotation(Bitmap bitmap, int rotation, CropOptions options) {
		this.options = options;
		this.bitmap = bitmap;
		loadBitmap(bitmap, rotation);
	}

	public Bitmap getCropBitmap() {
		return this.cropSource == null ? null : this.cropSource.getBitmap();
	}

	/**
	 * The old source bitmap is recycled unless it is the bitmap just passed in, so setting the
	 * same bitmap again does not destroy it.
	 */
	private void loadBitmap(Bitmap newBitmap, int rotationAngle) {
		if (this.cropSource != null && this.cropSource.getBitmap() != bitmap) this.cropSource.recycle();
		this.cropSource = new RotatedBitmap(newBitmap, rotationAngle);
		this.layoutPending = true;
		invalidate();
	}

	/**
	 * Fits the display size inside the view and centers it. A 1080x1920 view and a 2000x1000 image
	 * give scale min(0.54, 1.92) = 0.54 and offsets (0, 690). Option sizes arrive in bitmap pixels
	 * and are multiplied by scale into view pixels for the CropBox. The touch listener is attached
	 * only here, so TouchHandler ignores touches until the first layout.
	 */
	private void layoutCrop(RotatedBitmap source) {
		this.scale = Math.min((float) getWidth() / source.getDisplayWidth(), (float) getHeight() / source.getDisplayHeight());
		float dx = (getWidth() - source.getDisplayWidth() * scale) * 0.5f;
		float dy = (getHeight() - source.getDisplayHeight() * scale) * 0.5f;
		this.matrix.reset();
		this.matrix.postConcat(source.getRotationMatrix());
		this.matrix.postScale(scale, scale);
		this.matrix.postTranslate(dx, dy);
		RectF rect = new RectF(dx, dy, source.getDisplayWidth() * scale + dx, source.getDisplayHeight() * scale + dy);
		CropOptions sacledOptions = new CropOptions();
		sacledOptions.aspectX = options.aspectX;
		sacledOptions.aspectY = options.aspectY;
		sacledOptions.fixedWidth = (int) (options.fixedWidth * scale);
		sacledOptions.fixedHeight = (int) (options.fixedHeight * scale);
		sacledOptions.maxWidth = (int) (options.maxWidth * scale);
		sacledOptions.maxHeight = (int) (options.maxHeight * scale);
		sacledOptions.initLeft = (int) (options.initLeft * scale);
		sacledOptions.initTop = (int) (options.initTop * scale);
		sacledOptions.initWidth = (int) (options.initWidth * scale);
		sacledOptions.initHeight = (int) (options.initHeight * scale);
		this.cropBox = new CropBox(rect, sacledOptions);
		this.touchHandler.setListener(this);
	}

	private void drawCropMask(Canvas canvas) {
		for (RectF rect : cropBox.getMaskRects())
			canvas.drawRect(rect, fillPaint);
	}

	/**
	 * Each corner image sits inside the box, anchored at its own corner, in getCornerPoints order:
	 * top-left, top-right, bottom-left, bottom-right.
	 */
	private void drawCornerHandles(Canvas canvas) {
		Point[] points = cropBox.getCornerPoints();
		for (int i = 0; i < points.length; i++) {
			switch (i) {
				case 0:
					this.cornerDrawables[i].setBounds(points[i].x, points[i].y, (int) (points[i].x + CornerWidth), (int) (points[i].y + CornerWidth));
					break;
				case 1:
					this.cornerDrawables[i].setBounds((int) (points[i].x - CornerWidth), points[i].y, points[i].x, (int) (points[i].y + CornerWidth));
					break;
				case 2:
					this.cornerDrawables[i].setBounds(points[i].x, (int) (points[i].y - CornerWidth), (int) (points[i].x + CornerWidth), points[i].y);
					break;
				case 3:
					this.cornerDrawables[i].setBounds((int) (points[i].x - CornerWidth), (int) (points[i].y - CornerWidth), points[i].x, points[i].y);
					break;
				default:
					this.cornerDrawables[i].setBounds((int) (points[i].x - CornerWidth / 2), (int) (points[i].y - CornerWidth / 2), (int) (points[i].x + CornerWidth / 2), (int) (points[i].y + CornerWidth / 2));
					break;
			}
			this.cornerDrawables[i].draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		if (cropSource != null) {
			if (layoutPending) {
				layoutCrop(cropSource);
				layoutPending = false;
			}

			canvas.drawBitmap(cropSource.getBitmap(), matrix, strokePaint);
			canvas.drawRect(cropBox.getCropRectF(), strokePaint);

			drawCropMask(canvas);
			drawCornerHandles(canvas);
		}
		canvas.restore();
		super.onDraw(canvas);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cropSource != null)
			return this.touchHandler.handleTouch(event);
		return true;
	}

	@Override
	public void onDragged(float prevX, float prevY, float deltaX, float deltaY) {
		cropBox.moveCrop(deltaX, deltaY);
		invalidate();
	}

	/**
	 * A press cancels any pending report, so a series of quick adjustments sends only the final
	 * area.
	 */
	@Override
	public void onPressed(float x, float y) {

		boolean updateCropTouchMode = cropBox.updateDragMode(x, y);
		if (!cropTouched) {
			cropTouched = updateCropTouchMode ? true : false;
		}
		if (autoCropTask != null) {
			removeCallbacks(autoCropTask);
		}
	}

	@Override
	public void onReleased(float x, float y) {

		// Drag flags are cleared on every release, even one that ends early, because
		// updateDragMode only adds to them.
		cropBox.resetDragMode();
		if (!cropTouched) {
            return;
        }

        if (timer != null) {
            // Report the crop area one second after the last release
            autoCropTask = new TimerTask() {
                @Override
                public void run() {
                    cropTouched = false;
                    if (listener != null && cropSource != null) {
                        // Size is divided by the same scale layoutCrop used, turning view pixels
                        // back into bitmap pixels; 270 view pixels at scale 0.54 become 500.
                        float width = cropBox.getCropWidth() / scale;
                        float height = cropBox.getCropHeight() /  scale;
                        Rect scaledRect = cropBox.getScaledRect(scale);
                        if (null == scaledRect) {
                            return;
                        }
                        listener.onCropChanged(scaledRect.left, scaledRect.top, (int) width, (int) height);
                    }
                    autoCropTask = null;
                }
            };

            postDelayed(autoCropTask, 1000);
        }
	}

	/**
	 * Must be called when the view is done; the Timer thread otherwise keeps running, and once
	 * cancelled it is dropped so no report is scheduled after it.
	 */
	public void release() {
		if (autoCropTask != null) {
			removeCallbacks(autoCropTask);
			autoCropTask = null;
		}

		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}
}
