/*
 * Fields follow the keys of the product-info answer; product and promoTags stay null until set, so
 * a reader must check both before use.
 */
package com.garrevik.jiankemall.jkchat.model;

import java.io.Serializable;

/** The product info a product card in the chat shows ("data" of /v1/productInfo/{code}). */
public class ProductCardBean implements Serializable {
    public Product product;
    /** Promotion labels shown under the price. */
    public String[] promoTags;

    public static class Product implements Serializable {
        public String productCode;
        public String productName;
        public String packing;
        public String productImageUrl;
        public String price;
        public String manufacturer;
        public String[] diseases;
    }
}
