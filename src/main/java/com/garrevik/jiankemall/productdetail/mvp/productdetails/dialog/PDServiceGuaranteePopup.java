/*
 * Fills the service-and-guarantee popup with its rows before the base class binds them. The list
 * has five fixed rows and up to two optional ones, chosen from the product's postage label, vendor
 * type, merchant name and unusable-coupon text.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;

import java.util.ArrayList;

/**
 * 类描述：服务及保障
 */
public class PDServiceGuaranteePopup extends PDBaseServicePopup {
    public PDServiceGuaranteePopup(Context context, PDBaseProduct info) {
        super(context, info);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mDatas.add(createBean("正品保障", "本店承诺保障正品，对产品质量假一赔十，杜绝假货，让您无忧购买", R.drawable.pd_service_goods, ""));
        // This is the only row with a URL, so it is the only clickable row, and its name is the
        // one the base class tracks.
        mDatas.add(createBean("药监认证", "获得国家食品药品监督管理局颁发的《互联网药品交易服务资格证书》的网上药店", R.drawable.pd_service_authenication, "https://m.shop.example/newpinzhi.html"));

        // The postage row appears only when a label is present, and the label serves as both its
        // name and its description.
        if (StringUtils.isNotEmpty(mInfo.postageLabel)) {
            mDatas.add(createBean(mInfo.postageLabel, mInfo.postageLabel, R.drawable.pd_serviceshipping, ""));
        }

            mDatas.add(createBean("隐私配送", "保证隐私配送", R.drawable.pd_privacy_distribution,""));

        mDatas.add(createBean("花呗分期", "100元以上订单支持花呗分期", R.drawable.pd_service_pay, ""));
        mDatas.add(createBean("商家售后",
                mInfo.pVendorType == 1?mInfo.merchantManageName:"本商品由" + mInfo.merchantManageName + "发货并提供服务",
                R.drawable.pd_service_self_support, ""));
        // This row is added only when the product carries unusable-coupon text.
        if (StringUtils.isNotEmpty(mInfo.unableUseCouponText)) {
            mDatas.add(createBean("不可用优惠", mInfo.unableUseCouponText, R.drawable.no_discount, ""));
        }

    }

    @Override
    protected String getTitle() {
        return "服务和保障";
    }
}
