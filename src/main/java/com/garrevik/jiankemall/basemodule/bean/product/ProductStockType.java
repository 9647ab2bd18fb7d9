/*
 * Integer stock-state codes 2, 3 and 4, so the values do not start at 0.
 */
package com.garrevik.jiankemall.basemodule.bean.product;

public class ProductStockType {
    public static final int TYPE_STOCKOUT = 4;
    public static final int TYPE_STOCKNORMAL = 2;
    public static final int TYPE_STOCKUNNORMAL = 3;
}
