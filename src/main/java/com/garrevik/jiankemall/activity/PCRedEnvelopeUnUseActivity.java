/*
 * Loads the red envelopes the user can apply, shows them in a three-column grid and returns the
 * chosen ones to the caller. onCreate reads the default envelope id and the self-paid total
 * (default 10) from the intent, builds the grid, then requests all usable envelopes. That response
 * goes to RedEnvelopeLoadListener, and taps go to RedEnvelopeItemClickListener, both holding this
 * activity. Confirming returns the selectedMoney field and a JSON array of the selected ids via
 * setResult(0xb01), then finishes.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.adapter.RedEnvelopeAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.RedEnvelopeInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择可使用红包页面
 */
public class PCRedEnvelopeUnUseActivity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	private Button rulesButton;
	private GridView gridView;
	RedEnvelopeAdapter adapter;
	/**
	 * This first list is replaced in initViews before the adapter is built; the adapter holds that
	 * second list.
	 */
	List<RedEnvelopeInfo> redEnvelopes = new ArrayList<RedEnvelopeInfo>();
	/**
	 * 使用的红包中ID
	 */
	String defaultRedEnvelopeId;
	/**
	 * 可使用的红包数量
	 */
	int unusedCounter;
	/**
	 * 选中的红包总金额
	 */
	int selectedMoney = 0;
	/**
	 * 用户选择使用的红包数量
	 */
	int selectedCount = 0;
	/**
	 * 红包总金额
	 */
	TextView moneyView;
	/**
	 * 已选择的红包数量
	 */
	TextView selectedCountView;
	/**
	 * 确认按钮
	 */
	private Button confirmButton;
	/**
	 * 商品的自付款
	 */
	private double totalSelfPay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_envelope_un_use);
		defaultRedEnvelopeId = getIntent().getStringExtra("default_redenvelope_id");
		// If the caller passes no "totalSelfPay", 10 is used.
		totalSelfPay = getIntent().getDoubleExtra("totalSelfPay", 10);
		initViews();
		loadRedEnvelopes();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imageview_head_back);
		backButton.setOnClickListener(this);
		rulesButton = (Button) findViewById(R.id.button_red_envelope_un_use_rules);
		rulesButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.button_red_envelope_un_use_confirm);
		confirmButton.setOnClickListener(this);
		moneyView = (TextView) findViewById(R.id.textview_red_envelope_un_use_available_money);
		selectedCountView = (TextView) findViewById(R.id.textview_red_envelope_un_use_selected_count);
		gridView = (GridView) findViewById(R.id.gridview_red_envelope_un_use);

		redEnvelopes = new ArrayList<RedEnvelopeInfo>();
		// Cell width is the screen width minus 40dp, split three ways. For example, a 1080px
		// screen at density 3 gives (1080 - 120) / 3 = 320px, and the height becomes 320 * 1.2 =
		// 384px.
		int gridWidth = (CommonUtils.getScreenWidth(this)-CommonUtils.dip2px(this, 40))/3;
		
		adapter = new RedEnvelopeAdapter(this, this.getLayoutInflater(), redEnvelopes, gridWidth, (int)(gridWidth*1.2));
		gridView.setAdapter(adapter);
		
		// The list is still empty at this point, so this always shows "¥ 0" until a selection
		// changes it.
		selectedMoney = sumSelectedMoney();
		moneyView.setText("¥ "+selectedMoney);
		
		gridView.setOnItemClickListener(new RedEnvelopeItemClickListener(PCRedEnvelopeUnUseActivity.this));
	}

	/**
	 * 获取可使用的红包
	 */
	int pageSize = 1;
	private void loadRedEnvelopes(){
		// All usable envelopes come back in one request, handled by RedEnvelopeLoadListener.
		executeJsonObjectRequest(ApiUrls.RedEnvelopeUrls.getAllCanUseRedEnvelopeInfosUrl(this), createLoadListener(), true);
	}

	/**
	 * 获取可使用红包响应监听
	 * @return
	 */
	private JsonResponseListener createLoadListener(){
		return new RedEnvelopeLoadListener(PCRedEnvelopeUnUseActivity.this);
	}
	
	
	/**
	 * 构建可使用红包Ids
	 */
	private String buildSelectedIds(){
		// Yields e.g. [{"redEnvelopeId":"x"}]. Because the try wraps the whole loop, a
		// JSONException stops at that envelope and keeps only the ids added before it.
		JSONArray selectedIds = new JSONArray();
		try {
			for(RedEnvelopeInfo info:redEnvelopes){
				if(info.isSelected()){
					JSONObject obj = new JSONObject();
					obj.put("redEnvelopeId", info.getRedEnvelopeId());
					selectedIds.put(obj);
				}
			}
		} catch (JSONException e) {
			LogUtil.error("PCRedEnvelopeUnUseActivity", e.toString());
		}
		return selectedIds.toString();
	}
	
	/**
	 * Sums the amounts of selected envelopes, giving 0 for an empty list or no selection.
	 */
	final int sumSelectedMoney(){
		int money = 0;
		for(RedEnvelopeInfo info:redEnvelopes){
			if(info.isSelected()){
				money += info.getRedEnvelopeMoney();
			}
		}
		return money;
	}
	
	/**
	 * Adds 1 for each selected envelope.
	 */
	final int countSelected(){
		int count = 0;
		for(RedEnvelopeInfo info:redEnvelopes){ 
			count += info.isSelected()?1:0;
		}
		return count;
	}
	/**
	 * 重新计算用户选中的红包总金额
	 * 
	 * @return
	 */
	final int calculateSelectedMoney() {
		int money = 0;
		for (RedEnvelopeInfo info : redEnvelopes) {
			if (info.isSelected()) {
				money += info.getRedEnvelopeMoney();
			}
		}
		return money;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageview_head_back:
			finish();
			break;
		case R.id.button_red_envelope_un_use_rules:
			Intent i = new Intent(PCRedEnvelopeUnUseActivity.this, HPAdvertiseDetialsActivity.class);
			i.putExtra("url", "http://app.shop.example/hb/hongbao.html");
			i.putExtra("title", "红包规则");
			startActivity(i);
			break;
		case R.id.button_red_envelope_un_use_confirm:
			String selectedIds = buildSelectedIds();
			Intent intent = new Intent();
			// Returns the stored selectedMoney field rather than recomputing it, so the amount is
			// whatever was last assigned to it.
			intent.putExtra("redenvelope_money", selectedMoney+"");
			intent.putExtra("select_redenvelope_ids", selectedIds);
			// The caller must check for this result code to read "redenvelope_money" and
			// "select_redenvelope_ids".
			setResult(0xb01, intent);
			finish();
			// finish only schedules the close, so this line still runs.
			LogUtil.show(this, selectedMoney+"元");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The analytics event fires however the screen is closed.
		CommonUtils.onEvent(this, "check_un_use_red_envelopes");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Adds nothing to the saved state; the loaded envelopes and selections are not stored
		// here.
		super.onSaveInstanceState(outState);
	}
	
	
}
