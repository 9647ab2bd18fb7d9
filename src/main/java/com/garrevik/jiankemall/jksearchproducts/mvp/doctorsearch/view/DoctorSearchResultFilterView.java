/*
 * Two mutually exclusive toggle chips, free consultation and expert, whose selected state is
 * mirrored into a shared DoctorSearchSortBean: free maps to isAskFree and expert to doctor level
 * index 0. setSortBean shows the state of an existing bean, each tap updates that same bean, and
 * the listener receives the bean after every tap.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.DoctorSearchTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortBean;

public class DoctorSearchResultFilterView extends LinearLayout {
    @BindView(R2.id.tv_free)
    TextView mFreeTv;
    @BindView(R2.id.tv_expert)
    TextView mExpertTv;
    private Context context;
    private View rootView;
    /**
     * This must be set through setSortBean before any tap, because the click handlers write into
     * it.
     */
    private DoctorSearchSortBean sortBean;

    private DoctorSearchSortListener sortListener;

    public DoctorSearchResultFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoctorSearchResultFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.jksearch_layout_doctor_search_filter, this);
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R2.id.tv_free, R2.id.tv_expert})
    public void onClickView(View view) {
        if (view.getId() == R.id.tv_free) {
            DoctorSearchTracker.trackDoctorLevelClick("免费问诊");
            //免费
            setExpertChecked(false);
            // The other chip is cleared before this one flips, so at most one chip is selected.
            // For example, with free on, tapping expert turns free off and expert on, and tapping
            // expert again leaves neither selected.
            setFreeChecked(!mFreeTv.isSelected());
        } else if (view.getId() == R.id.tv_expert) {
            DoctorSearchTracker.trackDoctorLevelClick("专家问诊");
            //专家
            setFreeChecked(false);
            setExpertChecked(!mExpertTv.isSelected());
        }
        if (sortListener != null) {
            // The listener receives the bean object itself, already changed, after every tap,
            // including taps that deselect a chip.
            sortListener.onFilterChange(sortBean);
        }
    }

    private void setFreeChecked(boolean isAskFree) {
        mFreeTv.setSelected(isAskFree);
        sortBean.isAskFree = isAskFree;
    }

    private void setExpertChecked(boolean selected) {
        mExpertTv.setSelected(selected);
        sortBean.setDoctorLevelSelected(0, selected);
    }

    /**
     * 显示条件
     * @param sortBean
     */
    public void setSortBean(DoctorSearchSortBean sortBean) {
        this.sortBean = sortBean;
        // A null bean returns before any chip changes, leaving the previous display.
        if (this.sortBean == null) {
            return;
        }
        // Expert wins when both are set in the bean: with level 0 selected and isAskFree true,
        // only expert ends up shown and isAskFree is reset to false.
        if (this.sortBean.mFilterLevels.get(0).isSelected) {
            mExpertTv.setSelected(true);
            setFreeChecked(false);
        } else {
            mExpertTv.setSelected(false);
            if (this.sortBean.isAskFree) {
                mFreeTv.setSelected(true);
                setExpertChecked(false);
            } else {
                mFreeTv.setSelected(false);
            }
        }
    }

    public void setSortListener(DoctorSearchSortListener listener) {
        sortListener = listener;
    }
}
