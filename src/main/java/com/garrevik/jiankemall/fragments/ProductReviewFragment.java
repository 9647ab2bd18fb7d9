/*
 * Shows the 评价 page from the detail response given to the constructor: productInfo's
 * userEvaluateNum and goodEvaluateRate are joined into one line of text. Without productInfo, the
 * text view keeps its layout text.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

import org.json.JSONObject;

/**
 * 评价 page of the product screen: how many users evaluated the product and the share of good
 * evaluations, from the detail response.
 */
@SuppressLint("ValidFragment")
public class ProductReviewFragment extends Fragment {

    private final JSONObject productData;

    public ProductReviewFragment(JSONObject productData) {
        this.productData = productData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_review_new, container, false);
        JSONObject productInfo = productData.optJSONObject("productInfo");
        // No formatting is added: userEvaluateNum 120 and goodEvaluateRate "98%" show "120人评价
        // 98%好评", and a missing key leaves its place empty.
        if (productInfo != null) {
            ((TextView) view.findViewById(R.id.tvEvaluateCount)).setText(productInfo.optString("userEvaluateNum") + "人评价 "
                    + productInfo.optString("goodEvaluateRate") + "好评");
        }
        return view;
    }
}
