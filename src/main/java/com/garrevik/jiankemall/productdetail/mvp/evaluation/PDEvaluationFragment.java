/*
 * Shows a product's review list with a rating summary, a tag filter and page-by-page loading.
 * Arguments supply product id, name and optional tag; initData asks the presenter for the current
 * page, and the presenter answers with showSummary on page 1, showEvaluations on later pages, and
 * footer and error callbacks. The fragment owns pageNum and resets it to 1 on retry or tag change,
 * while the presenter decides whether more pages exist. Whether a tag header is attached decides
 * if an empty first page shows the no-data view.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.BaseMVPFragment;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.basemodule.view.ListBottomScrollListener;
import com.garrevik.jiankemall.basemodule.view.LoadMoreFooterView;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationInfo;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationTag;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.bean.PDEvaluationBean;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.view.OnImageClickListener;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.view.PDEvaluationTagHeader;
import com.garrevik.jiankemall.productdetail.mvp.imagebrowse.PDEvaluationImageBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class PDEvaluationFragment extends BaseMVPFragment<PDEvaluationPresenter> implements PDEvaluationView, PDEvaluationTagHeader.OnTagCheckListener, OnImageClickListener {


    @BindView(R2.id.lyt_top_rating)
    View mRatingView;//顶部评价
    @BindView(R2.id.ratingbar_evaluation_total)
    RatingBar mTotalRatingBar;//评分星星
    @BindView(R2.id.tv_praise_evalution)
    TextView mPraiseTv;//好评率

    @BindView(R2.id.lv_evaluation)
    ListView mEvaluationLv;

    @BindView(R2.id.lyt_evaluation_data)
    View mDataView;

    @BindView(R2.id.evaluation_error_view)
    JKErrorView mErrorView;

    private String productId;
    private String productName;
    /**
     * Current filter tag; initData replaces null with a default tag, so later code reads tagName
     * without a null check.
     */
    private PDEvaluationTag tag;
    /**
     * One-based page to request; the scroll listener increments it and every callback branches on
     * whether it is still 1.
     */
    private int pageNum = 1;

    private LoadMoreFooterView footerView;

    private PDEvaluationAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.pd_fragment_pdevaluation;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            productId = getArguments().getString("productId", "");
            productName = getArguments().getString("productName", "");
            tag = (PDEvaluationTag) getArguments().getSerializable("tag");
        }
        pageNum = 1;
        adapter = new PDEvaluationAdapter(mActivity);
        adapter.setOnImageClickListener(this);
        mEvaluationLv.setOnScrollListener(new ListBottomScrollListener(mEvaluationLv) {
            @Override
            protected void onScrolledToBottom() {
                // A page is requested only while the presenter reports more data, so reaching the
                // bottom after the last page does nothing.
                if (mPresenter.hasMore()) {
                    pageNum++;
                    initData();
                }
            }
        });
        // Logs a view of the review list with product id and name; both stay null when no
        // arguments were given.
        AnalyticsHelper.trackEventAll("brow_productdetail_evluatelist",
                new ParamMap().put("productId", productId)
                        .put("productName", productName).getParams());
    }

    @Override
    protected void initData() {
        if (tag == null) tag = new PDEvaluationTag();
        if (mPresenter != null)
            mPresenter.loadEvaluations(productId, tag.tagName, pageNum);
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    /**
     * 重试
     */
    @Override
    protected void noNetworkRefreshPage() {
        pageNum = 1;
        initData();
    }


    @Override
    public void showSummary(PDEvaluationBean evaluationBean) {
        if (evaluationBean == null) {
            return;
        }
        // Called for every first-page load, including after a tag change, so rating and praise
        // text are refreshed each time.
        mRatingView.setVisibility(View.VISIBLE);
        mTotalRatingBar.setRating((float) evaluationBean.totalScore);
        mPraiseTv.setText(evaluationBean.praiseWithPercent);
        addTagHeader(evaluationBean.evaluationTags);
        showEvaluations(evaluationBean.evaluationInfos);
    }


    private void addTagHeader(List<PDEvaluationTag> list) {
        // The header is added only once: later summaries keep the original tag header, and an
        // empty tag list adds none.
        if (mEvaluationLv.getHeaderViewsCount() < 1) {
            if (list == null || list.size() <= 0) {
                return;
            }

            PDEvaluationTagHeader headerView = new PDEvaluationTagHeader(mActivity);
            headerView.setTags(list);
            headerView.setOnTagCheckListener(this);
            int padding = CommonUtils2.dp2px(mActivity, 20.0F);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.setMargins(padding, 0, padding, 0);

            LinearLayout layout = new LinearLayout(mActivity);
            layout.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white));
            headerView.setLayoutParams(lps);
            layout.addView(headerView);
            mEvaluationLv.addHeaderView(layout);
        }
    }


    @Override
    public void noRecord(int requestId) {
        // Ignored on later pages and whenever a tag header exists, so a filter with no matches
        // keeps the header instead of the full-page no-data view.
        if (pageNum != 1 || mEvaluationLv.getHeaderViewsCount() > 0) {
            return;
        }
        showErrorViewNoData();
    }

    @Override
    public void onFailure(String errorMsg, int requestCode) {
        // Only a failed first page replaces the screen with the no-network view; a failed later
        // page leaves loaded rows in place.
        if (pageNum == 1) {
            showErrorViewNoNetwork();
        }
    }

    @Override
    public void onError(String s, int i) {
        if (pageNum == 1) {
            showErrorViewNoNetwork();
        }
    }

    @Override
    public void onSuccess(Object result, int i) {
        hideErrorView();
    }


    @Override
    public void onUpdateUI(Object tag, int state) {
        // The presenter sends 0 when page 1 starts loading and 1 when any response or failure
        // arrives; other values are ignored.
        switch (state) {
            case 0:
                showLoadingDialog();
                break;
            case 1:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void showFooterLoading() {
        if (footerView == null) {
            footerView = new LoadMoreFooterView(mActivity);
        }
        // The footer is created once and added only when none is attached, so repeated first-page
        // loads do not stack footers.
        if (mEvaluationLv != null && mEvaluationLv.getFooterViewsCount() < 1) {
            mEvaluationLv.addFooterView(footerView);
        }

    }

    @Override
    public void showNoMoreData() {
        if (mEvaluationLv == null || footerView == null || mEvaluationLv.getFooterViewsCount() < 1) {
            return;
        }
        // After paging, the footer just switches to its no-more state; on page 1 the list height
        // decides whether the footer stays at all.
        if (pageNum > 1) {
            setFooterHasMore(false);
        } else {
            adjustFooter();
        }
    }

    @Override
    public void setFooterHasMore(boolean hasMore) {
        if (footerView != null) {
            footerView.setHasMoreData(hasMore);
        }
    }

    @Override
    public void showEvaluations(List<PDEvaluationInfo> list) {
        // The no-data view appears only for an empty or null first page with no header. Otherwise
        // a null list changes nothing, and a non-null list, even empty, replaces the adapter data.
        if ((list == null || list.size() <= 0) && pageNum == 1 && mEvaluationLv.getHeaderViewsCount() <= 0) {
            showErrorViewNoData();
        } else {
            if (list == null) return;
            hideErrorView();
            if (adapter == null) {
                adapter = new PDEvaluationAdapter(mActivity);
                adapter.setOnImageClickListener(this);
            }
            if (mEvaluationLv.getAdapter() == null) {
                mEvaluationLv.setAdapter(adapter);
            }
            adapter.setData(list);
            if (pageNum == 1) {
                int size = list.size();
            }
        }

    }


    @Override
    public void openImageBrowse(Bundle bundle) {
        startTargetActivity(PDEvaluationImageBrowseActivity.class, bundle);
    }


    @Override
    public void onImageClick(int position, int index) {
        // Position is the adapter row and index the image within that row; the presenter turns the
        // pair into an index into one shared image list.
        if (mPresenter != null) mPresenter.openImageBrowse(position, index);
    }

    /**
     * 测量mEvaluationLv中item总高度，列表高度未超过屏幕时移除footer
     **/

    private void adjustFooter() {
        ListAdapter adapter = mEvaluationLv.getAdapter();
        if (adapter == null) return;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mEvaluationLv.getWidth(), View.MeasureSpec
                .AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View convertView = null;
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            convertView = adapter.getView(i, null, mEvaluationLv);
            convertView.measure(widthMeasureSpec, heightMeasureSpec);
            totalHeight += convertView.getMeasuredHeight();
        }
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The limit is screen height minus status bar minus 95 dp; for a 1920 px screen, a 60 px
        // status bar and 285 px for 95 dp at density 3 it is 1575 px. Shorter content drops the
        // footer, taller content keeps it in its no-more state.
        if (totalHeight < dm.heightPixels - CommonUtils2.getStatusBarHeight(mActivity) - CommonUtils2.dp2px(mActivity, 95.0F)) {
            if (footerView != null) {
                mEvaluationLv.removeFooterView(footerView);
            }
        } else {
            setFooterHasMore(false);
        }
    }

    @Override
    public void onTagChecked(PDEvaluationTag tag) {
        if (tag == null) return;
        // Choosing the tag already shown does nothing; names compare without case, and an empty
        // name always reloads.
        if (StringUtils.isNotEmpty(tag.tagName) && tag.tagName.equalsIgnoreCase(this.tag.tagName)) {
            return;
        }
        this.tag = tag;
        this.pageNum = 1;
        // An empty list clears the rows while a header exists; without a header it shows the
        // no-data view until the reload returns.
        showEvaluations(new ArrayList<PDEvaluationInfo>());
        if (footerView != null) footerView.hide();
        initData();
    }
}
