/*
 * Group-buy data: an int buying price and the product code, which JKPDProduct.hasGroupBuying
 * requires to be positive.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDGroupBuying implements Serializable
{
    public int buyingPrice;
    public long productCode;
}
