/*
 * Shows the products of an order as editable review rows and writes the user's score and text
 * straight back into the ProductEvaluateInfo objects of the supplied list. getView builds a new
 * row per call, fills it from the item at that position, then attaches listeners that update that
 * same item, so input survives the row being rebuilt and can be read from the list.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.domain.ProductEvaluateInfo;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 
 * @Description: 订单商品列表适配器
 *
 */
public class ProductEvaluateAdapter extends BaseAdapter{
	
	/**
	 * 用于管理上下文对象
	 */
	private Context context;
	/**
	 * 用来向布局中添加View对象
	 */
	private LayoutInflater inflater;
	/**
	 * 商品数据集合,用于展示每个子条目的数据
	 */
	private List<ProductEvaluateInfo> products;
	
	/**
	 * 默认构造
	 */
	public ProductEvaluateAdapter(){
		
	}
	
	/**
	 * 有参构造,传入上下文环境对象和用于展示的数据
	 * @param context 上下文环境对象
	 * @param products 用于展示的数据
	 */
	public ProductEvaluateAdapter(Context context,List<ProductEvaluateInfo> products){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.products = products;
	}
	
	/**
	 * 获取条目数量
	 */
	@Override
	public int getCount() {
		return products.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The row is rebuilt on every call and convertView is ignored, so each row's listeners are
		// tied to only one position.
		View vEvaluate = inflater.inflate(R.layout.listview_item_edit_evaluate, null);
		
		//产品图片
		ImageView ivProductPic = (ImageView) vEvaluate.findViewById(R.id.ivProductPic);
		//产品名称 
		TextView tvProductName = (TextView) vEvaluate.findViewById(R.id.tvProductName);
		//产品规格 
		TextView tvProductSize = (TextView) vEvaluate.findViewById(R.id.tvProductSize);
		//评分
		RatingBar rbEvalaute = (RatingBar) vEvaluate.findViewById(R.id.rbEvalaute);
		//评论内容 
		final EditText etEditContent = (EditText) vEvaluate.findViewById(R.id.etEvalauteContent);
		
		//加载图片
		ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(products.get(position).productPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
		tvProductName.setText(products.get(position).productName);
		tvProductSize.setText("产品规格:" + products.get(position).productSize);
		// The stored score is set before the listener is attached, so filling the row does not
		// write back into the model.
		rbEvalaute.setRating(products.get(position).score);
		rbEvalaute.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The float rating is cast to int, so 3.5 stars is stored as 3.
				products.get(position).score = (int) rating;
				SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
			}
		});
		// Text is restored before the watcher is added, so restoring it does not trigger
		// onTextChanged.
		etEditContent.setText(products.get(position).content);

		etEditContent.addTextChangedListener(new TextWatcher() {

			// 当输入框里面的内容发生变化的时候调用的方法
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Stores the trimmed text on every change, so an entry of "  good  " is kept as
				// "good"; leading and trailing spaces stay visible in the box but are not saved.
				String content = etEditContent.getText().toString().trim();
				products.get(position).content = content;

			}

			// 当输入框里面的内容发变化之前的时候调用的方法
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// 当输入框里面的内容发变化之后的时候调用的方法
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
			
		return vEvaluate;
	}


}
