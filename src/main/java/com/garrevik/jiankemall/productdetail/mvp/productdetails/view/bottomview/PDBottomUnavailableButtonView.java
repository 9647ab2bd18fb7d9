/*
 * Variant of the bottom bar for products that cannot be bought. After the base bind it hides the
 * yellow button and buy tip, widens the red button and labels it by whether the product is sold
 * off. It then shows the matching tip and makes taps on the red button do nothing but record the
 * tap.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PDBottomUnavailableButtonView extends PDBottomButtonView {

    @Override
    public void bindData(JKPDProduct object) {
        bindProduct(object);
    }

    public PDBottomUnavailableButtonView(Context context, BottomButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    public void bindProduct(JKPDProduct product) {
        super.bindProduct(product);
        mYellowTv.setVisibility(View.GONE);
        // Weight 58 with full height.
        setViewWeightWrap(mRedLl, 58, true);
        // Sold-off products get the sold-out tip; everything else, including a null product, gets
        // the not-for-sale label and tip. A non-empty tip makes isBuyable return false.
        if (mDatas != null && mDatas.isSoldOff()) {
            mRedTv.setText("\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6");
            setTips(ProductSettings.getSoldOutTip());
        } else {
            mRedTv.setText("\u8be5\u5546\u54c1\u4e3a\u975e\u5356\u54c1");
            setTips(ProductSettings.getNotForSaleTip());
        }
        // Hidden after the base bind, which may have just shown it.
        mBuyTipsTv.setVisibility(View.GONE);
        // 拦截点击，不做任何处理
        mRedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This listener replaces any earlier click action on the red button and leaves
                // only the analytics record.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
