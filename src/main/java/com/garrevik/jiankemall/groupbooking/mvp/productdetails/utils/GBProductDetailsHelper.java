/*
 * Opens a group-buy product page through RouteNavigator, packing the code, name and image into a
 * PDActionBean that is passed as the "product" extra.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;

public class GBProductDetailsHelper {

    public static void startGBProductDetails(String pCode, String pName, String Picture, int productType) {
        PDActionBean bean = new PDActionBean();
        bean.pCode = pCode;
        bean.pName = pName;
        bean.pImgUrl = Picture;
        // 启动跳转
        Bundle b = new Bundle();
        b.putSerializable("product", bean);

        // Type 2 marks a coupon activity and opens the coupon page; every other value, such as 1,
        // opens the regular group-buy page.
        if (productType != 2) {//不是优惠券活动类型
            // 启动跳转
            RouteNavigator.navigate("/groupbooking/GBProductDetailsActivity", b);
        } else {
            // 启动跳转
            RouteNavigator.navigate("/groupbooking/GBCouponProductDetailsActivity", b);
        }
    }


}
