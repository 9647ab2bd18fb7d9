/*
 * Service info popup for the group-buy detail page, listing four fixed entries: free shipping, no
 * returns, no health-coin reward and no coupons. Each entry gets a title, a description and an
 * icon. The last argument of each entry is empty, unlike the certification entry in the other
 * service popup, which passes a URL.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBaseServicePopup;

import java.util.ArrayList;

public class GBCouponServiceInfoPopupWindow extends PDBaseServicePopup {

    public GBCouponServiceInfoPopupWindow(Context context, PDBaseProduct mInfo) {
        super(context, mInfo);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>(5);
        mDatas.add(createBean("优品包邮", "优品负责包邮", R.drawable.business, ""));
        mDatas.add(createBean("不支持退货", "特殊商品一经售出不支持非质量原因退款退货", R.drawable.gb_retreat, ""));
        mDatas.add(createBean("不可获得健康币", "特殊订单不获得健康币奖励", R.drawable.no_health_money, ""));
        mDatas.add(createBean("不可用优惠", "特殊商品不可用优惠券、健康币", R.drawable.no_discount, ""));
    }
}
