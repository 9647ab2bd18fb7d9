/*
 * Builds one detached gift row for an order product. It inflates the gift layout without a parent,
 * fills in the name and a count such as "x2" from getTotalAmout(), and returns the row for the
 * caller to add to its own container.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;

/**
 * 生成赠品Item的布局视图
 */
public class ProductGiftItemView {

    private Context context;

    public ProductGiftItemView(Context context) {
        this.context = context;
    }

    public View createView(JKOrderProduct product) {
        // Returns null for a null product; the callers shown skip null gifts before calling. An
        // empty name keeps the layout's own text.
        if (null == product) return null;

        View view = LayoutInflater.from(context).inflate(R.layout.orderconfirm_layout_product_gift, null);
        TextView tvOrderInfoGiftName = view.findViewById(R.id.tv_order_info_gift_name);
        TextView tvOrderInfoGiftCount = view.findViewById(R.id.tv_order_info_gift_count);

        //数据填充
        if (StringUtils.isNotEmpty(product.pName)) {
            tvOrderInfoGiftName.setText(product.pName);
        }
        tvOrderInfoGiftCount.setText("x" + product.getTotalAmout());
        return view;
    }
}
