/*
 * Shows the lottery entry screen. initViews sets the title and makes this activity the click
 * listener for the back, menu and rule views. onClick then closes the screen, previews the menu
 * image, or opens PCLotteryRuleActivity.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * 抽奖入口
 */
public class PCLotteryActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton; // 返回按钮
	private TextView titleView; // 标题
	private ImageView menuButton;
	
	private TextView ruleLink; // 抽奖规则链接
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_lottery);
		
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
		titleView.setText("抽奖");
		
		menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		
		// The rule view is a TextView used as a link that opens the rule screen.
		ruleLink = (TextView) findViewById(R.id.lottery_rule);
		ruleLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.menu:
			ImagePreviewHelper.preview(PCLotteryActivity.this, menuButton);
			break;
		case R.id.lottery_rule:
			// 抽奖规则
			startActivity(new Intent(PCLotteryActivity.this, PCLotteryRuleActivity.class));
			break;
		}
	}

}
