/*
 * Paged doctor search result screen. initView reads the intent extras into the sort and request
 * beans and wires the sort bar, filter bar and pop-up panel to sortBean. initData turns sortBean
 * into request parameters and asks the presenter for a page of doctors and for the department
 * list. The presenter answers through onSuccess, noRecord, onFailure and onError, where type 1
 * marks the list request. requestBean.pageNum decides whether a page replaces or extends the list,
 * and setHasMore advances it. Pull-to-refresh and filter changes restart at page 1.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.JKRecyclerViewActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.DoctorSearchTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchRequestBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view.DoctorSearchResultFilterView;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view.DoctorSearchResultSortView;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view.DoctorSearchSortListener;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view.DoctorSearchSortPanel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 问医生列表结果页面
 */
public class DoctorSearchResultActivity extends JKRecyclerViewActivity<DoctorSearchPresenter>
	implements DoctorSearchResultView, DoctorSearchSortListener {
	@BindView(R2.id.view_sort)
	DoctorSearchResultSortView mSortView;
	@BindView(R2.id.view_filter)
	DoctorSearchResultFilterView mFilterView;
	@BindView(R2.id.error_view) JKErrorView mErrorView;
	/**
	 * Scroll container around the error view; its visibility is switched together with the base
	 * error view.
	 */
	@BindView(R2.id.nsv_error_view) NestedScrollView mNsvErrorView;
	@BindView(R2.id.rv_search_result)
	RecyclerView mResultRv;
	@BindView(R2.id.lyt_pop) LinearLayout mPopContainer;

	/**
	 * Handed to the sort view and filter view; a subclass may fill it in parseIntentExtras before
	 * those views read it.
	 */
	protected DoctorSearchSortBean sortBean = new DoctorSearchSortBean();

	private DoctorSearchSortPanel sortPopView;
	private DoctorSearchResultAdapter adapter;
	/**
	 * pageNum is the next page to request. It is reset to 1 on refresh or filter change and
	 * advanced by setHasMore after a full page.
	 */
	private DoctorSearchRequestBean requestBean = new DoctorSearchRequestBean();

	@Override
	public int getContentViewId() {
		return R.layout.jksearch_activity_doctor_search_result;
	}

	@Override
	public int getChildrenViewId() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatusBarUtils.setLightMode(this, true);
	}

	@Override protected RecyclerView.LayoutManager initRecyclerViewLayoutManager() {
		return new LinearLayoutManager(mContext);
	}

	@Override protected RecyclerView.Adapter initRecyclerViewAdapter() {
		// Creates the adapter only once, so every caller shares one instance. initView uses
		// adapter without a null check, so this must have run before initView.
		if (adapter == null) {
			adapter = new DoctorSearchResultAdapter(mContext);
		}
		return adapter;
	}

	@Override public int getRecyclerViewId() {
		return R.id.rv_search_result;
	}

	@Override protected void onSwipeRefresh() {
		// Going back to page 1 makes onSuccess replace the list instead of appending to it.
		requestBean.pageNum = 1;
		initData();
	}

	@Override protected void onLoadMoreRequested() {
		// setHasMore has already advanced pageNum, so this fetches the following page with the
		// current parameters.
		requestData();
	}

	@Override protected void noNetworkRefreshPage() {
		// When the first page failed, the stale list and the load-more footer are cleared before
		// retrying from page 1.
		if (requestBean.pageNum == 1) {
			// 首页数据加载失败 清空列表数据
			if (adapter != null) {
				hideLoadMore();
				adapter.setData(new ArrayList<>());
			}
		}
		hideErrorView();
		onSwipeRefresh();
	}

	@Override protected BaseErrorView getErrorView() {
		return mErrorView;
	}

	@Override public void hideErrorView() {
		super.hideErrorView();
		mNsvErrorView.setVisibility(View.GONE);
		if (mResultRv != null) {
			mResultRv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike showErrorViewNoData, this leaves the result list visible.
	 */
	@Override public void showErrorView() {
		super.showErrorView();
		mNsvErrorView.setVisibility(View.VISIBLE);
	}

	@Override public void showErrorViewNoData() {
		super.showErrorViewNoData();
		mNsvErrorView.setVisibility(View.VISIBLE);
		if (mResultRv != null) {
			mResultRv.setVisibility(View.GONE);
		}
	}

	@Override public void noRecord(int flag) {
		dismissLoadingDialog();
		onSwipeRefreshComplete();
		// An empty first page shows the no-data view. An empty later page only turns off
		// load-more.
		if (requestBean.pageNum == 1) {
			showErrorViewNoData();
		} else {
			setHasMore(false);
		}
	}

	@Override public void onFailure(String msg, int type) {
		handleError(type);
	}

	@Override public void onError(String msg, int type) {
		handleError(type);
	}

	@Override public void onSuccess(Object obj, int type) {
		dismissLoadingDialog();
		onSwipeRefreshComplete();
		// Type 1 is the list request; for other types only the loading and refresh indicators are
		// closed.
		if (type == 1) {
			List<DoctorDetailInfo> list = (List<DoctorDetailInfo>) obj;
			if (list == null) {
				list = new ArrayList<>();
			}

			if (adapter != null) {
				// Page 1 replaces the data and scrolls back to the top; later pages are appended.
				if (requestBean.pageNum == 1) {
					adapter.setData(list);
					mResultRv.scrollToPosition(0);
				} else {
					adapter.addData(list);
				}
			}

			// A page shorter than pageSize counts as the last one. With pageSize 10, 7 items turn
			// load-more off, while exactly 10 turn it on and advance pageNum.
			setHasMore(list.size() >= requestBean.pageSize);
		}
	}

	@Override public void onUpdateUI(Object obj, int type) {
		dismissLoadingDialog();
	}

	@Override protected void initView() {
		super.initView();
		AnalyticsHelper.trackEventAll("brow_doctorsearch", null);
		// Extras must be parsed first, because the sort view reads the keyword and sortBean in the
		// lines below.
		parseIntentExtras();
		mSortView.setSearchWord(requestBean.keyword);
		mSortView.setMvpView(this);
		mSortView.setSortListenter(this);
		mSortView.setSortBean(sortBean);
		// The panel lives in mPopContainer and reports back to this activity; the sort view opens
		// it.
		sortPopView = new DoctorSearchSortPanel(mContext, mPopContainer, this);
		mSortView.setSortPopView(sortPopView);

		mFilterView.setSortBean(sortBean);
		mFilterView.setSortListener(this);

		mResultRv.setAdapter(adapter);
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// A click only reports tracking data for the tapped doctor and its position.
				DoctorSearchTracker.onDoctorClick((DoctorDetailInfo) adapter.getItemData(position), position);
			}

			@Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
	}

	protected void parseIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			requestBean.keyword = bundle.getString("searchWord", "");
			// The intent's departmentId becomes the parent department, and subDepartmentId becomes
			// the child department.
			sortBean.parentDepartmentId = bundle.getString("departmentId", "");
			sortBean.departmentId = bundle.getString("subDepartmentId", "");
			sortBean.departmentName = bundle.getString("departmentName", "");
			String doctorType = bundle.getString("doctorType");
			// doctorType 1 selects free consultation, 2 selects the first doctor-level filter, and
			// any other value is ignored. These match the doctorType values transSortBean sends.
			if (StringUtils.isNotEmpty(doctorType)) {
				if (doctorType.equals("1")) {
					sortBean.isAskFree = true;
				} else if (doctorType.equals("2")) {
					sortBean.setDoctorLevelSelected(0, true);
					//筛选
				}

			}
		}
	}

	@Override protected void initData() {
		super.initData();
		showLoadingDialog();
		// Parameters are rebuilt from sortBean before each request, so the extras parsed in
		// initView take effect.
		requestBean.transSortBean(sortBean);
		requestData();
		if (mPresenter != null) {
			// Departments are requested on every initData call, which includes every
			// pull-to-refresh. The list arrives in onGetDepartments.
			mPresenter.loadDepartments();
		}
	}

	private void requestData() {
		if (mPresenter != null) {
			mPresenter.search(requestBean);
		}
	}

	private void handleError(int type) {
		dismissLoadingDialog();
		onSwipeRefreshComplete();
		// Only list-request errors change the screen. On the first page the no-network view is
		// shown; on later pages the load-more is marked as failed.
		if (type == 1) {
			if (requestBean.pageNum == 1) {
				showErrorViewNoNetwork();
			} else {
				onLoadMoreComplete(false);
			}
		}
	}

	public void setHasMore(boolean hasMore) {
		// Enables or disables load-more. Only when more data exists does it complete the load-more
		// state and advance pageNum, so the next onLoadMoreRequested asks for the following page.
		setLoadMoreEnabled(hasMore);
		if (hasMore) {
			onLoadMoreComplete(true);
			requestBean.pageNum += 1;
		}
	}

	@Override public void onGetDepartments(List<DiseaseCategoryInfo> categoryInfos) {
		if (mSortView != null) {
			mSortView.setDepartments(categoryInfos);
		}
	}

	@Override public void goSearch(String keywords) {
		Bundle bundle = new Bundle();
		bundle.putString("searchWord", keywords);
		// A new search opens the main search screen with the keyword and closes this screen.
		startModuleActivity("/searchproducts/DoctorSearchMainActivity", bundle);
		clickBack();
	}

	@Override public void clickBack() {
		finish();
	}

	@Override public void onViewDismiss() {
		// Closing the pop-up panel also resets the sort bar's tabs.
		if (sortPopView != null) {
			sortPopView.dismiss();
		}
		if (mSortView != null) {
			mSortView.resetSortTabs();
		}
	}

	@Override public void onFilterChange(DoctorSearchSortBean sortBean) {
		//筛选页 item 筛选条件有更新 请求列表数据
		requestBean.pageNum = 1;
		// The filter view and the request both use the bean passed in, which may not be the
		// sortBean field.
		mFilterView.setSortBean(sortBean);
		requestBean.transSortBean(sortBean);
		showLoadingDialog();
		// If the error view is up, the old list and footer are cleared and the error is hidden
		// before the new request, so that new results can show. This happens only when an adapter
		// exists.
		if (isErrorViewShowing()) {
			if (adapter != null) {
				hideLoadMore();
				adapter.clearData();
				hideErrorView();
			}
		}
		requestData();
	}
}
