/*
 * Shows a product's packing text as a detail-page tag for a group-buying product. It reuses
 * PDBaseTagView, which holds the label view and the bound packing bean.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view;

import android.content.Context;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPackingBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PDBaseTagView;

/**
 * 拼团商品包装信息
 */

public class GBGroupPackingTagView extends PDBaseTagView<PDPackingBean> {

    public GBGroupPackingTagView(Context context, PDBaseProduct datas, PDPackingBean bindData) {
        super(context, datas, bindData);
    }

    @Override
    protected void initView() {
        // Copies the bean's packing string straight into the tag label. mBindData must be non-null
        // by the time the base class calls initView.
        mTagTv.setText(mBindData.packing);
    }
}
