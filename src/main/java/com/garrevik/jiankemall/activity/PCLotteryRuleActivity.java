/*
 * Displays the lottery rules. initViews sets the title and renders the lottery_rule string
 * resource as HTML into the text view. onClick handles only the back and menu views.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * 抽奖规则
 */
public class PCLotteryRuleActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton; // 返回按钮
	private TextView titleView; // 标题
	private ImageView menuButton;
	
	private TextView ruleText; // 抽奖规则
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_lottery_rule);
		
		// 初始化界面
		initViews();
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("抽奖规则");
		
		menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		
		ruleText = (TextView) findViewById(R.id.lottery_rule);
		// The resource is read through Html.fromHtml, so markup in it shows as styled text instead
		// of raw tags.
		ruleText.setText(Html.fromHtml(getResources().getString(R.string.lottery_rule)));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.menu:
			ImagePreviewHelper.preview(PCLotteryRuleActivity.this, menuButton);
			break;
		}
	}

}
