/*
 * Renders a list of MedicationInfo as grid cells. Each cell shows the name, the formatted price,
 * an optional struck-through list price and a thumbnail loaded in small size. Tapping the cell or
 * its button calls openDetail, which opens the product detail screen with the medication id as
 * "productId".
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.common.ImageMemoryCache;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MedicationGridAdapter extends BaseAdapter {

	private ArrayList<MedicationInfo> medications;
	private Context context;
	private LayoutInflater inflater;
	private GridView gridView;
	/**
	 * Built with a size of 1024 * 1024 * 10 = 10,485,760; clearCache empties it.
	 */
	private ImageMemoryCache imageCache;
	
	public MedicationGridAdapter(
			ArrayList<MedicationInfo> resultArray, Context context, GridView gridView) {
		this.medications = resultArray;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.gridView = gridView;
		this.imageCache = new ImageMemoryCache(1024 * 1024 * 10);
	}
	
	public void clearCache(){
		imageCache.evictAll();
	}

	@Override
	public int getCount() {
		return medications.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers must read rows from the medication list rather than through
		// getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.gridview_item_two_health, null);
			LogUtils2.debug("HPTwoHealthDrug", "convertview>>");
		}else{
			LogUtils2.debug("HPTwoHealthDrug", "getView>>");
		}
		final MedicationInfo medication = medications.get(position);
		ImageView ivProduct = (ImageView) convertView.findViewById(R.id.ivProuductPic);
		TextView tvDrugName = (TextView) convertView.findViewById(R.id.tv_drug_name);
		TextView tvPrice1 = (TextView) convertView.findViewById(R.id.tv_drug_price_1);
		TextView tvPrice2 = (TextView) convertView.findViewById(R.id.tv_drug_price_2);
		Button btnCart = (Button) convertView.findViewById(R.id.btn_drug_detail);
		
		tvDrugName.setText(medication.getMedName());
		tvPrice1.setText("￥"+CommonUtils2.formatPrice(medication.getMedJKPrice()));
		// The list price may be an integer or decimal string; an empty value or zero hides the
		// struck-through price.
		String nmPrice = medication.getMedNMPrice();
		// The null check short-circuits before trim is called. A value of "0.00" parses to 0 and
		// is hidden, while "12.5" is shown as formatted by formatPrice.
		if (nmPrice == null || nmPrice.trim().length() == 0 || Double.parseDouble(nmPrice.trim()) == 0) {
			tvPrice2.setText("");
		} else {
			tvPrice2.setText("￥"+CommonUtils2.formatPrice(medication.getMedNMPrice()));
		}
		// The strike-through flag is applied on every bind, including when the list-price text is
		// empty.
		tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// The placeholder is set before loading starts, so a recycled cell does not show the
		// previous medication's picture while the new one loads.
		ivProduct.setTag(medication.getMedPicUrl());
		ivProduct.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_product_defoult));
		ImageUtils.loadImage(context, ivProduct, ImageUrlHelper.getSmallUrl(medication.getMedPicUrl()),
				R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
		// The whole cell and the detail button lead to the same openDetail call, so either tap
		// opens the same product.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				openDetail(medication);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		btnCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				openDetail(medication);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		return convertView;
	}
	
	private void openDetail(MedicationInfo medication) {
		// The medication id is passed unchanged as "productId" in the bundle for the product
		// detail screen.
		String productID=medication.getMedId();
		Bundle b=new Bundle();
		b.putString("productId", productID);
		ProductDetailComponentHelper.goProductDetailActivity(context, b);
	}


}
