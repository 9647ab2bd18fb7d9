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

    private JSONObject productData;

    /** The constructor the system makes the page with again after a rotation or restore. */
    public ProductReviewFragment() {
    }

    public ProductReviewFragment(JSONObject productData) {
        this.productData = productData;
        setArguments(ProductInformationFragment.productArguments(productData));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_review_new, container, false);
        if (productData == null) {
            productData = ProductInformationFragment.productDataOf(getArguments());
        }
        JSONObject productInfo = productData.optJSONObject("productInfo");
        if (productInfo != null) {
            ((TextView) view.findViewById(R.id.tvEvaluateCount)).setText(productInfo.optString("userEvaluateNum") + "人评价 "
                    + productInfo.optString("goodEvaluateRate") + "好评");
        }
        return view;
    }
}
