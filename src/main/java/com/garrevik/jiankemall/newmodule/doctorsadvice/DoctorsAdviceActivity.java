/*
 * Shows a paged, pull-to-refresh list of doctor advice entries for the current user. Page state
 * lives in currentPage: refresh and the first load reset it to 1, load-more increments it before
 * calling getData, and the failure and error callbacks step it back so the same page is asked for
 * again. getData hands the page to a lazily built presenter, which calls onSuccess, noRecord,
 * onFailure or onError back on this activity as its ResultListener. Successful pages are appended
 * to the adapter, and the empty and no-network layouts are shown or hidden from the adapter's row
 * count and the network check.
 */
package com.garrevik.jiankemall.newmodule.doctorsadvice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.page.JKRecyclerViewActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 医嘱提醒
 */
public class DoctorsAdviceActivity extends JKRecyclerViewActivity<DoctorsAdvicePresenter> implements ResultListener {

    @BindView(R.id.btn_no_network_refresh)
    Button btnNoNetworkRefresh;
    /**
     * Empty-state layout, shown by any callback that finds the adapter without rows.
     */
    @BindView(R.id.ll_my_prize_no_recode)
    LinearLayout llMyPrizeNoRecode;
    /**
     * No-network overlay; shown when the network check fails, hidden on a successful retry check
     * or once rows arrive.
     */
    @BindView(R.id.ly_shoppingcart_no_network)
    LinearLayout noNetworkLly;

    /**
     * Created once in initRecyclerViewAdapter together with dataList.
     */
    private DoctorsAdviceAdapter adviceAdapter;

    /**
     * Request code the model passes back with every callback for this list.
     */
    public static final int GET_ADVICE_DATA = 1;

    /**
     * One-based page number sent as pn; the value 1 marks a first load, which decides whether the
     * loading dialog is used and which failure branch runs.
     */
    private int currentPage = 1;
    /**
     * Page size, sent as the ps string "10" with every request.
     */
    private int pagerows = 10;


    private List<DoctorsAdviceBean> dataList;
    private boolean isFinish;


    @Override
    public void onUpdateUI(Object result, int requestCode) {

    }

    /**
     * Binds the three annotated views to this activity after the base class has run its own
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        AnalyticsHelper.trackEventAll("brow_doctoradvice", null);
        setJKTitleText("医嘱提醒");
    }

    @Override
    protected RecyclerView.LayoutManager initRecyclerViewLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    /**
     * Builds the adapter only on the first call, so later calls return the same instance; dataList
     * is the list given to it, which is why refresh and initData clear dataList to empty the shown
     * rows.
     */
    @Override
    protected RecyclerView.Adapter initRecyclerViewAdapter() {
        if (adviceAdapter == null) {
            dataList = new ArrayList<>();
            adviceAdapter = new DoctorsAdviceAdapter(dataList);
        }
        return adviceAdapter;
    }

