/*
 * Loads the products of one order for rating, lets the user fill in stars and text, and submits
 * them. onCreate reads "orderId" and "orderLeft" from the intent, binds the list to evaluateInfos,
 * then sends a GET whose response goes to EditOrderListener. Submitting is gated by checkEvaluate.
 * Only when that returns an empty string does buildEvaluateJson pack every product into a JSON
 * array and encode it into the submit URL. The submit GET reports to SubmitEvaluateListener, and
 * both requests share createErrorListener.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ProductEvaluateAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.ProductEvaluateInfo;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.OrderUrls;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑订单评价页面
 */
public class PCOrderEditEvaluateActivity extends BaseActivity implements OnClickListener{
	private ImageView serviceIcon;
	private ListView listView;
	ProductEvaluateAdapter adapter;
	List<ProductEvaluateInfo> evaluateInfos;
	private String orderId;
	private Button submitButton;
	private LayoutInflater inflater;
	int orderLeft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_evaluate);
		inflater = LayoutInflater.from(this);
		orderId = getIntent().getStringExtra("orderId");
		// Integer.parseInt throws NumberFormatException if the extra is missing or not a decimal
		// string, so callers must always pass "orderLeft".
		orderLeft = Integer.parseInt(getIntent().getStringExtra("orderLeft"));
		initViews();
		loadEditOrder();
	}
	/**
	 * 初始化视图
	 */
	private void initViews() {
		((TextView)findViewById(R.id.textview_head_title)).setText("评价");
		((ImageView)findViewById(R.id.imageview_head_back)).setOnClickListener(this);
		serviceIcon = (ImageView) findViewById(R.id.imageview_head_service);
		serviceIcon.setOnClickListener(this);
		// The adapter keeps this same list instance, so rows appear only when items are added to
		// evaluateInfos; assigning a new list here later would detach it from the adapter.
		evaluateInfos = new ArrayList<ProductEvaluateInfo>();
		adapter = new ProductEvaluateAdapter(this, evaluateInfos);
		listView = (ListView) findViewById(R.id.listview_comment);
		listView.setAdapter(adapter);
		
		submitButton = (Button)findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
	}
	/**
	 * 加载编辑订单
	 */
	private void loadEditOrder(){
		String url = OrderUrls.getEditEvaluateUrl(this, orderId);
		LogUtil.debug("url", "获取编辑订单信息url-----"+url);
		// The progress dialog is shown before the request is queued, so it covers the wait for the
		// order's products.
		progressDialog.show();
		addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createLoadListener(), createErrorListener()));
	}
	/**
	 * 查看订单响应监听器
	 * @return
	 */
	private com.android.volley.Response.Listener<JSONObject> createLoadListener(){
		return new EditOrderListener(PCOrderEditEvaluateActivity.this);
	}
	
	/**
	 * 提交订单评价
	 */
	private void submitEvaluate(){
		// The ratings travel in the query string of a GET request built by OrderUrls, not in a
		// request body.
		String url = buildEvaluateJson();
		progressDialog.show();
		LogUtil.debug("url", "提交订单评价url---"+url);
		addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createSubmitListener(), createErrorListener()));
	}
	/**
	 * 提交订单响应监听
	 * @return
	 */
	private com.android.volley.Response.Listener<JSONObject> createSubmitListener(){
		return new SubmitEvaluateListener(PCOrderEditEvaluateActivity.this);
	}
	/**
	 * 构建带订单评价json的提交url
	 * @return
	 */
	private String buildEvaluateJson(){
		JSONArray evaluateArray = new JSONArray();
		for(ProductEvaluateInfo info:evaluateInfos){
			JSONObject obj = new JSONObject();
			try {
				obj.put("productId",info.getProductId());
				// Casting to int drops any fraction before the value is turned into a string, so a
				// rating of 4.5 is sent as "4".
				obj.put("star", (int) info.getStar()+"");
				// The text is URL-encoded before it goes into the JSON, because the array ends up
				// inside a URL. Encoding null throws, which is why submission only happens after
				// checkEvaluate has rejected null or empty text.
				obj.put("evaluate", URLEncoder.encode(info.getEvaluateContent()));
				evaluateArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return OrderUrls.getSubmitEvaluateUrl(this, orderId, evaluateArray);
	}
	/**
	 * 验证评价提交信息
	 * @return
	 */
	private String checkEvaluate(){
		// Returns the message for the first product that fails. Stars are checked before text, so
		// a product missing both reports the missing rating.
		for(ProductEvaluateInfo info:evaluateInfos){
			if(info.getStar() <=0){
				return "请先给"+info.getProductName()+"评星在提交";
			}else if("".equals(info.getEvaluateContent())||info.getEvaluateContent()==null){
				return "请先给"+info.getProductName()+"吐槽再提交";
			}
		}
		// The empty string means every product passed; onClick compares against exactly this
		// value.
		return "";
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.imageview_head_back:
			finish();
			break;
		case R.id.imageview_head_service:
			ImagePreviewHelper.show(PCOrderEditEvaluateActivity.this, serviceIcon);
			break;
		case R.id.button_submit:
			String evaluateResult= checkEvaluate();
			if(!"".equals(evaluateResult)){
				ToastUtil.show(getApplication(), evaluateResult);
			}else{
				// The analytics event is logged only for a submission that passed validation, just
				// before the request is sent.
				CommonUtils.onEvent(this, "order_submint_order_evaluate");
				submitEvaluate();
			}
			break;
		}
	}
	
}
