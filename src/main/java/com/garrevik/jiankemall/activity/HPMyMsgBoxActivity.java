/*
 * Shows the message box with five message categories. Each has a red dot for unread messages, a
 * preview of the newest message and a row that opens the category. Each text and row carries its
 * category's type string as a tag, the same value stored in the type column of the local tables.
 * That tag drives both the queries and the detail screen's msg_type extra. refreshDots and
 * refreshTexts read the local database on every onResume, and a MessageCenter listener added in
 * onCreate and removed in onDestroy refreshes only the dots when a message arrives.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.db.DatabaseManager;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.listener.MessageCenter;
import com.garrevik.jiankemall.listener.MessageListener;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class HPMyMsgBoxActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton, helpButton;
	private TextView titleView;
	private LinearLayout mallLayout, healthLayout, integralLayout, systemLayout,
			transportLayout;
	private FinalDb database;
	private ImageView mallDot, integralDot,healthDot, systemDot, transportDot;
	private TextView  mallText, healthText, integralText , systemText, transportText;

	/**
	 * Only the dots update on new messages; preview texts wait until the next onResume.
	 */
	private MessageListener messageListener = new MessageListener() {
		@Override
		public void onMessageReceived() {
			refreshDots();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_msg_box);
		initViews();
		// Assigned before onResume, which is when refreshTexts first reads it.
		database = DatabaseManager.getDatabase();

		// 接收新消息
		MessageCenter.addMessageListener(messageListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.removeMessageListener(messageListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshDots();
		refreshTexts();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_top_bar_left_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_top_bar_title);
		titleView.setText("消息盒子");

		helpButton = (ImageView) findViewById(R.id.iv_top_bar_right_button);
		helpButton.setOnClickListener(this);

		// 各小红点
		mallDot = (ImageView) findViewById(R.id.iv_mall);
		healthDot = (ImageView) findViewById(R.id.iv_health);
		integralDot = (ImageView) findViewById(R.id.iv_integral);
		systemDot = (ImageView) findViewById(R.id.iv_system);
		transportDot = (ImageView) findViewById(R.id.iv_transport);
		
		mallText = (TextView) findViewById(R.id.tv_mall);
		// The text tags tell refreshTexts which category to query.
		mallText.setTag("cbMallActivity");
		healthText = (TextView) findViewById(R.id.tv_health);
		healthText.setTag("cbHealthHelp");
		integralText = (TextView) findViewById(R.id.tv_integral);
		integralText.setTag("cbIntegral");
		systemText = (TextView) findViewById(R.id.tv_system);
		systemText.setTag("cbSystem");
		transportText = (TextView) findViewById(R.id.tv_transport);
		transportText.setTag("cbTransportHelp");
	
		mallLayout = (LinearLayout) findViewById(R.id.ll_mall);
		healthLayout = (LinearLayout) findViewById(R.id.ll_health);
		integralLayout = (LinearLayout) findViewById(R.id.ll_integral);
		systemLayout = (LinearLayout) findViewById(R.id.ll_system);
		transportLayout = (LinearLayout) findViewById(R.id.ll_transport);

		// The row tags are passed to the detail screen as msg_type when a row is clicked.
		mallLayout.setOnClickListener(this);
		mallLayout.setTag("cbMallActivity");
		healthLayout.setOnClickListener(this);
		healthLayout.setTag("cbHealthHelp");
		integralLayout.setOnClickListener(this);
		integralLayout.setTag("cbIntegral");
		systemLayout.setOnClickListener(this);
		systemLayout.setTag("cbSystem");
		transportLayout.setOnClickListener(this);
		transportLayout.setTag("cbTransportHelp");
	}

	@SuppressWarnings("unchecked")
	final void refreshDots() {
		// 默认隐藏小红点
		mallDot.setVisibility(View.GONE);
		healthDot.setVisibility(View.GONE);
		integralDot.setVisibility(View.GONE);
		systemDot.setVisibility(View.GONE);
		transportDot.setVisibility(View.GONE);

		// 判断是本地存储的消息数据有几个消息没有看
		List<DbModel> modelList = DatabaseManager
				.getDatabase()
				.findDbModelListBySQL(
						"SELECT  * from msg_infos where read = 0 and (loginName = '' or loginName = '"
								+ String.valueOf(LoginUtils.getLoginName(this)).replace("'", "''") + "')");

		for (DbModel model : modelList) {
			String typeModel = model.getString("type");
			if ("cbMallActivity".equals(typeModel)) {
				mallDot.setVisibility(View.VISIBLE);
			} else if ("cbHealthHelp".equals(typeModel)) {
				healthDot.setVisibility(View.VISIBLE);
			}
			else if ("cbIntegral".equals(typeModel)) {
				integralDot.setVisibility(View.VISIBLE);
			} else if ("cbSystem".equals(typeModel)||"cbBuyTips".equals(typeModel)) {
				systemDot.setVisibility(View.VISIBLE);
			} else if ("cbTransportHelp".equals(typeModel)) {
				transportDot.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void refreshTexts(){
		// 判断是否有消息记录，有则显示最后一条，没有则隐藏
		for (TextView textView : new TextView[] { mallText,healthText, integralText,
				systemText, transportText }) {
			String type = (String) textView.getTag();
			List<MessageCenterInfo> infos = null;
			// Mall and health previews are not tied to an account, so they are queried without a
			// login name and even when logged out.
			if (type.equals("cbMallActivity")||type.equals("cbHealthHelp")) {
				infos = database.findAllByWhere(
						MessageCenterInfo.class, "type = \"" + type
								+ "\" order by id desc");
			}else {
				//登录后才查询当前账号的消息
				if (LoginUtils.isLoggedIn(this)) {
					// The system category also covers cbBuyTips rows. Double quotes in the login
					// name are doubled because the value sits inside a double-quoted SQL literal.
					String where = "cbSystem".equals(type)?"type in (\"cbSystem\",\"cbBuyTips\") and loginName = \"": "type = \"" + type + "\" and loginName = \"";
					infos = database.findAllByWhere(
							MessageCenterInfo.class, where+String.valueOf(LoginUtils.getLoginName(this)).replace("\"", "\"\"") 
							+ "\" order by id desc");	
				}
			}
			// Results are ordered by id descending, so element 0 is the most recently stored
			// message.
			if (infos != null && infos.size() > 0) {
				textView.setVisibility(View.VISIBLE);
				// Health previews show the title; every other category shows the subtitle.
				if ("cbHealthHelp".equals(type)) {
					textView.setText(infos.get(0).getTitle());
				}else {
					textView.setText(infos.get(0).getSubTitle());
				}
			}else {
				textView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_top_bar_left_button:
			finish();
			break;
		case R.id.iv_top_bar_right_button:
			ImagePreviewHelper.show(getApplication(), helpButton);
			break;
		case R.id.ll_mall:
		case R.id.ll_health:
		case R.id.ll_integral:
		case R.id.ll_system:
		case R.id.ll_transport:
			Intent intent = new Intent(HPMyMsgBoxActivity.this,
					HPMyMsgDetailActivity.class);
			String type = (String) view.getTag();
			intent.putExtra("msg_type", type);
			startActivity(intent);
			break;
		}
	}
}
