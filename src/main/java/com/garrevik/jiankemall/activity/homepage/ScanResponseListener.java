/*
 * Success callback for the scan look-up. It reads the product object from the JSON answer and
 * copies its id, picture, spec and collection id into fields of HPSearchByScanResultActivity,
 * where other code on that screen reads them later. It then fills the visible product views and,
 * as its last step, swaps the failed board for the success board.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.graphics.Paint;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ImageUtils;

import org.json.JSONObject;

/**
 * The product a scanned code stands for ({"product": {...}}): its board is filled and shown; a code
 * that stands for no product shows the failed board.
 */
class ScanResponseListener implements JsonResponseListener {

    private final HPSearchByScanResultActivity activity;

    ScanResponseListener(HPSearchByScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        // optJSONObject gives null both when the key is absent and when it holds a non-object, so
        // either case counts as no product.
        JSONObject product = response.optJSONObject("product");
        if (product == null) {
            activity.scanSuccessBoard.setVisibility(View.GONE);
            activity.scanFailedBoard.setVisibility(View.VISIBLE);
            activity.resultTextView.setText(R.string.search_scan_no_product);
            return;
        }
        // optString gives an empty string for a missing key, so none of these fields is null after
        // a product answer.
        activity.productId = product.optString("productId");
        activity.productImageUrl = product.optString("productPic");
        activity.productSpec = product.optString("spec");
        activity.collectionId = product.optString("collectionId");
        // An empty collectionId means not collected. Any non-empty value, for example "42", marks
        // the product as collected and selects the icon.
        activity.isCollected = activity.collectionId.length() > 0;
        activity.collectionIcon.setSelected(activity.isCollected);
        activity.productNameView.setText(product.optString("productName"));
        activity.productSizeView.setText(activity.productSpec);
        activity.productMakeView.setText(product.optString("manufacturer"));
        activity.productPriceView.setText("￥" + product.optString("ourPrice"));
        activity.productMarketPriceView.setText("市场价:￥" + product.optString("marketPrice"));
        // The market price is struck through to set it apart from the shop price above it.
        activity.productMarketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ImageUtils.loadImage(activity, activity.productPicView, activity.productImageUrl,
                R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
        // The listener reads activity.productId when tapped, so it opens whatever product the
        // latest answer stored.
        activity.productPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openProductDetails(activity.productId);
            }
        });
        // The boards are swapped only after every product view has been filled.
        activity.scanFailedBoard.setVisibility(View.GONE);
        activity.scanSuccessBoard.setVisibility(View.VISIBLE);
    }
}
