package com.garrevik.jiankemall.ordersettlement.mvp.success;

import java.io.Serializable;

/**
 * 订单支付成功页面广告item
 */
public class AdBean implements Serializable {

    /**
     * imageUrl : string
     * action : string
     */

    String imageUrl;
    /**
     * Fields are package-private with no accessors, so only this package or reflection can fill
     * them.
     */
    String action;
}
