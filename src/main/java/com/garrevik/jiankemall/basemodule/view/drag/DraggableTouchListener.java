/*
 * Touch listener that lets a view be dragged inside its parent by rewriting its left and top
 * margins, tells taps from drags, and snaps a released view toward the nearest side. A down
 * records where the finger sits relative to the view. Each move turns the raw finger position into
 * clamped margins. An up either fires the edge or plain click callback or animates the snap. The
 * caller must set parentWidth and parentHeight, and the view's layout params must be
 * MarginLayoutParams. Those params are cached on the first down, so one listener serves one view.
 */
package com.garrevik.jiankemall.basemodule.view.drag;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * 可拖动的悬浮按钮监听器
 */

public class DraggableTouchListener implements View.OnTouchListener {

    // 按下时 手指 在 Raw 中的坐标 X 轴
    private float downRawX = 0;
    // 按下时 手指 在 Raw 中的坐标 Y 轴
    private float downRawY = 0;
    // 按下时 手指 在 View 间的坐标 X 轴
    private float offsetX = 0;
    // 按下时 手指 在 View 间的坐标 Y 轴
    private float offsetY = 0;

    /**
     * Last position computed during a move, in parent coordinates; the snap animators start from
     * left and top.
     */
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;

    // 用户滑动的最小距离
    private float touchSlop = 10;

    private ViewGroup.MarginLayoutParams layoutParams = null;

    // 处理 Y 轴上 移动到顶部的偏移量
    public int offsetAdjust = 0;
    // 记录父布局的宽
    public int parentWidth = 0;
    // 记录父布局的高
    public int parentHeight = 0;

    public float edgeMargin = 0;//吸附边时可能需要设置边距，默认为0

    // 满足点击的右边间隔
    public int rightThreshold = 0;
    // 满足点击的上下间隔
    public int verticalThreshold = 0;

    // 普通 点击的 回调
    public View.OnClickListener clickListener = null;

    // 满足边缘 点击的 回调
    public View.OnClickListener edgeClickListener = null;

    // Y 轴移动到 顶部的 最小值
    public int topLimit = 0;

    public boolean snapEnabled = true;

    /**
     * -1 means unset; resolveInset then falls back to edgeMargin for that side.
     */
    float leftInset = -1.0f;

    float rightInset = -1.0f;

    float topInset = -1.0f;

