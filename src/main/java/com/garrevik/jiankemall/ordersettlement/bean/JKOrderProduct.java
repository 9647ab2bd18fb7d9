/*
 * Concrete order product that nests its own type as sub-products and gifts, and adds add-on,
 * free-shipping, promotion and restriction fields.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

/**
 * <p>
 * 订单商品
 * </p>
 */

public class JKOrderProduct extends JKOrderBaseProduct<JKOrderProduct> {
    public boolean isAddbuy;//加购标识
    public int freePostage;//满件包邮数量
    public String promotions;//促销标签
    public String productLabels;
    public boolean isRestrictionSku;
    public boolean isRestrictionAvgPrice;//是否限制成单均价
}
