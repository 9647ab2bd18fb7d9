/*
 * Serializable settlement summary for the whole cart: selection flag, settled count and amount,
 * texts, and single-item free-shipping flag.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import java.io.Serializable;

public class ShoppingCartOutsideInfo implements Serializable {


    public boolean isAllCheck; // 商品全部选中
    public int totalCount; // 总结算数量
    public int price; // 总结算金额
    public String settleText;// 结算名称
    public String titleText; // 商品总称
    public boolean isSingleFree;//是否满足单品免邮
}
