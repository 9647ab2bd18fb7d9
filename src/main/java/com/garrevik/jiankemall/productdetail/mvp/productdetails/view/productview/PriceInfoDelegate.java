/*
 * Binds a price row for items whose mPDItemType is 117, showing the product's display price and an
 * optional urgency tip. The row data is cast to JKPDProduct, so rows of this type must carry that
 * subclass.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview;

import android.content.Context;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PriceInfoDelegate extends BaseItemHolder {
    public PriceInfoDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_priceinfo;
    }

    @Override
    public boolean isForViewType(PDItemBean bean, int position) {
        return isPriceInfoType(bean,position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean bean, int position) {
        bindPriceInfo(holder,bean,position);
    }

    public boolean isPriceInfoType(PDItemBean bean, int position) {
        return bean.mPDItemType == 117;
    }

    /**
     * mPDData must be a non-null JKPDProduct, because both the cast and the getShowJKPrice call
     * rely on it. The price string is parsed with NumberParser.parseDouble and then formatted by
     * StringUtils.formatPriceWithSize with the sizes 12 and 20.
     */
    public void bindPriceInfo(ViewHolder holder, PDItemBean bean, int position) {
        JKPDProduct pdProduct = (JKPDProduct) bean.mPDData;
        TextView tvShopPrice = (TextView) holder.getView(R.id.tv_price);
        //顺心价
        tvShopPrice.setText(StringUtils.formatPriceWithSize(NumberParser.parseDouble(pdProduct.getShowJKPrice()), 12, 20));
        // The tip is made visible only when non-empty and is hidden otherwise, so a recycled row
        // does not keep an earlier tip.
        if(StringUtils.isNotEmpty(pdProduct.promotionalUrgencyTips)){
            holder.setVisible(R.id.tv_msg_tip,true);
            holder.setText(R.id.tv_msg_tip,pdProduct.promotionalUrgencyTips);
        }else{
            holder.setVisible(R.id.tv_msg_tip,false);
        }
    }

}
