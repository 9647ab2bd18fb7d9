/*
 * Holds the response body of the coupon-products request: the coupon's name plus a list of
 * products, each with image URL, name, code, price and packing.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.retrofit;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.BaseJkResp;

import java.io.Serializable;
import java.util.List;

public class UseCouponModel extends BaseJkResp<UseCouponModel> {

    private static final long serialVersionUID = 4558872269826419492L;

    public String couponName;

    public List<ProductSimpleInfoVosBean> productSimpleInfoVos;

    @Override
    public String toString() {
        return "UseCouponModel{" +
                "couponName='" + couponName + '\'' +
                ", productSimpleInfoVos=" + productSimpleInfoVos +
                '}';
    }

    /**
     * Returns itself, so callers reading getData() get this same object with its couponName and
     * product list.
     */
    @Override
    public UseCouponModel getData() {
        return this;
    }

    /**
     * Serializable like the outer model, so the whole response, list included, can be serialized
     * together.
     */
    public static class ProductSimpleInfoVosBean implements Serializable {
        private static final long serialVersionUID = -2226587688640183841L;

        public String productImageUrl;

        public String productName;

        public int productCode;

        public int price;

        public String packing;
    }

}
