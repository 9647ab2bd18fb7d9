/*
 * Footer for list loading that switches between two states. The loading state shows the load-more
 * text and a progress bar; the end-of-data state shows the no-more text and its bottom container.
 * Every constructor inflates the child views into this layout, so they exist before any setter
 * runs.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;

public class LoadMoreFooterView extends LinearLayout {

    private TextView loadMoreText;
    private ProgressBar progressBar;
    private TextView noMoreText;
    private boolean hasMore = true;//有更多数据,如果需要的时候再显示底部"没有更多"提示.
    private LinearLayout bottomLayout;

    public LoadMoreFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.baselib_loadmore_footer_view, this);
        loadMoreText = view.findViewById(R.id.loadmore_footer_tv);
        progressBar = view.findViewById(R.id.loadmore_footer_progress);

        noMoreText = view.findViewById(R.id.loadmore_footer_bottom_tv);
        bottomLayout = view.findViewById(R.id.loadmore_footer_bottom_lyt);
    }

    public void setHasMoreData(boolean hasMore) {
        // Showing the footer here undoes a previous hide(), so each call leaves the footer visible
        // in one of the two states.
        super.setVisibility(VISIBLE);
        this.hasMore = hasMore;
        if (hasMore) {
            loadMoreText.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            noMoreText.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
        } else {
            loadMoreText.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            noMoreText.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
        }
    }

    public void setNoLoadMoreText(String text) {
        // Only reveals the end-of-data views and sets their text; the loading text and progress
        // bar keep whatever visibility they had before.
        bottomLayout.setVisibility(VISIBLE);
        noMoreText.setVisibility(VISIBLE);
        noMoreText.setText(text);
    }

    /**
     * 隐藏当前view
     */
    public void hide() {
        super.setVisibility(GONE);
    }
}
