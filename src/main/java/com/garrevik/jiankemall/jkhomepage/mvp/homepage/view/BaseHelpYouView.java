/*
 * Builds a two-column grid RecyclerView from an inflated layout and keeps it filled from one bound
 * data object of type T. The constructor creates a divider decoration and then calls initView,
 * which inflates the layout, asks the subclass for the layout manager and adapter, attaches the
 * divider and pushes the first data through updataAdapterData. setBindData later swaps the data
 * and pushes it again. createTag is a shared helper that fills a container with one tag view per
 * string.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.GridDividerDecoration;
import com.garrevik.jiankemall.basemodule.recyclerView.SpacingItemDecoration;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jkhomepage.R;

import java.util.List;

public abstract class BaseHelpYouView<T> {
    private GridDividerDecoration divider;
    private SpacingItemDecoration mGrideDecoration;
    protected View mContentView;
    protected Context mContext;
    protected T mBindData;
    protected final int COLUMN = 2;
    protected RecyclerView mRecyclerView;
    protected CommonAdapter2 mAdapter;
    protected RecyclerView.LayoutManager mRLayoutManager;

    public BaseHelpYouView(Context context, T data) {
        mContext = context;
        mBindData = data;
        // The divider must exist before initView runs, because initView attaches it to the
        // RecyclerView.
        divider = new GridDividerDecoration.Builder(mContext)
                .setVerticalSpacingResource(R.dimen.length_size_1)
                .setHorizontalSpacingResource(R.dimen.length_size_1)
                .setColorResource(R.color.baselib_base_bg_color)
                .setIncludeEdge(true)
                .build();
        // initView calls the subclass's getRecyclerViewAdapter and updataAdapterData from inside
        // this constructor, so they run before the subclass constructor body and its field
        // initializers.
        initView();
    }

    protected abstract CommonAdapter2 getRecyclerViewAdapter();

    protected abstract void updataAdapterData(T t);

    public View getContentView() {
        return mContentView;
    }

    /**
     * Stores the data and then hands it to the subclass, which refreshes the adapter.
     */
    public void setBindData(T data) {
        mBindData = data;
        updataAdapterData(data);
    }

    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return new GridLayoutManager(mContext, COLUMN);
    }

    /**
     * Does nothing when the container is null; otherwise the container holds exactly one tag view
     * per string after each call.
     */
    protected void createTag(ViewGroup container, List<String> tags) {
        if(container == null){
            return;
        }
        // Clearing first keeps repeated calls from stacking old tags next to new ones.
        container.removeAllViews();
        // A null or empty list leaves the container empty and hidden.
        if (CollectionUtils.isListEmpty(tags)) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }
        for(String tag : tags){
            // The tag layout is inflated without a parent, so its layout params are set by hand on
            // the TextView below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.homepage_hp_layout_tag, null);
            TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every tag gets a left margin from baselib_margin_Size5, which spaces it from the one
            // before.
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size5), 0, 0, 0);
            tvTag.setLayoutParams(params);
            tvTag.setText(tag);
            container.addView(view);
        }
    }

    private void initView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.homepage_layout_helpyou, null);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_list);
        // The layout manager comes from an overridable hook; by default it is a GridLayoutManager
        // with COLUMN columns.
        mRLayoutManager = getRecyclerViewLayoutManager();
        mRecyclerView.setLayoutManager(mRLayoutManager);
        mAdapter = getRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Removing before adding guarantees the divider is attached only once.
        mRecyclerView.removeItemDecoration(divider);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setFocusableInTouchMode(false);
        // Initial fill with the data passed to the constructor.
        updataAdapterData(mBindData);
    }
}
