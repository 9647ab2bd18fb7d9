/*
 * Lays its children out as a ring around one current index. onLayout places each child by its
 * signed distance from currentImage: the front child sits centred at full size, the two neighbours
 * sit out to the sides turned and shrunk, and all the others are hidden. setCurrentImage wraps any
 * index into range and asks for a new layout. showNextImage and showPreviousImage go through
 * switchTo, which also tells the listener the wrapped index. onMeasure gives every child the same
 * exact width, so the ring positions depend only on this view's width.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 3D 图片轮换：子 View 围成一圈，当前一张居中朝前，左右两张转向两侧、缩小露出一部分，其余隐藏。
 * showNextImage / showPreviousImage 转一格，首尾相接；转动后告知 OnImageSwitchListener。
 */
public class Image3DSwitchView extends ViewGroup {

	public interface OnImageSwitchListener {
		void onImageSwitch(int currentImage);
	}

	/** The front image's width as a share of this view's width. */
	private static final float IMAGE_WIDTH_RATIO = 0.6f;
	/** Turn, in degrees, and size of the two side images. */
	private static final float SIDE_ROTATION = 35f;
	private static final float SIDE_SCALE = 0.8f;

	private int currentImage;
	private OnImageSwitchListener onImageSwitchListener;

	public Image3DSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnImageSwitchListener(OnImageSwitchListener listener) {
		onImageSwitchListener = listener;
	}

	public void setCurrentImage(int index) {
		int count = getChildCount();
		// The double modulo keeps any index in range: with 5 children, -1 gives ((-1 % 5) + 5) % 5
		// = 4 and 7 gives 2. With no children the index stays 0.
		currentImage = count == 0 ? 0 : ((index % count) + count) % count;
		requestLayout();
	}

	public void showNextImage() {
		switchTo(currentImage + 1);
	}

	public void showPreviousImage() {
		switchTo(currentImage - 1);
	}

	private void switchTo(int index) {
		setCurrentImage(index);
		if (onImageSwitchListener != null) {
			// The listener gets the wrapped index, not the raw one passed in, so stepping past the
			// last image reports 0.
			onImageSwitchListener.onImageSwitch(currentImage);
		}
	}

	/** Drops the listener, which holds the screen. */
	public void release() {
		onImageSwitchListener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int imageWidth = (int) (width * IMAGE_WIDTH_RATIO);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children get an unbounded height so their own content decides it. The tallest child
			// then sets this view's height, limited by the parent's spec.
			child.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int width = r - l;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Place in the ring relative to the current image: 0 front, -1 left, 1 right.
			int offset = ((i - currentImage) % count + count) % count;
			if (offset > count / 2) {
				offset -= count;
			}
			// For a 1000 px view and 600 px children, offset 0 gives left 200, -1 gives 0 and 1
			// gives 400. The side images therefore touch the view's edges and lie partly under the
			// front one.
			int left = (width - childWidth) / 2 + offset * (width - childWidth) / 2;
			int top = (b - t - childHeight) / 2;
			child.layout(left, top, left + childWidth, top + childHeight);
			child.setVisibility(Math.abs(offset) <= 1 ? View.VISIBLE : View.INVISIBLE);
			// The left image turns by 35 degrees, the right one by -35, and the front one by 0.
			child.setRotationY(-offset * SIDE_ROTATION);
			float scale = offset == 0 ? 1f : SIDE_SCALE;
			child.setScaleX(scale);
			child.setScaleY(scale);
			// Raising the front child above the others makes it draw over the side images it
			// overlaps.
			child.setTranslationZ(offset == 0 ? 1f : 0f);
		}
	}
}
