/*
 * Binds a price row for items whose mPDItemType is 125. The row shows the display price, a
 * struck-through underline price when that price is higher, and a background image taken from
 * item.restrictionImage. The row data is cast to JKPDProduct, and its item field supplies the
 * underline price and the image.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PriceNewUserDelegate extends BaseItemHolder {

    public PriceNewUserDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_price_new_user;
    }

    @Override
    public boolean isForViewType(PDItemBean bean, int position) {
        return isNewUserPriceType(bean,position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean bean, int position) {
        bindNewUserPrice(holder,bean,position);
    }

    public boolean isNewUserPriceType(PDItemBean bean, int position) {
        return bean.mPDItemType == 125;
    }

    /**
     * Null data returns at once and leaves the row as it was last bound. pdProduct.item is read
     * without a check, so it must be set.
     */
    public void bindNewUserPrice(ViewHolder holder, PDItemBean bean, int position) {
        JKPDProduct pdProduct = (JKPDProduct) bean.mPDData;
        if (pdProduct == null) return;
        ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);
        TextView tvShopPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvMarketPrice = (TextView) holder.getView(R.id.tv_market_price);
        //顺心价
        tvShopPrice.setText(StringUtils.formatPriceWithSize(NumberParser.parseDouble(pdProduct.getShowJKPrice()), 12, 20));
        //划线价
        String markPrice = pdProduct.item.underlinePrice;
        double mark = NumberParser.parseDouble(markPrice);
        double shunxin = NumberParser.parseDouble(pdProduct.getShowJKPrice());
        // The underline price is shown only when it is strictly higher than the display price. For
        // example, 59.9 against 49.9 shows it struck through, while equal values hide it. It is
        // set GONE otherwise, so a recycled row never keeps an earlier price.
        if (mark > shunxin) {
            tvMarketPrice.setVisibility(View.VISIBLE);
            // Parses underlinePrice again instead of reusing mark; the value is the same.
            tvMarketPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(pdProduct.item.underlinePrice)));
            // setFlags replaces every paint flag with these two, so other flags on that paint are
            // dropped.
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else {
            tvMarketPrice.setVisibility(View.GONE);
        }
        //diy背景
        ImageLoader2.getInstance().load(mContext,ivBg,pdProduct.item.restrictionImage);
    }

}
