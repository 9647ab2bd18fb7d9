/*
 * Request parameters for a freight query: merchant code and order total.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.model;

/**
 * 请求运费参数bean
 */

public class QueryFreightBean {
    public String merchantCode;
    public double total;
}
