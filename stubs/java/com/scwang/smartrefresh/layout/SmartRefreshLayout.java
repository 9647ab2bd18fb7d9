// Stand-in for SmartRefreshLayout (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical layout of a header text, the content view and the footer from its layout. Dragging the
 * content down at its top refreshes; dragging it up at its bottom loads more.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final TextView header;
    private final int touchSlop;
    private View content;
    private RefreshFooter footer;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private RefreshState state = RefreshState.None;
    private float downY;
    private int pull;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel requestDrawBackgroundForFooter(int backgroundColor) {
            if (footer != null && backgroundColor != 0) footer.getView().setBackgroundColor(backgroundColor);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        enableRefresh = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, enableRefresh);
        enableLoadmore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadmore, enableLoadmore);
        ta.recycle();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (child != header && content == null) {
                content = child;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.height = 0;
                lp.weight = 1f;
            }
        }
        if (footer != null) {
            View footerView = footer.getView();
            if (footerView.getParent() == this) {
                removeView(footerView);
            }
            addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView.setVisibility(GONE);
            footer.onInitialized(kernel, footerView.getMeasuredHeight(), 0);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (state == RefreshState.Loading) {
            // The duration that onFinish returns is dropped here, so the footer hides at once; the
            // library keeps the finished footer shown for that many milliseconds before closing
            // it.
            if (footer != null) footer.onFinish(this, true);
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
        }
        return this;
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        View footerView = footer != null ? footer.getView() : null;
        switch (newState) {
            case PullDownToRefresh:
                header.setText("下拉刷新");
                header.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                header.setText("释放立即刷新");
                break;
            case Refreshing:
                header.setText("正在刷新...");
                header.setVisibility(VISIBLE);
                break;
            case PullToUpLoad:
            case ReleaseToLoad:
            case Loading:
                if (footerView != null) footerView.setVisibility(VISIBLE);
                break;
            case None:
                header.setVisibility(GONE);
                if (footerView != null) footerView.setVisibility(GONE);
                break;
            default:
                break;
        }
        if (footer != null && oldState != newState) footer.onStateChanged(this, oldState, newState);
        if (newState == RefreshState.Refreshing && refreshListener != null) {
            refreshListener.onRefresh(this);
        } else if (newState == RefreshState.Loading) {
            if (footer != null) footer.onStartAnimator(this, footerView.getHeight(), 0);
            if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
        }
    }

    private boolean busy() {
        return state == RefreshState.Refreshing || state == RefreshState.Loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || busy()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    pull = 1;
                    setState(RefreshState.PullDownToRefresh);
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    pull = -1;
                    setState(RefreshState.PullToUpLoad);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == 0) return super.onTouchEvent(ev);
        // Nothing moves while dragging: the library translates the content with the finger, while
        // this stub only swaps the header text or shows the footer, and on pull-up reports the
        // halved distance to the footer.
        float distance = Math.abs(ev.getY() - downY) / 2f;
        int threshold = Math.max(header.getHeight(), (int) (60 * getResources().getDisplayMetrics().density));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pull > 0) {
                    setState(distance >= threshold ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    if (footer != null) footer.onPullingUp(distance / threshold, (int) distance, threshold, 0);
                    setState(distance >= threshold ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No onPullReleasing call is made here, unlike the library, which reports the
                // footer's shrinking offset to it as it springs back after release.
                pull = 0;
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.Refreshing);
                } else if (state == RefreshState.ReleaseToLoad) {
                    setState(RefreshState.Loading);
                } else {
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }
}
