/*
 * Wraps an ExpandableListView in the pull-to-refresh library's adapter-view base, giving it
 * vertical pulling and a custom animated header. The base asks createRefreshableView for the inner
 * list and createLoadingLayout for each loading view. The inner list classes connect back to this
 * wrapper through the outer-instance reference: one forwards overscroll deltas to
 * OverscrollHelper, and both send empty-view calls through the wrapper.
 */
package com.garrevik.jiankemall.basemodule.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class JKPullToRefreshExpandableListView extends PullToRefreshAdapterViewBase {

	public JKPullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createExpandableListView(context, attrs);
	}

	/**
	 * Only the start (top) header uses TweenAnimLoadingLayout and starts invisible; the end
	 * loading view keeps the library's default layout.
	 */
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
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	protected ExpandableListView createExpandableListView(Context context, AttributeSet attrs) {
		ExpandableListView lv ;
		// overScrollBy exists on View only from API 9 (Gingerbread), so the overscroll-forwarding
		// subclass is chosen only there; older devices get the plain inner list.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new InternalExpandableListViewSDK9(context, attrs);
		} else {
			lv = new InternalExpandableListView(context, attrs);
		}
		// Gives the inner list the platform's standard list id.
		lv.setId(android.R.id.list);
		return lv;
	}

	@TargetApi(9)
	final class InternalExpandableListViewSDK9 extends InternalExpandableListView {

		public InternalExpandableListViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Lets the list do its own overscroll first, then hands the same deltas and scroll
		 * positions to OverscrollHelper with this wrapper, and returns the list's own result
		 * unchanged.
		 */
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY,
				int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(JKPullToRefreshExpandableListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
			return returnValue;
		}

	}

	/**
	 * Inner list that also implements EmptyViewMethodAccessor, so it has two entry points for
	 * setting an empty view.
	 */
	class InternalExpandableListView extends ExpandableListView implements EmptyViewMethodAccessor {

		public InternalExpandableListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * A direct setEmptyView call on the inner list is routed to the wrapper instead of being
		 * applied here.
		 */
		@Override
		public void setEmptyView(View emptyView) {
			JKPullToRefreshExpandableListView.this.setEmptyView(emptyView);
		}

		/**
		 * Reaches the real ExpandableListView.setEmptyView, which the override above would
		 * otherwise hide.
		 */
		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
