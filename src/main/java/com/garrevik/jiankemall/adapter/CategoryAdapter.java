/*
 * Shows a JSONArray of categories as grid cells, with each cell's className as its text and its
 * classId as the text view's tag. The cell whose position equals selectedPosition gets blue text
 * and a visible indicator; all other cells are grey. Neither setData nor setSelectedPosition
 * refreshes the grid, so callers must call notifyDataSetChanged afterwards.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

import org.json.JSONArray;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	public boolean selectable = false;
	private LayoutInflater inflater;
	private JSONArray data;
	/**
	 * Starts at 0, so the first category is highlighted until another position is set.
	 */
	private int selectedPosition;
	
	public CategoryAdapter(Context context, JSONArray data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public void setData(JSONArray data){
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must not be null, because length() is called on it directly.
		return data.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the JSON object; the category id is read from
		// the cell's tag instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.gridview_category, null);
			
		}
		TextView tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
		
		tvCategory.setTag(data.optJSONObject(position).optString("classId"));
		tvCategory.setText(data.optJSONObject(position).optString("className"));
		View indicate = convertView.findViewById(R.id.indicate);
		
		if (position == selectedPosition) {
			tvCategory.setTextColor(Color.parseColor("#61b1f4"));
			indicate.setVisibility(View.VISIBLE);
		} else {
			tvCategory.setTextColor(Color.parseColor("#444444"));
			// INVISIBLE rather than GONE keeps the indicator's space, so cells keep the same
			// height whether or not they are selected.
			indicate.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	public void setSelectedPosition(int position){
		this.selectedPosition = position;
	}

	public void setSelectable(boolean enabled) {
		this.selectable = enabled;
	}
	
}
