/*
 * Shows one disease's details and its question list. initData reads diseaseId and searchType from
 * the intent, shows a loading dialog and asks the presenter to load. The result arrives through
 * the DiseaseDetailView callbacks, each of which dismisses the dialog and then either fills the
 * page or switches the error view to its no-data or no-network state. searchType decides both the
 * bottom button's label, set in initData, and its click target, chosen in onViewClicked: "2" leads
 * to a doctor search and anything else to a product search. The error view's refresh callbacks
 * repeat the same load.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail.adapter.DiseaseDetailQaAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail.bean.DiseaseDetailResponse;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchFromType;

import java.util.HashMap;
import java.util.Map;

public class DiseaseDetailActivity extends JKTitleBarBaseActivity<DiseaseDetailPresenter> implements
        BaseErrorView.RefreshListener, DiseaseDetailView {

    @BindView(R2.id.rv_qa)
    RecyclerView mQaRv;
    @BindView(R2.id.tv_diseasedregion)
    TextView mTvDiseasedregion;
    @BindView(R2.id.tv_departments)
    TextView mTvDepartments;
    @BindView(R2.id.tv_classicalsymptom)
    SimpleExpandableTextView mTvClassicalsymptom;
    @BindView(R2.id.tv_checkitem)
    TextView mTvCheckitem;
    @BindView(R2.id.tv_confusedisease)
    SimpleExpandableTextView mTvConfusedisease;
    @BindView(R2.id.tv_summarize)
    SimpleExpandableTextView mTvSummarize;
    @BindView(R2.id.tv_treated)
    SimpleExpandableTextView mTvTreated;
    @BindView(R2.id.tv_consult_doctor)
    TextView mTvConsultDoctor;

    @BindView(R2.id.error_view)
    JKErrorView errorView;
    @BindView(R2.id.scroll_view)
    ScrollView scrollView;

    /**
     * Set only in onSuccess. The click and expand handlers read it later and return early while
     * it, or its disease, is still null.
     */
    private DiseaseDetailQaAdapter qaAdapter;
    /**
     * Both come from intent extras and stay null when the extras are absent.
     */
    private String diseaseId, searchType;
    private DiseaseDetailResponse diseaseResponse;

    @Override
    public int getChildrenViewId() {
        return R.layout.jksearch_activity_disease_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Page-view event sent each time the view is set up, with no extra data.
        AnalyticsHelper.trackEventAll("brow_diseasedetail",null);
        setJKTitleText("病症详情页");
        initRecyclerView();
        // Either refresh callback from the error view reloads with the same diseaseId.
        errorView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            diseaseId = getIntent().getStringExtra("diseaseId");
            searchType = getIntent().getStringExtra("searchType");
        }
        // Comparing from the constant avoids a NullPointerException when searchType is null, and a
        // null value then falls to the else branch; e.g. "2" labels the button for doctors, while
        // null or "1" labels it for products.
        if ("2".equals(searchType)) {
            mTvConsultDoctor.setText("咨询专业医生");
        } else {
            mTvConsultDoctor.setText("搜索相关商品");
        }
        if (mPresenter != null) {
            // The dialog is dismissed by whichever of onSuccess, noRecord, onFailure or onError
            // the load ends in.
            showLoadingDialog();
            mPresenter.loadDiseaseDetail(this, diseaseId);
        }
    }

    private void initRecyclerView() {
        qaAdapter = new DiseaseDetailQaAdapter(mContext);
        mQaRv.setLayoutManager(new LinearLayoutManager(mContext));
        mQaRv.setFocusableInTouchMode(false);
        mQaRv.setHasFixedSize(true);
        // Nested scrolling is off so that the surrounding ScrollView scrolls the list along with
        // the rest of the page.
        mQaRv.setNestedScrollingEnabled(false);
        mQaRv.setAdapter(qaAdapter);
    }

    @Override
    public void noRecord(int type) {
        // No-data path: a toast plus the error view in its no-data state. The scroll content is
        // not hidden here.
        dismissLoadingDialog();
        ToastUtils.show("没有相关数据");
        errorView.setVisibility(View.VISIBLE);
        errorView.setNoData();
    }

    /**
     * Failure and error are handled alike: msg is ignored and the error view shows its no-network
     * state.
     */
    @Override
    public void onFailure(String msg, int type) {
        dismissLoadingDialog();
        ToastUtils.show("服务数据出错，请重试");
        errorView.setVisibility(View.VISIBLE);
        errorView.setNoNetwork();
    }

    @Override
    public void onError(String msg, int type) {
        dismissLoadingDialog();
        ToastUtils.show("服务数据出错，请重试");
        errorView.setVisibility(View.VISIBLE);
        errorView.setNoNetwork();
    }

    @Override
    public void onUpdateUI(Object msg, int type) {

    }

    @Override
    public void onSuccess(Object response, int type) {
        // A null response only dismisses the dialog and leaves the page as it was. The scroll
        // content and bottom button are made visible nowhere else.
        dismissLoadingDialog();
        if (response != null) {
            errorView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            mTvConsultDoctor.setVisibility(View.VISIBLE);
            diseaseResponse = (DiseaseDetailResponse) response;
            if (diseaseResponse.disease != null) {
                // The screen title is replaced by disease.namecn.
                setJKTitleText(diseaseResponse.disease.namecn);
                // Plain fields show the placeholder 无 when blank instead of an empty line.
                mTvDiseasedregion.setText(diseaseResponse.disease.getDiseasedregion().equals("") ? "无" : diseaseResponse.disease.getDiseasedregion());
                mTvDepartments.setText(diseaseResponse.disease.getDepartments().equals("") ? "无" : diseaseResponse.disease.getDepartments());
                if (diseaseResponse.disease.getClassicalsymptom().equals("")) {
                    mTvClassicalsymptom.setText("无");
                } else {
                    // Expandable fields are configured first and receive their text last through
                    // setCloseText. Symptoms and confusedisease collapse to two lines, and summary
                    // and treatment to three.
                    mTvClassicalsymptom.setCollapseWidth(mTvClassicalsymptom.getMeasuredWidth());
                    mTvClassicalsymptom.setExpandTextSize(14);
                    mTvClassicalsymptom.setMaxLines(2);
                    mTvClassicalsymptom.setTextExpand(" 详情");
                    mTvClassicalsymptom.setCloseText(diseaseResponse.disease.getClassicalsymptom());
                }
                mTvCheckitem.setText(diseaseResponse.disease.getCheckitem().equals("") ? "无" : diseaseResponse.disease.getCheckitem());
                // Only this field is trimmed before the blank check, so whitespace-only text such
                // as three spaces also shows the placeholder.
                if (diseaseResponse.disease.getConfusedisease().trim().equals("")) {
                    mTvConfusedisease.setText("无");
                    mTvConfusedisease.setTextColor(getResources().getColor(R.color.baselib_color_grey_222));
                } else {
                    mTvConfusedisease.setTextColor(getResources().getColor(R.color.baselib_color_grey_222));
                    mTvConfusedisease.setCollapseWidth(mTvConfusedisease.getMeasuredWidth());
                    mTvConfusedisease.setMaxLines(2);
                    mTvClassicalsymptom.setExpandTextSize(14);
                    mTvConfusedisease.setTextExpand(" 详情");
                    mTvConfusedisease.setCloseText(diseaseResponse.disease.getConfusedisease());
                }
                if (diseaseResponse.disease.summarize.equals("")) {
                    mTvSummarize.setText("无");
                } else {
                    mTvSummarize.setCollapseWidth(mTvSummarize.getMeasuredWidth());
                    mTvSummarize.setMaxLines(3);
                    mTvSummarize.setTextExpand(" 详情");
                    mTvSummarize.setCloseText(diseaseResponse.disease.summarize);
                }
                if (diseaseResponse.disease.treated.equals("")) {
                    mTvTreated.setText("无");
                } else {
                    mTvTreated.setCollapseWidth(mTvTreated.getMeasuredWidth());
                    mTvTreated.setMaxLines(3);
                    mTvTreated.setTextExpand(" 详情");
                    mTvTreated.setCloseText(diseaseResponse.disease.treated);
                }

                // Only summary and treatment report expand and collapse clicks. The null guard
                // keeps reportExpandClick from reading a missing disease.
                mTvSummarize.setExpandListener(new SimpleExpandableTextView.ExpandListener() {
                    @Override
                    public void onExpandChange(boolean expand) {
                        if (diseaseResponse == null || diseaseResponse.disease == null) {
                            return;
                        }
                        reportExpandClick(expand,"疾病介绍");
                    }
                });

                mTvTreated.setExpandListener(new SimpleExpandableTextView.ExpandListener() {
                    @Override
                    public void onExpandChange(boolean expand) {
                        if (diseaseResponse == null || diseaseResponse.disease == null) {
                            return;
                        }
                        reportExpandClick(expand,"治疗方式");
                    }
                });
                // The Q&A adapter receives the disease id and namecn before its data, and only
                // when disease is present.
                qaAdapter.setDiseaseId(diseaseResponse.disease.diseaseid);
                qaAdapter.setDiseaseName(diseaseResponse.disease.namecn);
            }
            // The question list is handed over even when disease is null.
            qaAdapter.setData(diseaseResponse.asklist);
        }
    }

    @OnClick(R2.id.tv_consult_doctor)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_consult_doctor) {
            // searchType "2" routes to the doctor list, matching the label set in initData. Any
            // other value, null included, routes to product search results.
            if ("2".equals(searchType)) {
                // Before a successful load there is no disease name to search for, so the click is
                // dropped.
                if (diseaseResponse == null || diseaseResponse.disease == null) {
                    return;
                }
                Map<String, String> extra = new HashMap<>();
                // The type value tells the doctor and product branches apart under one event name.
                extra.put("type","找医生");
                extra.put("diseaseName",diseaseResponse.disease.namecn);
                AnalyticsHelper.trackEventAll("click_diseasedetail_search", extra);
                Bundle bundle = new Bundle();
                bundle.putString("searchWord", diseaseResponse.disease.namecn);
                RouteNavigator.navigate("/medicalinterrogationshell/DoctorList", bundle);
            } else {
                if (diseaseResponse == null || diseaseResponse.disease == null) {
                    return;
                }
                Map<String, String> extra = new HashMap<>();
                extra.put("type","找药");
                extra.put("diseaseName",diseaseResponse.disease.namecn);
                AnalyticsHelper.trackEventAll("click_diseasedetail_search", extra);
                Bundle bundle = new Bundle();
                bundle.putString("searchWord", diseaseResponse.disease.namecn);
                // Only the product search also receives searchFrom DISEASE alongside the search
                // word.
                bundle.putSerializable("searchFrom", SearchFromType.DISEASE);
                RouteNavigator.navigate("/searchproducts/SearchResultActivity", bundle);
            }
        }
    }

    /**
     * Reloads exactly as initData does, reusing the stored diseaseId.
     */
    @Override
    public void noDataRefreshPage() {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.loadDiseaseDetail(this, diseaseId);
        }
    }

    /**
     * Same reload as the no-data case.
     */
    @Override
    public void noNetworkRefreshPage() {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.loadDiseaseDetail(this, diseaseId);
        }
    }

    /**
     * Callers must ensure diseaseResponse.disease is non-null, because it is read without a check.
     * clickType is 详情 when expand is true and 收起 when it is false, and type names the section
     * clicked.
     */
    private void reportExpandClick(boolean expand, String diseaseType) {
        Map<String, String> extra = new HashMap<>();
        extra.put("diseaseId", diseaseResponse.disease.diseaseid);
        extra.put("diseaseName", diseaseResponse.disease.namecn);
        extra.put("clickType", expand ? "详情" : "收起");
        extra.put("type", diseaseType);
        AnalyticsHelper.trackEventAll("click_diseasedetail_detailcheck", extra);
    }
}
