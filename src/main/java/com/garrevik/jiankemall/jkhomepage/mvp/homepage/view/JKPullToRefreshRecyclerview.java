/*
 * Wraps a RecyclerView in the handmark pull-to-refresh container, which scrolls vertically. Header
 * scroll offsets reach an optional ScrollListener with their sign flipped. The start-side loading
 * layout is replaced by a TweenAnimLoadingLayout that begins invisible. Pulling is allowed when
 * the list is empty or its first or last item sits fully at the matching edge.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.garrevik.jiankemall.basemodule.view.pulltorefresh.TweenAnimLoadingLayout;

public class JKPullToRefreshRecyclerview extends PullToRefreshBase<RecyclerView> {

    /**
     * Holds at most one listener, and setting a new one replaces the old; it may be null, in which
     * case scroll offsets are not reported.
     */
    private ScrollListener listener;

    public JKPullToRefreshRecyclerview(Context context) {
        super(context);
    }

    public JKPullToRefreshRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKPullToRefreshRecyclerview(Context context, Mode mode) {
        super(context, mode);
    }

    public JKPullToRefreshRecyclerview(Context context, Mode mode, AnimationStyle style){
        super(context, mode, style);
    }

    public void setPullToRefreshRecyclerviewListener(ScrollListener listener){
        this.listener = listener;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    // 下拉滚动时把偏移量（取反）回调给监听者
    @Override
    protected void onHeaderScroll(int scrollValue) {
        // The offset is negated before reporting, so a library scroll value of -120 reaches the
        // listener as 120.
        if(listener != null){
            listener.onOffsetChanged(-scrollValue);
        }
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // Only the pull-from-start layout is replaced; the end side keeps the library's default
        // loading layout.
        if(mode == Mode.PULL_FROM_START){
            LoadingLayout loadingLayout = new TweenAnimLoadingLayout(context, mode,
                    getPullToRefreshScrollDirection(), attrs);
            loadingLayout.setVisibility(View.INVISIBLE);
            return loadingLayout;
        }
        return super.createLoadingLayout(context, mode, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    /**
     * Kept protected so a subclass can supply a differently built RecyclerView; the id comes from
     * the pull-to-refresh library's R, not the app's.
     */
    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(R.id.scrollview);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart(){
        return isScrolledToTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isScrolledToBottom();
    }

    /**
     * A missing adapter or zero items counts as scrolled to top, so an empty list can always be
     * pulled.
     */
    private boolean isScrolledToTop(){
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() != 0 ) {
            if (getFirstVisiblePosition() == 0) {
                // The first child is known to exist here, because getFirstVisiblePosition returns
                // 0 only when a child is attached.
                if (mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getTop()){
                    return true;
                }else{
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 when no child is attached yet, such as before the first layout pass.
     */
    private int getFirstVisiblePosition(){
        View firstVisiblePositionView = mRefreshableView.getChildAt(0);
        if (firstVisiblePositionView != null) {
            RecyclerView recyclerView = mRefreshableView;
            return recyclerView.getChildAdapterPosition(firstVisiblePositionView);
        }
        return -1;
    }

    private boolean isScrolledToBottom(){
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() != 0) {
            // With 20 items the last attached child must be at adapter position 19; since the item
            // count is at least 1 here, a -1 result from an empty child list always fails this
            // test.
            if (getLastVisiblePosition() >= mRefreshableView.getAdapter().getItemCount() - 1) {
                // The last child's bottom must not extend past the RecyclerView's bottom, so a
                // partly cut-off final item blocks the pull from the end.
                if (mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1).getBottom() <= mRefreshableView.getBottom()){
                    return true;
                }else{
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    private int getLastVisiblePosition(){
        View lastVisiblePositionView = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        if (lastVisiblePositionView != null) {
            return mRefreshableView.getChildAdapterPosition(lastVisiblePositionView);
        }
        return -1;
    }

    public interface ScrollListener{
        void onOffsetChanged(int dy);
    }
}
