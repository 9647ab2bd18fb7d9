/*
 * Screen that lists product pairings for one main product and lets items be added to the cart.
 * initData reads the main product name and SKU code from the intent, then asks
 * CollocationListPresenter for the list. Results come back through onUpdateUI, keyed by the
 * CALLBACK_TYPE constants. A list result fills the expandable list and opens every group. An
 * add-to-cart result bumps the cart badge count and shows a toast. The badge count is reloaded
 * from the presenter at creation and on every resume.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.collocation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.BadgeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements ResultListener for presenter callbacks, and the adapter's add-to-cart interface, so
 * that row buttons are routed to the presenter.
 */
public class CollocationListActivity extends JKTitleBarBaseActivity implements ResultListener, CollocationListAdapter.ICollocationListAddShoppingCart {
    @BindView(R.id.exlv_collocation)
    ExpandableListView mExlvCollocation;
    @BindView(R.id.tv_collocation_tips)
    TextView mTvCollocationTips;
    @BindView(R.id.iv_go_shopping_car)
    ImageView mIvGoShoppingCart;

    /**
     * Presenter数据回调标识
     */
    public static final int CALLBACK_TYPE_LISTDATA = 0;
    /**
     * Values of the type argument in onUpdateUI: 0 carries the pairing list, 1 carries the
     * add-to-cart message.
     */
    public static final int CALLBACK_TYPE_ADDSHOPPINGCART = 1;
    /**
     * Presenter对象
     */
    private CollocationListPresenter mPresenter;
    /**
     * Adapter对象
     */
    private CollocationListAdapter mListAdapter;
    /**
     * 购物车角标
     **/
    private BadgeView badgeView;
    /**
     * 购物车加车产品数
     */
    private int addCarCount;
    /**
     * 主产品SKUCode
     */
    private String mMainSkuCode = "";

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_collocation_list;
    }

    @Override
    protected void initView() {
        setJKTitleText("搭配列表");
        badgeView = new BadgeView(new WeakReference<>(this).get(), mIvGoShoppingCart);
        initBadgeView();
        setAdapter();
    }

    @Override
    protected void initData() {
        // The presenter must exist before getShoppingCarCount runs at the end of this method,
        // because that method calls it.
        mPresenter = new CollocationListPresenter(this, this);
        String mainName = getIntent().getStringExtra("mainName");
        // The tip text is left unchanged when no main product name was passed.
        if (StringUtils.isNotEmpty(mainName)){
            mTvCollocationTips.setText("以下是" + mainName + "的相关搭配");
        }
        mMainSkuCode = getIntent().getStringExtra("mainSkuCode");
        // With no SKU code, no request is made and the list stays empty.
        if (StringUtils.isNotEmpty(mMainSkuCode)) {
            mPresenter.getCollocationListData(mMainSkuCode);
        }
        getShoppingCarCount();
    }

    private void setAdapter() {
        mListAdapter = new CollocationListAdapter(this);
        // Tapping a group header opens the pairing detail screen for the TeamProductData stored in
        // the row's tag.
        mExlvCollocation.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (v.getTag(R.id.TAG_GET_OBJECT) instanceof TeamProductData) {
                    CommonUtils2.logSimpleEvent(BaseApplication.getInstance(), "matchProductPageClick", "type", "套餐详情点击");
                    TeamProductData teamProductData = (TeamProductData) v.getTag(R.id.TAG_GET_OBJECT);
                    Bundle bundle = new Bundle();
                    // The id is passed as a string under the key teamProductCode.
                    bundle.putString("teamProductCode", teamProductData.id + "");
                    startTargetActivity(CollocationDetailsNewActivity.class, bundle);
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true consumes the tap, so the default collapse does not happen and
                // groups stay expanded as onUpdateUI left them.
                return true;
            }
        });
        // Tapping a child row opens the product detail page for that item's sub SKU code.
        mExlvCollocation.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (v.getTag(R.id.TAG_GET_OBJECT) instanceof TeamProductData.PromoCombinationRelationsBean) {
                    CommonUtils2.logSimpleEvent(BaseApplication.getInstance(), "matchProductPageClick", "type", "商品浏览点击");
                    TeamProductData.PromoCombinationRelationsBean promoCombinationRelationsBean = (TeamProductData.PromoCombinationRelationsBean) v.getTag(R.id.TAG_GET_OBJECT);
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", promoCombinationRelationsBean.sub_sku_code + "");
                    ProductDetailComponentHelper.goProductDetailActivity(mContext, bundle);
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // Returning false leaves the default child click handling in place.
                return false;
            }
        });
        // Set before the adapter is attached, so add-to-cart taps in rows reach addShoppingCart on
        // this activity.
        mListAdapter.setAddShoppingCartInterface(this);
        mExlvCollocation.setAdapter(mListAdapter);
    }

    @OnClick(R.id.iv_go_shopping_car)
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_shopping_car:
                // This static flag is set on the cart fragment before navigating to the cart page.
                ShoppingCartFragment.isNeedMeasure = true;
                ShoppingCartUtils.goShoppingCartPage(this, null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFailure(String error, int type) {
        ToastUtils.show(this, error);
    }

    @Override
    public void onError(String error, int type) {
        ToastUtils.show(this, error);
    }

    @Override
    public void noRecord(int type) {

    }

    @Override
    public void onSuccess(Object data, int type) {

    }

    @Override
    public void onUpdateUI(Object data, int type) {
        switch (type) {
            case CALLBACK_TYPE_LISTDATA:
                if (mListAdapter != null && mExlvCollocation != null) {
                    // Non-list data is ignored, and the previous list content is kept.
                    if (data != null && data instanceof List) {
                        mListAdapter.setData((List) data);
                        // Every group is expanded after new data arrives, because group taps are
                        // consumed and cannot expand them.
                        for (int i = 0; i < mListAdapter.getGroupCount(); i++) {
                            mExlvCollocation.expandGroup(i);
                        }
                    }
                }
                break;
            case CALLBACK_TYPE_ADDSHOPPINGCART:
                // Each successful add raises the local count by one, and the result data is shown
                // as the toast text.
                addCarCount++;
                showBadgeView();
                ToastUtils.show(this, (String) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void addShoppingCart(TeamProductData.PromoCombinationRelationsBean teamProductBean) {
        mPresenter.addShoppingCart(teamProductBean);
    }

    /**
     * 初始化BadgeView
     */
    private void initBadgeView() {
        badgeView.init();
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeMargin(0, 0);
        badgeView.setTextSize(9);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.hide();
    }

    /**
     * 修改角标状态
     */
    private void showBadgeView() {
        // Returns early once onDestroy has cleared the badge.
        if (badgeView == null) {
            return;
        }
        // Example: 0 hides the badge, 5 shows "5", and 150 shows "99+".
        if (addCarCount > 0) {
            String countStr = "" + addCarCount;
            if (addCarCount > 99) {
                countStr = "99+";
            }
            badgeView.setText(countStr);
            badgeView.show(true);
        } else {
            badgeView.hide();
        }
    }

    /**
     * Replaces the local count with the presenter's value, so on resume it drops any increments
     * made only on this screen.
     */
    private void getShoppingCarCount() {
        addCarCount = mPresenter.getShoppingCarCount();
        showBadgeView();
    }

    @Override
    protected void onDestroy() {
        // Hides the badge and nulls it, so any later showBadgeView call returns early.
        if (badgeView != null) {
            badgeView.hide();
            badgeView= null;
        }
        // Releases the dialog held by the shared add-to-cart helper before the activity is torn
        // down.
        AddShoppingCartUtil.getInstance().removeDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge when returning, for example from the cart page.
        getShoppingCarCount();
    }
}
