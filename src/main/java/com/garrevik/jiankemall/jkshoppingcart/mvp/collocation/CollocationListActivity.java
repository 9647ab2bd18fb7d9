/*
 * Shows the combinations offered with one main product as an expandable list, and keeps a
 * cart-count badge on the cart icon. initData reads the main product's name and sku code from the
 * intent and asks the presenter to load combinations. onUpdateUI then receives the data: code 0
 * carries a List of CollocationBean for the adapter, and code 1 carries an add-to-cart message.
 * Group taps open a team product page and child taps open a product page. The adapter's add button
 * calls back addShoppingCart, which forwards to the presenter. cartCount is reloaded from the
 * presenter in initData, in onResume and on cart-update broadcasts; the receiver is registered in
 * initData and unregistered in onDestroy.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.R2;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartActivity;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts both as the presenter's view and as the adapter's add-to-cart listener, so adapter clicks
 * come back to this activity.
 */
public class CollocationListActivity extends JKTitleBarBaseActivity<CollocationPresenter> implements CollocationListAdapter.AddShoppingCartListener, CollocationView {
    @BindView(R2.id.exlv_collocation)
    ExpandableListView mExlvCollocation;
    @BindView(R2.id.tv_collocation_tips)
    TextView mTvCollocationTips;
    @BindView(R2.id.iv_go_shopping_car)
    ImageView mIvGoShoppingCart;
    private BadgeView cartBadge;
    private int cartCount;
    /**
     * Replaced by the intent extra in initData; loading is only requested when that value passes
     * StringUtils.isNotEmpty.
     */
    private String mainSkuCode = "";
    private CollocationListAdapter adapter;

    @Override
    public int getChildrenViewId() {
        return R.layout.shoppingcart_activity_collocation_list;
    }

    @Override
    protected void initView() {
        setJKTitleText("搭配列表");
        // The badge attaches to the cart icon, so mIvGoShoppingCart must already be bound when
        // initView runs.
        cartBadge = new BadgeView(new WeakReference<>(this).get(), mIvGoShoppingCart);
        initCartBadge();

        // Creates the adapter here, so it exists before initData can trigger onUpdateUI.
        setupListeners();
    }

    @Override
    protected void initData() {
        String mainName = getIntent().getStringExtra("mainName");
        if (StringUtils.isNotEmpty(mainName)) {
            mTvCollocationTips.setText("以下是" + mainName + "的相关搭配");
        }
        mainSkuCode = getIntent().getStringExtra("mainSkuCode");
        if (StringUtils.isNotEmpty(mainSkuCode)) {
            mPresenter.loadCombinations(mainSkuCode);
        }

        // Sets the badge from the presenter's count before any cart broadcast arrives.
        loadCartCount();
        // Paired with the unregister call in onDestroy.
        BroadcastManager.getInstance().register(cartReceiver);
    }

    private void setupListeners() {
        adapter = new CollocationListAdapter(this);
        mExlvCollocation.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // The adapter tags each group row under TAG_GET_OBJECT with its CollocationBean;
                // rows without that tag only get tracked.
                if (view.getTag(R.id.TAG_GET_OBJECT) instanceof CollocationBean) {
                    CollocationBean collocationBean = (CollocationBean) view.getTag(R.id.TAG_GET_OBJECT);
                    Bundle bundle = new Bundle();
                    bundle.putString("teamProductCode", collocationBean.pCode + "");
                    startModuleActivity("/productdetails/TeamProductDetailsActivity", bundle);
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, i);
                // Returning true consumes the tap, so the list does not collapse or expand the
                // group itself; groups stay in the expanded state set in onUpdateUI.
                return true;
            }
        });
        mExlvCollocation.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Child rows carry their product under the same tag key, set in the adapter's
                // getChildView.
                if (view.getTag(R.id.TAG_GET_OBJECT) instanceof Product) {
                    Product product = (Product) view.getTag(R.id.TAG_GET_OBJECT);
                    ServiceNavigator.openProductDetail(product.pCode, product.pName, ImageUrlHelper.getSmallUrl(product.pPicture));
                    ShoppingCartTracker.trackGotoProductDetail(product.pCode + "", product.pName, product.pPrice + "", "搭配列表页");
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, i, i1);
                // Returning false leaves the list's default child-click handling in place after
                // navigation.
                return false;
            }
        });
        adapter.setListener(this);
        mExlvCollocation.setAdapter(adapter);
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onSuccess(Object o, int code) {

    }

    @Override
    public void getCombinationsListSuccess(List<CollocationDetailBean> collocationDetailList) {

    }

    @Override
    public void getCombinationDetailsSuccess(CollocationDetailBean collocationDetailBean) {

    }

    @Override
    public void noRecord(int code) {

    }

    @Override
    public void onError(String s, int i) {
        ToastUtils.show(this, s);
    }

    @Override
    public void onUpdateUI(Object o, int code) {
        switch (code) {
            case 0:
                if (adapter != null && mExlvCollocation != null) {
                    if (o != null && o instanceof List) {
                        List<CollocationBean> beans = (List<CollocationBean>) o;
                        adapter.setCollocations(beans);
                        // Expands every group after new data arrives, because group taps are
                        // consumed and would never open them.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            mExlvCollocation.expandGroup(i);
                        }
                    }
                }
                break;

            case 1:
                // Adds one per successful add, not the added quantity. For example, at 99 the
                // count becomes 100 and the badge shows "99+" until loadCartCount replaces the
                // value.
                cartCount++;
                refreshBadge();
                ToastUtils.show(this, (String) o);
                break;

            default:
                break;
        }
    }

    @OnClick(R2.id.iv_go_shopping_car)
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.iv_go_shopping_car == view.getId()) {
            startActivity(new Intent(this, ShoppingCartActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void addShoppingCart(Product product) {
        // The badge is not touched here; it only changes when onUpdateUI gets code 1 or the count
        // is reloaded.
        mPresenter.addProduct(product);
        ShoppingCartTracker.trackAddToCart(product.pCode + "", product.pName, product.pPrice + "", product.pAmount + "", "搭配列表页");
    }


    private void initCartBadge() {
        cartBadge.reset();
        cartBadge.setTextColor(Color.WHITE);
        cartBadge.setBadgeMargin(0, 0);
        cartBadge.setTextSize(9);
        cartBadge.setBadgeBackgroundColor(0xffff0000);
        cartBadge.hide();
    }

    private void refreshBadge() {
        // cartBadge is nulled in onDestroy, so a late broadcast or callback must not reach it.
        if (cartBadge == null) {
            return;
        }
        if (cartCount > 0) {
            String countText = "" + cartCount;
            // Caps the text: 5 shows "5", 150 shows "99+"; zero or negative hides the badge.
            if (cartCount > 99)
                countText = "99+";
            cartBadge.setText(countText);
            cartBadge.show(true);
        } else {
            cartBadge.hide();
        }
    }

    private void loadCartCount() {
        // Overwrites any local increments with the presenter's count.
        cartCount = mPresenter.getCombinationCount();
        refreshBadge();
    }

    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                // Both cart-update actions trigger the same reload of the count.
                case "broadcast_action_update_shoppingcart":
                case "BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY":
                    loadCartCount();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (cartBadge != null) {
            cartBadge.hide();
            cartBadge = null;
        }
        // Unregisters before super.onDestroy so the receiver cannot fire into a destroyed
        // activity.
        BroadcastManager.getInstance().unregister(cartReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on return, e.g. from ShoppingCartActivity, so changes made there show on the
        // badge.
        loadCartCount();
    }
}
