/*
 * Binds the row of type 1 with the combination's name, its price, and the market price struck
 * through. Both prices arrive as strings and pass through NumberParser.parseDouble before
 * formatting. The market price is hidden when isLinePriceLower reports true.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PriceDelegate extends TeamDetailItemDelegate {
    public PriceDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.td_item_price;
    }

    @Override
    public boolean isForViewType(TDItemBean item, int position) {
        return isPriceType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, TDItemBean productItemBean, int position) {
        bindPrice(holder, productItemBean, position);
    }

    public boolean isPriceType(TDItemBean item, int position) {
        return item.type == 1;
    }

    public void bindPrice(ViewHolder holder, TDItemBean productItemBean, int position) {
        // A missing item or product returns before any view is set.
        if (productItemBean == null || productItemBean.product == null) {
            return;
        }
        TDProduct product = productItemBean.product;
        // This row uses pName, while the back header row uses searchName.
        holder.setText(R.id.tv_name, product.pName);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_line_price = (TextView) holder.getView(R.id.tv_line_price);
        tv_price.setText(StringUtils.formatPriceWithSize(NumberParser.parseDouble(product.pPrice), 12, 20));
        tv_line_price.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.pMarketPrice)));
        if (product.isLinePriceLower()) {
            tv_line_price.setVisibility(View.GONE);
        }
        // setFlags replaces the whole flag set, so anti-aliasing is listed together with
        // strike-through to keep the text smooth.
        tv_line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
