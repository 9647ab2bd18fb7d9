/*
 * Shows the 产品 tab by inflating a fixed layout; the fragment holds no data, so everything on the
 * tab comes from the layout itself.
 */
package com.garrevik.jiankemall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.R;

/**
 * 产品 tab of the product explanation screen.
 */
public class ProductDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(R.layout.fragment_product_detail_spec, container, false);
	}
}
