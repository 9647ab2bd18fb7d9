/*
 * Builds two tab rows, departments and doctor types, from a HospitalDetailResponse and reports
 * selection changes through IHospitalDetailListener.selectDoctor. updateViews rebuilds both rows,
 * each marking its first entry as selected and recording its id, then calls the listener once with
 * the hospital id and both current selections. A row with fewer than five entries is a grid with
 * one column per entry, and a larger row is a horizontal scrolling list; the doctor-type row gets
 * no adapter when it has fewer than two entries. Clicking an unselected tab moves the isSelect
 * flag to it, redraws the row, scrolls it and calls the listener with the new combination.
 */
package com.garrevik.jiankemall.newmodule.hospital.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.adapter.BaseHomePageHolder;
import com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailDepartmentBean;
import com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailDoctorTypeBean;
import com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;

/**
 * @desc 填充医院科室二级tabView
 */
public class JKHospitalDepartmentView extends BaseHomePageHolder<HospitalDetailResponse> {

    /**
     * Copied from baseInfo.hospitalExtEntity in initDepartmentView; stays null when base info is
     * missing or the department list is empty, and that null is what the listener receives.
     */
    public String hospitalId;

    /**
     * netDepartmentId of the selected department; it stays 0 until initDepartmentView picks the
     * first entry, so an empty department list reports 0.
     */
    private long mSelectDepartmentId;
    /**
     * key of the selected doctor type; it stays -1 when the doctorType list is null or empty, and
     * the listener then receives -1.
     */
    private int mSelectDoctorTypeId = -1;
    /**
     * Set to the first department's name on load and to the clicked department's name on every
     * click, including a click on the already selected tab.
     */
    private String departmentName;

    /**
     * 监听
     */
    protected IHospitalDetailListener mIHospitalDetailListener;
    /**
     * 科室导航
     */
    protected RecyclerView rvDepartmentTab;
    /**
     * Rebuilt each time initDepartmentView runs; the click handlers call notifyDataSetChanged on
     * it to restyle every tab.
     */
    protected CommonAdapter2<HospitalDetailDepartmentBean> mDepartmentAdapter;
    /**
     * GridLayoutManager extends LinearLayoutManager, so this field holds either layout and the
     * click handler can read visible positions from both.
     */
    protected LinearLayoutManager departmentLayoutManager;
    /**
     * 医生类型
     */
    protected RecyclerView rvDoctorTypeTab;
    protected CommonAdapter2<HospitalDetailDoctorTypeBean> mDoctorTypeAdapter;
    protected LinearLayoutManager doctorTypeLayoutManager;

    /**
     * listener may be null; every call to it is guarded.
     */
    public JKHospitalDepartmentView(Context context, IHospitalDetailListener listener) {
        super(context);
        mIHospitalDetailListener = listener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_hospital_detail_department_tab;
    }

    @Override
    protected void initView(Context context) {
        // rv_tab holds the department tabs and rv_type_tab the doctor-type tabs.
        rvDepartmentTab = (RecyclerView) generateFindViewById(R.id.rv_tab);
        rvDoctorTypeTab = (RecyclerView) generateFindViewById(R.id.rv_type_tab);
    }

    @Override
    public void updateViews() {
        // Without data nothing is bound and the listener is not called.
        if (mData == null) {
            return;
        }

        // Order matters: these two calls set hospitalId, mSelectDepartmentId and
        // mSelectDoctorTypeId before the listener reads them below.
        initDepartmentView();
        initDoctorTypeView();
        if (mIHospitalDetailListener != null) {
            // This first call queries doctors for the default tabs, e.g. first department id 12
            // and first type key 1 give selectDoctor(hospitalId, 12, 1).
            mIHospitalDetailListener.selectDoctor(hospitalId, mSelectDepartmentId, mSelectDoctorTypeId);
        }
    }

