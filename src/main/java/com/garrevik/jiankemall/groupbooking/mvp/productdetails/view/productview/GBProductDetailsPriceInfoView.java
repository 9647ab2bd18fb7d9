/*
 * Binds the price row for items of type 201: the group price parsed from pPrice, an optional
 * struck-through market price, and a summary line of units sold, group size and, when a purchase
 * limit applies, the limit.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GBProductDetailsPriceInfoView extends BaseItemHolder {

    public GBProductDetailsPriceInfoView(Context pContext) {
        super(pContext);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_layout_group_booking_priceinfo;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return item.mPDItemType == 201;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItemBean, int position) {
        if (pdItemBean.mPDData != null) {
            final GBProductDetailsDataModel mPDData = (GBProductDetailsDataModel) pdItemBean.mPDData;
            TextView textView = holder.getView(R.id.tv_gb_price);
            // pPrice is a string, so it is parsed to a double before formatting, and the two size
            // arguments are passed through to StringUtils.
            textView.setText(StringUtils.formatPriceWithSize(NumberParser.parseDouble(mPDData.pPrice), 16, 22));

            // The market price view is filled only when getShowMarketPrice returns non-empty text.
            boolean isJkPrice = StringUtils.isNotEmpty(mPDData.getShowMarketPrice());
            if (isJkPrice) {
                TextView price = holder.getView(R.id.tv_gb_jkprice);
                price.setText(StringUtils.getPriceText(NumberParser.parseDouble(mPDData.getShowMarketPrice())));
                // setFlags replaces the paint's whole flag set, so only strike-through and
                // anti-aliasing remain on.
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            }
            TextView tv_gb_info = holder.getView(R.id.tv_gb_info);
            // For example, hasProductCount 120, memberAmount 3 and buyingLimit 2 give
            // "已拼120件·3人拼·限2件"; without a limit the last segment is left off.
            if (mPDData.isBuyLimit()) {
                tv_gb_info.setText("已拼" + mPDData.hasProductCount + "件·" + mPDData.memberAmount + "人拼·限" + mPDData.buyingLimit + "件");
            } else {
                tv_gb_info.setText("已拼" + mPDData.hasProductCount + "件·" + mPDData.memberAmount + "人拼");
            }
        }
    }
}
