/*
 * Declares a class with no fields or methods.
 */
package com.garrevik.jiankemall.basemodule.bean.shoppingcart;

public class ShoppingCartEnum {
}
