/*
 * A tag for a single-specification product. Its text is the bound bean's packing string.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPackingBean;

/**
 * 类描述：单规格商品
 */
public class PDNomalPackingTagView extends PDBaseTagView<PDPackingBean> {
    public PDNomalPackingTagView(Context context, PDBaseProduct data, PDPackingBean bindData) {
        super(context, data, bindData);
    }

    @Override
    protected void initView() {
        mTagTv.setText(mBindData.packing);
    }

    @Override
    public void onTagClick(View v) {
        // This keeps the base behaviour, which does nothing.
        super.onTagClick(v);
    }
}
