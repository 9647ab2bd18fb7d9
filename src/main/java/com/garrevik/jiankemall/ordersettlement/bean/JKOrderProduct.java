package com.garrevik.jiankemall.ordersettlement.bean;

/**
 * <p>
 * 订单商品
 * </p>
 */

public class JKOrderProduct extends JKOrderBaseProduct<JKOrderProduct> {
    public boolean isAddbuy;//加购标识
}
