/*
 * Shows a product's customer reviews as a paged list, with a header giving the review count and
 * the star rating. initView builds an adapter over a list this fragment owns. initData asks the
 * evaluates endpoint for the next page of ten, and its success callback maps the reply into an
 * EvaluationResponse. initEvent then advances mCurPage and mTotalpage and appends the rows to the
 * shared list. Pulling past the list's end repeats initData until the page count is reached, and
 * then pulling is disabled. Restricted OTC products get an information panel and no request, and a
 * failed request swaps in a retry panel.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.productdetails.adapter.ProductEvaluationAdapter;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.EvaluationResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ProductEvaluationResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ValidFragment lint check is suppressed because of the constructor with arguments; only that
 * constructor sets mInfo and mContext, so with the no-argument one initView finds no product info.
 */
@SuppressLint("ValidFragment")
public class EvaluationFragment extends BaseFragment {

    @BindView(R.id.tv_grade_evaluation)
    TextView mGradeEvaluationTv;
    @BindView(R.id.tv_totalnum_evaluation)
    TextView mTotalnumEvaluationTv;
    @BindView(R.id.iv_rating1_evaluation_fragment)
    ImageView mRating1EvaluationFragmentIv;
    @BindView(R.id.iv_rating2_evaluation_fragment)
    ImageView mRating2EvaluationFragmentIv;
    @BindView(R.id.iv_rating3_evaluation_fragment)
    ImageView mRating3EvaluationFragmentIv;
    @BindView(R.id.iv_rating4_evaluation_fragment)
    ImageView mRating4EvaluationFragmentIv;
    @BindView(R.id.iv_rating5_evaluation_fragment)
    ImageView mRating5EvaluationFragmentIv;
    private Context mContext;
    private EvaluationResponse mResponse;
    private List<EvaluationResponse.EvaluationDetialsBean> mEvaluationDetialsLv;
    private ProductEvaluationAdapter mEvaluationAdapter;
    private boolean isCreated = false;
    private boolean mRefresh = false;
    /**
     * mCurPage is the last page loaded, 0 before any. mTotalpage starts at 1000 so the mCurPage >=
     * mTotalpage check in initData lets the first request through, and each successful load
     * replaces it with the page count taken from the server.
     */
    private int mCurPage = 0;
    private int mTotalpage = 1000;
    /**
     * Handles only what == 1, which initData posts once every page is loaded: it ends the pull
     * animation, switches pulling off and shows the end-of-list toast; built with the no-argument
     * Handler constructor, it runs on the looper of the thread that creates the fragment.
     */
    private Handler runHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mContentEvaluationFragmentPrlv.onRefreshComplete();
                mContentEvaluationFragmentPrlv.setMode(PullToRefreshBase.Mode.DISABLED);
                ToastUtils.show(mContext, "已经加载完全部内容");
            }
        }
    };
    private PDResponse mInfo;
    @BindView(R.id.ly_evaluation_details)
    LinearLayout mEvaluationDetailsLy;
    @BindView(R.id.ly_evaluation_rx)
    LinearLayout mEvaluationRxLy;
    private PDResponse.ProductInfoBean mProductInfo;
    private String mPriductId;
    @BindView(R.id.btn_refresh)
    Button mRefreshBtn;
    @BindView(R.id.ly_no_net)
    LinearLayout mNoNetLy;
    @BindView(R.id.prlv_content_evaluation_fragment)
    PullToRefreshListView mContentEvaluationFragmentPrlv;
    @BindView(R.id.tv_evaluation_rx_text1)
    TextView mTvEvaluationRXText1;

    public EvaluationFragment(PDResponse info, Context context) {
        mInfo = info;
        mContext = context;
    }

    public EvaluationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so the root element's layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_evaluation_product_details, null);
        ButterKnife.bind(this, view);
        getActivity().getWindow().setBackgroundDrawable(null);
        initView();
        // initView sets mProductInfo only when mInfo carries productInfo, so without it no request
        // is made.
        if (mProductInfo != null) {
            initData();
        }
        isCreated = true;
        return view;
    }

    private void initView() {
        if (mInfo != null && mInfo.productInfo != null) {
            mProductInfo = mInfo.productInfo;
            mPriductId = mProductInfo.productCode;
            // PULL_FROM_END means pulling past the bottom of the list fires onRefresh, which loads
            // the next page.
            mContentEvaluationFragmentPrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mContentEvaluationFragmentPrlv
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                        @Override
                        public void onRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // Each pull logs a product_details_evaluate_load event with the
                            // product id before the next page is requested.
                            CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "product_details_evaluate_load", "productId", mPriductId);
                            mRefresh = true;
                            initData();
                        }
                    });
            // Paging restarts whenever the view is created. The adapter receives the same list
            // object that initEvent appends to, so adding rows and calling notifyDataSetChanged is
            // what displays them.
            mCurPage = 0;
            mTotalpage = 1000;
            mEvaluationDetialsLv = new ArrayList<EvaluationResponse.EvaluationDetialsBean>();
            mEvaluationAdapter = new ProductEvaluationAdapter(mContext, mEvaluationDetialsLv);
            mContentEvaluationFragmentPrlv.setAdapter(mEvaluationAdapter);
        } else {
            ToastUtils.show(mContext, "加载错误");
        }
    }

    private void initData() {
        // Restricted OTC products stop here: the information panel replaces the header and the
        // list, no request is sent and the paging counters stay unchanged.
        if (mProductInfo != null && mProductInfo.isLimitOTC()) {
            mTvEvaluationRXText1.setText(getEvaluationRXText1());
            mEvaluationRxLy.setVisibility(View.VISIBLE);
            mEvaluationDetailsLy.setVisibility(View.GONE);
            mContentEvaluationFragmentPrlv.setVisibility(View.GONE);
            return;
        }

        // Example: 23 reviews make 3 pages, so once page 3 is loaded mCurPage is 3 and the next
        // pull takes this branch instead of making a request.
        if (mCurPage >= mTotalpage) {
            runHandler.sendEmptyMessageDelayed(1, 50);
            return;
        }
        mRefresh = true;
        // page is final so the callback knows which page it answered; mCurPage itself advances
        // only in initEvent after a successful parse, so a failed request leaves it where it was.
        final int page = mCurPage + 1;
        loadingDialogShow();
        String url = RequestUrlUtils.ORDER_HOST + "/details/api/app/evaluates/" + mPriductId;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", page + "");
        // This page size must stay equal to the divisor used for totalpager in the callback.
        map.put("size", "10");
        HttpRequest.create(mActivity, url, map, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                loadingDialogDismiss();
                mContentEvaluationFragmentPrlv.onRefreshComplete();
                mRefresh = false;
                ProductEvaluationResponse pr = (ProductEvaluationResponse) JsonUtils.fromJson(response, (Type) ProductEvaluationResponse.class);
                // If the body fails to parse or has no info, the spinner and the pull animation
                // are already stopped but nothing else changes.
                if (pr != null && pr.info != null) {
                    EvaluationResponse respose = new EvaluationResponse();
                    respose.totalcount = pr.info.totalCount + "";
                    respose.totalStar = pr.info.totalScore + "";
                    respose.totlalEvaluation = pr.info.totalCount + "";
                    respose.currentpage = page + "";
                    // The page count is the ceiling of totalCount / 10, computed in double: 23
                    // gives 2.3, rounded up to 3; 20 gives exactly 2; 0 gives 0, so after the
                    // first load the next pull goes straight to the end-of-list branch.
                    respose.totalpager = (int) Math.ceil((double) pr.info.totalCount / 10) + "";
                    // A page with no rows leaves EvaluationDetials unassigned, and initEvent then
                    // appends nothing.
                    if (pr.page != null && pr.page.size() > 0) {
                        List<EvaluationResponse.EvaluationDetialsBean> list = new ArrayList<EvaluationResponse.EvaluationDetialsBean>();
                        for (ProductEvaluationResponse.EvaluationInfo info : pr.page) {
                            EvaluationResponse.EvaluationDetialsBean b = new EvaluationResponse.EvaluationDetialsBean();
                            // A date that fails to parse is caught here, so that row keeps
                            // whatever evaluateTime the new bean had rather than failing the whole
                            // page.
                            try {
                                b.evaluateTime = DateUtils.parseDateOrDefault(info.creationDate, "yyyy/MM/dd HH:mm:ss");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            b.userName = info.accountName;
                            b.star = info.score + "";
                            b.evaluationDetials = info.content;
                            list.add(b);

                        }
                        respose.EvaluationDetials = list;
                    }
                    mResponse = respose;
                    mEvaluationDetailsLy.setVisibility(View.VISIBLE);
                    mEvaluationRxLy.setVisibility(View.GONE);
                    mContentEvaluationFragmentPrlv.setVisibility(View.VISIBLE);
                    mNoNetLy.setVisibility(View.GONE);
                    initEvent();
                }
            }

            @Override
            public void onError(String msg) {
                getEvaluationFail();
            }

            @Override
            public void onFailure(String msg) {
                getEvaluationFail();
            }
        });
    }

    /**
     * Used by both onError and onFailure: it stops the spinner, hides every content panel and
     * shows the no-network panel; each failure sets a new listener on the button, replacing the
     * previous one.
     */
    private void getEvaluationFail() {
        loadingDialogDismiss();
        mRefresh = false;
        ToastUtils.show(mContext, "网络不给力哟,请稍后重试");
        mEvaluationDetailsLy.setVisibility(View.GONE);
        mEvaluationRxLy.setVisibility(View.GONE);
        mContentEvaluationFragmentPrlv.setVisibility(View.GONE);
        mNoNetLy.setVisibility(View.VISIBLE);
        // The retry button restarts from page 1; rows already in the list are cleared first.
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mCurPage = 0;
                mEvaluationDetialsLv.clear();
                mEvaluationAdapter.notifyDataSetChanged();
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initEvent() {
        // The page just loaded becomes the current page, so the next initData asks for the one
        // after it; both strings were built from ints in the callback, so they always parse.
        mCurPage = Integer.parseInt(mResponse.currentpage);//当前页
        mTotalpage = Integer.parseInt(mResponse.totalpager);//总评论页
        String totlalEvaluation = mResponse.totlalEvaluation;//总评论数量
        String totalStar = mResponse.totalStar;//总星级
        if (StringUtils.isNotEmpty(totlalEvaluation)) {
            mTotalnumEvaluationTv.setText("共有" + totlalEvaluation + "位网友评论");// 综合评论数量
        }
        if (StringUtils.isNotEmpty(totalStar)) {
            // Float.parseFloat changes how the score is written, so "4" is shown as 4.0.
            mGradeEvaluationTv.setText("总评分："
                    + Float.parseFloat(totalStar) + "分");
            // Stars are lit only when totalStar is exactly one of "1" to "5", and the number of
            // lit images equals that digit; any other string, "0" included, lights none.
            switch (totalStar) {
                case "1":
                    mRating1EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    break;
                case "2":
                    mRating1EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating2EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    break;
                case "3":
                    mRating1EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating2EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating3EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    break;
                case "4":
                    mRating1EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating2EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating3EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating4EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    break;
                case "5":
                    mRating1EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating2EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating3EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating4EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    mRating5EvaluationFragmentIv
                            .setImageResource(R.drawable.icon_evaluation_star_linghted);
                    break;
                case "0":
                default:
                    break;
            }
        }
        // New rows go after the rows of earlier pages; the list is emptied only by the retry
        // button or replaced by initView.
        if (mResponse.EvaluationDetials != null) {
            for (int i = 0; i < mResponse.EvaluationDetials.size(); i++) {
                mEvaluationDetialsLv.add(mResponse.EvaluationDetials.get(i));
            }
        }
        mEvaluationAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!this.isCreated) {
            return;
        }
    }

    /**
     * Puts paging back to the same starting values that initView sets.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurPage = 0;
        mTotalpage = 1000;
    }

    /**
     * For restricted OTC products the consult wording comes from JKRXSettingManager and is
     * appended to the fixed prefix; otherwise the whole sentence is fixed.
     */
    private String getEvaluationRXText1() {
        if (mProductInfo != null && mProductInfo.isLimitOTC()) {
            return "如需了解跟多信息，可点击下方" + JKRXSettingManager.getConsultDoctorText();
        }
        return "如需了解跟多信息，可点击下方咨询药师";
    }
}
