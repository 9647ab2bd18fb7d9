/*
 * Product subtype used as one entry in the cached footprint list.
 */
package com.garrevik.jiankemall.basemodule.footprint;

import com.garrevik.jiankemall.basemodule.bean.product.Product;

public class JKFootProduct extends Product {
}
