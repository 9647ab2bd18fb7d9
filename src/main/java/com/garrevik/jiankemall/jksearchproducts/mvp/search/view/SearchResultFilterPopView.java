/*
 * Slide-down filter panel that lets the user pick one drug-type option and any number of brands,
 * then hands the result back through FilterPopListener. setFilter deep-copies the incoming options
 * and brands, and refreshOtcList and refreshBrandList draw from those copies. Taps change only the
 * panel's own lists until the done button passes them out via confirmFilters. Showing the panel
 * goes through the overridden setVisibility, which sizes the top spacer from the ListView given to
 * setContentListView when setBigPicShow(true) is in effect. Reset restores the first drug-type
 * option and clears every brand flag without closing the panel.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.adapter.BrandFilterAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchOTCInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchFilterState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class SearchResultFilterPopView extends LinearLayout implements View.OnClickListener {
    private final int maxVisibleRows = 5;

    private Context context;
    private View topView;
    private ListView contentListView;
    /**
     * When true, setVisibility reads contentListView, so a list must be set before the panel is
     * shown.
     */
    private boolean bigPicShow = false;
    private JKWarpLinearLayout otcTypeLayout;
    private RecyclerView brandRecyclerView;
    private TextView brandTitleView;

    private List<SearchOTCInfo> otcInfos;
    /**
     * Option flagged as selected, recorded during refreshOtcList; reset, confirm and option taps
     * all read it and need it non-null.
     */
    private SearchOTCInfo selectedOtcInfo;
    private List<SearchBrandInfo> brandInfos;

    private BrandFilterAdapter brandAdapter;

    private FilterPopListener filterPopListener;

    public SearchResultFilterPopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SearchResultFilterPopView(Context context, AttributeSet attributeSet, int theme) {
        super(context, attributeSet, theme);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.jksearchproducts_search_result_filter_pop_view, this);

        // Root taps reach onClick, where the view_root id is excluded from the final hide branch,
        // so taps on the panel body do not close it.
        findViewById(R.id.view_root).setOnClickListener(this);
        findViewById(R.id.view_outside).setOnClickListener(this);
        topView =  findViewById(R.id.view_top);
        topView.setOnClickListener(this);

        otcTypeLayout = (JKWarpLinearLayout) findViewById(R.id.wlyt_otc_type);
        brandRecyclerView = (RecyclerView) findViewById(R.id.rv_brands);
        brandTitleView = (TextView) findViewById(R.id.tv_brands);

        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding skips the spacer math, so contentListView is not needed to close the panel.
        if (visibility == View.GONE) {
            super.setVisibility(visibility);
            return;
        }

        // 大图模式且列表头部仍可见时，顶部留白随列表滚动缩小，最小为44dp
        int topHeight = 0;
        // bigPicShow is checked first, so contentListView is only touched in big-picture mode.
        // Example: with a scroll of 100dp in pixels the spacer is 64dp; at 150dp it would be 14dp
        // and is raised to 44dp below.
        if (bigPicShow && contentListView.getHeaderViewsCount() > 1 && contentListView.getFirstVisiblePosition() < 1) {
            topHeight = CommonUtils2.dp2px(context,164f) - CommonUtils2.getListViewScrollY(contentListView);
        }
        if (topHeight < CommonUtils2.dp2px(context,44f)) {
            topHeight = CommonUtils2.dp2px(context,44f);
        }

        // Height is written before super.setVisibility so the panel lays out with the new spacer
        // when it appears.
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = topHeight;
        topView.setLayoutParams(layoutParams);

        super.setVisibility(visibility);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Outside area or top spacer closes the panel and reports dismissal; done confirms and
        // then closes without onPopDismiss; reset keeps the panel open.
        if (v.getId() == R.id.view_outside || v.getId() == R.id.view_top) {
            setVisibility(GONE);
            if (filterPopListener != null) {
                filterPopListener.onPopDismiss();
            }
        } else if (v.getId() == R.id.tv_reset) {
            resetFilters();
        } else if (v.getId() == R.id.tv_done) {
            confirmFilters();
            setVisibility(GONE);
        } else if (v.getId() != R.id.view_root) {
            setVisibility(GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs selectedOtcInfo recorded by an earlier refreshOtcList and at least one entry in
     * otcInfos; the first option becomes the selected one.
     */
    private void resetFilters() {
        selectedOtcInfo.isSelected = false;
        selectedOtcInfo = otcInfos.get(0);
        selectedOtcInfo.isSelected = true;

        if (CollectionUtils.isListNotEmpty(brandInfos)) {
            for (SearchBrandInfo info : brandInfos) {
                info.isSelected = false;
            }
        }

        // Both lists are redrawn from the flags just changed.
        refreshOtcList();
        refreshBrandList();
    }

    private void confirmFilters() {
        // The listener gets the panel's own copies of options and brands, with otcTypeIndex taken
        // from the selected option's type field.
        SearchFilterState filterParams = new SearchFilterState();
        filterParams.brands = brandInfos;
        filterParams.otcTypeOptions = otcInfos;
        filterParams.otcTypeIndex = selectedOtcInfo.type;

        if (filterPopListener != null) {
            filterPopListener.onFilterConfirm(filterParams);
        }
    }

    /**
     * Null is ignored; options are applied before brands, and each setter also ignores an empty
     * list, keeping what the panel showed before.
     */
    public void setFilter(SearchFilterState state) {
        if (state == null) {
            return;
        }

        setOTCInfos(state.otcTypeOptions);
        setBrandInfos(state.brands);
    }

    public void setBrandInfos(List<SearchBrandInfo> infos) {
        if (CollectionUtils.isListEmpty(infos)) {
            return;
        }
        // 深拷贝传入的列表
        try {
            // If copying throws, the stack trace is printed and the previous brandInfos stay in
            // place, which refreshBrandList then redraws.
            brandInfos = CommonUtils2.deepCopy(infos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshBrandList();
    }

    private void refreshBrandList() {
        // With no brands the method returns before the title is made visible.
        if (CollectionUtils.isListEmpty(brandInfos)) {
            return;
        }
        brandTitleView.setVisibility(VISIBLE);

        // Adapter, 4-column grid and click handler are built once; later calls only hand over the
        // current list.
        if (brandAdapter == null) {
            brandAdapter = new BrandFilterAdapter(context);
            brandRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            brandRecyclerView.setAdapter(brandAdapter);
            brandAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The show-all cell expands the grid; above 20 items the RecyclerView height
                    // is fixed at 200dp so the long list scrolls inside it.
                    if (brandAdapter.isAllBrandPosition(position)) {
                        brandAdapter.setShowAll(true);
                        brandAdapter.notifyDataSetChanged();
                        if (brandAdapter.getItemCount() > 20) {
                            ViewGroup.LayoutParams layoutParams = brandRecyclerView.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = CommonUtils2.dp2px(context, 200);
                            brandRecyclerView.setLayoutParams(layoutParams);
                        }
                    } else if (position >= 0 && position < brandInfos.size()) {
                        brandInfos.get(position).clicked();
                        brandAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // setData runs on every call so a fresh deep copy replaces the adapter's list.
        brandAdapter.setData(brandInfos);
    }

    public void setOTCInfos(List<SearchOTCInfo> infos) {
        if (CollectionUtils.isListEmpty(infos)) {
            return;
        }
        // 深拷贝传入的列表
        try {
            otcInfos = CommonUtils2.deepCopy(infos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshOtcList();
    }

    private void refreshOtcList() {
        if (CollectionUtils.isListEmpty(otcInfos)) {
            return;
        }

        // Each redraw drops and re-inflates all option views and recomputes selectedOtcInfo; if
        // several options are flagged, the last one wins.
        otcTypeLayout.removeAllViews();
        for (final SearchOTCInfo otcInfo : otcInfos) {
            View optionView = LayoutInflater.from(context).inflate(R.layout.jksearchproducts_search_result_item_filter_content_otc, null);
            TextView typeText = (TextView) optionView.findViewById(R.id.tv_filter_content_otc_type);
            if (otcInfo.isSelected) {
                selectedOtcInfo = otcInfo;
            }
            typeText.setSelected(otcInfo.isSelected);
            typeText.setText(otcInfo.name);
            optionView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clears the old choice, flags this one and rebuilds, so the rebuild records
                    // this option as selectedOtcInfo.
                    selectedOtcInfo.isSelected = false;
                    otcInfo.isSelected = true;
                    refreshOtcList();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            otcTypeLayout.addView(optionView);
        }
    }

    public void setContentListView(ListView listView) {
        contentListView = listView;
    }

    public void setBigPicShow(boolean show) {
        bigPicShow = show;
    }

    public void setFilterPopListener(FilterPopListener popListener) {
        filterPopListener = popListener;
    }

    /**
     * onFilterConfirm fires on done with the panel's current choices; onPopDismiss fires only for
     * taps on the outside area or top spacer.
     */
    public interface FilterPopListener {
        void onFilterConfirm(SearchFilterState params);
        void onPopDismiss();
    }
}
