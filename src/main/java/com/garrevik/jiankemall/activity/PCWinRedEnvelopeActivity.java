/*
 * Shows the red-envelope campaign screen. On creation it loads the user's red envelopes and then
 * routes taps on its panels to the rules, sharing, coupon or login screens. A logged-in user can
 * also type a friend's invite code into a dialog. The activity is the click listener for its own
 * views and for that dialog's OK button, which finds its input through the view tag. Server
 * replies go to callback objects that are given this activity.
 */
package com.garrevik.jiankemall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.ResponseCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.InviteHelper;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.RedEnvelopeDialogFactory;

public class PCWinRedEnvelopeActivity extends BaseActivity implements View.OnClickListener {
	// 返回按钮
	private ImageView backButton;
	// 活动规则按钮
	private Button ruleButton;
	// 分享赚钱布局
	private LinearLayout shareLayout;
	// 好友赠送布局
	private LinearLayout sendLayout;
	// 红包包含布局
	private RelativeLayout couponLayout;

	/**
	 * Holds the most recently created invite-code dialog so the OK handler can dismiss it; it
	 * stays null until the send panel is tapped while logged in.
	 */
	private Dialog shareDialog;

	/**
	 * Package-visible flag that onResume clears after reloading, so each time it is set it causes
	 * exactly one reload on the next resume.
	 */
	boolean needRefresh = false;

	TextView tipText;

	private void submitInviteCode(String code) {
		// The reply is handled by a RedEnvelopeSendCallback that holds this activity.
		sendRequest(InviteHelper.buildInviteCodeRequest(this, code), createSendCallback(), true);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.topbar_left_btn);
		backButton.setOnClickListener(this);

		ruleButton = (Button) findViewById(R.id.pc_red_envelope_rule);
		ruleButton.setOnClickListener(this);

		shareLayout = (LinearLayout) findViewById(R.id.layout_share_to_win_red_envelope);
		sendLayout = (LinearLayout) findViewById(R.id.layout_send_to_win_red_envelope);
		couponLayout = (RelativeLayout) findViewById(R.id.send_from_win_red_envelope_to_coupon);
		tipText = (TextView) findViewById(R.id.tip_text_in_win_redenvelope);

		shareLayout.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
	}

	private void loadRedEnvelopes() {
		sendRequest(InviteHelper.buildRedEnvelopeRequest(this), createListCallback(), false);
	}

	private ResponseCallback createListCallback() {
		return new RedEnvelopeListCallback(this);
	}

	private ResponseCallback createSendCallback() {
		return new RedEnvelopeSendCallback(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.pc_red_envelope_rule:
			intent = new Intent(this, HPAdvertiseDetialsActivity.class);
			intent.putExtra("url", "http://app.mall.example/hb/huodong.html");
			intent.putExtra("title", "活动规则");
			startActivity(intent);
			break;
		case R.id.layout_share_to_win_red_envelope:
			// Both the share and send panels send a logged-out user to the login screen with the
			// same my_red_envelope extra; only the logged-in branch differs.
			if (!LoginUtils.isLoggedIn(this)) {
				// 未登录转到登录页面
				intent = new Intent(this, PCLoginActivity.class);
				intent.putExtra("my_red_envelope", "red_envelope");
				startActivity(intent);
			} else {
				// 已登录转到赚红包页面
				intent = new Intent(this, PCShareForRedEnvelopeActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.layout_send_to_win_red_envelope:
			// User info is fetched before the login check on this branch only.
			LoginUtils.getUserInfo(this);
			if (!LoginUtils.isLoggedIn(this)) {
				// 未登录转到登录页面
				intent = new Intent(this, PCLoginActivity.class);
				intent.putExtra("my_red_envelope", "red_envelope");
				startActivity(intent);
			} else {
				// 已登录弹出赠送红包填写邀请码的Dialog
				shareDialog = RedEnvelopeDialogFactory.createInviteCodeDialog(this, this);
				shareDialog.show();
			}
			break;
		case R.id.send_from_win_red_envelope_to_coupon:
			// 转到领取红包页面
			intent = new Intent(this, PCMyCouponActivity.class);
			intent.putExtra("check_red_envelope", true);
			startActivity(intent);
			break;
			// 邀请码确定按钮
		case R.id.OK_button:
			// The OK button carries the invite-code EditText as its tag; the cast fails if the tag
			// holds anything else.
			EditText editText = (EditText) v.getTag();
			String inviteCode = editText.getText().toString();
			// An empty code keeps the dialog open and shows a toast. A non-empty code is sent and
			// the dialog closes at once, before any reply arrives. Input made only of spaces
			// counts as non-empty.
			if ("".equals(inviteCode)) {
				ToastUtil.showToast(getApplicationContext(), "邀请码不能为空!");
			} else {
				submitInviteCode(inviteCode);
				shareDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_win_redenvelope);
		initViews();
		// The list loads once here; later reloads happen only through onResume when needRefresh is
		// set.
		loadRedEnvelopes();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.onEvent(this, "win_red_envelop");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			loadRedEnvelopes();
			needRefresh = false;
		}
	}
}
