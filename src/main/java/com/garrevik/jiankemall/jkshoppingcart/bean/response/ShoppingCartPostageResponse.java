/*
 * Describes one free-shipping product: its code, its name and its free-postage quantity.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean.response;

import java.io.Serializable;

/**
 * 购物车免邮商品信息
 */
public class ShoppingCartPostageResponse implements Serializable{

    public String productCode;
    public String productName;
    public int freePostageNum;
}
