/*
 * Lets a user either change a known password or set a new one after a verification step, chosen by
 * the "resetpass" intent extra. onCreate reads the extras before initViews, because initViews uses
 * the mode to pick which rows and labels to show. onClick checks the three inputs locally and only
 * then posts to the matching endpoint; both posts use a PassWordResponseCallback built around this
 * activity. The result screen's button stops the timer, clears the stored login and opens the
 * login screen, and onDestroy stops the timer and handler.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.net.JsonResponseCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.RequestParamsUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PCChangePassWordActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton, moreButton;
	private TextView titleText;
	LinearLayout oldPassLayout;
	private RelativeLayout oldPassRow, newPassRow;
	private EditText oldPassInput, newPassInput, confirmPassInput;
	private Button submitButton;
	LinearLayout resultLayout;
	private TextView tipText;
	TextView countdownText;
	private Button backToLoginButton;
	/**
	 * Set once in onCreate from the "resetpass" extra, which defaults to false, so an intent
	 * without it opens the change-password form.
	 */
	boolean resetPassMode;
	/**
	 * Starts at 3 and is held next to countdownText and the timer task that gets this activity.
	 */
	int countdown = 3;
	boolean isBusy = false;
	String loginName = "";
	/**
	 * Both this and loginName are overwritten in onCreate by getStringExtra, so either can become
	 * null when the extra is missing.
	 */
	String verificationCode = "";

	/**
	 * The handler gets a reference to this activity; onDestroy removes all its pending callbacks
	 * and messages.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ResetPassHandler(this);

	/**
	 * One Timer per activity instance: once cancelled it can't schedule again, and both the result
	 * button and onDestroy cancel it.
	 */
	Timer timer = new Timer();
	TimerTask countdownTask = new CountdownTask(this);

	// 重置密码
	private void resetPassword(String newPassWord, String loginName) {
		String url = getResources().getString(R.string.base_api_url) + "/PersonalCenter/userResetPass?loginName="
				+ loginName + "&newPass=" + newPassWord + "&verificationCode="
				+ verificationCode + "&versionCode=3";
		// The loading dialog is shown only on the reset path; changePassword posts without showing
		// it.
		loadingDialog.show();
		// The reset request carries the login name, new password and verification code from the
		// intent, but no old password.
		HashMap<String, String> params = RequestParamsUtil.getResetPassParams(this, loginName, newPassWord, verificationCode);
		postRequest("/PersonalCenter/userResetPass", createCallback(), true, createErrorListener(), params);
	}

	// 修改密码
	private void changePassword(String accountName, String newPass,
			String oldPass) {
		// Only the old and new passwords go into the request; accountName is accepted but not put
		// into the params.
		HashMap<String, String> params = RequestParamsUtil.getChangePassParams(this, oldPass, newPass);
		postRequest("/PersonalCenter/changePass", createCallback(), true, createErrorListener(), params);

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imgBtnLiftTitlePageHeadBar);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ym_text_title);
		moreButton = (ImageView) findViewById(R.id.imgBtnRightTitlePageHeadBar);
		moreButton.setOnClickListener(this);
		oldPassLayout = (LinearLayout) findViewById(R.id.linePCChangePassOldPass);
		oldPassRow = (RelativeLayout) findViewById(R.id.relaPCChangePageOldPass);
		oldPassInput = (EditText) findViewById(R.id.editOldPass);
		newPassRow = (RelativeLayout) findViewById(R.id.relaPCChangePageNewPass);
		newPassInput = (EditText) findViewById(R.id.editNewPass);
		confirmPassInput = (EditText) findViewById(R.id.editConfirmPass);
		submitButton = (Button) findViewById(R.id.butHeadBarSave);
		submitButton.setOnClickListener(this);
		resultLayout = (LinearLayout) findViewById(R.id.lineChangePassSuccess);
		tipText = (TextView) findViewById(R.id.txtBoxHeadPicSubmitTips);
		countdownText = (TextView) findViewById(R.id.txtPCChangePassFail);
		backToLoginButton = (Button) findViewById(R.id.butPrevStepPCChangePass);
		backToLoginButton.setOnClickListener(this);
		// 重置密码模式
		if (resetPassMode) {
			titleText.setText("重置密码");
			oldPassRow.setVisibility(View.GONE);
			// With the old-password row hidden, the new-password row is given the single-cell
			// background so it still looks like a complete group.
			newPassRow.setBackgroundResource(R.drawable.cell_single_radius);
			tipText.setText("恭喜您，密码重置成功！");
			backToLoginButton.setText("去登陆");
		} else {
			titleText.setText("修改密码");
			tipText.setText("恭喜您，密码修改成功！");
			backToLoginButton.setText("重新登录");
		}
	}

	private JsonResponseCallback createCallback() {
		return new PassWordResponseCallback(this);
	}

	@Override
	public void onClick(View v) {
		String oldPassWord;
		String newPassWord;
		String confirmPassWord;
		switch (v.getId()) {
		case R.id.imgBtnRightTitlePageHeadBar:
			ImagePreviewHelper.show(PCChangePassWordActivity.this, moreButton);
			break;
		case R.id.butHeadBarSave:
			oldPassWord = oldPassInput.getText().toString().trim();
			newPassWord = newPassInput.getText().toString().trim();
			confirmPassWord = confirmPassInput.getText().toString().trim();
			// The checks run in a fixed order and only the first failure is shown. For example,
			// new "abc" and confirm "abd" gets the length message, because 3 < 6 is tested before
			// the match.
			if (resetPassMode) {
				if ("".equals(newPassWord)) {
					ToastUtil.show(this, "新密码不能为空");
				} else if (newPassWord.length() < 6) {
					ToastUtil.show(this, "新密码不能小于6个字符");
				} else if (!newPassWord.equals(confirmPassWord)) {
					ToastUtil.show(this, "两次输入的密码不一致");
				} else {
					CommonUtils.onEvent(this, "find_pass_by_phone_reset_pass");
					resetPassword(newPassWord, loginName);
				}
			} else {
				if ("".equals(oldPassWord)) {
					ToastUtil.show(this, "当前密码不能为空");
				} else if ("".equals(newPassWord)) {
					ToastUtil.show(this, "新密码不能为空");
				} else if (newPassWord.length() < 6) {
					ToastUtil.show(this, "新密码不能小于6个字符");
				} else if (!newPassWord.equals(confirmPassWord)) {
					ToastUtil.show(this, "两次输入的密码不一致");
				} else {
					// This local shadows the loginName field; the change path reads the account
					// from LoginUtils, not from the intent.
					String loginName = LoginUtils.getAccountName(this);
					CommonUtils.onEvent(this, "submint_change_pass");
					changePassword(loginName, newPassWord, oldPassWord);
				}
			}
			break;
		case R.id.imgBtnLiftTitlePageHeadBar:
			finish();
			break;
		case R.id.butPrevStepPCChangePass:

			// Cancelling first stops the timer task from running while the activity hands over to
			// login.
			timer.cancel();
			// The token is cleared and the login state set to false before the "change_account"
			// broadcast goes out, so anything receiving it already sees the user logged out.
			LoginUtils.setToken(getApplication(), "");
			LoginUtils.setLoginState(getApplication(), false);
			sendBroadcast(new Intent("change_account"));

			CommonUtils.onLogout();

			startActivity(new Intent(this, PCLoginActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pc_change_password);
		// The extras must be read before initViews, because initViews branches on resetPassMode.
		resetPassMode = getIntent().getBooleanExtra("resetpass", false);
		loginName = getIntent().getStringExtra("loginName");
		verificationCode = getIntent().getStringExtra("verificationCode");
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Both are stopped before super.onDestroy so no queued tick or message runs against a
		// destroyed activity.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
