/*
 * A page whose last is true ends paging; its items reuse the viewed-product type.
 */
package com.garrevik.jiankemall.jkchat.model;

import java.io.Serializable;
import java.util.List;

/** One page of the user's purchased products; last is true on the final page. */
public class PurchasedProductResponse implements Serializable {
    public List<ViewedProductResponse> content;
    public boolean last;
}
