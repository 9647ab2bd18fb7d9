/*
 * Lists orders that await evaluation and wires each row to three actions: open the evaluate
 * screen, open the order details screen, or buy the order's items again. getView builds a new row
 * per call, fills it from an OrderInfo, and stores the order id as a tag on the evaluate and rebuy
 * buttons so the click handlers can read it back. The rebuy path runs addToCart, which shows a
 * loading dialog and sends a request whose callback dismisses it and then either routes to the
 * shopping cart or shows the server message. Click handlers report to the analytics helper after
 * their own work.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderDetailsActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderEditEvaluateActivity;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;
import com.garrevik.jiankemall.utils.AddCartLoadingUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.view.CartDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @Description: 所有订单已完成页面中的代评价适配器
 *
 */
public class OrderWaitEvaluateAdapter extends BaseAdapter{

	/**
	 * 用于管理上下文对象
	 */
	private Context context;
	/**
	 * 用来向布局中添加View对象
	 */
	private LayoutInflater inflater;
	/**
	 * 订单数据集合,用于展示每个子条目的数据
	 */
	private List<OrderInfo> orders;
	//点击评价按钮的事件监听
	private EvaluateClickListener evaluateClickListener;

	/**
	 * 默认构造
	 */
	public OrderWaitEvaluateAdapter(){

	}

	/**
	 * 有参构造,传入上下文环境对象和用于展示的数据
	 * @param context 上下文环境对象
	 * @param orders 用于展示的数据
	 */
	public OrderWaitEvaluateAdapter(Context context,List<OrderInfo> orders){
		this.context = context;
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
		// One listener instance serves the evaluate button of every row; it tells rows apart only
		// through the tag set in getView.
		this.evaluateClickListener = new EvaluateClickListener();

	}

	//点击评价按钮的事件监听
	class EvaluateClickListener implements View.OnClickListener {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Only clicks on btnEvaluate do anything; any other view falls to the default branch
			// and is only tracked.
			int vid = v.getId();
			switch (vid) {
			case R.id.btnEvaluate: {

				//跳转编辑评价页面
				Intent orderDetailsIntent = new Intent(context, PCOrderEditEvaluateActivity.class);
				//传递订单编号
				orderDetailsIntent.putExtra("orderId", (String)v.getTag());
				//传递剩余数量
				orderDetailsIntent.putExtra("orderLeft", "" + orders.size());
				// The order id comes from the button tag set in getView, and orderLeft passes the
				// current list size as a string, for example "3" when three orders are listed.
				context.startActivity(orderDetailsIntent);
				break;
			}
			default:
				break;
			}
            // The click is reported to the analytics helper for every view id, after any
            // navigation has started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	}

	/**
	 * 获取条目数量
	 */
	@Override
	public int getCount() {
		return orders.size();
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
		// A new row is inflated on each call and convertView is replaced, so the listeners set
		// below always bind to the current position's order.
		convertView = inflater.inflate(R.layout.listview_item_all_order_completed_wait_for_evaluate, null);

		//异常捕获
		try {
			//获取所选择子条目的数据
			OrderInfo singleInfo = orders.get(position);

			//订单编号
			final String orderId = singleInfo.getOrderId();
			//订单类型
			final String type = singleInfo.getOrderType();
			//订单图片
			String orderPic = singleInfo.getOrderPic();
			//订单价格 
			String orderPrice = singleInfo.getOrderPrice() + "";
			//订单状态 
			String orderState = singleInfo.getOrderState();
			//总数量 
			String orderNum = singleInfo.getOrderNum();
			//下单时间
			String orderCreateTime = singleInfo.getOrderCreateTime();

			//删除按钮
			final Button btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
			// The delete button keeps its space in the layout but is hidden for these rows.
			btnDelete.setVisibility(View.INVISIBLE);

			//订单编号
			TextView tvOrderId = (TextView) convertView.findViewById(R.id.tvOrderId);
			//订单价格 
			TextView tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
			//订单状态
			TextView tvOrderState = (TextView) convertView.findViewById(R.id.tvOrderState);
			//总数量 
			TextView tvTotalNumber = (TextView) convertView.findViewById(R.id.tvTotalNumber);
			//下单时间
			TextView tvOrderTime = (TextView) convertView.findViewById(R.id.tvOrderTime);
			//订单图片 
			ImageView ivProductPic = (ImageView) convertView.findViewById(R.id.ivProductPic);

			//加载数据
			tvOrderId.setText("订单号:" + orderId);
			// A long press copies the bare order id, without the 订单号 prefix, and returning true
			// consumes the event.
			tvOrderId.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					CommonUtils2.copyToClipboard(context, orderId);
					return true;
				}
			});


