/*
 * Pull-to-refresh wrapper around an ObservableScrollView, pulling vertically with the animated
 * TweenAnimLoadingLayout as its top header. The library base calls createRefreshableView to build
 * the inner scroll view and then asks isReadyForPullStart and isReadyForPullEnd to decide when a
 * drag turns into a pull. On API 9 and later the inner view forwards overscroll to
 * OverscrollHelper with a range it computes itself. The field set in createScrollView keeps that
 * same inner view so release can reach it.
 */
package com.garrevik.jiankemall.basemodule.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.garrevik.jiankemall.basemodule.view.ObservableScrollView;

public class JKPullToRefreshScrollView extends PullToRefreshBase {

    /**
     * Set once in createScrollView to the same instance that method returns; it stays null until
     * then, which is why release checks it.
     */
    ObservableScrollView scrollView;

    public JKPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout;
        if (mode == Mode.PULL_FROM_START) {
            layout = new TweenAnimLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout = super.createLoadingLayout(context, mode, attrs);
        }
        return layout;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top is allowed only when the inner view is scrolled exactly to its top.
        return ((ObservableScrollView)this.mRefreshableView).getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        boolean isReady = false;
        View scrollViewChild =  ((ObservableScrollView)this.mRefreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            // Compares against this wrapper's height, not the inner view's. Example: a child 2000
            // px tall inside an 800 px wrapper is ready once scrollY reaches 1200. With no child
            // it never reports ready.
            isReady = ((ObservableScrollView)this.mRefreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }

        return isReady;
    }

	protected ObservableScrollView createScrollView(Context context, AttributeSet attrs) {
		final ObservableScrollView sv;
		// overScrollBy is available only from API 9, so the forwarding subclass is used only
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			sv = new InternalScrollViewSDK9(context, attrs);
		} else {
			sv = new ObservableScrollView(context, attrs);
		}
        // Uses the library's scrollview id.
        sv.setId(R.id.scrollview);
		scrollView = sv;
		return sv;
	}
	
	@TargetApi(9)
	final class InternalScrollViewSDK9 extends ObservableScrollView {
		
		public InternalScrollViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY,
				int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Forwards the deltas with this view's own overscroll range, not the helper's default.
			OverscrollHelper.overScrollBy(JKPullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY,
					getOverScrollRange(), isTouchEvent);

			return returnValue;
		}
		
		/**
		 * How far the child's content reaches past the visible area, never negative. Example: a
		 * child 1500 px tall in a 1000 px view with 20 px top and 30 px bottom padding gives 1500
		 * − 950 = 550. A child shorter than that area gives 0, as does an empty view.
		 */
		private int getOverScrollRange() {
	        int overscrollRange = 0;
	        if (getChildCount() > 0) {
	            final View child = this.getChildAt(0);
	            overscrollRange = Math.max(0,
	                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
	        }
	        return overscrollRange;
		}
	}

    /** Stops the inner scroll view's pending work; the home screens call it when torn down. */
    public void release() {
        if (scrollView != null) {
            scrollView.release();
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }
}
