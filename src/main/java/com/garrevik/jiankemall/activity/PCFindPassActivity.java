/*
 * Runs one screen that serves three flows chosen by the fromType extra: password recovery (0),
 * account change (1), and phone binding (any other value). The user enters a phone number, and
 * sendVerificationCode requests a code from a URL that fromType picks. The next button then sends
 * the six-digit code through verifyCode to a second URL that also depends on fromType. Both
 * requests are queued with addRequest and answered by listener objects built with this activity,
 * which share its package-visible fields such as isLoggedIn, countdown, timer and the layouts.
 * When isLoggedIn is true, leaving the screen clears the login state instead of just finishing.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.RequestParamsUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * 找回密码
 */
public class PCFindPassActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton; // 返回按钮
	private TextView titleView; // 标题
	private ImageView menuButton;
	
	/**
	 * Package-visible, as are phoneInput, sendCodeView and serviceLayout, so the helper classes in
	 * this package that are given this activity can reach them.
	 */
	LinearLayout formLayout; // 找回密码表单
	EditText phoneInput; // 请输入手机号
	private EditText codeInput; // 请输入验证码
	TextView sendCodeView; // 发送验证码
	private Button nextButton; // 下一步按钮
	
	LinearLayout serviceLayout;
	private TextView successText; // 改变账号提示
	private Button actionButton; // 重新登录或返回按钮
	private TextView serviceHotline; // 客服热线
	
	// 0：找回密码；1：修改账号；其他：绑定手机
	int fromType = 0;
	/**
	 * Optional title from the intent, used only in the phone-binding branch of initViews.
	 */
	private String title;
	
	/**
	 * Nothing in this class sets it to true. When it is true, both back paths and the
	 * account-change action clear the token and both flags, log out and broadcast change_account
	 * instead of just closing.
	 */
	boolean isLoggedIn = false;
	
	/**
	 * Seconds left on the resend countdown; stopCountdown puts it back to 60.
	 */
	int countdown = 60;
	/**
	 * One Timer per activity, cancelled in onDestroy; once Timer.cancel has run, no further task
	 * can be scheduled on it.
	 */
	Timer timer = new Timer();
	/**
	 * Holds the current countdown task and is null until startCountdown runs; stopCountdown
	 * cancels the task but keeps the reference.
	 */
	TimerTask timerTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_find_pass);
		
		// 初始化数据
		fromType = getIntent().getIntExtra("fromType", 0);
		// May be null when the caller sends no title; initViews falls back to a default in that
		// case.
		title = getIntent().getStringExtra("title");
		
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
		
		menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		
		// 找回密码表单
		formLayout = (LinearLayout) findViewById(R.id.find_pass_form);
		phoneInput = (EditText) findViewById(R.id.find_pass_phone_input);
		// The watcher receives the activity itself, so it can work with the activity's fields as
		// the number is typed.
		phoneInput.addTextChangedListener(new FindPassPhoneWatcher(this));
		codeInput = (EditText) findViewById(R.id.find_pass_vcode_input);
		sendCodeView = (TextView) findViewById(R.id.find_pass_send_code);
		sendCodeView.setOnClickListener(this);
		
		nextButton = (Button) findViewById(R.id.find_pass_next);
		nextButton.setOnClickListener(this);
		
		serviceLayout = (LinearLayout) findViewById(R.id.find_pass_service_container);
		successText = (TextView) findViewById(R.id.find_pass_success_text);
		actionButton = (Button) findViewById(R.id.find_pass_action);
		actionButton.setOnClickListener(this);
		serviceHotline = (TextView) findViewById(R.id.find_pass_service_hotline);
		// Html.fromHtml turns the u tag into underlined text, so the hotline looks like a link.
		serviceHotline.setText(Html.fromHtml("<u>客服电话修改:400-1234-567</u>"));
		serviceHotline.setOnClickListener(this);
		
		// Only titles, button texts and the hotline visibility change here. Example: fromType 1
		// hides the hotline and sets a success text and a re-login button; fromType 2 with a null
		// title shows the default binding title and a return button.
		if(fromType == 0){
			titleView.setText("找回密码");
			nextButton.setText("下一步");
		}else if(fromType == 1){
			titleView.setText("修改账号");
			serviceHotline.setVisibility(View.GONE);
			successText.setText("帐号修改成功");
			actionButton.setText("重新登录");
		}else{
			// A null title and an empty title both fall back to the default binding title.
			if(title == null || "".equals(title)){
				titleView.setText("绑定手机");
			}else{
				titleView.setText(title);
			}
			serviceHotline.setVisibility(View.GONE);
			actionButton.setText("返回");
		}
	}
	
	@Override
	public void onBackPressed() {
		// The saved token is reset to an empty string and the two flags to false before the
		// change_account broadcast goes out, and navigation is then reset rather than calling
		// finish.
		if(isLoggedIn){
			LoginUtils.setToken(getApplication(), "");
			LoginUtils.setLoggedIn(getApplication(), false);
			LoginUtils.setPhoneBound(getApplication(), false);
			LoginUtils.logout(PCFindPassActivity.this);
			sendBroadcast(new Intent("change_account"));
			CommonUtils.resetNavigation();
		}else{
			finish();
		}
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			// Same logout sequence as onBackPressed, so the toolbar back arrow and the system back
			// key behave alike.
			if(isLoggedIn){
				LoginUtils.setToken(getApplication(), "");
				LoginUtils.setLoggedIn(getApplication(), false);
				LoginUtils.setPhoneBound(getApplication(), false);
				LoginUtils.logout(PCFindPassActivity.this);
				sendBroadcast(new Intent("change_account"));
				CommonUtils.resetNavigation();
			}else{
				finish();
			}
			break;
		case R.id.menu:
			ImagePreviewHelper.preview(PCFindPassActivity.this, menuButton);
			break;
		case R.id.find_pass_send_code:
			// The number is trimmed first, so spaces around a valid number do not make it fail
			// isValidPhone.
			String vcodePhoneNumber = phoneInput.getText().toString().trim();
			if(CommonUtils.isValidPhone(vcodePhoneNumber)){
				// 获取验证码
				CommonUtils.trackEvent(PCFindPassActivity.this, "get_find_pass_verification_code");
				sendVerificationCode(vcodePhoneNumber);
			}else{
				ToastUtil.show(PCFindPassActivity.this, "请输入正确的手机号码");
			}
			break;
		case R.id.find_pass_next:
			final String verificationCode = codeInput.getText().toString().trim();
			// Any length other than exactly six, including an empty field, shows a toast and
			// returns without a request.
			if(verificationCode.length() != 6){
				ToastUtil.show(PCFindPassActivity.this, "请输入6位数的验证码");
				return;
			}
			// 校验验证码
			CommonUtils.trackEvent(PCFindPassActivity.this, "get_find_pass_verification_code");
			verifyCode(LoginUtils.getPhoneNumber(PCFindPassActivity.this), verificationCode);
			break;
		case R.id.find_pass_service_hotline:
			// 拨打客服电话
			Intent serviceIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			startActivity(serviceIntent);
			break;
		case R.id.find_pass_action:
			// fromType 3 just closes. fromType 1 logs out when isLoggedIn is set and otherwise
			// closes. Every other value, including 0 and 2, switches the main activity's tab and
			// resets navigation; that branch casts LoginUtils.mainActivity to MainActivity, so it
			// must hold one.
			if(fromType == 3){
				finish();
			}else{
				if(fromType == 1){
					if(isLoggedIn){
						LoginUtils.setToken(getApplication(), "");
						LoginUtils.setLoggedIn(getApplication(), false);
						LoginUtils.setPhoneBound(getApplication(), false);
						LoginUtils.logout(PCFindPassActivity.this);
						sendBroadcast(new Intent("change_account"));
						CommonUtils.resetNavigation();
					}else{
						finish();
					}
				}else{
					((MainActivity)LoginUtils.mainActivity).switchTab(R.id.main_scrolllayout_tab_complain);
					CommonUtils.resetNavigation();
				}
			}
		}
	}
	
	
	/**
	 * 发送验证码
	 */
	private void sendVerificationCode(String phone){
		
		String url = null;
		if(fromType == 0){
			url = RequestParamsUtil.buildVerifyCodeUrl(phone);
		}else if(fromType == 1){
			// 修改账号
			CommonUtils.trackEvent(PCFindPassActivity.this, "change_loginname_get_verification_code");
			url = RequestParamsUtil.buildChangeAccountCodeUrl(PCFindPassActivity.this, phone);
		}else{
			// 绑定手机
			CommonUtils.trackEvent(getApplication(), "bind_phone_get_verification_code");
			url = RequestParamsUtil.buildBindPhoneCodeUrl(PCFindPassActivity.this, phone);
		}
		LogUtil.log("url", "获取验证码url-----" + url);
		// The dialog is shown before the request is queued and is not dismissed in this method.
		progressDialog.show();
		// The phone travels into the listener together with this activity.
		addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createSendCodeListener(phone),
				createDefaultErrorListener()));
	}
	
	/**
	 * 获取验证码回调
	 */
	private com.android.volley.Response.Listener<JSONObject> createSendCodeListener(final String phone){
		return new FindPassSendCodeListener(this, phone);
	}
	
	/**
	 * 校验验证码
	 */
	private void verifyCode(String phone, String verificationCode){
		
		String url = null;
		// Same three-way choice as sendVerificationCode, but each URL also carries the entered
		// code.
		if(fromType == 0){
			// 找回密码
			CommonUtils.trackEvent(PCFindPassActivity.this, "find_pass_by_phone");
			url = RequestParamsUtil.buildFindPassUrl(PCFindPassActivity.this, verificationCode, phone);
		}else if(fromType == 1){
			// 更改账号
			CommonUtils.trackEvent(PCFindPassActivity.this, "change_loginname_by_phone");
			url = RequestParamsUtil.buildChangeAccountUrl(PCFindPassActivity.this, verificationCode, phone);
		}else{
			// 绑定手机
			CommonUtils.trackEvent(getApplication(), "email_account_bind_phone");
			url = RequestParamsUtil.buildBindPhoneUrl(PCFindPassActivity.this, verificationCode, phone);
		}
		LogUtil.log("url", "校验验证码url-----" + url);
		progressDialog.show();
		addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createVerifyListener(verificationCode, phone),
				createDefaultErrorListener()));
	}
	
	/**
	 * 校验验证码回调
	 */
	private com.android.volley.Response.Listener<JSONObject> createVerifyListener(final String verificationCode, final String phone){
		return new FindPassVerifyListener(this, phone, verificationCode);
	}
	
	/**
	 * 停止倒计时
	 */
	final void stopCountdown(){
		// Resets to 60 even when no task was running, so the next countdown starts from the full
		// value.
		countdown = 60;
		if(timer != null){
			// timerTask is still null if no countdown was ever created.
			if(timerTask != null){
				timerTask.cancel();
			}
		}
	}
	
	/**
	 * 创建倒计时任务
	 */
	final void startCountdown(){
		// Replaces timerTask with a new task bound to this activity; stopCountdown cancels
		// whichever task is stored here.
		timerTask = new FindPassCountdownTask(this);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the Timer also stops every task scheduled on it, so none of them runs against
		// a destroyed activity.
		timer.cancel();
		super.onDestroy();
	}
	
}
