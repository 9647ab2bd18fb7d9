/*
 * Builds a floating overlay for the search results from one inflated layout: a pharmacist consult
 * entry with a toast that can widen and narrow, a go-top button, and a cart icon with a count
 * badge. Clicks on the three targets pass through one shared click listener to the
 * FloatingActionListener the host sets. The host feeds scroll positions into onScrolled, which
 * slides the upper part up and fades in the go-top button. The toast width is driven by one
 * animator helper, and the badge is built on the first cart update.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.jksearchproducts.R;

import java.lang.ref.WeakReference;

public class SearchResultFloatingView extends LinearLayout {

    /**
     * Held so updateCartCount can build the badge after construction.
     */
    private Context mContext;
    private BadgeView mBadgeView;
    private View mAbovePartView;
    private ImageView mGoTopView;
    private ImageView mShoppingCarView;
    private TextView mToastView;

    /**
     * Set by expandToast, which does nothing while it is true.
     */
    private boolean mToastExpanded = false;
    /**
     * Both this and the offset are filled in initView from 270 and 60 passed through
     * CommonUtils2.dp2px, so they depend on the screen.
     */
    private int mScrollThreshold = 0;//滚动阈值
    private int mScrollOffset = 0;   //需要偏移的值

    private FloatingActionListener mListener;

    public SearchResultFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchResultFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.jksearchproducts_layout_search_result_floating, this);
        mAbovePartView = findViewById(R.id.lyt_above_part);
        mGoTopView = findViewById(R.id.iv_go_top);
        mShoppingCarView = findViewById(R.id.iv_go_shopping_car);
        mToastView = findViewById(R.id.tv_consult_pharmacist_toast);
        // mClickListener is a field initializer, which runs before this constructor body, so it is
        // already set when these listeners are attached.
        findViewById(R.id.ly_consult_pharmacist).setOnClickListener(mClickListener);
        mGoTopView.setOnClickListener(mClickListener);
        mShoppingCarView.setOnClickListener(mClickListener);
        mScrollThreshold = CommonUtils2.dp2px(mContext, 270);
        mScrollOffset = CommonUtils2.dp2px(mContext, 60);
    }

    /**
     * Shows the count on a badge anchored to the cart icon, building and styling it on first use.
     * Counts above 99 show as 99+, so 150 gives "99+" and 7 gives "7". Zero or a negative count
     * hides the badge.
     */
    public void updateCartCount(int cartCount) {
        if (mBadgeView == null) {
            mBadgeView = new BadgeView(new WeakReference<>(mContext).get(), mShoppingCarView);
            mBadgeView.init();
            mBadgeView.setTextColor(Color.WHITE);
            mBadgeView.setBadgeMargin(0,0);
            mBadgeView.setTextSize(9.0f);
            mBadgeView.setBadgeBackgroundColor(Color.RED);
            // Starts hidden so a new badge shows nothing until a positive count arrives.
            mBadgeView.hide();
        }
        if(cartCount > 0) {
            String countText = "" + cartCount;
            if(cartCount > 99) {
                countText="99+";
            }
            mBadgeView.setText(countText);
            mBadgeView.show(true);
        }
        else {
            mBadgeView.hide();
        }
    }

    public void setGoTopVisibility(int visibility) {
        mGoTopView.setVisibility(visibility);
    }

    /**
     * Reads the toast width set in the layout, for example 200 px, and shrinks it to 0 before
     * showing the view. It then animates back out to that width, so the toast never appears at
     * full size first.
     */
    public void expandToast() {
        if (mToastExpanded) {
            return;
        }
        int width = mToastView.getLayoutParams().width;
        mToastView.getLayoutParams().width = 0;
        mToastView.requestLayout();
        mToastView.setVisibility(View.VISIBLE);
        animateToastWidth(0, width);
        mToastExpanded = true;
    }

    /**
     * Animates from the current width down to 0. The update listener sets the view GONE on the
     * last frame.
     */
    public void collapseToast() {
        animateToastWidth(mToastView.getLayoutParams().width, 0);
    }

    /**
     * Drives the width with an int animator running from 1 to 100 over 300 ms, and turns each
     * value into a fraction of the way from start to end. For example, start 0, end 200 and value
     * 50 give a fraction of 0.5 and a width of 100 px.
     */
    private void animateToastWidth(int start, int end) {
        ValueAnimator valueA = ValueAnimator.ofInt(1, 100);
        valueA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Because the animator starts at 1, the first frame uses fraction 0.01 rather than
                // 0. The last value, 100, gives exactly 1.0.
                float currentFraction = (int) (animation.getAnimatedValue()) * 1.0f / 100;
                mToastView.getLayoutParams().width = evaluator.evaluate(currentFraction, start, end);
                mToastView.requestLayout();
                // Only a collapse (end 0) hides the view, and only on the final frame, so the
                // toast stays visible while it shrinks.
                if (end == 0 && currentFraction == 1.0f) {
                    mToastView.setVisibility(View.GONE);
                }
            }
        });
        valueA.setDuration(300).start();
    }

    public boolean isToastExpanded() {
        return mToastExpanded;
    }

    /**
     * Hides the badge and drops it, so the next updateCartCount builds a fresh one.
     */
    public void clearBadge() {
        if (mBadgeView != null) {
            mBadgeView.hide();
            mBadgeView = null;
        }
    }

    /**
     * Moves the upper part up and fades in the go-top button while scrolling.
     *
     * @param scrollY the scroll distance in the y axis
     */
    public void onScrolled(int scrollY) {
        // Inside the threshold, alpha works out to scrollY divided by the threshold. With a
        // threshold of 810 px and an offset of 180 px, scrollY 405 gives alpha 0.5 and lifts the
        // upper part by 90 px. The button stays disabled while it fades, and a negative scrollY
        // changes nothing.
        if (scrollY >= 0 && scrollY < mScrollThreshold) {
            float offset = mScrollOffset;
            float alpha = 1.0f - (float) (mScrollThreshold - scrollY) / mScrollThreshold;
            // The shift is measured from getTop(), the laid-out position, so repeated calls set an
            // absolute offset instead of adding up.
            mAbovePartView.setY(mAbovePartView.getTop() - (int) (offset * alpha));
            mGoTopView.setAlpha(alpha);
            mGoTopView.setEnabled(false);
        } else if (scrollY >= mScrollThreshold) {
            // setEnabled is called only in this method, so the enabled state marks the fully shown
            // state and skips repeat updates on further scrolling.
            if (mGoTopView.isEnabled()) {//already show
                return;
            }
            mAbovePartView.setY(mAbovePartView.getTop() - mScrollOffset);
            mGoTopView.setAlpha(1.0f);
            mGoTopView.setEnabled(true);
        }
    }

    public void setSearchResultFloatingListener(FloatingActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Shared by the consult entry, go-top and cart views. It dispatches by view id and ignores
     * clicks until a listener is set.
     */
    SafeClickListener mClickListener = new SafeClickListener() {
        @Override
        public void onDoClick(View v) {
            if (null == mListener) {
                return;
            }
            int vId = v.getId();
            if (vId == R.id.ly_consult_pharmacist) {
                mListener.onGoConsult();
            } else if (vId == R.id.iv_go_top) {
                mListener.onGoTop();
            } else if (vId == R.id.iv_go_shopping_car) {
                mListener.onGoCart();
            }
        }
    };

    /**
     * Callbacks for the host screen, one for each clickable target.
     */
    public interface FloatingActionListener {
        void onGoConsult();

        void onGoTop();

        void onGoCart();
    }

}
