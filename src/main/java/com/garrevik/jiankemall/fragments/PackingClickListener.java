/*
 * Switches to another packing of the product. It starts a new product screen with that packing's
 * code as productId, then finishes the host activity, so the old screen doesn't stay underneath.
 */
package com.garrevik.jiankemall.fragments;

import android.content.Intent;
import android.view.View;

import com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew;

/**
 * Another packing of the product: its own product screen takes the place of this one.
 */
class PackingClickListener implements View.OnClickListener {

    private final ProductInformationFragment fragment;
    private final String packingCode;

    PackingClickListener(ProductInformationFragment fragment, String packingCode) {
        this.fragment = fragment;
        this.packingCode = packingCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, HPProductDetailsActivityNew.class);
        intent.putExtra("productId", packingCode);
        fragment.startActivity(intent);
        // Finished only after the new screen is started, so Back from the new screen skips this
        // product.
        fragment.host.finish();
    }
}
