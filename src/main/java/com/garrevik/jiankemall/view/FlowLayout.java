/*
 * Arranges children in wrapping lines, left to right by default, or top to bottom when orientation
 * is nonzero. All positioning happens in onMeasure: it measures each visible child, advances along
 * the main axis, and starts a new line when the child would pass the available size or its params
 * ask for one. It stores each child's offset in the child's own LayoutParams, and onLayout only
 * copies those stored offsets, so it depends on a preceding measure pass. Gaps come from each
 * child's params or fall back to the container defaults, and drawChild overlays spacing markers
 * when debug drawing is on.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.R;

/**
 * 思路：
 * 1、提供LayoutParams类，因为children需要一些特殊的layout参数
 * 2、排列子view。在onMeasure测量并保留每个孩子的高度和宽度，在onLayout()方法中摆放孩子的位置。
 *
 */
public class FlowLayout extends ViewGroup{
	/**
	 * Default gap after each child along a line, used when the child's params set none.
	 */
	private int horizontalSpacing = 0;
	/**
	 * Default gap added to each child's cross-axis size when computing line height.
	 */
	private int verticalSpacing = 0;
	/**
	 * Any nonzero value swaps the axes, so lines run vertically.
	 */
	private int orientation = 0;//0 表示水平方向
	private boolean debugDraw = false;
	@Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return newDefaultParams();
    }
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newParams(attrs);
    }
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return copyParams(p);
    }
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int totalSize = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingRight() - getPaddingLeft();
        int maxSize = MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom();
        int sizeMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxMode = MeasureSpec.getMode(heightMeasureSpec);

        // In vertical mode a line runs down the view, so the height becomes the limit that
        // triggers wrapping.
        if (orientation != 0) {
            totalSize = maxSize;
            sizeMode = maxMode;
        }

        // 当前行
        int curLineSize = 0;//个孩子的宽度之和（含间距）
        int curLineMax = 0;  //该行最大高度（含间距）
        int curLineChildMax = 0;//该行孩子的最大高度（不含间距）
				
        // 当前总长度和最大宽度
        int fullLength = 0;//表示最大的一行的宽度
        int fullSize = 0;//表示之前所有行的高度之和
        int contentSize = 0;//之前所有行的高度加上当前行孩子的最大高度

        final int count = getChildCount();//获取孩子的数量

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;//表示胡略掉，继续下一个循环。
            }else{
            	FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();
                child.measure(
                        ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                                getPaddingLeft() + getPaddingRight(), lp.width),
                        ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                                getPaddingTop() + getPaddingBottom(), lp.height));

                int hSpacing = horizontalSpaceOf(lp);//当前view的宽度变化->水平方向的空间。
                int vSpacing = verticalSpaceOf(lp);//当前view的高度变化->垂直方向的空间。

                int childSize = child.getMeasuredWidth();//孩子的测量的宽度
                int childMax = child.getMeasuredHeight();//孩子的测量的高度

                // Swapping sizes and gaps lets a single line-filling loop serve both orientations.
                if (orientation != 0) {
                    int tmp = childSize;
                    childSize = childMax;
                    childMax = tmp;

                    tmp = hSpacing;
                    hSpacing = vSpacing;
                    vSpacing = tmp;
                }

                // Example with totalSize 100, gap 10 and children 40 wide: ends fall at 40 and 90,
                // and the third child's end at 140 exceeds 100, so it opens a new line.
                int lineEnd = curLineSize + childSize;//当前孩子的末端位置（不含间距）
                curLineSize = lineEnd + hSpacing;

                // Because && binds tighter than ||, newLine always forces a break, while an
                // UNSPECIFIED spec never wraps on size; on the first child the break only adds an
                // empty line height of 0.
                if (lp.newLine || sizeMode != MeasureSpec.UNSPECIFIED
                        && lineEnd > totalSize) {
                    // The finished line's height, including its vertical gap, is added before the
                    // new line starts.
                    fullSize += curLineMax;
                    curLineMax = childMax + vSpacing;
                    curLineSize = childSize + hSpacing;//新的一行
                    curLineChildMax = childMax;
                    lineEnd = childSize;
                }

                curLineMax = Math.max(curLineMax, childMax + vSpacing);//表示增加了一行孩子后，行高是变高了还是没变？
                curLineChildMax = Math.max(curLineChildMax, childMax);


                if (orientation == 0) {
                    // The start offset is recovered from the running line size; in the example the
                    // third child gets 50 - 40 - 10 = 0 plus the left padding.
                    lp.setPosition(
                            curLineSize - childSize - hSpacing + getPaddingLeft(),
                            fullSize + getPaddingTop());

                } else {
                    lp.setPosition(
                            fullSize + getPaddingLeft(),
                            curLineSize - childSize - hSpacing + getPaddingTop()
                    );
                }

                // The widest line is measured without its trailing gap.
                fullLength = Math.max(fullLength, lineEnd);//取最宽的一行（不含末尾间距）。
                // The last line counts only its tallest child, so its trailing vertical gap is not
                // added to the content size.
                contentSize = fullSize + curLineChildMax;

            }
        }

        if (orientation == 0) {
            fullLength += getPaddingLeft() + getPaddingRight();//表示最大宽度
            contentSize += getPaddingTop() + getPaddingBottom();
        } else {
            fullLength += getPaddingBottom() + getPaddingTop();
            contentSize += getPaddingLeft() + getPaddingRight();
        }

        // resolveSize lets an EXACTLY parent spec override the content size and caps it under
        // AT_MOST.
        if (orientation == 0) {
            setMeasuredDimension(resolveSize(fullLength, widthMeasureSpec), resolveSize(contentSize, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(contentSize, widthMeasureSpec), resolveSize(fullLength, heightMeasureSpec));
        }
	}
	
	
	/**
	 * A per-child value wins unless it still holds the -1 sentinel.
	 */
	private int verticalSpaceOf(LayoutParams lp) {
        return lp.hasVerticalSpace() ? lp.verticalSpace : verticalSpacing;
    }

    private int horizontalSpaceOf(FlowLayout.LayoutParams lp) {
        return lp.hasHorizontalSpace() ? lp.horizontalSpace : horizontalSpacing;
    }

	/**
	 * Offsets already include padding, so children are placed directly at the stored positions.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            FlowLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.posX, lp.posY, lp.posX + child.getMeasuredWidth(),
                    lp.posY + child.getMeasuredHeight());
        }
		
	}
	
    /**
     * Markers are drawn after each child so they appear on top of it.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        drawDebugMarkers(canvas, child);
        return more;
    }

    /**
     * Returning false for foreign params makes the framework convert them through copyParams.
     */
    @Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}
    
	
	protected LayoutParams newDefaultParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }
    public LayoutParams newParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
    protected LayoutParams copyParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
	
	/**
	 * Attributes are read by raw index into the FlowLayout styleable, and recycle in finally
	 * returns the TypedArray even if a read throws.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(1, 0);
            verticalSpacing = a.getDimensionPixelSize(5, 0);
            orientation = a.getInteger(4, 0);
            debugDraw = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }
	
	/**
	 * Yellow arrows mark a child's own gaps, green arrows mark the container defaults, and a red
	 * tick marks the leading edge of a child that forces a new line. Paints are created again on
	 * every call.
	 */
	private void drawDebugMarkers(Canvas canvas, View child) {
        if (!debugDraw) {
            return;
        }

        Paint marginPaint = createDebugPaint(Color.YELLOW);
        Paint spacingPaint = createDebugPaint(Color.GREEN);
        Paint newLinePaint = createDebugPaint(Color.RED);

        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Tests > 0 rather than hasHorizontalSpace, so a child gap of 0 shows the default marker
        // when the container default is positive.
        if (lp.horizontalSpace > 0) {
            float absoluteX = child.getRight();
            float absoluteY = child.getTop() + child.getHeight() / 2.0f;
            canvas.drawLine(absoluteX, absoluteY, absoluteX + lp.horizontalSpace, absoluteY, marginPaint);
            // The two short strokes of 4 pixels form the arrowhead at the end of the gap.
            canvas.drawLine(absoluteX + lp.horizontalSpace - 4, absoluteY - 4, absoluteX + lp.horizontalSpace, absoluteY, marginPaint);
            canvas.drawLine(absoluteX + lp.horizontalSpace - 4, absoluteY + 4, absoluteX + lp.horizontalSpace, absoluteY, marginPaint);
        } else if (horizontalSpacing > 0) {
            float absoluteX = child.getRight();
            float absoluteY = child.getTop() + child.getHeight() / 2.0f;
            canvas.drawLine(absoluteX, absoluteY, absoluteX + horizontalSpacing, absoluteY, spacingPaint);
            canvas.drawLine(absoluteX + horizontalSpacing - 4, absoluteY - 4, absoluteX + horizontalSpacing, absoluteY, spacingPaint);
            canvas.drawLine(absoluteX + horizontalSpacing - 4, absoluteY + 4, absoluteX + horizontalSpacing, absoluteY, spacingPaint);
        }

        if (lp.verticalSpace > 0) {
            float absoluteX = child.getLeft() + child.getWidth() / 2.0f;
            float absoluteY = child.getBottom();
            canvas.drawLine(absoluteX, absoluteY, absoluteX, absoluteY + lp.verticalSpace, marginPaint);
            canvas.drawLine(absoluteX - 4, absoluteY + lp.verticalSpace - 4, absoluteX, absoluteY + lp.verticalSpace, marginPaint);
            canvas.drawLine(absoluteX + 4, absoluteY + lp.verticalSpace - 4, absoluteX, absoluteY + lp.verticalSpace, marginPaint);
        } else if (verticalSpacing > 0) {
            float absoluteX = child.getLeft() + child.getWidth() / 2.0f;
            float absoluteY = child.getBottom();
            canvas.drawLine(absoluteX, absoluteY, absoluteX, absoluteY + verticalSpacing, spacingPaint);
            canvas.drawLine(absoluteX - 4, absoluteY + verticalSpacing - 4, absoluteX, absoluteY + verticalSpacing, spacingPaint);
            canvas.drawLine(absoluteX + 4, absoluteY + verticalSpacing - 4, absoluteX, absoluteY + verticalSpacing, spacingPaint);
        }

        if (lp.newLine) {
            if (orientation == 0) {
                float absoluteX = child.getLeft();
                float absoluteY = child.getTop() + child.getHeight() / 2.0f;

                canvas.drawLine(absoluteX, absoluteY - 6, absoluteX, absoluteY + 6, newLinePaint);
            } else {
                float absoluteX = child.getLeft() + child.getWidth() / 2.0f;
                float absoluteY = child.getTop();

                canvas.drawLine(absoluteX - 6, absoluteY, absoluteX + 6, absoluteY, newLinePaint);
            }
        }
    }

    private Paint createDebugPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2f);
        return paint;
    }
	
	
	
	/**
	 * Per-child spacing overrides and the newLine flag, plus the offset that onMeasure computes
	 * for onLayout.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		/**
		 * Sentinel for "not set"; getDimensionPixelSize returns it when the attribute is absent.
		 */
		private static int UNSET_VALUE = -1;

		private int horizontalSpace = UNSET_VALUE;
		private int verticalSpace = UNSET_VALUE;
		private boolean newLine = false;

		/**
		 * Written by onMeasure through setPosition and read by onLayout; both include the parent's
		 * padding.
		 */
		private int posX;
		private int posY;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			readAttributes(context, attrs);
		}

		/**
		 * Only the base width and height are copied, so spacing stays unset and newLine stays
		 * false.
		 */
		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public boolean hasHorizontalSpace() {
			return horizontalSpace != UNSET_VALUE;
		}

		public boolean hasVerticalSpace() {
			return verticalSpace != UNSET_VALUE;
		}

		public void setPosition(int x, int y) {
			posX = x;
			posY = y;
		}

		private void readAttributes(Context context, AttributeSet attrs) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.FlowLayout_LayoutParams);
			try {
				horizontalSpace = a
						.getDimensionPixelSize(0, UNSET_VALUE);
				verticalSpace = a
						.getDimensionPixelSize(2, UNSET_VALUE);
				newLine = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}
		}
	}

	
	
}