			tvOrderPrice.setText("¥" + CommonUtils2.formatPrice(orderPrice));
			tvOrderState.setText(orderState);
			tvTotalNumber.setText(orderNum);
			tvOrderTime.setText("下单时间:" + orderCreateTime);

			//加载图片
			ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

			//评价按钮
			Button btnEvaluate = (Button) convertView.findViewById(R.id.btnEvaluate);
			// The shared listener casts this tag to String on click, so the tag must hold the
			// order id as a String.
			btnEvaluate.setOnClickListener(evaluateClickListener); //监听事件
			btnEvaluate.setTag(orderId);

			//再次购买
			final Button btnReBuy = (Button) convertView.findViewById(R.id.btnReBuy);
			btnReBuy.setTag(orderId);
			btnReBuy.setOnClickListener(new View.OnClickListener() {

				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					//数据统计
					CommonUtils2.trackEvent(context, "order_wait_for_evaluate_buy_againt");
					// Reads the id from the tag set just above rather than the captured orderId;
					// both hold the same value.
					String orderID = (String) v.getTag();
					addToCart(orderID);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			//点击跳转至订单详情页面
			RelativeLayout rlGoToDetails = (RelativeLayout) convertView.findViewById(R.id.rlGoToDetails);
			rlGoToDetails.setOnClickListener(new View.OnClickListener() {

				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					//数据统计
					CommonUtils2.trackEvent(context, "order_wait_for_evaluate_details");
					Intent orderDetailsIntent = new Intent(context, PCOrderDetailsActivity.class);
					//传递订单编号
					orderDetailsIntent.putExtra("orderId", orderId);
					// Unlike the evaluate path, the details screen also receives the order type.
					orderDetailsIntent.putExtra("orderType", type);
					//传递剩余数量
					orderDetailsIntent.putExtra("orderLeft", "" + orders.size());
					context.startActivity(orderDetailsIntent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * 往购物车添加商品
	 */
	protected void addToCart(String orderId) {
		String url = ApiUrls.OrderUrls.rebuyUrl(context,orderId);
		
		try {
			// The dialog is shown before the request and handed to the callback, which dismisses
			// it as soon as any response arrives.
			Dialog progressDialog = AddCartLoadingUtils.showAddCartLoadingDialog(context, "正在加入购物车,请稍后...");
			progressDialog.show();
			
			RequestManager.requestApi(context, url, createAddToCartCallback(progressDialog), false);
			
		} catch (Exception e) {
		}
	}

	private JsonResponseListener createAddToCartCallback(final Dialog progressDialog){
		return new JsonResponseListener() {

			@Override
			public void onJsonObjectResponse(JSONObject response) {
				progressDialog.dismiss();
				// result 0 is the success case; any other value shows the server's msg text as a
				// toast and leaves the user on this list.
				if(response.optInt("result")==0) {
					JSONObject objInfo = response.optJSONObject("info");
					final JSONArray invalidProducts = objInfo.optJSONArray("invalidProducts");
					// A non-empty invalidProducts array means some items or gifts could not be
					// added; the dialog lists them and lets the user keep shopping or go to the
					// cart, while an empty array goes straight to the cart.
					if(invalidProducts.length()>0){
						CartDialog dialog = new CartDialog(context);  
						dialog.setConfirmListener(new CartDialog.OnDialogConfirmListener() {

							@Override
							public void onConfirm() {
								// The static flag is set before each navigation to the cart, on
								// both the confirm path and the direct path.
								ShoppingCartFragment.isNeedMeasure = true;
								ShoppingCartUtils.goShoppingCartPage(context, null);
							}
						});
						dialog.setCancelListener(new CartDialog.OnDialogCancelListener() {

							@Override
							public void onCancel() {
							}
						});
						dialog.create(ApiUrls.resetSharedBuilder()
								.append("<font color='#444444'><b>成功加入购物车！</b></font><br/><font color='#999999'>以下产品或赠品暂时无货，不能加入购物车</font>")
								.toString(), "继续购物", "进入购物车", invalidProducts).show(); // 设置按钮
					}else{
						ShoppingCartFragment.isNeedMeasure = true;
						ShoppingCartUtils.goShoppingCartPage(context, null);
					}
				}else {
					ToastUtils.show(context, response.optString("msg"));
				}
			}

		};
	}

	
}
