/*
 * Keeps the leaflet text both in a field and in the fragment's arguments under "explain", so
 * onCreateView can still show it when the system makes the fragment again with the empty
 * constructor.
 */
package com.garrevik.jiankemall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

/**
 * 说明书 tab of the product explanation screen: shows the leaflet text it was created with.
 */
public class ProductExplainFragment extends Fragment {

	private String explain;

	public ProductExplainFragment() {
	}

	public ProductExplainFragment(String explain) {
		this.explain = explain;
		Bundle args = new Bundle();
		args.putString("explain", explain);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments take precedence over the field; when there are none, the field is shown as
		// it stands.
		if (getArguments() != null) {
			explain = getArguments().getString("explain");
		}
		View view = inflater.inflate(R.layout.fragment_product_explain, container, false);
		((TextView) view.findViewById(R.id.tv_explain)).setText(explain);
		return view;
	}
}
