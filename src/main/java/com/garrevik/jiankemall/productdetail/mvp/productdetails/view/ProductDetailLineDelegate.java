/*
 * Places a plain divider row in the product detail list for items whose type code is 7; the layout
 * alone draws it, and binding does nothing.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Descrip: 分线
 */

public class ProductDetailLineDelegate extends BaseItemHolder {

    public ProductDetailLineDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_layout_line;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        PDItemBean bean = item;
        return isLineItem(bean, position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean data, int position) {
        PDItemBean bean = data;
        bindLine(holder, bean, position);
    }

    public boolean isLineItem(PDItemBean bean, int position) {
        // Only type code 7 matches.
        return bean.mPDItemType == 7;
    }

    /**
     * Binds nothing, so the row shows only what its layout defines.
     */
    public void bindLine(ViewHolder helper, PDItemBean item, int position) {

    }
}
