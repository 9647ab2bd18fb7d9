/*
 * Builds the add-on section for one merchant: a title row, then one OrderConfirmAddbuyProductView
 * for each product entry in mAddProducts, all in a single container. Each bind clears the
 * container and recreates every row. The listener is handed to each row, so amount changes come
 * back with the entry's index.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.addbuy;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmBaseView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;

/**
 * 功能:订单确认页-加购区
 */
public class OrderConfirmAddbuyView extends OrderConfirmBaseView<JKOrderConfirmMerchant> {

    @BindView(R2.id.lyt_addbuy_container) LinearLayout mContainerView;

    /**
     * Passed unchanged to every product row; this view makes no calls on it.
     */
    OrderConfirmListener listener;

    @Override
    public void onDataBound(JKOrderConfirmMerchant data) {
        bindMerchant(data);
    }

    public OrderConfirmAddbuyView(Context context, OrderConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oc_addbuy_layout_view;
    }

    public void bindMerchant(JKOrderConfirmMerchant merchant) {
        super.onDataBound(merchant);
        // Clearing first keeps a rebind from stacking rows, and a null merchant or an empty list
        // leaves the section empty.
        mContainerView.removeAllViews();
        if(merchant == null || CollectionUtils.isListEmpty(merchant.mAddProducts)) {
            return;
        }
        //标题
        OrderConfirmAddbuyTitleView titleView = new OrderConfirmAddbuyTitleView(this.context);
        titleView.setData(merchant);
        mContainerView.addView(titleView.getRootView());
        //商品
        for(JKOrderProduct product : merchant.mAddProducts) {
            // Entries whose isProduct() is false get no row.
            if(!product.isProduct()){
                continue;
            }
            // The index is taken in the full list, so skipped entries still count; for example,
            // with a non-product at index 0, the first row reports position 1.
            int position = merchant.mAddProducts.indexOf(product);
            OrderConfirmAddbuyProductView productView = new OrderConfirmAddbuyProductView(this.context, position, listener);
            productView.bindProduct(product);
            mContainerView.addView(productView.getRootView());
        }
    }
}
