/*
 * Sort-and-filter bar above search results that keeps one SearchFilterState holding the sort
 * order, drug type and brands, and reports it through FilterSortListener. Sort taps change
 * sortIndex and report the state at once. The filter entry toggles a separate
 * SearchResultFilterPopView, which must be attached with setFilterPopView first and is refilled
 * from the state each time it opens. The panel reports back through the FilterPopListener methods.
 * applyFilterState redraws the bar from a given state and hides the panel.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchFilterState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SearchResultFilterSortView extends LinearLayout implements SearchResultFilterPopView.FilterPopListener {
    private TextView defaultSortView;
    private TextView saleAmountView;
    private LinearLayout salePriceLayout;
    private TextView salePriceView;
    private ImageView priceAscIcon;
    private ImageView priceDesIcon;
    private TextView filterTextView;
    private ImageView filterTriangleIcon;

    private SearchResultFilterPopView filterPopView;
    private FilterSortListener filterListener;

    /**
     * Shared mutable state: the same instance goes to the panel and the listener, and setFilter or
     * applyFilterState may swap it for the caller's object.
     */
    SearchFilterState filterParams = new SearchFilterState();

    public SearchResultFilterSortView(Context context) {
        super(context);
        initView(context);
    }

    public SearchResultFilterSortView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SearchResultFilterSortView(Context context, AttributeSet attributeSet, int theme) {
        super(context, attributeSet, theme);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.jksearchproducts_layout_search_result_filter, this);

        defaultSortView = (TextView) findViewById(R.id.tv_sort_default);
        saleAmountView = (TextView) findViewById(R.id.tv_sort_sale_amount);
        salePriceLayout = (LinearLayout) findViewById(R.id.ly_sort_sale_price);
        salePriceView = (TextView) findViewById(R.id.tv_sort_sale_price);
        priceAscIcon = (ImageView) findViewById(R.id.iv_price_asc);
        priceDesIcon = (ImageView) findViewById(R.id.iv_price_des);
        filterTextView = (TextView) findViewById(R.id.tv_sort_filter);
        filterTriangleIcon = (ImageView) findViewById(R.id.iv_filter_triangle);

        defaultSortView.setOnClickListener(clickListener);
        saleAmountView.setOnClickListener(clickListener);
        salePriceLayout.setOnClickListener(clickListener);
        findViewById(R.id.ly_sort_filter).setOnClickListener(clickListener);

        // Initial highlight matches a state whose sortIndex and otcTypeIndex are 0.
        defaultSortView.setSelected(true);
        findViewById(R.id.rl_all).setSelected(true);
    }

    public void setFilterListener(FilterSortListener listener) {
        this.filterListener = listener;
    }

    /**
     * Links the panel back to this bar and seeds it with the current options and brands;
     * filter-entry clicks and applyFilterState use filterPopView, so it must be set first.
     */
    public void setFilterPopView(SearchResultFilterPopView view) {
        filterPopView = view;
        filterPopView.setFilterPopListener(this);
        filterPopView.setFilter(filterParams);
    }

    @Override
    public void onFilterConfirm(SearchFilterState params) {
        if (params == null) {
            return;
        }
        // An unchanged drug type with an identical brand-name string means nothing to report, so
        // the listener is not called.
        if (filterParams.otcTypeIndex == params.otcTypeIndex && filterParams.getBrandNames().equals(params.getBrandNames())) {
            return;
        }

        // Only the filter fields are copied in; sortIndex keeps its current value.
        filterParams.otcTypeIndex = params.otcTypeIndex;
        filterParams.otcTypeOptions = params.otcTypeOptions;
        filterParams.brands = params.brands;

        if (filterListener != null) {
            filterListener.onResultFilter(filterParams);
        }
    }

    @Override
    public void onPopDismiss() {
        // Dismissal is reported with a null state instead of filterParams.
        if (filterListener != null) {
            filterListener.onResultFilter(null);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.tv_sort_default) {
                filterParams.sortIndex = 0;
            } else if (v.getId() == R.id.tv_sort_sale_amount) {
                filterParams.sortIndex = 1;
            } else if (v.getId() == R.id.ly_sort_sale_price) {
                // Price taps alternate between 2 and 3: from 2 it goes to 3, from any other sort
                // it starts at 2.
                filterParams.sortIndex = (filterParams.sortIndex == 2 ? 3 : 2);
            } else if (v.getId() != R.id.ly_sort_filter && v.getId() != R.id.view_outside) {
                if (v.getId() == R.id.rl_all) {
                    filterParams.otcTypeIndex = 0;
                } else if (v.getId() == R.id.rl_prescription) {
                    filterParams.otcTypeIndex = 1;
                } else if (v.getId() == R.id.rl_no_prescription) {
                    filterParams.otcTypeIndex = 2;
                }
            } else {
                // The filter entry and outside area toggle the panel; it is refilled only when it
                // opens, and this path returns without reporting to the listener.
                filterPopView.setVisibility(filterPopView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (filterPopView.getVisibility() == View.VISIBLE) {
                    filterPopView.setFilter(filterParams);
                }
                updateFilterLabel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (filterListener != null) {
                filterListener.onResultFilter(filterParams);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Highlights when the panel is open or a drug type other than 0 is chosen; brands are not
     * checked here, unlike in applyFilterState.
     */
    private void updateFilterLabel() {
        if (filterPopView.getVisibility() == View.VISIBLE || filterParams.otcTypeIndex != 0) { // 浮层显示或已选药品类型时高亮
            filterTextView.setSelected(true);
            filterTriangleIcon.setImageResource(R.drawable.search_sort_iron_lighted);
        } else {
            filterTextView.setSelected(false);
            filterTriangleIcon.setImageResource(R.drawable.search_sort_iron);
        }
    }

    /**
     * Adopts the caller's object without copying or redrawing; null keeps the current state.
     */
    public void setFilter(SearchFilterState params) {
        if (params != null) {
            filterParams = params;
        }
    }

    /**
     * Brands reach the panel only on its next open or the next setFilterPopView call.
     */
    public void setBrandInfos(List<SearchBrandInfo> infos) {
        if (filterParams != null) {
            filterParams.brands = infos;
        }
    }

    public void applyFilterState(SearchFilterState params) {
        // Null only refreshes the filter label, leaving sort highlights and the panel's visibility
        // as they were.
        if (params == null) {
            updateFilterLabel();
            return;
        }
        filterParams = params;

        // All sort widgets are reset first, so only the case matching sortIndex lights up; a value
        // outside 0 to 3 leaves none selected.
        defaultSortView.setSelected(false);
        saleAmountView.setSelected(false);
        salePriceView.setSelected(false);
        priceAscIcon.setImageResource(R.drawable.search_sort_iron_up);
        priceDesIcon.setImageResource(R.drawable.search_sort_iron);
        switch (filterParams.sortIndex) {
            case 0:
                defaultSortView.setSelected(true);
                break;
            case 1:
                saleAmountView.setSelected(true);
                break;
            // 2 lights the downward price arrow, 3 the upward one.
            case 2:
                salePriceView.setSelected(true);
                priceDesIcon.setImageResource(R.drawable.search_sort_iron_lighted);
                break;
            case 3:
                salePriceView.setSelected(true);
                priceAscIcon.setImageResource(R.drawable.search_sort_iron_up_lighted);
                break;
        }

        findViewById(R.id.rl_all).setSelected(false);
        findViewById(R.id.rl_prescription).setSelected(false);
        findViewById(R.id.rl_no_prescription).setSelected(false);
        // An otcTypeIndex outside 0 to 2 clears all three type options but leaves the filter label
        // as it was.
        switch (filterParams.otcTypeIndex) {
            case 0:
                findViewById(R.id.rl_all).setSelected(true);
                filterTextView.setSelected(false);
                filterTriangleIcon.setImageResource(R.drawable.search_sort_iron);
                break;
            case 1:
                findViewById(R.id.rl_prescription).setSelected(true);
                filterTextView.setSelected(true);
                filterTriangleIcon.setImageResource(R.drawable.search_sort_iron_lighted);
                break;
            case 2:
                findViewById(R.id.rl_no_prescription).setSelected(true);
                filterTextView.setSelected(true);
                filterTriangleIcon.setImageResource(R.drawable.search_sort_iron_lighted);
                break;
            default:
                break;
        }
        // Chosen brands also light the label when the drug type is 0.
        if (!filterTextView.isSelected() && StringUtils.isNotEmpty(filterParams.getBrandNames())) {
            filterTextView.setSelected(true);
            filterTriangleIcon.setImageResource(R.drawable.search_sort_iron_lighted);
        }

        // Applying a non-null state always closes the panel.
        filterPopView.setVisibility(GONE);
    }

    public interface FilterSortListener {
        void onResultFilter(SearchFilterState params);
    }
}
