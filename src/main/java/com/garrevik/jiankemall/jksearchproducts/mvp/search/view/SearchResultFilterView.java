/*
 * Self-contained sort-and-filter bar whose drug-type choices sit in an inline menu with an outside
 * overlay, rather than in a separate panel. Every tap edits the single filterParams object. Sort
 * and drug-type taps redraw the bar via updateSortState, which also closes the menu, and then pass
 * that same object to FilterViewListener. Taps on the filter entry or the overlay only open or
 * close the menu and are not reported.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchFilterState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchResultFilterView extends LinearLayout {
    private TextView defaultSortView;
    private TextView saleAmountView;
    private LinearLayout salePriceLayout;
    private TextView salePriceView;
    private ImageView priceAscIcon;
    private ImageView priceDesIcon;
    private TextView filterTextView;
    private ImageView filterTriangleIcon;
    private View filterMenuLayout;
    private View outsideView;

    private FilterViewListener filterListener;

    /**
     * Passed by reference to the listener on each change, so later taps mutate the object the
     * listener already holds.
     */
    SearchFilterState filterParams = new SearchFilterState();

    public SearchResultFilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SearchResultFilterView(Context context, AttributeSet attributeSet, int theme) {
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
        filterMenuLayout = findViewById(R.id.ly_filter_menu);
        outsideView = findViewById(R.id.view_outside);

        defaultSortView.setOnClickListener(clickListener);
        saleAmountView.setOnClickListener(clickListener);
        salePriceLayout.setOnClickListener(clickListener);
        outsideView.setOnClickListener(clickListener);
        findViewById(R.id.ly_sort_filter).setOnClickListener(clickListener);
        findViewById(R.id.rl_all).setOnClickListener(clickListener);
        findViewById(R.id.rl_prescription).setOnClickListener(clickListener);
        findViewById(R.id.rl_no_prescription).setOnClickListener(clickListener);

        // Initial highlight matches a state whose sortIndex and otcTypeIndex are 0.
        defaultSortView.setSelected(true);
        findViewById(R.id.rl_all).setSelected(true);
    }

    public void setFilterListener(FilterViewListener listener) {
        this.filterListener = listener;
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
                // Price taps alternate between 2 and 3: from 2 to 3, from any other sort to 2.
                filterParams.sortIndex = (filterParams.sortIndex == 2 ? 3 : 2);
            } else if (v.getId() == R.id.ly_sort_filter || v.getId() == R.id.view_outside) {
                // Menu and overlay are flipped separately, so they stay paired only if they start
                // in the same state; updateSortState hides both together.
                filterMenuLayout.setVisibility(filterMenuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                outsideView.setVisibility(outsideView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (filterMenuLayout.getVisibility() == View.VISIBLE || filterParams.otcTypeIndex != 0) { // 菜单显示或已选药品类型时高亮
                    filterTextView.setSelected(true);
                    filterTriangleIcon.setImageResource(R.drawable.search_sort_iron_lighted);
                } else {
                    filterTextView.setSelected(false);
                    filterTriangleIcon.setImageResource(R.drawable.search_sort_iron);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Toggling returns early, so it neither redraws the sort state nor calls the
                // listener.
                return;
            } else if (v.getId() == R.id.rl_all) {
                filterParams.otcTypeIndex = 0;
            } else if (v.getId() == R.id.rl_prescription) {
                filterParams.otcTypeIndex = 1;
            } else if (v.getId() == R.id.rl_no_prescription) {
                filterParams.otcTypeIndex = 2;
            }
            // Redraw happens before the listener runs, so the bar already shows the new choice.
            updateSortState();
            if (filterListener != null) {
                filterListener.onFilterChanged(filterParams);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Resets every sort and type widget, then lights only those matching filterParams; 2 lights
     * the downward price arrow, 3 the upward one, and values outside the cases leave the related
     * widgets unselected.
     */
    private void updateSortState() {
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
        // Each drug type also sets the filter label's text, so the bar names the active type
        // instead of the generic label.
        switch (filterParams.otcTypeIndex) {
            case 0:
                findViewById(R.id.rl_all).setSelected(true);
                filterTextView.setSelected(false);
                filterTextView.setText("筛选条件");
                filterTriangleIcon.setImageResource(R.drawable.search_sort_iron);
                break;
            case 1:
                findViewById(R.id.rl_prescription).setSelected(true);
                filterTextView.setSelected(true);
                filterTextView.setText("处方药");
                filterTriangleIcon.setImageResource(R.drawable.search_sort_iron_lighted);
                break;
            case 2:
                findViewById(R.id.rl_no_prescription).setSelected(true);
                filterTextView.setSelected(true);
                filterTextView.setText("非处方药");
                filterTriangleIcon.setImageResource(R.drawable.search_sort_iron_lighted);
                break;
        }

        // Closing the menu here means any sort or type tap also dismisses an open menu.
        filterMenuLayout.setVisibility(GONE);
        outsideView.setVisibility(GONE);
    }

    /**
     * onFilterChanged receives the live filterParams after every sort or drug-type tap.
     */
    public interface FilterViewListener {
        void onFilterChanged(SearchFilterState params);
    }
}
