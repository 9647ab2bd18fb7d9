/*
 * Binds the product header of the help-find page for items whose type code is 123. It copies the
 * product name and the two help-find labels from the item's JKPDProduct into fixed text views.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.helpfind;

import android.content.Context;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;

public class ProductInfoDelegate extends BaseItemHolder {

    public ProductInfoDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_hf_item_product_info;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        PDItemBean data = item;
        return isProductInfoItem(data, position);
    }

    /**
     * Matches on the type code alone; position is not used.
     */
    public boolean isProductInfoItem(PDItemBean item, int position) {
        return item.mPDItemType == 123;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, PDItemBean item, int position) {
        bindProductInfo(holder, item, position);
    }

    public void bindProductInfo(com.zhy.adapter.recyclerview.base.ViewHolder holder, PDItemBean item, int position) {
        Object object = item.mPDData;
        // Data that is not a JKPDProduct throws on this cast. A null product returns early and
        // leaves the previous text in place.
        JKPDProduct data = (JKPDProduct) object;
        if (data == null) {
            return;
        }

        // Values go to the holder exactly as they are, with no check for empty.
        holder.setText(R.id.tv_product_name, data.pName);
        holder.setText(R.id.tv_tips_1, data.helpFindCouponLabel);
        holder.setText(R.id.tv_tips_2, data.helpFindServerLabel);
    }
}
