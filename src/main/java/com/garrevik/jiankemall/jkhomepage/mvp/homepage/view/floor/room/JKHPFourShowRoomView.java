/*
 * Binds one page of room cells in a grid. Each cell shows the product image, an optional discount
 * badge, the current price and a struck-through higher market price. Flash-sale rooms with
 * saleStatus 0 switch to spike pricing, relying on the flags JKHPFlashRoomView copies onto each
 * product. A cell click records a tracking event for the floor and room, then runs the room's
 * action.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 4个商品展示列表视图
 */

public class JKHPFourShowRoomView extends BaseJKHPRoomListView {
    public JKHPFourShowRoomView(Context context, int columnCount) {
        super(context, columnCount);
    }

    @Override
    protected CommonAdapter2<HPRoomBean> createAdapter(final BaseFloorView floorView, final HPFloorBean floor, List<HPRoomBean> rooms) {
        // The rooms are passed in at construction, so the cell count is fixed for this adapter.
        return new CommonAdapter2<HPRoomBean>(getContext(), R.layout.homepage_hp_item_four_show_room, rooms) {
            @Override
            protected void convert(ViewHolder holder, HPRoomBean bean, int position) {
                bindRoom(holder, bean, position);
            }

            protected void bindRoom(ViewHolder holder, final HPRoomBean bean, final int position) {
                ImageView imageView = holder.getView(R.id.iv_img);
                ImageLoader2.getInstance().load(mContext, imageView, bean.productImageUrl.startsWith("http") ? bean.productImageUrl : "https:" + bean.productImageUrl);
                TextView discount = holder.getView(R.id.tv_discount);
                // The badge shows for non-empty discount text, but the market-price check below
                // can hide it again.
                if (StringUtils.isNotEmpty(bean.discount)) {
                    discount.setVisibility(View.VISIBLE);
                    discount.setText(bean.discount);
                } else {
                    discount.setVisibility(View.GONE);
                }
                TextView mPrice = holder.getView(R.id.tv_price);
                mPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.price)));
                TextView mMPrice = holder.getView(R.id.tv_mprice);
                // The market price shows only when it exceeds the price. For example, market 39
                // with price 29.9 shows it struck through, while market 29.9 with price 29.9 hides
                // both it and the badge.
                if (NumberParser.parseDouble(bean.marketPrice) <= NumberParser.parseDouble(bean.price)) {
                    mMPrice.setVisibility(View.GONE);
                    discount.setVisibility(View.GONE);
                }else{
                    // setFlags replaces all paint flags with strike-through plus anti-aliasing, so
                    // any earlier flags on the text paint are dropped.
                    mMPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    mMPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.marketPrice)));
                    mMPrice.setVisibility(View.VISIBLE);
                }

                // For a flash room with status 0, the main price becomes spikePrice and the struck
                // price becomes the regular price. For example, price 29.9 and spike 19.9 show
                // 19.9 over a struck 29.9. The struck price is hidden when price is not above
                // spike. This overrides the visibility chosen by the market-price check.
                if (bean.isFlashSale == 1) {
                    if (bean.saleStatus == 0) {//判断为限时抢购样式
                        mPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.spikePrice)));
                        mMPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        mMPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(bean.price)));
                        if (NumberParser.parseDouble(bean.price) <= NumberParser.parseDouble(bean.spikePrice)){
                            mMPrice.setVisibility(View.GONE);
                        }else{
                            mMPrice.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The listener is set on every bind because cells are recycled; it captures this
                // bind's floor and room.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // Tracking is recorded before the room action runs, using the same floor
                        // and room.
                        HomeTracker.trackFloorRoomClick(floor, bean);
                        HomeJumpHelper.dealRoomAction(mContext, floor, bean);
                        //此方法为sa自动添加的
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
    }
}
