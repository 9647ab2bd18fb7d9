/*
 * On each getView call, builds a new vertical layout with one horizontal row per inner list and
 * one inflated item per product map. Clicking an item opens the product detail page for that map's
 * "productCode".
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;

import java.util.List;
import java.util.Map;

/**
 * 医生推荐: the recommended products in rows of three (name and price); a tap opens the product.
 */
public class RecommendListView {

	private final Context context;
	private final List<List<Map<String, String>>> rows;

	public RecommendListView(Context context, List<List<Map<String, String>>> rows) {
		this.context = context;
		this.rows = rows;
	}

	public View getView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout listView = new LinearLayout(context);
		listView.setOrientation(LinearLayout.VERTICAL);
		// Nothing here enforces three per row: a row whose list holds two maps shows two items.
		for (List<Map<String, String>> row : rows) {
			LinearLayout rowView = new LinearLayout(context);
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			for (final Map<String, String> product : row) {
				// Inflated against rowView with attach set to false, so it gets the row's layout
				// parameters but joins the row only through addView below.
				View itemView = inflater.inflate(R.layout.item_search_recommend_product, rowView, false);
				((TextView) itemView.findViewById(R.id.tv_recommend_name)).setText(product.get("productName"));
				((TextView) itemView.findViewById(R.id.tv_recommend_price)).setText("￥" + product.get("ourPrice"));
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// product is the final loop variable captured for each item, so each click
						// uses its own map's code.
						ProductDetailComponentHelper.goProductDetailActivity(context, product.get("productCode"));
					}
				});
				rowView.addView(itemView);
			}
			listView.addView(rowView);
		}
		return listView;
	}
}
