/*
 * Hosts the disease-category page: a two-page ViewPager with a tab layout for each page, plus a
 * search bar. Tabs and pager stay in step both ways, because a tab click moves the pager and
 * onPageSelected restyles the tabs through updateTabs. The "type" extra, read in initData,
 * switches between medicine search and doctor search. The mode sets the search hint, which of the
 * camera and search icons shows, where a search tap leads, and the label sent with analytics
 * events.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.adapter.DiseaseCategoryPagerAdapter;

import java.util.HashMap;

/**
 * 按病症分类主页
 */
public class DiseaseCategoryActivity extends JKTitleBarBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Built once in initData with the mode label, then reused for the page-view event and the
     * search-click event.
     */
    private HashMap<String, String> analyticsParams;
    @Override
    public int getChildrenViewId() {
        return R.layout.jksearch_activity_disease_category;
    }

    @BindView(R2.id.tv_search_word)
    TextView mSearchWordTv;
    @BindView(R2.id.lyt_people_typical)
    LinearLayout mPeopleLyt;
    @BindView(R2.id.tv_people_typical)
    TextView mPeopleTv;
    @BindView(R2.id.lyt_department_category)
    LinearLayout mDepartmentLyt;
    @BindView(R2.id.tv_department_category)
    TextView mDepartmentTv;
    @BindView(R2.id.vp_disease)
    ViewPager mViewPager;
    @BindView(R2.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R2.id.iv_search_disease)
    ImageView mIvSearch;

    /**
     * 进入该页面的类型--找药1，其他为找医生
     */
    private String type = "1";

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("病症分类");
        // onClick and updateTabs both treat page 0 as the people tab and page 1 as the department
        // tab.
        mViewPager.setAdapter(new DiseaseCategoryPagerAdapter(getFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        // The pager opens on page 0, so the first tab is styled here directly.
        updateTabs(0);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the extra is missing, the default "1" applies, so an intent without it opens
            // medicine search.
            type = bundle.getString("type", "1");
        }
        if (isDoctorSearch()) {
            mSearchWordTv.setText(mContext.getResources().getString(R.string.hint_search_doctor));
            mIvCamera.setVisibility(View.GONE);
            mIvSearch.setVisibility(View.VISIBLE);
        } else {
            mSearchWordTv.setText(AppPreferences.getSearchKeyword(mContext));
            mIvCamera.setVisibility(View.VISIBLE);
            mIvSearch.setVisibility(View.GONE);
        }
        analyticsParams = new HashMap<>();
        analyticsParams.put("type", type.equals("1") ? "找药" : "找医生");
        AnalyticsHelper.trackEventAll("brow_diseasecategory", analyticsParams);
    }

    public String getType() {
        return type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            // Removes this activity as the pager's listener, so later page callbacks cannot
            // restyle the tabs after destruction.
            mViewPager.clearOnPageChangeListeners();
        }
    }

    @OnClick({R2.id.lyt_people_typical, R2.id.lyt_department_category, R2.id.lyt_search, R2.id.iv_camera})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lyt_people_typical) {
            // A tap on the tab that is already selected returns early, so it causes no page change
            // and no repeat tab event.
            if (mPeopleLyt.isSelected()) return;
            mViewPager.setCurrentItem(0);
            HashMap map = new HashMap();
            map.put("type", "典型人群");
            AnalyticsHelper.trackEventAll("click_diseasecategory_tab",map);

        } else if (id == R.id.lyt_department_category) {
            if (mDepartmentLyt.isSelected()) return;
            mViewPager.setCurrentItem(1);

            HashMap map = new HashMap();
            map.put("type", "科室分类");
            AnalyticsHelper.trackEventAll("click_diseasecategory_tab",map);

        } else if (id == R.id.lyt_search) {
            // Doctor mode opens the doctor search page with no arguments. Medicine mode passes the
            // stored keyword and marks "main" as the origin.
            if (isDoctorSearch()) {
                startModuleActivity("/searchproducts/DoctorSearchMainActivity", null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("searchWord", AppPreferences.getSearchKeyword(mContext));
                bundle.putString("searchFrom", "main");
                startModuleActivity("/searchproducts/SearchMainActivity", bundle);
            }

            AnalyticsHelper.trackEventAll("click_diseasecategory_search", analyticsParams);

        } else if (id == R.id.iv_camera) {
            AnalyticsHelper.trackEventWithParam("click_scan_join", "page", "按症搜药");
            //扫一扫
            if (!CommonUtils2.isCameraAvailable()) {
                ToastUtils.show("请开启摄像头权限！");
            }
            PermissionUtils.requestCameraPermission(mContext, new PermissionUtils.DefaultPermissionCallback() {
                @Override
                public void onGranted() {
                    startModuleActivity("/searchproducts/CaptureMainActivity", null);
                }
            });
        }
    }

    /**
     * Any type other than "1", such as "2", counts as doctor search.
     */
    private boolean isDoctorSearch() {
        return !type.equals("1");
    }

    /**
     * Resets both tabs to unselected and normal weight, then selects and bolds the tab for the
     * given position. A position other than 0 or 1 leaves both tabs reset.
     */
    private void updateTabs(int position) {
        mPeopleLyt.setSelected(false);
        mDepartmentLyt.setSelected(false);
        mPeopleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mDepartmentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (position) {
            case 0:
                mPeopleLyt.setSelected(true);
                mPeopleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;

            case 1:
                mDepartmentLyt.setSelected(true);
                mDepartmentTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    @Override
    public boolean getDividingLineVisible() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes and for tab clicks alike, since onClick changes the page through
        // setCurrentItem.
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