    /**
     * 科室tab
     */
    public void initDepartmentView() {
        // A null or empty list leaves hospitalId and mSelectDepartmentId unchanged and the row
        // unbound.
        if (mData == null || CollectionUtils.isListEmpty(mData.department)) {
            return;
        }
        // The id comes from the extension entity; hospitalEntity only supplies the name sent with
        // click analytics.
        if (mData.baseInfo != null && mData.baseInfo.hospitalExtEntity != null) {
            hospitalId = mData.baseInfo.hospitalExtEntity.hospitalId;
        }
        // The first department becomes the default selection and its id and name are recorded
        // here.
        final HospitalDetailDepartmentBean departmentBean = mData.department.get(0);
        if (departmentBean != null) {
            departmentBean.setSelect(true);
            mSelectDepartmentId = departmentBean.netDepartmentId;
            departmentName = departmentBean.netDepartmentName;
        }
        // Fewer than five departments become equal grid columns, e.g. three entries give a
        // three-column grid; five or more scroll horizontally.
        if (mData.department.size() < 5) {
            departmentLayoutManager = new GridLayoutManager(mContext, mData.department.size());
        } else {
            departmentLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        }
        rvDepartmentTab.setLayoutManager(departmentLayoutManager);
        // The item layout follows the same threshold: the small layout for the grid, the other for
        // the scrolling list.
        mDepartmentAdapter = new CommonAdapter2<HospitalDetailDepartmentBean>(mContext, mData.department.size() < 5 ? R.layout.layout_hospital_detail_department_tab_small : R.layout.layout_hospital_detail_department_tab_more,
                mData.department) {
            @Override
            protected void convert(ViewHolder holder, final HospitalDetailDepartmentBean department, final int position) {
                TextView tvName = holder.getView(R.id.tv_tab_name);
                tvName.setText(department.netDepartmentName);
                // Selected tabs get dark grey text at size 21 and others lighter grey at 16;
                // setTextSize with a float uses sp units.
                tvName.setTextColor(department.isSelect ? mContext.getResources().getColor(R.color.baselib_color_grey_222) : mContext.getResources().getColor(R.color.baselib_color_grey_999));
                tvName.setTextSize(department.isSelect ? 21f : 16f);

                // A new listener is set on each bind, replacing the one from this view's previous
                // bind.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        departmentName = department.netDepartmentName;
                        // Clicking the already selected department only records the click for
                        // analytics; selection, scroll and listener stay unchanged.
                        if (department.netDepartmentId == mSelectDepartmentId) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // All flags are cleared first so exactly one department is flagged after
                        // the click.
                        for (int i = 0; i < mData.department.size(); i++) {
                            mData.department.get(i).setSelect(false);
                        }
                        department.setSelect(true);
                        // Rebinds every visible tab so colours and sizes follow the new flags.
                        mDepartmentAdapter.notifyDataSetChanged();
                        // 滚动使选中的tab尽量居中
                        int firstVisibleItemPosition = departmentLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = departmentLayoutManager.findLastVisibleItemPosition();
                        // The clicked tab is child position - first, and child last - position is
                        // the tab at the mirrored adapter position first + last - position; e.g.
                        // first 2, last 6, clicked 3 gives children 1 and 3, i.e. tabs 3 and 5.
                        int firstLeft = rvDepartmentTab.getChildAt(position - firstVisibleItemPosition).getLeft();
                        int lastRight = rvDepartmentTab.getChildAt(lastVisibleItemPosition - position).getLeft();
                        // Scrolling by half the gap between those left edges moves the clicked tab
                        // toward the middle; lefts of 100 and 500 give scrollBy(-200, 0), moving
                        // the clicked tab's left edge to 300 if the list can scroll that far.
                        rvDepartmentTab.scrollBy((firstLeft - lastRight) / 2, 0);
                        if (department != null) {
                            mSelectDepartmentId = department.netDepartmentId;
                            if (mIHospitalDetailListener != null) {
                                // The listener gets the new department together with the unchanged
                                // doctor type.
                                mIHospitalDetailListener.selectDoctor(hospitalId, department.netDepartmentId, mSelectDoctorTypeId);
                            }
                            // hospitalName is added only when hospitalEntity exists; departmentId
                            // is sent as text, e.g. 12 becomes "12".
                            HashMap<String, String> map = new HashMap<>();
                            if (mData != null && mData.baseInfo != null && mData.baseInfo.hospitalEntity != null) {
                                map.put("hospitalName", mData.baseInfo.hospitalEntity.nameCn);
                            }

                            map.put("hospitalId", hospitalId);
                            map.put("departmentId", mSelectDepartmentId + "");
                            map.put("departmentName", department.netDepartmentName);
                            AnalyticsHelper.trackEvent("click_hospitaldetail_department", map);
                        }
                        // Tracking also runs on the early-return path above, so each click on a
                        // tab is reported whether or not the selection changed.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        rvDepartmentTab.setAdapter(mDepartmentAdapter);

    }

    /**
     * 医生类型 tab
     */
    public void initDoctorTypeView() {
        // A null or empty list leaves mSelectDoctorTypeId unchanged, which is -1 on the first
        // load.
        if (mData == null || CollectionUtils.isListEmpty(mData.doctorType)) {
            return;
        }

        // The first doctor type becomes the default and its key is recorded even when the row ends
        // up without an adapter.
        final HospitalDetailDoctorTypeBean departmentBean = mData.doctorType.get(0);
        if (departmentBean != null) {
            departmentBean.setSelect(true);
            mSelectDoctorTypeId = departmentBean.key;
        }
        // With a single type there is nothing to choose, so no layout manager or adapter is
        // attached in this call.
        if (mData.doctorType.size() < 2) {
            return;
        }
        // Same under-five grid rule as the department row, but both cases share one item layout.
        if (mData.doctorType.size() < 5) {
            doctorTypeLayoutManager = new GridLayoutManager(mContext, mData.doctorType.size());
        } else {
            doctorTypeLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        }
        rvDoctorTypeTab.setLayoutManager(doctorTypeLayoutManager);
        mDoctorTypeAdapter = new CommonAdapter2<HospitalDetailDoctorTypeBean>(mContext, R.layout.layout_hospital_detail_doctortype_tab_small,
                mData.doctorType) {
            @Override
            protected void convert(ViewHolder holder, final HospitalDetailDoctorTypeBean departmentBean, final int position) {
                TextView tvName = holder.getView(R.id.tv_tab_name);
                tvName.setText(departmentBean.text);
                LinearLayout llBg = holder.getView(R.id.ly_bg);
                // The selected type gets the blue rounded background with white text; others get
                // the bordered white background with dark text.
                llBg.setBackgroundResource(departmentBean.isSelect ? R.drawable.conner_btn_blue_normal : R.drawable.bg_corners_stroke_eeeeee_solid_ffffff);
                tvName.setTextColor(departmentBean.isSelect ? mContext.getResources().getColor(R.color.color_white) : mContext.getResources().getColor(R.color.baselib_color_grey_222));

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Re-clicking the selected type only records the click for analytics.
                        if (departmentBean.key == mSelectDoctorTypeId) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        for (int i = 0; i < mData.doctorType.size(); i++) {
                            mData.doctorType.get(i).setSelect(false);
                        }
                        departmentBean.setSelect(true);
                        mDoctorTypeAdapter.notifyDataSetChanged();
                        // 滚动使选中的tab尽量居中
                        int firstVisibleItemPosition = doctorTypeLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = doctorTypeLayoutManager.findLastVisibleItemPosition();
                        // Same mirrored-centering scroll as the department row, here over the
                        // doctor-type row.
                        int firstLeft = rvDoctorTypeTab.getChildAt(position - firstVisibleItemPosition).getLeft();
                        int lastRight = rvDoctorTypeTab.getChildAt(lastVisibleItemPosition - position).getLeft();
                        rvDoctorTypeTab.scrollBy((firstLeft - lastRight) / 2, 0);
                        if (departmentBean != null) {
                            mSelectDoctorTypeId = departmentBean.key;
                            if (mIHospitalDetailListener != null) {
                                // The listener gets the current department together with the new
                                // type key.
                                mIHospitalDetailListener.selectDoctor(hospitalId, mSelectDepartmentId, departmentBean.key);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        rvDoctorTypeTab.setAdapter(mDoctorTypeAdapter);

    }

}
