/*
 * Both prices are kept as the strings received, so any arithmetic on them needs parsing first.
 */
package com.garrevik.jiankemall.jkchat.model;

import java.io.Serializable;

/** One product of the simple-products and purchase-history answers. */
public class ViewedProductResponse implements Serializable {
    public String productCode;
    public String productName;
    public String productImageUrl;
    public String packing;
    public String productPrice;
    public String promotionPrice;
}
