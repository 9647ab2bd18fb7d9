/*
 * Shows the list of coupons that can no longer be used, fed by MyCouponActivity. onCreateView
 * binds views, reads the initial list from the arguments in initView, then builds the adapter.
 * Later pages arrive through refreshData, which swaps the adapter's list and switches between the
 * list and the empty-state stub. Pulling up from the end asks the activity for the next page. If
 * the loaded rows show there is no next page, it posts a handler message that ends the pull and
 * disables it; resetPull posts the message that turns pulling back on.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.invalid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.MyCouponActivity;

import java.util.ArrayList;

/**
 * <pre>
 *    desc   : 失效优惠券列表界面
 * </pre>
 */
public class InValidCouponFragment extends BaseFragment {

    /**
     * Bundle key for the initial serializable list; initView casts it to an ArrayList of
     * InValidCouponModel.
     */
    public static final String INTENT_PASS_INVALID_COUPON_DATA = "intent_pass_invalid_coupon_data";

    @BindView(R.id.lv_my_coupon)
    public PullToRefreshListView myCouponLv;
    @BindView(R.id.vs_no_use_coupon)
    ViewStub noCouponVs;

    private InvalidCouponAdapter mAdapter;
    private ArrayList<InValidCouponModel> mData;
    /**
     * Messages are handled after their delay, so the list's pull state changes only after the
     * current refresh callback has returned.
     */
    private Handler runHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 means no more pages: stop the spinner and turn pulling off until
                // message 2 restores it.
                case 1:
                    //已无更多数据，禁止继续上拉
                    myCouponLv.onRefreshComplete();
                    myCouponLv.setMode(PullToRefreshBase.Mode.DISABLED);
                    ToastUtils.show(getActivity(), "已经加载完全部内容");
                    break;
                case 2:
                    myCouponLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupon_old, null);
        getActivity().getWindow().setBackgroundDrawable(null);
        // Binding must come before initView and setAdapter, because both use the bound views.
        ButterKnife.bind(this, view);

        initView();
        setAdapter();

        return view;
    }

    /**
     * 更新Fragment中的数据
     *
     * @param data 失效优惠券列表
     */
    public void refreshData(ArrayList<InValidCouponModel> data) {
        // The list reference is passed to the adapter as is, not copied.
        mData = data;
        // Before onCreateView the adapter is null; initView will then overwrite mData with the
        // bundle list.
        if (mAdapter != null) {
            mAdapter.setData(mData);
        }
        whatViewShow();
    }

    /**
     * PullToRefreshListView重置状态
     */
    public void resetPull() {
        // Message 2 puts back PULL_FROM_END, undoing the disabled mode set by message 1.
        if (runHandler != null)
            runHandler.sendEmptyMessageDelayed(2, 27);
    }

    /**
     * 显示优惠券列表还是显示无优惠券界面
     */
    private void whatViewShow() {
        // A null list and an empty list both count as no data; making the ViewStub visible
        // inflates it if it has not been inflated yet.
        if (mData == null || mData.size() == 0) {
            if (myCouponLv != null)
                myCouponLv.setVisibility(View.GONE);
            if (myCouponLv != null)
                noCouponVs.setVisibility(View.VISIBLE);
        } else {
            if (myCouponLv != null)
                myCouponLv.setVisibility(View.VISIBLE);
            if (myCouponLv != null)
                noCouponVs.setVisibility(View.GONE);
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter's context comes from the top of the app's activity stack, not from
        // getActivity().
        mAdapter = new InvalidCouponAdapter(ActivityStackManager.getInstance().getTopActivity(), mData);
        myCouponLv.setAdapter(mAdapter);
        myCouponLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        myCouponLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (getActivity() != null) {
                    MyCouponActivity activity = (MyCouponActivity) getActivity();
                    // Example: mInValidPage 2 with 20 rows matches, so this requests with status
                    // "3" (the value of INVALID_STATUS), false and page 3; with 17 rows it does
                    // not match.
                    if (activity.mInValidPage * 10 == mAdapter.getCount()) {
                        activity.requestMyCoupon("3", false, activity.mInValidPage + 1);
                    } else {
                        // No request is sent; message 1 ends the pull and disables further
                        // pulling.
                        runHandler.sendEmptyMessageDelayed(1, 50);
                    }
                }
            }
        });
    }

    /**
     * 初始化数据与界面
     */
    private void initView() {
        Bundle bundle = getArguments();
        // getArguments must be non-null here; a fragment created without arguments fails on this
        // line.
        mData = (ArrayList<InValidCouponModel>) bundle.getSerializable(INTENT_PASS_INVALID_COUPON_DATA);
        if (mData == null || mData.size() == 0) {
            myCouponLv.setVisibility(View.GONE);
            // A ViewStub can be inflated only once; whatViewShow later switches it with
            // setVisibility.
            noCouponVs.inflate();//显示无数据时
        } else {
            myCouponLv.setVisibility(View.VISIBLE);
        }
    }

}
