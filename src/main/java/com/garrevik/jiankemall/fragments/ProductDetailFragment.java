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
 * 详情 page of the product screen: the product's description from the detail response.
 */
@SuppressLint("ValidFragment")
public class ProductDetailFragment extends Fragment {

    private JSONObject productData;

    /** The constructor the system makes the page with again after a rotation or restore. */
    public ProductDetailFragment() {
    }

    public ProductDetailFragment(JSONObject productData) {
        this.productData = productData;
        setArguments(ProductInformationFragment.productArguments(productData));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_new, container, false);
        if (productData == null) {
            productData = ProductInformationFragment.productDataOf(getArguments());
        }
        JSONObject productInfo = productData.optJSONObject("productInfo");
        if (productInfo != null) {
            ((TextView) view.findViewById(R.id.tvProductDescription)).setText(productInfo.optString("productDescription"));
        }
        return view;
    }
}
