/*
 * Builds the product adapter for a room list view that OneShowScrollRoomAdapterLoader creates with
 * roomNumber 1. createAdapter returns a CommonAdapter2 over the one-show item layout. For each
 * HPRoomBean, its convert step fills the image, name, discount, group-buy tip, current price and
 * struck-through reference price, and sets a click handler. The flash fields it checks are those
 * that JKHPNormalTitleRoomView copies onto each product.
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

public class JKHPOneShowRoomView extends BaseJKHPRoomListView {

    /**
     * roomNumber is passed unchanged to BaseJKHPRoomListView.
     */
    public JKHPOneShowRoomView(Context context, int roomNumber) {
        super(context, roomNumber);
    }

    @Override
    protected CommonAdapter2 createAdapter(
            final BaseFloorView floorView,
            final HPFloorBean floorBean,
            List<HPRoomBean> data) {
        return new CommonAdapter2<HPRoomBean>(getContext(),R.layout.homepage_hp_item_one_show_room, data) {
            @Override
            protected void convert(ViewHolder holder, HPRoomBean item, final int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, final HPRoomBean bean, final int position) {
                ImageView albumView = (ImageView) holder.getView(R.id.iv_img);
                // productImageUrl must be non-null because startsWith is called on it. A value
                // without an http prefix gets https: prepended.
                ImageLoader2.getInstance().load(mContext, albumView, bean.productImageUrl.startsWith("http") ? bean.productImageUrl : "https:" + bean.productImageUrl);
                TextView title= (TextView) holder.getView(R.id.tv_title);
                TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);
                // The discount may still be hidden below when the market price is not above the
                // price.
                if(StringUtils.isNotEmpty(bean.discount)){
                    tvDiscount.setVisibility(VISIBLE);
                    tvDiscount.setText(bean.discount);
                }else{
                    tvDiscount.setVisibility(GONE);
                }

                if(StringUtils.isNotEmpty(bean.productName)) {
                    title.setText(bean.productName);
                }else{
                    title.setText("");
                }
                TextView tvTip= (TextView) holder.getView(R.id.tv_tip);
                // A memberAmount of 0 hides the tip; for example, 3 shows "3人团".
                if (bean.memberAmount == 0) {
                    tvTip.setVisibility(GONE);
                } else {
                    tvTip.setText(bean.memberAmount + "人团");
                    tvTip.setVisibility(VISIBLE);
                }

                TextView price = (TextView) holder.getView(R.id.tv_price);
                price.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.price)));

                final TextView tvmPrice = (TextView) holder.getView(R.id.tv_mprice);
                // The reference price shows only when marketPrice parses higher than price. For
                // example, 39.9 against 29.9 strikes through 39.9.
                if (NumberParser.parseDouble(bean.marketPrice) <= NumberParser.parseDouble(bean.price)) {
                    tvmPrice.setVisibility(View.GONE);
                    tvDiscount.setVisibility(View.GONE);
                } else {
                    // setFlags replaces every paint flag with strike-through plus anti-alias.
                    tvmPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                    tvmPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.marketPrice)));
                    tvmPrice.setVisibility(View.VISIBLE);
                }

                // Before a flash sale starts, spikePrice becomes the shown price and the regular
                // price becomes the struck-through one. The struck price is hidden when it is not
                // above spikePrice.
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


                // During a flash sale, the tip shows "限时", replacing any group-buy text.
                if(bean.isFlashSale == 1 && bean.saleStatus == 1){
                    tvTip.setText("限时");
                    tvTip.setVisibility(View.VISIBLE);
                }

                // A click first records the tracking event for the floor and product, then hands
                // the same pair to HomeJumpHelper for navigation.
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
