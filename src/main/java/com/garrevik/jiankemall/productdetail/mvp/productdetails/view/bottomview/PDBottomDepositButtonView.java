/*
 * Variant of the bottom bar that binds like the base bar, then hides the cart and yellow button
 * and shows the product's deposit as the buy tip. It also recolors and reweights the red button
 * and sends its taps to the listener's onHFPay.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;

public class PDBottomDepositButtonView extends PDBottomButtonView {

    @Override
    public void bindData(JKPDProduct object) {
        bindProduct(object);
    }

    public PDBottomDepositButtonView(Context context, BottomButtonListener listener) {
        super(context, listener);
    }

    @Override
    public void bindProduct(JKPDProduct product) {
        // The base bind runs first, so the deposit text and red label set below overwrite its buy
        // tip and label.
        super.bindProduct(product);
        mCartView.setVisibility(View.GONE);
        mYellowTv.setVisibility(View.GONE);
        mRedTv.setText("\u7acb\u5373\u652f\u4ed8");
        mBuyTipsTv.setText(StringUtils.formatPrice(""+product.deposit));
        mBuyTipsTv.setVisibility(View.VISIBLE);
        mRedLl.setBackgroundColor(mContext.getResources().getColor(R.color.baselib_color_purple_6458fe));
        // Collection and red areas get weights 17 and 56, so the red button takes about 77% of the
        // space the two share.
        setViewWeight(mCollectionView, 17);
        setViewWeight(mRedLl, 56);
        // Each bind sets a new listener that replaces the previous one. It reads mDatas at tap
        // time, so it acts on the most recently bound product.
        mRedLl.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if(listener!=null){
                    listener.onHFPay(mDatas);
                }
            }
        });
    }
}
