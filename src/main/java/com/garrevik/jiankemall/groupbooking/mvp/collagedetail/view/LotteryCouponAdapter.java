/*
 * Shows the coupons won in a lottery as a list. Each row binds one GroupLotteryCoupon's value,
 * name and spending condition. A tap on the coupon logs an analytics event and routes to the
 * user's coupon page.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 中奖优惠券适配器
 */
public class LotteryCouponAdapter extends CommonAdapter<CollageInfoBean.GroupLotteryCoupon> {

    public LotteryCouponAdapter(Context context, List<CollageInfoBean.GroupLotteryCoupon> data) {
        super(context, R.layout.groupbooking_item_lottery_coupon, data);
    }

    @Override
    protected void convert(ViewHolder holder, final CollageInfoBean.GroupLotteryCoupon coupon, int position) {
        // A null entry returns before any binding, so a recycled row keeps its previous coupon
        // text and click handler.
        if (coupon == null) {
            return;
        }
        TextView tvprice = holder.getView(R.id.tv_price);
        TextView tvName = holder.getView(R.id.tv_coupon_name);
        TextView tvRange = holder.getView(R.id.tv_coupon_range);
        // The handler does not depend on the coupon: every row sends the same analytics parameters
        // and routes to the same page with null extras.
        holder.getView(R.id.ryt_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AnalyticsHelper.trackEventWithParam("click_lotteryresult_coupon", "type", "使用优惠券");
                RouteNavigator.navigate("/jiankemall/MyCouponActivity", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvprice.setText(StringUtils.formatMoney(coupon.couponValue));
        tvName.setText(coupon.couponName);
        // A minConsume above zero produces "满<amount>可用" (usable once the order reaches that
        // amount), formatted the same way as the coupon value. Zero or less shows the no-threshold
        // label.
        tvRange.setText(coupon.minConsume > 0 ? "满" + StringUtils.formatMoney(coupon.minConsume) + "可用" : "无门槛优惠券");
    }
}
