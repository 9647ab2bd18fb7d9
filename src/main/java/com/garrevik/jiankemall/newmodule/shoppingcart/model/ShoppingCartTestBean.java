/*
 * Serializable cart test data: a seller with a selection flag and a list of products, each holding
 * a name, price, count and its own selection flag.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：购物车测试数据：卖家包含多个product
 */

public class ShoppingCartTestBean implements Serializable{

    private static final long serialVersionUID = 7835084188888087406L;

    public String sellerName = "";

    /**
     * Not initialized, so it stays null until assigned.
     */
    public ArrayList<Product> product;

    public boolean isSelected = false;

    public static class Product implements Serializable{

        private static final long serialVersionUID = 7897435387291649986L;

        public String productName = "";

        public double price = -1;

        public int count = 0;

        public boolean isSelected = false;
    }
}
