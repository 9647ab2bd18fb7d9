/*
 * Shows a two-column picker where the left list holds departments and the right list holds the
 * diseases of the selected department, both backed by the shared DoctorSearchSortBean. setSortData
 * marks the department and disease that match the bean's parentDepartmentId and departmentId, then
 * refreshDepartments fills the left list and calls refreshDiseases for the right one. Adapters are
 * created on the first refresh and reused, and selectedDepartmentIndex links the two lists.
 * Picking a disease, or the first department, writes the choice into the bean and asks the
 * listener to dismiss and apply it; view_out only dismisses.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.DoctorSearchTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.adapter.DiseaseCategoryAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.adapter.DiseaseSubCategoryAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class DoctorSearchResultSortDiseaseView extends LinearLayout {

    private Context mContext;
    private DoctorSearchSortListener mListener;
    @BindView(R2.id.rv_department)
    RecyclerView mDepartmentRv;
    @BindView(R2.id.rv_disease)
    RecyclerView mDiseaseRv;

    private DiseaseCategoryAdapter mDepartmentAdapter;
    private DiseaseSubCategoryAdapter mDiseaseAdapter;

    /**
     * Same list as the bean's mDepartments; department row taps read and flip its isSelect flags.
     */
    private List<DiseaseCategoryInfo> departments;
    private DoctorSearchSortBean mSortBean;

    /**
     * Index into departments of the row whose diseases are shown; it survives across setSortData
     * calls and is reset to 0 there when out of range.
     */
    private int selectedDepartmentIndex = 0;
    private int selectedDiseaseIndex = 0;


    public DoctorSearchResultSortDiseaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initView(context);
    }

    public DoctorSearchResultSortDiseaseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        initView(context);
    }

    /**
     * Only this constructor supplies a listener; views built from XML attributes leave mListener
     * null, so their clicks update the bean but notify no one.
     */
    public DoctorSearchResultSortDiseaseView(Context context, DoctorSearchSortListener listener) {
        super(context);
        mListener = listener;

        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.jksearch_layout_doctor_search_result_sort_disease, this);
        ButterKnife.bind(this, view);
    }

    @OnClick(R2.id.view_out)
    public void onClickView(View view) {
        if (view.getId() == R.id.view_out) {
            if (mListener != null) {
                mListener.onViewDismiss();
            }
        }
    }

    public void setSortData(DoctorSearchSortBean sortBean) {
        this.mSortBean = sortBean;

        // With no departments the bean is still stored but neither list is touched, so any rows
        // shown earlier stay.
        if (CollectionUtils.isListEmpty(sortBean.mDepartments)) {
            return;
        }
        departments = sortBean.mDepartments;
        // Example: a stored index of 4 with 3 departments falls back to 0 before any list access.
        if (selectedDepartmentIndex >= departments.size()) {
            selectedDepartmentIndex = 0;
        }
        // Without a parentDepartmentId the isSelect flags already on the items are kept as they
        // are.
        if (StringUtils.isNotEmpty(sortBean.parentDepartmentId)) {
            for (DiseaseCategoryInfo categoryInfo : departments) {
                if (categoryInfo == null) {
                    continue;
                }
                // The department whose id matches is marked and becomes the shown one, and every
                // other non-null department is unmarked; inside the match, diseases are marked by
                // comparing subId with departmentId, and only when departmentId is set.
                if (StringUtils.isNotEmpty(categoryInfo.id) && categoryInfo.id.equals(sortBean.parentDepartmentId)) {
                    categoryInfo.isSelect = true;
                    selectedDepartmentIndex = departments.indexOf(categoryInfo);
                    if (!CollectionUtils.isListEmpty(categoryInfo.diseases) && !StringUtils.isEmpty(sortBean.departmentId)) {
                        for (DiseaseCategoryInfo subInfo : categoryInfo.diseases) {
                            if (subInfo == null) {
                                continue;
                            }
                            if (StringUtils.isNotEmpty(subInfo.subId) && subInfo.subId.equals(sortBean.departmentId)) {
                                subInfo.isSelect = true;
                                selectedDiseaseIndex = categoryInfo.diseases.indexOf(subInfo);
                            } else {
                                subInfo.isSelect = false;
                            }
                        }
                    }
                } else {
                    categoryInfo.isSelect = false;
                }
            }
        }

        refreshDepartments();
    }

    private void refreshDepartments() {
        if (mDepartmentAdapter == null) {
            mDepartmentAdapter = new DiseaseCategoryAdapter(mContext, false);
            mDepartmentRv.setLayoutManager(new LinearLayoutManager(mContext));
            mDepartmentRv.setAdapter(mDepartmentAdapter);
            mDepartmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Unmark the previous row before marking the tapped one so only one department
                    // shows as selected, then reload the right list for the new index.
                    departments.get(selectedDepartmentIndex).isSelect = false;
                    departments.get(position).isSelect = true;
                    selectedDepartmentIndex = position;
                    mDepartmentAdapter.notifyDataSetChanged();
                    refreshDiseases();

                    DiseaseCategoryInfo info = departments.get(position);
                    // Only the first department commits at once, taking its own subId, name and
                    // id; for other positions the choice waits until a disease is tapped.
                    if (position == 0) {
                        mSortBean.departmentId = info.subId;
                        mSortBean.departmentName = info.name;
                        mSortBean.parentDepartmentId = info.id;

                        if (mListener != null) {
                            mListener.onViewDismiss();
                            mListener.onFilterChange(mSortBean);
                        }
                    }

                    // Tracked for every department tap, committed or not.
                    DoctorSearchTracker.trackParentDepartmentClick(info.id, info.name);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        // Set on every call so a new bean's list replaces the old one even when the adapter is
        // reused.
        mDepartmentAdapter.setData(departments);
        refreshDiseases();
    }

    private void refreshDiseases() {
        if (mDiseaseAdapter == null) {
            mDiseaseAdapter = new DiseaseSubCategoryAdapter(mContext);
            mDiseaseRv.setLayoutManager(new LinearLayoutManager(mContext));
            mDiseaseRv.setAdapter(mDiseaseAdapter);
            mDiseaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A null row returns before tracking or any bean change.
                    DiseaseCategoryInfo info = mDiseaseAdapter.getItemData(position);
                    if (info == null) {
                        return;
                    }

                    DoctorSearchTracker.trackDepartmentClick(info.subId, info.name);

                    mSortBean.departmentId = info.subId;
                    mSortBean.departmentName = info.name;

                    // The first disease row takes the selected department's name instead of its
                    // own; its subId and id are still copied into the bean.
                    if (position == 0) {
                        mSortBean.departmentName = departments.get(selectedDepartmentIndex).name;
                    }
                    mSortBean.parentDepartmentId = info.id;

                    if (mListener != null) {
                        mListener.onViewDismiss();
                        mListener.onFilterChange(mSortBean);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // Guards against an index outside the list or a null entry; in both cases the right list
        // keeps whatever it showed before.
        if (departments.size() <= selectedDepartmentIndex) {
            return;
        }
        DiseaseCategoryInfo categoryInfo = departments.get(selectedDepartmentIndex);
        if (categoryInfo == null) {
            return;
        }

        // An empty disease list clears the adapter so a previous department's diseases are not
        // left on screen.
        if (CollectionUtils.isListEmpty(categoryInfo.diseases)) {
            mDiseaseAdapter.clearData();
        } else {
            mDiseaseAdapter.setData(categoryInfo.diseases);
        }
    }
}
