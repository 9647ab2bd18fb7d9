/*
 * Shows the message box: six categories, each with a red dot for unread messages and a tip line
 * with the newest message. Both are refreshed from the local msg_infos table through FinalDb on
 * every resume. Tags on the tip texts and on five category rows carry the message type, which the
 * row clicks pass as msg_type to HPMyMsgDetailActivity. The account row instead requires login,
 * marks the unread account messages gathered by refreshTips as read, and opens MyAccountActivity.
 * A receive listener is registered in onCreate and removed in onDestroy.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.HPMyMsgDetailActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCLoginActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.listener.ReceiveListener;
import com.garrevik.jiankemall.listener.ReceiverNotifier;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class HPMyMsgBoxActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private TextView titleText;
	private ImageView menuButton;

	/**
	 * 活动信息Linearlayout
	 */
	private LinearLayout activityMsgLayout;
	/**
	 * 物流相关Linearlayout
	 */
	private LinearLayout transportHelpLayout;
	/**
	 * 我的账户Linearlayout
	 */
	private LinearLayout accountLayout;
	/**
	 * 系统通知Linearlayout
	 */
	private LinearLayout systemLayout;
	/**
	 * 健康咨询Linearlayout
	 */
	private LinearLayout healthHelpLayout;
	/**
	 * 积分Linearlayout
	 */
	private LinearLayout integralLayout;
	/**
	 * 活动信息时的红点
	 */
	private ImageView activityRedPoint;
	/**
	 * 积分时的红点
	 */
	private ImageView integralRedPoint;
	/**
	 * 健康咨询时的红点
	 */
	private ImageView healthHelpRedPoint;
	/**
	 * 系统通知时的红点
	 */
	private ImageView systemRedPoint;
	/**
	 * 物流相关时的红点
	 */
	private ImageView transportRedPoint;
	/**
	 * 我的账户时的红点
	 */
	private ImageView accountRedPoint;
	/**
	 * 最新优惠信息（显示一条最新信息，type=“cbMallActivity”）
	 */
	private TextView activityTipsText;
	/**
	 * 最新的健康咨询（显示标题，type = “cbHealthHelp”）
	 */
	private TextView healthHelpTipsText;
	/**
	 * 积分信息（显示一条最新信息，type=cbIntegral）
	 */
	private TextView integralTipsText;
	/**
	 * 最新的系统通知（显示一条最新信息，type=cbSystem或cbBuyTips）
	 */
	private TextView systemTipsText;
	/**
	 * 物流信息 type = “cbTransportHelp”
	 */
	private TextView transportTipsText;
	/**
	 * 我的账户 type = cbMyAccount
	 */
	private TextView accountTipsText;
	/**
	 * 数据库操作，读取信息数据并更新已读状态
	 */
	private FinalDb finalDb;

	/**
	 * Unread cbMyAccount messages found by the latest refreshTips; the account click marks these
	 * read.
	 */
	private ArrayList<MessageCenterInfo> unreadMessages;
	private MessageCenterInfo currentMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_mymsg_box);
		initViews();
		finalDb = MallDatabase.getDatabase();
		// messageListener does nothing when a message is received, so the box changes only when
		// onResume runs.
		ReceiverNotifier.addReceiver(messageListener);
	}

	private void initViews(){
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("消息盒子");
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);

		activityRedPoint = (ImageView) findViewById(R.id.iv_red_point_activity);
		healthHelpRedPoint = (ImageView) findViewById(R.id.iv_red_point_health_help);
		integralRedPoint = (ImageView) findViewById(R.id.iv_red_point_integral);
		systemRedPoint = (ImageView) findViewById(R.id.iv_red_point_system);
		transportRedPoint = (ImageView) findViewById(R.id.iv_red_point_transport_help);
		accountRedPoint = (ImageView) findViewById(R.id.iv_red_point_account);
		activityTipsText = (TextView) findViewById(R.id.tv_tips_activity);
		// Tag strings equal the type column values that refreshTips queries by, so each tip view
		// knows its own type.
		activityTipsText.setTag("cbMallActivity");
		healthHelpTipsText = (TextView) findViewById(R.id.tv_tips_health_help);
		healthHelpTipsText.setTag("cbHealthHelp");
		integralTipsText = (TextView) findViewById(R.id.tv_tips_integral);
		integralTipsText.setTag("cbIntegral");
		accountTipsText = (TextView) findViewById(R.id.tv_tips_account);
		accountTipsText.setTag("cbMyAccount");
		systemTipsText = (TextView) findViewById(R.id.tv_tips_system);
		systemTipsText.setTag("cbSystem");

		transportTipsText = (TextView) findViewById(R.id.tv_tips_transport_help);
		transportTipsText.setTag("cbTransportHelp");

		activityMsgLayout = (LinearLayout) findViewById(R.id.ll_msg_activity);
		healthHelpLayout = (LinearLayout) findViewById(R.id.ll_msg_health_help);
		integralLayout = (LinearLayout) findViewById(R.id.ll_msg_integral);
		systemLayout = (LinearLayout) findViewById(R.id.ll_msg_system);
		transportHelpLayout = (LinearLayout) findViewById(R.id.ll_msg_transport_help);
		accountLayout = (LinearLayout) findViewById(R.id.ll_msg_account);
		// The account row gets no tag, because its click depends on login state rather than on
		// msg_type.
		accountLayout.setOnClickListener(this);

		activityMsgLayout.setOnClickListener(this);
		activityMsgLayout.setTag("cbMallActivity");
		healthHelpLayout.setOnClickListener(this);
		healthHelpLayout.setTag("cbHealthHelp");
		integralLayout.setOnClickListener(this);
		integralLayout.setTag("cbIntegral");
		systemLayout.setOnClickListener(this);
		// In the red dot and the tip, the system row also covers cbBuyTips, but its click passes
		// only cbSystem to the detail screen.
		systemLayout.setTag("cbSystem");//cbSystem  cbBuyTips
		transportHelpLayout.setOnClickListener(this);
		transportHelpLayout.setTag("cbTransportHelp");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.btnBack://返回
			this.finish();
			break;
		case R.id.btnMenu://菜单弹出
			MenuPopupWindowNew.getInstance(this, menuButton, "type7");
			break;
		case R.id.ll_msg_activity://活动信息
			CommonUtils.trackEvent(this,"check_newest_preferential");
			intent = new Intent(HPMyMsgBoxActivity.this,HPMyMsgDetailActivity.class);
			intent.putExtra("msg_type", (String)v.getTag());
			startActivity(intent);
			break;
		case R.id.ll_msg_transport_help://物流相关
			intent = new Intent(HPMyMsgBoxActivity.this,HPMyMsgDetailActivity.class);
			intent.putExtra("msg_type", (String)v.getTag());
			startActivity(intent);
			break;
		case R.id.ll_msg_health_help://健康咨询
			CommonUtils.trackEvent(this,"check_health_consult");
			intent = new Intent(HPMyMsgBoxActivity.this,HPMyMsgDetailActivity.class);
			intent.putExtra("msg_type", (String)v.getTag());
			startActivity(intent);
			break;
		case R.id.ll_msg_integral://积分
			intent = new Intent(HPMyMsgBoxActivity.this,HPMyMsgDetailActivity.class);
			intent.putExtra("msg_type", (String)v.getTag());
			startActivity(intent);
			break;
		case R.id.ll_msg_system://系统通知
			intent = new Intent(HPMyMsgBoxActivity.this,HPMyMsgDetailActivity.class);
			intent.putExtra("msg_type", (String)v.getTag());
			startActivity(intent);
			break;
		case R.id.ll_msg_account://我的账户
			// When logged out, the click opens login with the MyAccountActivity flag and marks
			// nothing read.
			if(!UserUtils.isLoggedIn(this)){
				intent = new Intent(this,PCLoginActivity.class);
				intent.putExtra("intentFromFlag", "MyAccountActivity");
				startActivity(intent);
			}else{
				CommonUtils.trackEvent(this,"message_box_my_account");
				// Each unread account message is saved as read before the account screen opens, so
				// later red-dot queries for read = 0 no longer find it.
				if(unreadMessages!=null&&unreadMessages.size() > 0&&finalDb!=null){
					for (int i = 0; i < unreadMessages.size(); i++) {
						currentMessage = unreadMessages.get(i);
						currentMessage.setRead(true);
						finalDb.update(currentMessage);
					}
				}
				intent = new Intent(HPMyMsgBoxActivity.this,MyAccountActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		refreshRedPoints();
		refreshTips();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this); 
		super.onPause();
	}

	/**
	 * 红点的显示逻辑
	 */
	final void refreshRedPoints(){
		// All dots are hidden first, so a category shows a dot only if an unread row exists for it
		// now.
		activityRedPoint.setVisibility(View.GONE);
		healthHelpRedPoint.setVisibility(View.GONE);
		integralRedPoint.setVisibility(View.GONE);
		systemRedPoint.setVisibility(View.GONE);
		transportRedPoint.setVisibility(View.GONE);
		accountRedPoint.setVisibility(View.GONE);
		// 登录名中的单引号需转义，避免破坏SQL语句
		String loginName = String.valueOf(UserUtils.getLoginName(this)).replace("'", "''");
		// Rows with an empty loginName count for every user, and others only for the matching
		// login. String.valueOf turns a missing login name into "null".
		List<DbModel> dataList = MallDatabase.getDatabase().findDbModelListBySQL("SELECT  * from msg_infos where read = 0 and (loginName = '' or loginName = '"+loginName+"')");
		// Each unread row lights the dot of its type. For example, a cbBuyTips row lights the
		// system dot, and rows of unknown types light nothing.
		for (DbModel dbModel : dataList) {
			String type = dbModel.getString("type");
			if("cbMallActivity".equals(type))
				activityRedPoint.setVisibility(View.VISIBLE);
			else if("cbHealthHelp".equals(type))
				healthHelpRedPoint.setVisibility(View.VISIBLE);
			else if("cbIntegral".equals(type))
				integralRedPoint.setVisibility(View.VISIBLE);
			else if("cbSystem".equals(type)||"cbBuyTips".equals(type))
				systemRedPoint.setVisibility(View.VISIBLE);
			else if("cbTransportHelp".equals(type))
				transportRedPoint.setVisibility(View.VISIBLE);
			else if("cbMyAccount".equals(type))
				accountRedPoint.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * type处理对应tips显示逻辑
	 */
	final void refreshTips(){
		TextView[] textViews = new TextView[]{activityTipsText,healthHelpTipsText,integralTipsText,systemTipsText,transportTipsText,accountTipsText};
		for (TextView textView : textViews) {
			List<MessageCenterInfo> list = null;
			String type = (String) textView.getTag();
			// Promotion and health tips come from all rows of their type, whether or not the user
			// is logged in. The other four types appear only when logged in and only for that
			// user's rows. Ordering by id descending puts the newest row at index 0.
			if(type.equals("cbMallActivity") || type.equals("cbHealthHelp"))
				list = finalDb.findAllByWhere(MessageCenterInfo.class, "type = \""+type+"\" order by id desc");
			else{
				// When logged out, the list stays null for these types and their tip is hidden.
				if(UserUtils.isLoggedIn(this)){
					String sql = "type = \""+type+"\" and loginName = \"";
					if("cbSystem".equals(type))//显示系统通知和订单提醒的通知信息内容
						sql = "type in (\"cbSystem\",\"cbBuyTips\") and loginName = \"";
					// 登录名中的双引号需转义，避免破坏SQL语句
					String loginName = String.valueOf(UserUtils.getLoginName(this)).replace("\"", "\"\"");
					list = finalDb.findAllByWhere(MessageCenterInfo.class,sql+loginName+"\" order by id desc");
				}
			}
			if (list!=null && list.size() > 0) {
				// A fresh list is made for every tip view that has rows, and only unread
				// cbMyAccount rows are added to it. Since the account view comes last, after the
				// loop the list holds the account messages when that query returned rows.
				// Otherwise it is an empty list from an earlier view, or the previous value if no
				// view had rows.
				unreadMessages = new ArrayList<MessageCenterInfo>();
				for (int i = 0; i < list.size(); i++) {
					MessageCenterInfo info = list.get(i);
					if("cbMyAccount".equals(info.getType())&&!info.isRead())//我的账户
						unreadMessages.add(info);
				}
			}
			if (list!=null && list.size() > 0) {
				textView.setVisibility(View.VISIBLE);
				// Health tips show the title, and every other type shows the subtitle.
				if ("cbHealthHelp".equals(type)) {
					textView.setText(list.get(0).getTitle());
				}else{
					textView.setText(list.get(0).getSubTitle());
				}
			}else{
				textView.setVisibility(View.GONE);
			}
		}
	}

	private ReceiveListener messageListener = new ReceiveListener() {

		@Override
		public void onRecevie() {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReceiverNotifier.removeReceiver(messageListener);
	}

}
