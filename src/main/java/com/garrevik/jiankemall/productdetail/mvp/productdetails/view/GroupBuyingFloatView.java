/*
 * Floating group-buying price badge: it uses pd_layout_floatview_groupbooking as its layout and,
 * whenever updateViews runs, writes the held product's formatted group price into tv_gbprice.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseDataHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;

/**
 * 团购浮动控件
 */
public class GroupBuyingFloatView extends BaseDataHolder<JKPDProduct> {
    public GroupBuyingFloatView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
    }

    @Override
    public void updateViews() {
        // The base update runs first, then the price label is refreshed; the label is left
        // unchanged when it is missing or the product has no groupBuying data.
        super.updateViews();
        TextView label = (TextView) generateFindViewById(R.id.tv_gbprice);
        if (label != null && mDatas.groupBuying != null) {
            label.setText(StringUtils.formatPrice(mDatas.groupBuying.buyingPrice));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pd_layout_floatview_groupbooking;
    }
}
