/*
 * Bottom bar for ordinary products. bindProduct runs the base binding, then picks a layout from
 * the product's flags in a fixed order: limit-OTC first, then add-only, then Rx, then everything
 * else. The limit-OTC case wires a consult tap and returns early. All other cases fall through to
 * wiring the yellow button to onAddCart and the red area to onBuyNow. The listener always receives
 * mDatas, not the argument.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;

public class NormalBottomButtonView extends PDBottomButtonView {

    @Override
    public void bindData(JKPDProduct product) {
        bindProduct(product);
    }

    public NormalBottomButtonView(Context context, BottomButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    public void bindProduct(final JKPDProduct product) {
        // The base binding runs first so mDatas is set before the checks below. A null product
        // stops here with nothing relabelled and no listeners attached.
        super.bindProduct(product);
        if (mDatas == null) {
            return;
        }
        // This runs before the branches below, so the Rx tip is also applied to Rx or antibiotic
        // products that are limit-OTC.
        if (mDatas.isRxDrug() || mDatas.isAntibioticDrug()) {
            setTips(ProductSettings.getRxTip());
        }
        // Limit-OTC products get a single consult action. Consult and the yellow button are
        // hidden, and the weights give collection 15, cart 15 and the red area 70, for a total of
        // 100. The red text opens onConsult, and the early return skips the add-cart and buy-now
        // listeners below.
        if (mDatas.isLimitOTC()) {
            mConsultView.setVisibility(View.GONE);
            setViewWeight(mCollectionView, 15);
            setViewWeight(mCartView, 15);
            mYellowTv.setVisibility(View.GONE);
            setViewWeight(mRedLl, 70);
            mRedTv.setText(JKRXSettingManager.getConsultDoctorText());
            mBuyTipsTv.setVisibility(View.GONE);
            mRedTv.setVisibility(View.VISIBLE);
            mRedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onConsult(mDatas);
                    }
                }
            });
            return;
        }

        // Add-only products hide the red area and turn the yellow button into the sole add-to-cart
        // button, with weight 58 and a red background.
        if (mDatas.isOnlyAdd()) {
            mRedLl.setVisibility(View.GONE);
            mYellowTv.setText(JKRXSettingManager.getPutIntoCartText());
            setViewWeight(mYellowTv, 58);
            mYellowTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_red_ff4a4a));
        } else if (mDatas.isRxDrug()) {
            // 处方药
            mYellowTv.setText(JKRXSettingManager.getPutIntoCartText());
            mRedTv.setText(JKRXSettingManager.getBuyNowText());
            // Free postage wins when the setting is on and freePostage > 0, for example
            // freePostage = 1. The red label is the same buy-now text already set above. The
            // coupon branch is reached only when this test fails.
            if (ProductSettings.isFreePostageForRx()
                    && mDatas.couponMsg != null && mDatas.couponMsg.freePostage > 0) {
                // 包邮达标
                mBuyTipsTv.setVisibility(View.VISIBLE);
                mRedTv.setText(JKRXSettingManager.getBuyNowText());
            } else if (mDatas.couponMsg != null && mDatas.couponMsg.usefulCoupon != null
                    && StringUtils.isNotEmpty(mDatas.couponMsg.usefulCoupon.couponValue) && ProductSettings.isCouponForRx()) {
                // 有可用券时展示补贴价
                mRedTv.setText("领补贴提交");
                // postCouponPrice is divided by 100.0 and printed with %s. For example, 1990 gives
                // "补贴价￥19.9" and 2000 gives "补贴价￥20.0".
                mBuyTipsTv.setText(String.format("补贴价￥%s", product.couponMsg.postCouponPrice / 100.0));
                mBuyTipsTv.setVisibility(View.VISIBLE);
            } else {
                mBuyTipsTv.setVisibility(View.GONE);
                mRedTv.setText(JKRXSettingManager.getBuyNowText());
            }

        } else {
            // Products that are neither add-only nor Rx show the tip line only if it already holds
            // text. An empty tip keeps its current visibility.
            if (mBuyTipsTv.getText().toString().length() > 0) {
                mBuyTipsTv.setVisibility(View.VISIBLE);
            }
        }


        // These listeners are re-created on every bind, replacing earlier ones, so taps always
        // report the latest mDatas.
        mYellowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddCart(mDatas);
                }
            }
        });
        mRedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBuyNow(mDatas);
                }
            }
        });
    }
}
