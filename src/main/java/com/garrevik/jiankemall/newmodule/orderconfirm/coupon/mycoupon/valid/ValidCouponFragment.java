/*
 * Shows the user's coupons page by page inside MyCouponActivity, or an empty view whose button
 * opens the coupon centre. onCreateView binds the views, reads the first list and a flag from the
 * arguments, then builds the adapter. Later lists arrive from the activity through refreshData,
 * and resetPull re-enables pulling. Pulling from the list's end asks the activity for the next
 * page only when the rows fill every page so far. Taps on a row's use button return through
 * useCoupon, which opens the category search, a product, UseCouponH5Activity or the home screen,
 * depending on the coupon type.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.RequestClient;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.ResultCallback;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.request.RequestParams;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon.GetCouponCentreActivity;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.MyCouponActivity;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.retrofit.UseCouponModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon.UseCouponH5Activity;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 可用优惠券
 */

public class ValidCouponFragment extends BaseFragment implements ValidCouponAdapter.AdapterCallBack {
    @BindView(R.id.lv_my_coupon)
    public PullToRefreshListView myCouponLv;
    public Button mGoButton;
    @BindView(R.id.vs_no_valid_coupon)
    ViewStub noCouponVs;

    public static final String INTENT_PASS_VALID_COUPON_DATA = "intent_pass_valid_coupon_data";//可用优惠券
    public static final String INTENT_ACTIVE_FLAG = "intent_active_flag";//我的优惠券- 可用为true，不可用为false，限制刷新
    /**
     * Chooses which of the activity's page counters and which request flag the pull handler uses;
     * it stays true when the argument is missing.
     */
    private boolean isActiveFlag = true;
    /**
     * Current list; the adapter holds the same reference after setAdapter, and refreshData
     * replaces it as a whole.
     */
    private ArrayList<ValidCouponModel> mData;
    private ValidCouponAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupon_old, null);
        //去除背景之后，xml中的背景可以使用
        getActivity().getWindow().setBackgroundDrawable(null);
        // Binding must follow inflation and come before initView, which reads myCouponLv and
        // noCouponVs. setAdapter runs after initView so that the adapter starts with the list
        // taken from the arguments.
        ButterKnife.bind(this, view);
        initView();
        setAdapter();
        return view;
    }

    private void setAdapter() {
        mAdapter = new ValidCouponAdapter(ActivityStackManager.getInstance().getTopActivity(), mData);
        mAdapter.setAdapterCallBack(this);
        myCouponLv.setAdapter(mAdapter);
        // Only pulling up from the bottom is allowed, and that pull loads the next page.
        myCouponLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        myCouponLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (getActivity() != null) {
                    MyCouponActivity myCouponActivity = (MyCouponActivity) getActivity();
                    if (isActiveFlag) {
                        // Pages are counted as 10 items. With mValidPage 2 and 20 rows the last
                        // page was full, so page 3 is requested. With 17 rows there is nothing
                        // more, so message 1 ends the refresh after 50 ms and turns pulling off.
                        if (myCouponActivity.mValidPage * 10 == mAdapter.getCount())
                            myCouponActivity.requestMyCoupon("0", true, myCouponActivity.mValidPage + 1);
                        else
                            runHandler.sendEmptyMessageDelayed(1, 50);
                    } else {
                        // Same test, using the mValidingPage counter and false as the request
                        // flag.
                        if (myCouponActivity.mValidingPage * 10 == mAdapter.getCount())
                            myCouponActivity.requestMyCoupon("0", false, myCouponActivity.mValidingPage + 1);
                        else
                            runHandler.sendEmptyMessageDelayed(1, 50);
                    }
                }

            }
        });
    }

    /**
     * Accepts null or empty lists. The adapter is updated only once it exists, and the choice
     * between the list and the empty view is made afterwards.
     */
    public void refreshData(ArrayList<ValidCouponModel> data) {
        mData = data;
        if (mAdapter != null) {
            mAdapter.setData(data);
        }
        whatViewShow();
    }

    /**
     * Message 2 restores PULL_FROM_END after 27 ms, undoing the DISABLED mode set when the last
     * page was reached.
     */
    public void resetPull() {
        if (runHandler != null) {
            runHandler.sendEmptyMessageDelayed(2, 27);
        }
    }

    private void whatViewShow() {
        // Returns early when the views are not bound yet, for example before onCreateView.
        if (myCouponLv == null || noCouponVs == null)
            return;
        if (CollectionUtils.isEmpty(mData)) {
            myCouponLv.setVisibility(View.GONE);
            // Making a ViewStub visible inflates it if it has not been inflated yet.
            noCouponVs.setVisibility(View.VISIBLE);
        } else {
            myCouponLv.setVisibility(View.VISIBLE);
            noCouponVs.setVisibility(View.GONE);
        }
    }

    /**
     * Handles messages on the looper of the thread that creates the fragment. Message 1 ends the
     * current refresh and disables pulling; message 2 re-enables pulling from the end.
     */
    private Handler runHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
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

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing extra leaves mData null, which is treated the same as an empty list below.
            mData = (ArrayList<ValidCouponModel>) bundle.getSerializable(INTENT_PASS_VALID_COUPON_DATA);
            isActiveFlag = bundle.getBoolean(INTENT_ACTIVE_FLAG, true);
        }

        if (mData == null || mData.size() == 0) {
            myCouponLv.setVisibility(View.GONE);
            // A ViewStub can be inflated only once; the button it contains opens
            // GetCouponCentreActivity.
            View inflate = noCouponVs.inflate();
            mGoButton = (Button) inflate.findViewById(R.id.btn_goto_getcoupon);
            mGoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startTargetActivity(GetCouponCentreActivity.class);
                }
            });
            MyCouponActivity mMyCouponActivity = (MyCouponActivity) getActivity();
            if (mMyCouponActivity != null && isActiveFlag) {
            }
        } else {
            myCouponLv.setVisibility(View.VISIBLE);
            myCouponLv.setEnabled(false);
        }
    }

    @Override
    public void useCoupon(int position) {
        // Ignores positions outside the list, which can arrive if the list was replaced after the
        // row was drawn.
        if (mData == null || mData.size() <= 0 || position < 0 || position >= mData.size())
            return;
        ValidCouponModel couponModel = mData.get(position);
        if (couponModel == null) return;
        //点击立即使用
        CommonUtils2.onEvent(ActivityStackManager.getInstance().getTopActivity(), "my_coupon_use_it", "name", couponModel.couponSortName);
        CommonUtils2.trackEvent(ActivityStackManager.getInstance().getTopActivity(), "my_coupon_use_it", "name", couponModel.couponSortName);
        // couponType values 1 to 4 match the short constants in ValidCouponModel. Integral
        // coupons, activity coupons and any unknown type open the category search.
        switch (couponModel.couponType) {
            case ValidCouponModel.INTEGRAL_COUPON_TYPE:
            case ValidCouponModel.ACTIVITY_COUPON_TYPE:
                RouteNavigator.navigate("/searchproducts/CategoryActivity", null);
                break;
            case ValidCouponModel.OTHER_COUPON_TYPE:
                // An other-type coupon without an activityId does nothing on tap.
                if (StringUtils.isNotEmpty(couponModel.activityId)) {
                    loadingDialogShow();
                    if (getActivity() == null) {
                        return;
                    }
                    Type jsonType = new TypeToken<UseCouponModel>() {
                    }.getType();
                    Map<String, String> header = new HashMap<>();
                    // The POST goes to ORDER_HOST plus /coupon/{activityId}/products with an empty
                    // parameter map, and carries the stored access token as a bearer Authorization
                    // header.
                    header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(getActivity()));
                    RequestClient.newDefault().post(getActivity(), RequestUrlUtils.ORDER_HOST + "/coupon/" + couponModel.activityId + "/products", new RequestParams().toMap(), jsonType, new ResultCallback<UseCouponModel>() {
                        @Override
                        public void onStart() {
                            loadingDialogShow();
                        }

                        @Override
                        public void onSuccess(UseCouponModel model) {
                            // The size of the returned product list picks the target. None opens
                            // the category search, one opens that product's detail page by
                            // productCode, and two or more open UseCouponH5Activity with the
                            // coupon's activityId as couponId. A null list leaves the user on this
                            // screen.
                            if (model.productSimpleInfoVos != null) {
                                switch (model.productSimpleInfoVos.size()) {
                                    case 0:
                                        RouteNavigator.navigate("/searchproducts/CategoryActivity", null);
                                        break;
                                    case 1:
                                        if (model.productSimpleInfoVos.get(0) != null && StringUtils.isNotEmpty(model.productSimpleInfoVos.get(0).productCode + "")) {
                                            ProductDetailComponentHelper.goProductDetailActivity(mActivity, model.productSimpleInfoVos.get(0).productCode + "");
                                        }
                                        break;
                                    default:
                                        if (StringUtils.isNotEmpty(couponModel.activityId)) {
                                            startActivity(new Intent(getActivity(), UseCouponH5Activity.class).putExtra("couponId", couponModel.activityId));
                                        }
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable tr) {
                            loadingDialogDismiss();
                            ToastUtils.show(getActivity(), tr.getMessage());
                        }

                        @Override
                        public void onFinish() {
                            loadingDialogDismiss();
                        }
                    }, header);
                }
                break;
            case ValidCouponModel.FREIGHT_COUPON_TYPE:
                //运费券跳转到首页
                if (ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
                    ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                } else {
                    // Starts MainActivity through an Intent; it opens on its home tab.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                }
                break;
            default:
                RouteNavigator.navigate("/searchproducts/CategoryActivity", null);
                break;
        }
    }

}