    float bottomInset = -1.0f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting the gesture, for example to scroll, while
                // this view is dragged; it is released again on up.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (layoutParams == null) {
                    layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                }

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // While the parent stays put, raw and parent coordinates differ by a fixed amount,
                // so a move recovers the new left as rawX - offsetX.
                offsetX = event.getRawX() - v.getLeft();
                offsetY = event.getRawY() - v.getTop();

                // offsetY minus the in-view y equals the parent's screen y origin. When that is 0,
                // raw and parent y agree and the edge-tap adjustment is cleared.
                if (offsetAdjust != 0 && offsetY - event.getY() == 0) {
                    // 触点偏移与 View 内坐标一致时，重置偏移量
                    offsetAdjust = 0;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with parentWidth 1080, view width 200, rawX 1050 and offsetX 50, left
                // is 1000 and right is 1200. The right clamp below then sets right to 1080 and
                // left to 880.
                left = (int) (event.getRawX() - offsetX);
                top = (int) (event.getRawY() - offsetY);

                right = left + v.getWidth();
                bottom = top + v.getHeight();

                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }

                if (right > parentWidth) {
                    right = parentWidth;
                    left = right - v.getWidth();
                }
                if (bottom > parentHeight) {
                    bottom = parentHeight;
                    top = bottom - v.getHeight();
                }
                // topLimit is applied last, so it wins over the bottom clamp; only top is raised.
                if (top < topLimit) {
                    top = topLimit;
                }
                // Only the left and top margins position the view; right and bottom are set to 0.
                layoutParams.setMargins(left, top, 0, 0);
                v.setLayoutParams(layoutParams);
                break;
            // A release counts as a tap only if the finger moved less than touchSlop (10 px) on
            // both axes since the down; otherwise it is treated as a drag. A tap within
            // rightThreshold of the view's right and within verticalThreshold of its top (shifted
            // by offsetAdjust) runs only edgeClickListener and returns at once, so none of the
            // steps below run for it.
            case MotionEvent.ACTION_UP:
                // 判断 是否是 点击事件
                if (Math.abs(event.getRawX() - downRawX) < touchSlop &&
                        Math.abs(event.getRawY() - downRawY) < touchSlop) {

                    // 满足 点击边缘 要求
                    if (edgeClickListener != null &&
                            Math.abs(event.getRawX() - v.getRight()) <= rightThreshold &&
                            Math.abs(event.getRawY() - v.getTop() - offsetAdjust) <= verticalThreshold) {
                        edgeClickListener.onClick(v);
                        return true;
                    }

                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }

                } else {
                    // 移动一定距离，执行粘边
                    snapToEdge(v);
                }

                Log.e("touch:", "rawX=" + event.getRawX());
                Log.e("touch:", "rawY=" + event.getRawY());
                Log.e("touch:", "right=" + v.getRight());
                Log.e("touch:", "top=" + v.getTop() + "  distanceY=" + offsetY);

                v.getParent().requestDisallowInterceptTouchEvent(false);

                // Runs after every other release, tap or drag alike.
                v.performClick();

                break;
            default:
                break;
        }
        // Every event is consumed, so the view's own touch handling never sees it.
        return true;
    }

    private void snapToEdge(View target) {
        // Only drags reach here; with snapEnabled false the view stays where it was dropped.
        if (!snapEnabled) {
            return;
        }
        animateSnap(target);
    }

    private void animateSnap(View target) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator leftMarginAnimator = createLeftMarginAnimator(target);
        Animator topMarginAnimator = createVerticalSnapAnimator(target);
        // Horizontal snap always runs. Vertical snap is added only near the top or bottom edge,
        // and both share the 300 ms duration.
        if (topMarginAnimator == null) {
            animatorSet.play(leftMarginAnimator);
        } else {
            animatorSet.play(leftMarginAnimator).with(topMarginAnimator);
        }
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    private Animator createLeftMarginAnimator(final View target) {
        float left = resolveInset(leftInset);
        // The side is chosen by the view's center. With parentWidth 1080, width 200 and left 600,
        // the center is 700 ≥ 540, so the view snaps right to 880 minus the right inset. With left
        // 200 (center 300) it snaps to the left inset.
        int centerHorizontal = this.left + (target.getWidth() / 2);
        float end = centerHorizontal >= parentWidth / 2 ? parentWidth - target.getWidth() - resolveInset(rightInset) : left;
        ValueAnimator animator = ValueAnimator.ofFloat(this.left, end);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float nextValue = (float) animation.getAnimatedValue();
                // Each frame writes the margin back and reapplies the params so the parent lays
                // the view out again.
                layoutParams.leftMargin = (int) nextValue;
                target.setLayoutParams(layoutParams);
            }

        });
        return animator;
    }

    private Animator createVerticalSnapAnimator(final View target) {
        int parentHeight = this.parentHeight;
        float bottom = this.top + target.getHeight();
        // A view within edgeMargin of the bottom snaps to the bottom inset; otherwise one within
        // edgeMargin of the top snaps to the top inset; elsewhere there is no vertical move.
        // Example: with parentHeight 1920, height 200, edgeMargin 20 and top 1710, bottom is 1910
        // ≥ 1900, so top animates to 1920 - 200 - 20 = 1700 when bottomInset is unset.
        if (bottom >= parentHeight - edgeMargin) {
            return createTopMarginAnimator(target, parentHeight - target.getHeight() - resolveInset(bottomInset));
        } else if (this.top <= edgeMargin) {
            return createTopMarginAnimator(target, resolveInset(topInset));
        } else {
            return null;
        }
    }

    private Animator createTopMarginAnimator(final View target, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(top, end);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float nextValue = (float) animation.getAnimatedValue();
                layoutParams.topMargin = (int) nextValue;
                target.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private float resolveInset(float inset) {
        // -1 is the unset marker and falls back to edgeMargin; any other value, 0 included, is
        // used as given.
        if (inset == -1.0f) {
            return edgeMargin;
        }
        return inset;
    }
}
