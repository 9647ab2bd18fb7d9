// Local stand-in for the app's back-end: product detail, pictures, evaluations, explanations.
package com.garrevik.jiankemall.stubserver;

/**
 * Product detail, evaluations, explanations and collocations (the product part adds its
 * endpoints here), computed from the catalogue in {@link StubStore#products()}; an unknown product
 * code answers {@link Reply#notFound}.
 */
public class ProductHandler extends Area {

    @Override
    protected void routes(Router router) {
        // endpoints of the product part
    }
}
