/*
 * Service info popup for group-buy products, listing six fixed entries in display order: free
 * shipping, authenticity, drug-regulator certification, no coupons, no health-coin reward and no
 * returns. Only the certification entry passes a link, a page URL run through
 * DomainHelper.replaceDomain; the other entries pass an empty last argument.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBaseServicePopup;

import java.util.ArrayList;

public class GBServiceInfoPopupWindow extends PDBaseServicePopup {

    public GBServiceInfoPopupWindow(Context context, PDBaseProduct info) {
        super(context, info);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>(5);
        mDatas.add(createBean("优品包邮", "优品负责包邮", R.drawable.business, ""));
        mDatas.add(createBean("正品保证", "优品承诺，确保正品", R.drawable.quality_goods, ""));
        mDatas.add(createBean("药监认证", "获得国家食品药品监督管理局颁发的《互联网药品交易服务资格证书》的网上药店", R.drawable.gb_authentication,
                DomainHelper.replaceDomain("https://m.shop.example/newpinzhi.html")));
        mDatas.add(createBean("不可用优惠", "特殊商品不可用优惠券、健康币", R.drawable.no_discount, ""));
        mDatas.add(createBean("不可获得健康币", "特殊订单不获得健康币奖励", R.drawable.no_health_money, ""));
        mDatas.add(createBean("不支持退货", "特殊商品一经售出不支持非质量原因退款退货", R.drawable.gb_retreat, ""));
    }
    
}
