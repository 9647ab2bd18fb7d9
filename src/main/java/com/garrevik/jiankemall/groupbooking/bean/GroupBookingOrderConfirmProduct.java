package com.garrevik.jiankemall.groupbooking.bean;

import com.garrevik.jiankemall.basemodule.bean.product.Product;

import java.util.List;

/**
 * 拼团进入订单确认页的单个商品信息
 */
public class GroupBookingOrderConfirmProduct extends Product {

    // 拼团订单订单组号
    public String orderGroupUuid;
    // 是否是处方商品
    public boolean isRx;
    // 活动到期时间
    public long expireTime;
    // 扩展商品
    public List<Product> extendProducts;
    // 货源类型 1: wmsApp  2: wms系统  3 j+一级货源
    public int activityProductType;

}
