/*
 * Renders the lottery result header of the same multi-type list and is chosen when an item's type
 * is "ITEMTYPE_HEAD_LOTTERY". bindLotteryHeader reads one CollageInfoBean and fills, top to
 * bottom: a tappable product summary built from a fresh GroupBookingCollageProductView, the draw
 * time and won/lost banner, a nested coupon list driven by LotteryCouponAdapter, and an
 * overlapping row of winner avatars. Each bind creates new child views and a new coupon adapter
 * instead of reusing earlier ones.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBProductDetailsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 抽奖Headerdelegate
 */

public class LotteryResultHeaderDelegate implements ItemViewDelegate<CollageDetailItem> {

    private Context context;

    public LotteryResultHeaderDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_item_collagedetail_lottery_result_header;
    }

    @Override
    public boolean isForViewType(CollageDetailItem item, int position) {
        return isLotteryHeaderItem(item, position);
    }

    public boolean isLotteryHeaderItem(CollageDetailItem item, int position) {
        // equals is called on item.type itself, so the item's type must be non-null here.
        return item.type.equals("ITEMTYPE_HEAD_LOTTERY");
    }

    @Override
    public void convert(ViewHolder holder, CollageDetailItem item, int position) {
        bindLotteryHeader(holder, item, position);
    }

    public void bindLotteryHeader(ViewHolder holder, CollageDetailItem item, int position) {
        // Null data returns early; otherwise data is cast to CollageInfoBean without a check.
        if (item.data == null) {
            return;
        }
        final CollageInfoBean info = (CollageInfoBean) item.data;
        //拼团人数相关
        holder.getView(R.id.ll_collage_info).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AnalyticsHelper.trackEventWithParam("click_groupdetail_productdetail", "type", "商品详情");
                // After the analytics event, the detail page opens with the product's code, name
                // and image plus the info's activityProductType.
                GBProductDetailsHelper.startGBProductDetails(info.getProduct().getProductCode(), info.getProduct().getProductName(), info.getProduct().getProductImageUrl(), info.activityProductType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LinearLayout lytCollageLay = (LinearLayout) holder.getView(R.id.lyt_product_container);
        GroupBookingCollageProductView view = new GroupBookingCollageProductView(context);
        view.setData(info);
        // Clearing first keeps exactly one summary view in the container when a recycled holder is
        // bound again.
        lytCollageLay.removeAllViews();
        lytCollageLay.addView(view);

        TextView tvLotteryTime = (TextView) holder.getView(R.id.tv_lottery_time);
        ImageView ivRes = (ImageView) holder.getView(R.id.iv_lottery_result);
        TextView tvRes = (TextView) holder.getView(R.id.tv_lottery_result);
        tvLotteryTime.setText(DateUtils.formatByPattern(info.endTime, "MM月dd日 HH:mm") + "  自动开奖");
        // Only lotteryStatus 1 counts as won, with the loaded won image and red text. Every other
        // value falls to the lost banner in a fixed grey.
        if (info.lotteryStatus == 1) {//中奖
            ImageLoader2.getInstance().loadResource(context, ivRes, R.drawable.groupbooking_bg_lottery_in, false);
            tvRes.setText("恭喜你，获得了大奖");
            tvRes.setTextColor(context.getResources().getColor(R.color.color_red_ff4a4a));
        } else {
            ivRes.setImageResource(R.drawable.groupbooking_bg_lottery_none);
            tvRes.setText("很遗憾，你未中奖");
            tvRes.setTextColor(Color.parseColor("#c8c3c3"));
        }

        //优惠券
        LinearLayout lytCoupon = (LinearLayout) holder.getView(R.id.lyt_lottery_coupon);
        RecyclerView rvCoupon = (RecyclerView) holder.getView(R.id.rv_lottery_coupon);
        // The coupon section is shown only for a non-null, non-empty list. Each bind installs a
        // new LinearLayoutManager and a new adapter over info.coupons.
        if (info.coupons != null && info.coupons.size() > 0) {
            lytCoupon.setVisibility(View.VISIBLE);
            rvCoupon.setLayoutManager(new LinearLayoutManager(context));
            rvCoupon.setAdapter(new LotteryCouponAdapter(context, info.coupons));
        } else {
            lytCoupon.setVisibility(View.GONE);
        }

        //中奖用户头像
        LinearLayout lytInContainer = (LinearLayout) holder.getView(R.id.lyt_lottery_in_container);
        TextView tvTotal = (TextView) holder.getView(R.id.tv_lottery_total_num);
        // The thanks line uses info.total, independent of how many winners are listed below it.
        tvTotal.setText("感谢" + info.total + "名参与者");
        // The container is cleared only when there are winners to add.
        if (CollectionUtils.isListNotEmpty(info.winners)) {
            lytInContainer.removeAllViews();
            for (int i = 0; i < info.winners.size(); i++) {
                GroupBookingLotteryWinnerAvatarView winner = new GroupBookingLotteryWinnerAvatarView(context);
                winner.setWinner(info.winners.get(i));
                // The first avatar keeps its own layout params. Each later one gets a 35dp square
                // with a -10dp left margin, so with three winners, avatars two and three each
                // slide 10dp over the one before.
                if (i > 0) {
                    int widthHeight = CommonUtils2.dp2px(context, 35f);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthHeight, widthHeight);
                    params.setMargins(-CommonUtils2.dp2px(context, 10f), 0, 0, 0);
                    winner.setLayoutParams(params);
                }
                lytInContainer.addView(winner);
            }
        }
    }


}
