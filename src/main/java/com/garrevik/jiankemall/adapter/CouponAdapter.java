/*
 * Turns a list of coupon JSON objects into list rows, choosing one of two row layouts by the
 * isUsable flag fixed at construction. getView inflates a new row on each call, copies seven
 * fields from the item's JSON into its text views, and for the non-usable layout also picks a
 * status image from couponInvalidType. getItem and getItemId both hand back the position, so
 * callers read coupon data from their own list rather than through the adapter.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @Description: 优惠券适配器
 *
 */
public class CouponAdapter extends BaseAdapter {

	/**
	 * 用于管理上下文对象
	 */
	private Context context;
	/**
	 * 优惠券数据
	 */
	private List<JSONObject> coupons;
	/**
	 * xml文件的实例
	 */
	private LayoutInflater inflater;
	/**
	 * 是否是可用的优惠券
	 */
	private boolean isUsable = false;

	/**
	 * 构造方法
	 * @param context
	 * @param coupons
	 * @param isUsable
	 */
	public CouponAdapter(Context context, List<JSONObject> coupons, boolean isUsable) {
		// The list is kept by reference, so row count and contents follow whatever the caller
		// later puts in it once the list view refreshes.
		this.context = context;
		this.coupons = coupons;
		this.inflater = LayoutInflater.from(context);
		this.isUsable = isUsable;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the coupon object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own views.
		LinearLayout ll = null;

		//true获取可用的
		if(isUsable) {	
			//listview子条目
			ll = (LinearLayout) View.inflate(context, R.layout.listview_item_coupon, null); 
		}else {
			//listview子条目
			ll = (LinearLayout) View.inflate(context, R.layout.listview_item_coupon_lighted, null); 
		}

		//每一条优惠券的实体类
		JSONObject jsonObject = coupons.get(position);

		//编号
		TextView tvCouponId = (TextView) ll.findViewById(R.id.tvCouponId);
		//面额
		TextView tvCouponValue = (TextView) ll.findViewById(R.id.tvCouponValue);
		//优惠券使用类型
		TextView tvCouponUseType = (TextView) ll.findViewById(R.id.tvCouponUseType);
		//优惠券是全品券， 还是品类券
		TextView tvCouponType = (TextView) ll.findViewById(R.id.tvCouponType);
		//领劵来源
		TextView tvCouponFrom = (TextView) ll.findViewById(R.id.tvCouponFrom);
		//优惠卷有效时间
		TextView tvUsefulTime = (TextView) ll.findViewById(R.id.tvUsefulTime);
		//使用范围
		TextView tvCouponUseRange = (TextView) ll.findViewById(R.id.tvCouponUseRange);

		//编号
		String couponId = jsonObject.optString("couponId");
		//面额
		int couponValue = jsonObject.optInt("couponValue");
		//优惠券使用类型
		String couponUseType = jsonObject.optString("couponUseType");
		//优惠券是全品券， 还是品类券
		String couponType = jsonObject.optString("couponType");
		//领劵来源
		String couponFrom = jsonObject.optString("couponFrom");
		//优惠卷有效时间
		String usefulTime = jsonObject.optString("couponUsefulTime");
		//使用范围
		String couponUseRange = jsonObject.optString("couponUseRange");
		
		tvCouponId.setText("编号:" + couponId);
		// couponValue is read as an int and divided with integer division, so 1050 shows as ￥10
		// and 99 shows as ￥0; a missing key reads as 0.
		tvCouponValue.setText("￥" + couponValue/ 100);
		tvCouponUseType.setText(couponUseType);
		tvCouponType.setText(couponType);
		tvCouponFrom.setText("来源:" + couponFrom);
		tvUsefulTime.setText("有效期至:" + usefulTime);
		tvCouponUseRange.setText("使用范围:" + couponUseRange);
		
		// The status image is set only for rows built from the lighted layout, which is the one
		// chosen when isUsable is false.
		if(!isUsable){
			ImageView ivCouponInvalidType = (ImageView) ll.findViewById(R.id.ivCouponInvalidType);
			
			// Exact string match: only the text 过了使用期 selects the timeout image; any other value,
			// or a missing key, selects the used image.
			if(jsonObject.optString("couponInvalidType").equals("过了使用期")) {
				ivCouponInvalidType.setImageResource(R.drawable.hp_personal_center_timeout_coupon);
				
			}else {
				ivCouponInvalidType.setImageResource(R.drawable.hp_personal_center_used_coupon);
			}
		}
		
		return ll;
	}
}