    /**
     * Restarts from page 1 and clears the shown rows, notifying the adapter before the request so
     * old entries do not stay visible while the first page loads.
     */
    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        currentPage = 1;
        if (dataList != null) {
            dataList.clear();
            adviceAdapter.notifyDataSetChanged();
        }
        getData();
    }

    /**
     * Advances the page before fetching; if the fetch fails, onFailure or onError decrements it
     * again, so a failed page 2 leaves currentPage at 1 and the next load-more asks for page 2
     * again.
     */
    @Override
    protected void onLoadMoreRequested() {
        currentPage++;
        getData();
    }

    /**
     * Sends a request only when the network check passes; otherwise it just shows the no-network
     * overlay. dataList can still be null here if the adapter has not been built yet, hence the
     * guard.
     */
    @Override
    protected void initData() {
        super.initData();
        if (NetworkUtils.isNetworkAvailable(this)) {
            currentPage = 1;
            if (dataList != null) {
                dataList.clear();
            }
            getData();
        } else {
            noNetwork();
        }
    }

    /**
     * Shows the loading dialog only for page 1. The presenter is created on first use with this
     * activity as both context and listener, and page and size go out as strings, e.g. page 2
     * becomes pn "2" and ps "10".
     */
    private void getData() {
        if (currentPage == 1) {
            showLoadingDialog();
        }
        if (mPresenter == null) {
            mPresenter = new DoctorsAdvicePresenter(this, this);
        }
        mPresenter.getAdviceData(AppPreferences.getUserId(this), currentPage + "", pagerows + "");
    }

    /**
     * Ends refresh with load-more turned off, and shows the empty layout only if no rows have been
     * added so far.
     */
    @Override
    public void noRecord(int requestCode) {
        dismissLoadingDialog();
        onSwipeRefreshComplete();
        setLoadMoreEnabled(false);
        if (adviceAdapter.getData().size() == 0) {
            if (llMyPrizeNoRecode != null) {
                llMyPrizeNoRecode.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failed first page closes the dialog, ends the refresh and shows the message; a failed
     * later page instead undoes the page increment and re-enables load-more without a message.
     */
    @Override
    public void onFailure(String msg, int requestCode) {
        if (currentPage == 1) {
            dismissLoadingDialog();
            onSwipeRefreshComplete();
            ToastUtils.show(msg);
        } else {
            currentPage--;
            setHasMore(true);
        }
        if (adviceAdapter.getData().size() == 0) {
            if (llMyPrizeNoRecode != null) {
                llMyPrizeNoRecode.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same page handling as onFailure, but the message is shown for every page, not only the
     * first.
     */
    @Override
    public void onError(String msg, int requestCode) {
        if (currentPage == 1) {
            dismissLoadingDialog();
            onSwipeRefreshComplete();
        } else {
            currentPage--;
            setHasMore(true);
        }
        ToastUtils.show(msg);
        if (adviceAdapter.getData().size() == 0) {
            if (llMyPrizeNoRecode != null) {
                llMyPrizeNoRecode.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * result is cast to a list of beans. On page 1 load-more is switched on; on later pages the
     * pending load-more is completed and an empty page turns load-more off. Rows are appended in
     * both cases, then both overlays are hidden once the adapter holds any row.
     */
    @Override
    public void onSuccess(Object result, int requestCode) {
        List<DoctorsAdviceBean> list = (List<DoctorsAdviceBean>) result;
        if (currentPage == 1) {
            dismissLoadingDialog();
            onSwipeRefreshComplete();
            setLoadMoreEnabled(true);
        } else {
            setHasMore(true);
            if (list.size() == 0) {
                setLoadMoreEnabled(false);
            }
        }
        adviceAdapter.addData(list);

        if (adviceAdapter.getData().size() > 0) {
            llMyPrizeNoRecode.setVisibility(View.GONE);
            noNetworkLly.setVisibility(View.GONE);
        }
    }

    /**
     * With true, load-more stays enabled and the current load-more is marked done; with false it
     * is only disabled.
     */
    public void setHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
        if (hasMore) {
            onLoadMoreComplete(true);
        }
    }

    @Override
    protected boolean isSwipeRefresh() {
        return true;
    }

    private void noNetwork() {
        if (noNetworkLly != null) {
            noNetworkLly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the no-network overlay; called only from the retry button.
     */
    private void hasNetwork() {
        if (noNetworkLly != null) {
            noNetworkLly.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_no_network_refresh})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_no_network_refresh:
                // Retry asks for currentPage as it stands; a failed later page has already been
                // stepped back.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    hasNetwork();
                    getData();
                } else {
                    noNetwork();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Supplies the layout and view ids that the base class asks for.
     */
    @Override
    public int getChildrenViewId() {
        return R.layout.activity_doctors_advice;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.rcv_doctors_advice;
    }

    @Override
    public int getSwiperLayoutId() {
        return R.id.swiperefreshlayout;
    }

    @Override
    public boolean getDividingLineVisible() {
        return false;
    }
}
