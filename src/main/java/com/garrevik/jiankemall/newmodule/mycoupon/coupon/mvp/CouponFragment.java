/*
 * Shows the user's coupons for one status as a paged list, and sends a tapped coupon to a page
 * where it can be spent. The status comes from the fragment arguments. initData asks
 * CouponPresenter for page mPageNum, and the presenter answers through onSuccess with the mapped
 * items, then getCouponData with the last-page flag, which turns load-more on or off and advances
 * the page. Failures and empty results show an error view only on the first page. The adapter's
 * use callback reaches useCoupon, which picks a destination by coupon type and, for type 3, first
 * asks the server which products the coupon covers.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.RequestClient;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.ResultCallback;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.request.RequestParams;
import com.garrevik.jiankemall.basemodule.page.JKRecyclerViewFragment;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon.GetCouponCentreActivity;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid.ValidCouponModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.retrofit.UseCouponModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon.UseCouponH5Activity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponFragment extends JKRecyclerViewFragment<CouponPresenter> implements CouponView {

    /**
     * Pull-to-refresh wrapper whose inner RecyclerView holds the coupon list; the view binding
     * fills it from R.id.pull_rv.
     */
    @BindView(R.id.pull_rv)
    JKPullToRefreshRecyclerview mPullToRefreshRecyclerview;
    @BindView(R.id.error_view)
    CouponErrorView mErrorView;

    CouponAdapter mAdapter;
    RecyclerView mRecyclerView;

    /**
     * 优惠券状态
     */
    private String mCouponStatus = "0";

    /**
     * Next page to request, starting at 1. Page 1 decides whether the loading and error views
     * show, and setHasMore moves it on after each page that is not the last.
     */
    private int mPageNum = 1;

    /**
     * Builds a fragment for one coupon status, stored under "coupon_type" so that initView can
     * read it back.
     */
    public static CouponFragment getInstance(String couponStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon_type", couponStatus);
        CouponFragment couponFragment = new CouponFragment();
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected RecyclerView.LayoutManager initRecyclerViewLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        if (mPullToRefreshRecyclerview != null) {
            mRecyclerView = (RecyclerView) mPullToRefreshRecyclerview.getRefreshableView();
            return mRecyclerView;
        }
        return null;
    }

    @Override
    protected RecyclerView.Adapter initRecyclerViewAdapter() {
        // The adapter is created once and reused, so repeated calls return the same instance with
        // its items and use callback intact.
        if (mAdapter == null) {
            mAdapter = new CouponAdapter(mActivity);
            mAdapter.setUseCallback(new Callback2() {
                @Override
                public void call(Object param) {
                    // Expects an Integer position; a parameter of any other type throws
                    // ClassCastException.
                    useCoupon((int) param);
                }
            });
        }
        return mAdapter;
    }

    @Override
    public void onUpdateUI(Object data, int updateType) {

    }

    @Override
    protected void onLoadMoreRequested() {
        // Load-more fetches mPageNum, which setHasMore has already moved past the last loaded
        // page.
        initData();
    }

    @Override
    public void noRecord(int requestType) {
        dismissLoadingDialog();
        // Only an empty first page shows the no-data view; an empty later page leaves the list as
        // it is.
        if (mPageNum == 1) {
            showErrorViewNoData();
        }
    }

    @Override
    public void onFailure(String code, int requestType) {
        doWhenFail();
    }

    @Override
    public void onError(String message, int requestType) {
        doWhenFail();
    }

    private void doWhenFail() {
        dismissLoadingDialog();
        // Page 1 has no list yet, so the no-network view replaces it; on later pages the loaded
        // items stay and load-more is marked as failed.
        if (mPageNum == 1) {
            showErrorViewNoNetwork();
        } else {
            onLoadMoreComplete(false);
        }
    }

    @Override
    public void onSuccess(Object successEntity, int requestType) {
        dismissLoadingDialog();
        // Casts to the list that CouponPresenter builds and appends it rather than replacing,
        // since each call brings the next page.
        if (requestType == CouponPresenter.TYPE_GET_COUPON_DATA) {
            if (mAdapter != null) {
                List<ValidCouponModel> data = (List<ValidCouponModel>) successEntity;
                mAdapter.addData(data);
            }
        }
    }

    @Override
    public void showErrorViewNoData() {
        super.showErrorViewNoData();
        // For status "3", the empty view says no coupon has been used yet and hides the button,
        // because noDataRefreshPage would open the coupon centre.
        if ("3".equals(mCouponStatus)) {
            mErrorView.setErrorText("你还没有使用过优惠券");
            mErrorView.setTipText("快去买买买吧");
            mErrorView.setRefreshBtnVisibility(View.GONE);
        }
    }

    @Override
    protected void noNetworkRefreshPage() {
        super.noNetworkRefreshPage();
        hideErrorView();
        mPageNum = 1;
        initData();
    }

    @Override
    protected void noDataRefreshPage() {
        super.noDataRefreshPage();
        startTargetActivity(GetCouponCentreActivity.class);
    }

    @Override
    public void getCouponData(boolean last, int totalElements) {
        setHasMore(!last);
    }

    /**
     * Example: on page 1 with last false, load-more is enabled, marked complete, and mPageNum
     * becomes 2. With last true, load-more is turned off and mPageNum stays.
     */
    private void setHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
        if (hasMore) {
            onLoadMoreComplete(true);
            mPageNum++;
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Pull-to-refresh is off; the list grows only through load-more.
        mPullToRefreshRecyclerview.setMode(PullToRefreshBase.Mode.DISABLED);
        // mRecyclerView and mAdapter are set only in getRecyclerView and initRecyclerViewAdapter,
        // so both must have run before this line.
        mRecyclerView.setAdapter(mAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCouponStatus = bundle.getString("coupon_type", "0");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter != null) {
            // The loading dialog covers only the first page; later pages load without it.
            if (mPageNum == 1) {
                showLoadingDialog();
            }
            mPresenter.getCouponDatas(mCouponStatus, mPageNum);
        }
    }

    private void useCoupon(int position) {
        // Positions at or past the adapter's item count are ignored.
        if (mAdapter == null || mAdapter.getItemCount() <= 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        ValidCouponModel couponModel = mAdapter.getItemData(position);
        if (couponModel == null) {
            return;
        }

        // Routing by coupon type: types 1 and 2 and any unknown type open the category page, type
        // 3 looks up the coupon's products, and type 4 returns to the home page.
        switch (couponModel.couponType) {
            case 1:
            case 2:
                // 跳转到全部分类
                RouteNavigator.navigate("/searchproducts/CategoryActivity", null);
                break;
            case 3:
                // A type 3 coupon without an activityId does nothing; with one, the products it
                // covers are fetched from the order host.
                if (StringUtils.isNotEmpty(couponModel.activityId)) {
                    showLoadingDialog();
                    if (mActivity == null) {
                        return;
                    }

                    Type mType = new TypeToken<UseCouponModel>() {
                    }.getType();
                    Map<String, String> header = new HashMap<>();
                    // The access token is sent as a bearer Authorization header.
                    String tokenStr = "bearer " + AppPreferences.getHeaderAccessToken(getActivity());
                    header.put("Authorization", tokenStr);

                    RequestClient.newDefault().post(mActivity, RequestUrlUtils.ORDER_HOST
                                    + "/coupon/" + couponModel.activityId + "/products"
                            , new RequestParams().toMap(), mType, new ResultCallback<UseCouponModel>() {
                                @Override
                                public void onStart() {
                                    showLoadingDialog();
                                }

                                @Override
                                public void onSuccess(UseCouponModel useCouponModel) {
                                    if (useCouponModel.productSimpleInfoVos != null) {
                                        // Example: an empty list opens categories, one product
                                        // opens its detail page by productCode, and two or more
                                        // open the H5 page with couponId set to activityId.
                                        switch (useCouponModel.productSimpleInfoVos.size()) {
                                            case 0:  // 跳转分类页面
                                                RouteNavigator.navigate("/searchproducts/CategoryActivity", null);
                                                break;
                                            case 1:  // 直接打开商品详情
                                                if (useCouponModel.productSimpleInfoVos.get(0) != null
                                                        && StringUtils.isNotEmpty("" + useCouponModel.productSimpleInfoVos.get(0).productCode)) {
                                                    ProductDetailComponentHelper.goProductDetailActivity(mActivity, "" + useCouponModel.productSimpleInfoVos.get(0).productCode);
                                                }
                                                break;
                                            default:  // 打开 H5 展示可用商品页面
                                                if (StringUtils.isNotEmpty(couponModel.activityId)) {
                                                    startActivity(new Intent(getActivity(), UseCouponH5Activity.class).putExtra("couponId", couponModel.activityId));
                                                }
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onFail(Throwable error) {
                                    dismissLoadingDialog();
                                    ToastUtils.show(getActivity(), error.getMessage());
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoadingDialog();
                                }
                            }, header
                    );
                    break;
                }
                break;
            case 4:
                // 打开首页
                if (ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
                    ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
                    // Finishing every activity except MainActivity leaves it on top of the stack
                    // with the home tab selected.
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                } else {
                    // With no MainActivity in the stack, one is started through the system so it
                    // opens on its home page, and the other screens are finished.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                }
                break;
            default:
                // 默认跳转到分类
                RouteNavigator.navigate("/searchproducts/CategoryActivity", null);
                break;
        }
    }
}
