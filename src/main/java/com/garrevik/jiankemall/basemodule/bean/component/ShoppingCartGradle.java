/*
 * Integer codes for the shopping cart, with COMPONENT as 0 and ORIGIN as 1.
 */
package com.garrevik.jiankemall.basemodule.bean.component;

public class ShoppingCartGradle {
    public static final int GRADLE_SHOPPING_CART_COMPONENT = 0;
    public static final int GRADLE_SHOPPING_CART_ORIGIN = 1;
}
