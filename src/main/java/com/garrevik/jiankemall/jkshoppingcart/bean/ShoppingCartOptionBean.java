/*
 * Serializable holder for a list of cart products plus the isHasPrize flag.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartOptionBean implements Serializable {

    public boolean isHasPrize;
    public List<ShoppingCartProduct> items;
}
