/*
 * Shows a doctor's profile and patient evaluations in one RecyclerView, and lets the user follow
 * the doctor, start a consultation or open reception times. initData reads the doctorId extra and
 * asks the presenter for the detail. onSuccess dispatches on flag: 1 stores the detail, inserts
 * the header row and requests evaluations; 2 and 3 set the follow state; 4 appends a page of
 * evaluations. Failures and empty results hide the bottom bar and show the error view, whose
 * refresh callbacks repeat the detail request. A scroll offset summed from the list controls a
 * title bar, and a load-more wrapper pages in further evaluations.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.basemodule.view.SdkUpgradeDialog;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailitemBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.view.DoctorDetailHeadDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.view.DoctorEvaluationDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorreceptiontime.DoctorReceptionTimeActivity;

import java.util.HashMap;
import java.util.List;

/**
 *  医生详情页
 *
 */
public class DoctorDetailActivity extends BaseMVPActivity<DoctorDetailPresenter> implements
        BaseErrorView.RefreshListener, DoctorDetailView {

    @BindView(R2.id.rly_titlebar)
    RelativeLayout mRlyTitleBar;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.iv_follow_doctor)
    ImageView mFollowIv;

    @BindView(R2.id.tv_consult)
    TextView mConsultTv;

    @BindView(R2.id.rv_evaluations)
    RecyclerView mEvaluationRv;

    @BindView(R2.id.view_divider_bottom)
    View mBottomDivider;

    @BindView(R2.id.tv_reception)
    TextView mReceptionTv;

    /**
     * 关注状态：已关注/关注医生
     */
    @BindView(R2.id.tv_bind_doctor)
    TextView tvBindDoctor;

    @BindView(R2.id.lyt_bottom)
    LinearLayout lytBottom;

    @BindView(R2.id.error_view)
    JKErrorView errorView;

    @BindView(R2.id.lyt_divider_bottom)
    LinearLayout lytDividerBottom;

    /**
     * Holds both the header row (itemType 1, carrying the doctor detail) and the evaluation rows.
     * resetEvaluationList replaces it with a fresh instance.
     */
    private MultiItemAdapter<DoctorDetailitemBean> mAdapter;

    /**
     * Scroll distance in pixels (95dp) at or beyond which the title bar is visible.
     */
    private int mTitleBarThreshold;

    /**
     * Set after the first successful detail load. onResume acts only once this is true.
     */
    private boolean mDataLoaded = false;

    private String mDoctorId = "";

    /**
     * Follow state taken from the detail and changed by follow results. It decides whether a tap
     * follows or unfollows.
     */
    private boolean mFollowed = false;

    private DoctorDetailInfo mDoctorDetailInfo;

    /**
     * Created lazily by updateLoadMore around mAdapter. It is set to null when the adapter is
     * rebuilt, so the next updateLoadMore wraps the new adapter.
     */
    protected com.github.nukc.LoadMoreWrapper.LoadMoreWrapper mLoadMoreWrapper;

    @Override
    public int getContentViewId() {
        return R.layout.jksearch_activity_doctor_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.init(this);
        if (mDataLoaded) {
            handleDoctorId(mDoctorId);
        }
    }

    @Override
    public void onUpdateUI(Object data, int flag) {
        dismissLoadingDialog();
    }

    @Override
    public void noRecord(int flag) {
        dismissLoadingDialog();
        errorView.setVisibility(View.VISIBLE);
        lytDividerBottom.setVisibility(View.GONE);
        lytBottom.setVisibility(View.GONE);
        errorView.setNoData();
    }

    /**
     * Handled the same way as onError: a toast plus the no-network state.
     */
    @Override
    public void onFailure(String msg, int flag) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, "服务数据出错，请重试");
        errorView.setVisibility(View.VISIBLE);
        lytDividerBottom.setVisibility(View.GONE);
        lytBottom.setVisibility(View.GONE);
        errorView.setNoNetwork();
    }

    @Override
    public void onError(String msg, int flag) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, "服务数据出错，请重试");
        errorView.setVisibility(View.VISIBLE);
        lytDividerBottom.setVisibility(View.GONE);
        lytBottom.setVisibility(View.GONE);
        errorView.setNoNetwork();
    }

    @Override
    public void onSuccess(Object obj, int flag) {
        dismissLoadingDialog();
        // Any success, including follow changes and evaluation pages, restores the content layout.
        errorView.setVisibility(View.GONE);
        lytDividerBottom.setVisibility(View.VISIBLE);
        lytBottom.setVisibility(View.VISIBLE);
        switch (flag) {
            // The detail must be stored before bindDoctorInfo and loadEvaluationTotal run, because
            // both return early while mDoctorDetailInfo is null.
            case 1:
                mDoctorDetailInfo = (DoctorDetailInfo) obj;
                bindDoctorInfo();
                loadEvaluationTotal();
                handleDoctorId(mDoctorId);
                mDataLoaded = true;
                break;
            case 2:
                updateFollowState(true);
                break;
            case 3:
                updateFollowState(false);
                break;
            case 4:
                try {
                    // The cast to List is unchecked. A non-list result throws ClassCastException,
                    // which is caught and printed, and the list stays as it was.
                    List<DoctorDetailitemBean> evaluations = (List<DoctorDetailitemBean>) obj;
                    mAdapter.addItems(evaluations);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetEvaluationTotal(int evaluationTotal) {
        // Fills in the total only when the detail lacks a positive count. A detail count of 0 is
        // replaced by evaluationTotal, but 12 is kept. The adapter is then notified so the rows
        // rebind.
        if (mDoctorDetailInfo != null && mDoctorDetailInfo.evaluationTotal <= 0) {
            mDoctorDetailInfo.evaluationTotal = evaluationTotal;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBarThreshold = CommonUtils2.dp2px(mContext, 95f);
        // Starts with no data. The two delegates let one list render both the header and the
        // evaluation rows.
        mAdapter = new MultiItemAdapter<>(mContext, null);
        mAdapter.addItemViewDelegate(new DoctorDetailHeadDelegate(mContext));
        mAdapter.addItemViewDelegate(new DoctorEvaluationDelegate(mContext));
        mEvaluationRv.setLayoutManager(new LinearLayoutManager(mContext));
        mEvaluationRv.setAdapter(mAdapter);
        mEvaluationRv.addOnScrollListener(mScrollListener);
        errorView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Keeps the empty default when the extra is absent, and in that case no request is made.
        mDoctorId = getIntent().hasExtra("doctorId") ? getIntent().getStringExtra("doctorId") : mDoctorId;
        if (mPresenter != null && StringUtils.isNotEmpty(mDoctorId)) {
            showLoadingDialog();
            mPresenter.loadDoctorDetail(mDoctorId);
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Vertical scroll deltas are summed into an absolute offset. resetEvaluationList
            // zeroes the sum when a new adapter is set.
            mScrollOffset += dy;
            updateTitleBar(mScrollOffset);
        }

    };

    /**
     * Total vertical scroll in pixels since the current adapter was set.
     */
    private int mScrollOffset = 0;

    @OnClick({R2.id.iv_back, R2.id.lyt_follow_doctor, R2.id.lyt_consult, R2.id.tv_reception})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.lyt_follow_doctor) {
            // Follow and unfollow run only inside the LoginListener callback passed to isLogin.
            isLogin(null, new LoginListener() {
                @Override
                public void loginCallBack(Bundle bundle) {
                    if (mPresenter != null && mDoctorDetailInfo != null) {
                        showLoadingDialog();
                        HashMap<String, String> param = new HashMap<>();
                        param.put("doctorName", mDoctorDetailInfo.realName);
                        param.put("doctorId", mDoctorId);
                        // type names the action about to happen: 取消关注 when the doctor is already
                        // followed.
                        param.put("type", mFollowed? "取消关注": "关注");
                        AnalyticsHelper.trackEventAll("click_doctordetail_concern", param);
                        if (!mFollowed) {
                            // Follow calls use userId from the detail, not the doctorId extra.
                            // Appending "" turns the id into a String.
                            mPresenter.focusDoctor(mDoctorDetailInfo.userId + "");
                        } else {
                            mPresenter.unfocusDoctor(mDoctorDetailInfo.userId + "");
                        }
                    }
                }
            });
        } else if (id == R.id.lyt_consult) {
            // When the inquiry upgrade flag is set, a dialog is shown instead of the consultation
            // flow.
            if (AppPreferences.isInquireUpgrade(this)) {
                SdkUpgradeDialog dialog = new SdkUpgradeDialog(this);
                dialog.show().show();
            } else {
                isLogin(null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        if (mDoctorDetailInfo != null) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("doctorName", mDoctorDetailInfo.realName);
                            param.put("doctorId", mDoctorId);
                            param.put("doctorPrice", mDoctorDetailInfo.askFee + "");
                            // The tracked type is read back from the button label set by
                            // updateConsultText. If no label matches, type is left out of the
                            // event.
                            String text = mConsultTv.getText().toString();
                            if (text.contains("立即咨询")) {
                                param.put("type", "立即咨询");
                            } else if (text.contains("继续咨询")) {
                                param.put("type", "继续咨询");
                            } else if (text.contains("图文咨询")) {
                                param.put("type", "图文咨询");
                            }
                            AnalyticsHelper.trackEventAll("click_doctordetail_consult", param);
                        }
                        startConsult(mDoctorId, true);
                    }
                });
            }
        } else if (id == R.id.iv_back) {
            finishPage();
        } else if (id == R.id.tv_reception) {
            Intent intent = new Intent(this, DoctorReceptionTimeActivity.class);
            // Passes the whole detail object, which is still null if this is tapped before the
            // first load succeeds.
            intent.putExtra("DoctorDetailInfo", mDoctorDetailInfo);
            startActivity(intent);
        }
    }

    private void finishPage() {
        ActivityStackManager.getInstance().finishTopActivity();
    }

    private void updateFollowState(boolean isFollow) {
        // The state is stored before the view null check, so the next follow tap uses the right
        // action even without views.
        mFollowed = isFollow;
        if (mFollowIv == null) {
            return;
        }
        if (isFollow) {
            mFollowIv.setImageResource(R.drawable.jksearch_doctor_detail_icon_followed);
            tvBindDoctor.setText("已关注");
        } else {
            mFollowIv.setImageResource(R.drawable.jksearch_doctor_detail_icon_unfollowed);
            tvBindDoctor.setText("关注医生");
        }
    }

    private void handleDoctorId(String doctorId) {
    }

    private void bindDoctorInfo() {
        if (mDoctorDetailInfo == null) {
            return;
        }

        // 添加埋点
        HashMap<String, String> param = new HashMap<>();
        param.put("doctorName", mDoctorDetailInfo.realName);
        param.put("doctorId", mDoctorId);
        AnalyticsHelper.trackEventAll("brow_doctordetail", param);

        // On a reload, such as a retry, this prevents a second header row from stacking onto a
        // populated list: the list is replaced with a fresh adapter first.
        if (mAdapter.getItemCount() > 0) {
            resetEvaluationList();
        }
        DoctorDetailitemBean detailBean = new DoctorDetailitemBean();
        detailBean.itemType = 1;
        detailBean.itemData = mDoctorDetailInfo;
        mAdapter.addItem(detailBean);

        mTvTitle.setText(mDoctorDetailInfo.realName);

        updateFollowState(mDoctorDetailInfo.patientIsBindDoctor);

        // The reception notice appears only when a description exists and receptionStatus is
        // false. When it appears, it takes the bottom divider's place.
        if (StringUtils.isNotEmpty(mDoctorDetailInfo.receptionDescription) && !mDoctorDetailInfo.receptionStatus) {
            mReceptionTv.setVisibility(View.VISIBLE);
            mReceptionTv.setText(mDoctorDetailInfo.receptionDescription);
            mBottomDivider.setVisibility(View.GONE);
        } else {
            mReceptionTv.setVisibility(View.GONE);
            mBottomDivider.setVisibility(View.VISIBLE);
        }
        updateConsultText(mDoctorDetailInfo.askFee);
    }

    private void updateConsultText(int fee) {
        // A fee of 0 or less shows 立即咨询. A positive fee shows 图文咨询 with the price formatted by
        // StringUtils.formatPrice.
        if (fee <= 0) {
            mConsultTv.setText("立即咨询");
        } else {
            mConsultTv.setText("图文咨询（" + StringUtils.formatPrice(mDoctorDetailInfo.askFee) + "元/次）");
        }
    }

    private void startConsult(String originalDoctorId, boolean withoutStatus) {
    }

    private void resetEvaluationList() {
        // Rebuilds the same delegates as initView. Dropping mLoadMoreWrapper makes updateLoadMore
        // wrap the new adapter, and resetting the offset to 0 hides the title bar.
        mAdapter = new MultiItemAdapter<>(mContext, null);
        mAdapter.addItemViewDelegate(new DoctorDetailHeadDelegate(mContext));
        mAdapter.addItemViewDelegate(new DoctorEvaluationDelegate(mContext));
        mLoadMoreWrapper = null;
        mEvaluationRv.setAdapter(mAdapter);
        mScrollOffset = 0;
        updateTitleBar(mScrollOffset);
    }

    private void loadEvaluationTotal() {
        if (mPresenter != null && mDoctorDetailInfo != null) {
            mPresenter.loadEvaluations(mDoctorId);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        updateLoadMore(hasMore);
        if (hasMore) {
            setLoadMoreFinished(true);
        }
    }

    protected void setLoadMoreFinished(boolean isFinished) {
        if (mLoadMoreWrapper != null) {
            // The flag is inverted: finished means not failed.
            mLoadMoreWrapper.setLoadFailed(!isFinished);
        }
    }

    protected void updateLoadMore(boolean hasMore) {
        if (mEvaluationRv == null) {
            return;
        }
        if (mLoadMoreWrapper == null) {
            // The first call wraps the current mAdapter and attaches the wrapper to the
            // RecyclerView.
            initLoadMore(mAdapter);
            mLoadMoreWrapper.into(mEvaluationRv);
        }
        mLoadMoreWrapper.setLoadMoreEnabled(hasMore);
        if (!hasMore) {
            mLoadMoreWrapper.setShowNoMoreEnabled(true);
            RecyclerView.Adapter adapter = mLoadMoreWrapper.getOriginalAdapter();
            if (adapter != null) {
                // Refreshes the slot just after the last data row.
                adapter.notifyItemChanged(adapter.getItemCount());
            }
        }
    }

    protected void initLoadMore(RecyclerView.Adapter adapter) {
        mLoadMoreWrapper = com.github.nukc.LoadMoreWrapper.LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.baselib_loadmore_footer_view)
                .setNoMoreView(R.layout.baselib_layout_no_loadmore_view)
                .setShowNoMoreEnabled(true)
                .setListener(new com.github.nukc.LoadMoreWrapper.LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(com.github.nukc.LoadMoreWrapper.LoadMoreAdapter.Enabled loadMoreHolder) {
                        loadMoreEvaluations();
                    }
                });
    }

    protected void loadMoreEvaluations() {
        if (mPresenter != null) {
            mPresenter.loadMoreEvaluations(mDoctorId);
        }
    }

    private void updateTitleBar(int scrollOffset) {
        if (mRlyTitleBar == null) {
            return;
        }
        // At 3x density the threshold is 285px, so an offset of 300 shows the bar and 200 hides
        // it.
        if (scrollOffset >= mTitleBarThreshold) {
            mRlyTitleBar.setVisibility(View.VISIBLE);
        } else {
            mRlyTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void noDataRefreshPage() {
        // A retry re-requests the full detail. On success, bindDoctorInfo rebuilds the list.
        if (mPresenter != null && StringUtils.isNotEmpty(mDoctorId)) {
            handleDoctorId(mDoctorId);
            showLoadingDialog();
            mPresenter.loadDoctorDetail(mDoctorId);
        }
    }

    @Override
    public void noNetworkRefreshPage() {
        if (mPresenter != null && StringUtils.isNotEmpty(mDoctorId)) {
            handleDoctorId(mDoctorId);
            showLoadingDialog();
            mPresenter.loadDoctorDetail(mDoctorId);
        }
    }

}
