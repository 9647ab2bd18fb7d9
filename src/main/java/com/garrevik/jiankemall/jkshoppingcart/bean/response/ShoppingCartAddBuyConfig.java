/*
 * Holds the add-buy button setup: a 1/0 on flag, a title and a jump scheme.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean.response;

import java.io.Serializable;

public class ShoppingCartAddBuyConfig implements Serializable {

    public int onAddBuy; // 1、0 同步加购按钮
    public String title; // 标题
    public String action; // 跳转的scheme
}
