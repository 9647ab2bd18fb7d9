/*
 * Renders a list of points-record JSON objects as rows, picking an earning or spending layout from
 * each item's isGet field. getView inflates the row, copies title, subtitle, amount and time into
 * it, and prefixes the amount with a plus sign only for earning entries. Any exception while
 * building is printed and whatever row was built is returned.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

import java.util.List;

import org.json.JSONObject;

public class IntegralAdapter extends BaseAdapter{

	/**
	 * 用于管理上下文对象
	 */
	private Context context;
	/**
	 * 积分数据
	 */
	private List<JSONObject> integrals;
	/**
	 * xml文件的实例
	 */
	private LayoutInflater inflater;
	
	/**
	 * 默认构造
	 */
	public IntegralAdapter() {
		// Leaves context, list and inflater unset; getCount and getView read the list, so they
		// need the two-argument constructor.
		super();
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param integrals
	 */
	public IntegralAdapter(Context context, List<JSONObject> integrals) {
		super();
		this.context = context;
		this.integrals = integrals;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return integrals.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//每一条积分的实体类
		JSONObject jsonObject = integrals.get(position);
		
		//listview子条目
		RelativeLayout rl = null;
		
		try {
			// optString turns a boolean true or the string "true" into "true", so both select the
			// earning layout; false, any other text or a missing key select the spending one.
			if(("true").equals(jsonObject.optString("isGet"))) {
				//listview子条目
				rl = (RelativeLayout) inflater.inflate(R.layout.listview_item_integral_get, null);
				
			}else {
				//listview子条目
				rl = (RelativeLayout) inflater.inflate(R.layout.listview_item_integral_pay, null);
			}

			//标题
			TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
			//副标题
			TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
			//积分数字
			TextView tvIntetralState  = (TextView) rl.findViewById(R.id.tvIntetralState);
			//时间
			TextView tvTime = (TextView) rl.findViewById(R.id.tvTime);

			//标题
			String title = jsonObject.optString("title");
			//副标题
			String subTitle = jsonObject.optString("subTitle");
			//积分数字
			String intetralState = jsonObject.optString("intetralState");
			//时间
			String time = jsonObject.optString("time");

			tvTitle.setText(title);
			tvSubTitle.setText(subTitle);
			if(("true").equals(jsonObject.optString("isGet"))){
				// Example: isGet true and intetralState 50 show +50; the spending row shows the
				// value as given, so any minus sign has to come from the data.
				tvIntetralState.setText("+" + intetralState);
			} else {
				tvIntetralState.setText(intetralState);
			}
			tvTime.setText(time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rl;
	}

}
