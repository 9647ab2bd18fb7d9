/*
 * Shows the filter panel with a price row and a doctor level row of chips built from the shared
 * DoctorSearchSortBean. setSortData stores the bean and rebuilds both rows; each chip tap flips
 * flags on the bean, reports onFilterChange at once and rebuilds its row so the chips match the
 * new flags. Prices allow at most one choice, tracked in currentPrice, while levels toggle
 * independently. Reset clears both and, if anything changed, dismisses and reports; done and the
 * outer area only dismiss.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.DoctorSearchTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchFilterLevel;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchFilterPrice;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DoctorSearchResultSortFilterView extends LinearLayout {

    @BindView(2591)
    JKWarpLinearLayout mDoctorLevelFilterContainer;
    @BindView(2599)
    JKWarpLinearLayout mPriceFilterContainer;

    private Context mContext;
    private DoctorSearchSortListener mListener;


    /**
     * Bean shared with the caller; every tap and reset changes it in place before onFilterChange
     * hands the same object back.
     */
    private DoctorSearchSortBean mSortBean;

    /**
     * Only this constructor keeps a listener; the XML constructors leave mListener null, so taps
     * still change the bean but nothing is notified.
     */
    public DoctorSearchResultSortFilterView(Context context, DoctorSearchSortListener listener) {
        super(context);
        mListener = listener;

        initView(context);
    }

    public DoctorSearchResultSortFilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initView(context);
    }

    public DoctorSearchResultSortFilterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.jksearch_layout_doctor_search_result_sort_filter, this);
        ButterKnife.bind(this, view);
    }

    public void setSortData(DoctorSearchSortBean sortBean) {
        this.mSortBean = sortBean;

        refreshPriceFilters();
        refreshLevelFilters();
    }

    private void refreshPriceFilters() {
        // A null bean or empty price list returns before removeAllViews, so chips from an earlier
        // call stay on screen.
        if (mSortBean == null || CollectionUtils.isListEmpty(mSortBean.mFilterPrices)) {
            return;
        }
        // The row is rebuilt from scratch, and each chip's listener captures its own price item.
        mPriceFilterContainer.removeAllViews();

        for (final DoctorSearchFilterPrice price : mSortBean.mFilterPrices) {
            DoctorSearchResultSortFilterItemView itemView = new DoctorSearchResultSortFilterItemView(mContext);
            itemView.setContent(price.desc);
            itemView.setSelect(price.isSelected);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    DoctorSearchTracker.trackPriceRangeClick(NumberParser.parseInt(price.id));

                    // Single choice: clicking the current price clears it, clicking another one moves the selection
                    if (mSortBean.currentPrice != null) {
                        // Example: with A current, tapping A flips it off and keeps currentPrice
                        // on A, which the check below then nulls; tapping B flips A off, flips B
                        // on and makes B current. With nothing current the tapped price is
                        // switched on and becomes current.
                        mSortBean.currentPrice.isSelected = !mSortBean.currentPrice.isSelected;
                        if (price != mSortBean.currentPrice) {
                            price.isSelected = !price.isSelected;
                            mSortBean.currentPrice = price;
                        }
                    } else {
                        price.isSelected = !price.isSelected;
                        mSortBean.currentPrice = price;
                    }

                    // Drops a price that the tap just switched off, so a deselected price is never
                    // left as currentPrice.
                    if (!mSortBean.currentPrice.isSelected) {
                        mSortBean.currentPrice = null;
                    }

                    if (mListener != null) {
                        mListener.onFilterChange(mSortBean);
                    }
                    // Rebuilds the row so chip selection matches the updated flags; the panel
                    // stays open because only onFilterChange is called.
                    refreshPriceFilters();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mPriceFilterContainer.addView(itemView);
        }
    }

    private void refreshLevelFilters() {
        if (mSortBean == null || CollectionUtils.isListEmpty(mSortBean.mFilterLevels)) {
            return;
        }
        mDoctorLevelFilterContainer.removeAllViews();

        for (final DoctorSearchFilterLevel level : mSortBean.mFilterLevels) {
            DoctorSearchResultSortFilterItemView itemView = new DoctorSearchResultSortFilterItemView(mContext);
            itemView.setContent(level.name);
            itemView.setSelect(level.isSelected);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    AnalyticsHelper.trackEventAll("click_doctorsearch_filterpop_expertdoctor", null);

                    // Levels are multi-choice: each tap toggles just this level with no current
                    // pointer, then the row is rebuilt.
                    level.isSelected = !level.isSelected;
                    if (mListener != null) {
                        mListener.onFilterChange(mSortBean);
                    }
                    refreshLevelFilters();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mDoctorLevelFilterContainer.addView(itemView);
        }
    }

    @OnClick({R2.id.view_out, 2124, R2.id.tv_reset, R2.id.tv_done})
    public void onClickView(View view) {
        if (view.getId() == R.id.view_out) {
            if (mListener != null) {
                mListener.onViewDismiss();
            }
        } else if (view.getId() == R.id.tv_reset) {
            AnalyticsHelper.trackEventAll("click_doctorsearch_filterpop_reset", null);

            // Set by clearing the current price as well as by any selected level, so it records
            // whether the reset changed anything at all.
            boolean hasDoctorLevelChanged = false;
            if (mSortBean.currentPrice != null) {
                mSortBean.currentPrice.isSelected = false;
                mSortBean.currentPrice= null;
                hasDoctorLevelChanged = true;
            }

            for (DoctorSearchFilterLevel level : mSortBean.mFilterLevels) {
                if (level.isSelected) {
                    level.isSelected = false;
                    hasDoctorLevelChanged = true;
                }
            }

            // With nothing selected, or no listener, reset leaves the chips as they are and
            // neither dismisses nor reports.
            if (mListener != null && hasDoctorLevelChanged) {
                refreshPriceFilters();
                refreshLevelFilters();

                // Dismiss is requested before the reset bean is reported, the same order the
                // chip-less sort views use.
                mListener.onViewDismiss();
                mListener.onFilterChange(mSortBean);
            }
        } else if (view.getId() == R.id.tv_done) {
            // Choices were already reported tap by tap, so done only dismisses.
            AnalyticsHelper.trackEventAll("click_doctorsearch_filterpop_done", null);

            if (mListener != null) {
                mListener.onViewDismiss();
            }
        }
    }
}
