/*
 * Bottom action bar of the package detail screen, shared by several variants. setData stores the
 * product and swaps texts for Rx packages, and updateCartNum drives the cart badge. Clicks reach
 * onClick, which sends consult and cart taps straight to the listener and yellow and red taps to
 * hooks that subclasses override. Those hooks either call the listener or open a TDSkuDialog whose
 * chosen quantity goes on to onBuyNow or onAddCart.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.button;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.view.base.BaseDataView;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.dialog.TDSkuDialog;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.TDDetailListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TDBottomButton extends BaseDataView<TDProduct> {

    @BindView(R.id.tv_consult)
    protected TextView mConsultTv;
    @BindView(R.id.lyt_consult)
    protected LinearLayout mConsultView;
    @BindView(R.id.iv_pd_collection)
    protected ImageView mCollectionIv;
    @BindView(R.id.lyt_collection)
    protected LinearLayout mCollectionView;
    @BindView(R.id.iv_cart)
    protected ImageView mCartIv;
    @BindView(R.id.tv_cart)
    protected TextView mCartTv;
    @BindView(R.id.tv_cart_num)
    protected TextView mCartNumTv;
    @BindView(R.id.lyt_cart)
    protected LinearLayout mCartView;
    @BindView(R.id.tv_yellow)
    protected TextView mYellowTv;
    @BindView(R.id.tv_red)
    protected TextView mRedTv;
    @BindView(R.id.ll_red)
    protected LinearLayout mRedLl;
    @BindView(R.id.tv_buy_tips)
    protected TextView mBuyTipsTv;
    @BindView(R.id.tv_product_tips)
    public TextView mTipsTv;
    @BindView(R.id.tv_product_coupon_tips)
    protected TextView mCouponTipsTv;
    @BindView(R.id.ll_product_coupon_tips)
    protected LinearLayout mCouponTipsLl;

    /**
     * Receives every action; when null, onClick forwards nothing, not even to the yellow and red
     * hooks.
     */
    protected TDDetailListener listener;
    /**
     * Holds the last value from setData, and showSkuDialog hands it to the dialog, so setData must
     * come before any sheet is opened.
     */
    protected TDProduct product;


    public TDBottomButton(Context context) {
        super(context);
    }

    public TDBottomButton(Context context, TDDetailListener listener) {
        this(context);
        this.listener = listener;
    }


    @Override
    protected void initView(Context context) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.td_bottom_button_view;
    }

    @Override
    public void setData(TDProduct data) {
        super.setData(data);
        this.product = data;
        // Non-Rx products keep the consult and cart labels from the layout.
        if (product != null && product.isTeamRx()) {
            mConsultTv.setText(JKRXSettingManager.getConsultDoctorText());
            mCartTv.setText(JKRXSettingManager.getCartIconText());
        }
    }

    /**
     * 更新购物车数量
     *
     * @param num
     */
    public void updateCartNum(int num) {
        // Zero or a negative number hides the badge; 5 shows "5", and 100 shows "99+".
        if (num > 0) {
            String numStr = num + "";
            if (num > 99) {
                numStr = "99+";
            }
            mCartNumTv.setText(numStr);
            mCartNumTv.setVisibility(View.VISIBLE);
        } else {
            mCartNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * Accessors that let subclasses restyle the yellow and red buttons.
     */
    protected TextView getYellowTv() {
        return mYellowTv;
    }

    protected TextView getRedTv() {
        return mRedTv;
    }

    protected LinearLayout getRedLayout() {
        return mRedLl;
    }

    /**
     * 底部操作栏点击
     */
    protected void onConsultClick() {
        if (listener != null) {
            listener.onConsult();
        }
    }

    /**
     * Empty hooks; a variant overrides them to give the yellow and red buttons their action.
     */
    protected void onYellowClick() {

    }


    protected void onRedClick() {

    }

    /**
     * 购买
     *
     * @param buyNum
     */
    protected void onBuyNowClick(int buyNum) {
        if (listener != null) {
            listener.onBuyNow(buyNum);
        }
    }

    protected void onAddCartClick(int num) {
        if (listener != null) {
            listener.onAddCart(num);
        }
    }

    /**
     * Opens a fresh TDSkuDialog for the stored product, anchored to the red button; buyNow decides
     * whether the chosen quantity goes to buy now or to add to cart.
     */
    protected void showSkuDialog(final boolean buyNow) {
        TDSkuDialog skuDialog = new TDSkuDialog(context, product);
        skuDialog.setCallback(new Callback2() {
            @Override
            public void call(Object data) {
                int num = 1;
                // A null result falls back to a quantity of 1.
                if (data != null) num = (int) data;
                if (buyNow) {
                    onBuyNowClick(num);
                } else {
                    onAddCartClick(num);
                }
            }
        });
        skuDialog.showFromBottom(mRedLl);
    }

    @OnClick({R.id.lyt_consult, R.id.lyt_collection, R.id.lyt_cart, R.id.tv_product_coupon_tips_close, R.id.ll_product_coupon_tips, R.id.tv_yellow, R.id.ll_red})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // trackViewOnClick is still called before returning, so the tap is reported even without a
        // listener.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Collection and both coupon-tip ids match no action, so they only reach the tracking call
        // below.
        int id = view.getId();
        if (id == R.id.lyt_consult) {
            listener.onConsult();

        } else if (id == R.id.lyt_collection) {

        } else if (id == R.id.lyt_cart) {
            listener.onCart();

        } else if (id == R.id.tv_product_coupon_tips_close || id == R.id.ll_product_coupon_tips) {

        } else if (id == R.id.tv_yellow) {
            onYellowClick();

        } else if (id == R.id.ll_red) {
            onRedClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
