/*
 * Builds the product adapter for a room list view that TwoShowScrollRoomAdapterLoader creates with
 * roomNumber 2. For each HPRoomBean, the adapter's convert step fills the image, discount, price
 * and struck-through reference price on the two-show item layout and sets a click handler. Unlike
 * the one-show item, it sets no name or tip.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.BaseFloorView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JKHPTwoShowRoomView extends BaseJKHPRoomListView {

    public JKHPTwoShowRoomView(Context context, int roomNumber) {
        super(context, roomNumber);
    }

    @Override
    protected CommonAdapter2 createAdapter(
            final BaseFloorView floorView,
            final HPFloorBean floorBean,
            List<HPRoomBean> data) {
        return new CommonAdapter2<HPRoomBean>(getContext(),R.layout.homepage_hp_item_two_show_room, data) {
            @Override
            protected void convert(ViewHolder holder, HPRoomBean item, final int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, final HPRoomBean bean, final int position) {
                ImageView albumView = (ImageView) holder.getView(R.id.iv_img);
                // productImageUrl must be non-null, since startsWith is called on it. An address
                // without an http prefix gets https: prepended.
                ImageLoader2.getInstance().load(mContext, albumView, bean.productImageUrl.startsWith("http") ? bean.productImageUrl : "https:" + bean.productImageUrl);

                TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);
                if(StringUtils.isNotEmpty(bean.discount)){
                    tvDiscount.setVisibility(VISIBLE);
                    tvDiscount.setText(bean.discount);
                }else{
                    tvDiscount.setVisibility(GONE);
                }

                TextView price = (TextView) holder.getView(R.id.tv_price);
                price.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.price)));

                final TextView tvmPrice = (TextView) holder.getView(R.id.tv_mprice);
                // When marketPrice does not parse higher than price, both the reference price and
                // the discount are hidden. Otherwise the market price is shown struck through,
                // with setFlags replacing all paint flags.
                if (NumberParser.parseDouble(bean.marketPrice) <= NumberParser.parseDouble(bean.price)) {
                    tvmPrice.setVisibility(View.GONE);
                    tvDiscount.setVisibility(View.GONE);
                } else {
                    tvmPrice.setVisibility(View.VISIBLE);
                    tvmPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                    tvmPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.marketPrice)));
                }

                // For a flash sale that has not started (saleStatus 0), spikePrice is shown and
                // the regular price is struck through. For example, price 20 with spikePrice 15
                // shows 15 and strikes 20, while equal values hide the struck price.
                if (bean.isFlashSale == 1 && bean.saleStatus == 0) {
                    price.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.spikePrice)));
                    tvmPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                    tvmPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.price)));
                    if (NumberParser.parseDouble(bean.price) <= NumberParser.parseDouble(bean.spikePrice)) {
                        tvmPrice.setVisibility(View.GONE);
                    } else {
                        tvmPrice.setVisibility(View.VISIBLE);
                    }
                }



                // A click tracks the floor and product, then passes them to HomeJumpHelper for
                // navigation.
                holder.getConvertView().setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeTracker.trackFloorRoomClick(floorBean, bean);
                        HomeJumpHelper.dealRoomAction(mContext, floorBean, bean);
                    }
                });
            }


        };
    }
}
