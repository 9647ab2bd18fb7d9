/*
 * Bottom bar that, after the base binding, relabels the yellow button 相似商品 and the red area 到货通知,
 * applies the stock-out tip and hides the buy-tip line. Taps go to onSimilar and onRemind with
 * mDatas.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;

/**
 * Description 相似商品底部按钮
 */
public class SimilarBottomButtonView extends PDBottomButtonView {

    @Override
    public void bindData(JKPDProduct product) {
        bindProduct(product);
    }

    public SimilarBottomButtonView(Context context, BottomButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    public void bindProduct(JKPDProduct product) {
        // There is no mDatas null check here, unlike NormalBottomButtonView. The labels and
        // listeners below are applied even for a null product.
        super.bindProduct(product);
        mYellowTv.setText("相似商品");
        mRedTv.setText("到货通知");
        setTips(ProductSettings.getStockOutTip());
        mBuyTipsTv.setVisibility(View.GONE);
        mYellowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSimilar(mDatas);
                }
            }
        });
        // The listener is attached to the whole red layout mRedLl, so a tap anywhere in that area
        // triggers onRemind.
        mRedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemind(mDatas);
                }
            }
        });

    }
}
