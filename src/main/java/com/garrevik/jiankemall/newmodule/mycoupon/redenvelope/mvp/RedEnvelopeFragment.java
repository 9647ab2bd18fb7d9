/*
 * One page of the red-envelope list, filtered by a status string read from its arguments. initData
 * asks the presenter for mStatus and mPageNum, and it shows a loading dialog only for page 1. The
 * presenter calls back into this fragment: onSuccess appends rows to the adapter, noRecord shows
 * the empty view, onFailure and onError show the no-network view, and setHasMore controls paging.
 * Every one of these data callbacks dismisses the loading dialog.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.JKRecyclerViewFragment;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;

import java.util.List;

public class RedEnvelopeFragment extends JKRecyclerViewFragment<RedEnvelopePresenter> implements RedEnvelopeView {
    @BindView(R.id.pull_rv)
    JKPullToRefreshRecyclerview mPullToRefreshRecyclerview;
    @BindView(R.id.error_view)
    RedEnvelopeErrorView mErrorView;
    RecyclerView mRecyclerView;
    RedEnvelopeAdapter mAdapter;
    /**
     * Stays "1" when the fragment has no arguments; initView overwrites it from the arguments.
     */
    private String mStatus = "1";
    /**
     * Starts at 1 and is increased only by setHasMore(true).
     */
    private int mPageNum = 1;


    /**
     * The status is stored under "red_envelope_type", the same key initView reads it back from.
     */
    public static RedEnvelopeFragment getInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("red_envelope_type", status);
        RedEnvelopeFragment fragment = new RedEnvelopeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_redenvelope;
    }

    @Override
    protected RecyclerView.LayoutManager initRecyclerViewLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected RecyclerView.Adapter initRecyclerViewAdapter() {
        // The adapter is created only once, so repeated calls return the same adapter and the rows
        // it already holds.
        if (mAdapter == null) {
            mAdapter = new RedEnvelopeAdapter(mActivity);
        }
        return mAdapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Caches the inner RecyclerView. If the pull view is null, the last cached value is
        // returned, and that may be null.
        if (mPullToRefreshRecyclerview != null) {
            mRecyclerView = (RecyclerView) mPullToRefreshRecyclerview.getRefreshableView();
        }
        return mRecyclerView;
    }

    @Override
    protected void onLoadMoreRequested() {
        // Load-more reuses initData, which requests the current mPageNum after setHasMore has
        // already advanced it.
        initData();
    }

    @Override
    public void noRecord(int status) {
        dismissLoadingDialog();
        showErrorViewNoData();
    }

    @Override
    public void onFailure(String msg, int status) {
        dismissLoadingDialog();
        showErrorViewNoNetwork();
    }

    @Override
    public void onError(String msg, int status) {
        dismissLoadingDialog();
        showErrorViewNoNetwork();
    }

    @Override
    public void onSuccess(Object data, int status) {
        dismissLoadingDialog();
        switch (status) {
            case RedEnvelopePresenter.TYPE_GET_RED_ENVELOPE_DATA:
                if (mAdapter != null) {
                    // addData appends, so each loaded page extends the list instead of replacing
                    // it.
                    mAdapter.addData((List) data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateUI(Object data, int status) {
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    @Override
    public void showErrorViewNoData() {
        super.showErrorViewNoData();
        // Status "1" gets the no-usable text. Status "0" gets its own text plus a tip. Any other
        // status keeps the text set by super.
        switch (mStatus) {
            case "1":
                mErrorView.setErrorText("暂无可用红包");
                break;
            case "0":
                //你还未使用过红包
                mErrorView.setErrorText("你还未使用过红包");
                //赶快去买买买吧
                mErrorView.setTipText("赶快去买买买吧");
                break;
            default:
                break;
        }
    }

    @Override
    protected void noNetworkRefreshPage() {
        // The error view is hidden before the retry, so a successful reload becomes visible.
        hideErrorView();
        initData();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // With hasMore true after page 1, mPageNum becomes 2 and the next load requests page 2.
        // The presenter always passes false here, so paging stays disabled and mPageNum stays 1.
        setLoadMoreEnabled(hasMore);
        if (hasMore) {
            onLoadMoreComplete(true);
            mPageNum++;
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        //禁用下拉刷新
        mPullToRefreshRecyclerview.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecyclerView.setAdapter(mAdapter);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key also falls back to "1".
            String type = arguments.getString("red_envelope_type", "1");
            mStatus = type;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // No request is made without a presenter. Only the first page shows the blocking dialog.
        if (mPresenter != null) {
            if (mPageNum==1) {
                showLoadingDialog();
            }
            mPresenter.getRedEnvelope(mStatus,mPageNum);
        }
    }
}
