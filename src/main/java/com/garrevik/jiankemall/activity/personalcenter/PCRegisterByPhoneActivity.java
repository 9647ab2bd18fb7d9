/*
 * Completes registration for the phone number held in UserUtils, using a verification code and a
 * password typed twice. initViews disables the get-code control and at once schedules a countdown
 * task that runs every second. Tapping the control later requests a code for the stored number. A
 * register tap checks the code, password, confirmation and agreement in that order, then sends
 * number, code, channel and device id in the URL with the password as a form field, and gives both
 * credentials to the response listener. login posts credentials to the mall login endpoint, and
 * several fields are package-private, so classes in this package can reach them.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.common.ApiJsonRequest;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.loginregist.support.ServerConfig;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PCRegisterByPhoneActivity extends BaseActivity implements View.OnClickListener{
	private ImageView btnBack;
	private TextView tvTitle;
	private ImageView btnMenu;
	
	/**
	 * The edit board and the success board below are both looked up here; the success board holds
	 * the seconds label and the login button.
	 */
	LinearLayout llEditBoard;
	private EditText verificationCodeEdit;
	TextView tvGetVerificationCode;
	private EditText passEdit;
	private LinearLayout passLayout;
	private LinearLayout twicePassLayout;
	private ImageView passEye;
	private ImageView twicePassEye;
	private EditText twicePassEdit;
	
	private CheckBox agreementCheck;
	private TextView agreementText;
	private Button registerButton;

	LinearLayout llSuccessBoard;
	TextView tvSecond;
	private Button loginButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.addActivity(this);
		setContentView(R.layout.activity_personal_center_register_by_phone);
		initViews();
	}

	private void initViews() {
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("会员注册");
		
		btnMenu = (ImageView) findViewById(R.id.btnMenu);
		btnMenu.setVisibility(View.INVISIBLE);
		
		llEditBoard = (LinearLayout) findViewById(R.id.llEditBoard);
		verificationCodeEdit = (EditText) findViewById(R.id.etVerificationCode);
		tvGetVerificationCode = (TextView) findViewById(R.id.tvGetVerificationCode);
		tvGetVerificationCode.setOnClickListener(this);
		passEdit = (EditText) findViewById(R.id.etPass);
		twicePassEdit = (EditText) findViewById(R.id.etTwicPass);
		passEye = (ImageView) findViewById(R.id.ivLoginPassView);
		twicePassEye = (ImageView) findViewById(R.id.ivTwiceLoginPassView);
		passLayout = (LinearLayout) findViewById(R.id.llLoginPassView);
		passLayout.setOnClickListener(this);
		twicePassLayout = (LinearLayout) findViewById(R.id.llTwiceLoginPassView);
		twicePassLayout.setOnClickListener(this);
		
		registerButton = (Button) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(this);
		
		agreementCheck = (CheckBox) findViewById(R.id.cbAgreement);;
		agreementText = (TextView) findViewById(R.id.tvAgreement);;
		agreementText.setText(Html.fromHtml("同意<font color='#539ad6'>示例商城用户协议</font>"));
		agreementText.setOnClickListener(this);

		llSuccessBoard = (LinearLayout) findViewById(R.id.llSuccessBoard);
		tvSecond = (TextView) findViewById(R.id.tvSecond);
		loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(this);
		
		//初始化获取验证码不可点击
		tvGetVerificationCode.setEnabled(false);
		// createCountdownTask must run first: countdownTask is null until then, and
		// Timer.scheduleAtFixedRate throws on a null task.
		createCountdownTask();
		// The first run comes after 10 ms, then one run every 1000 ms on the countdownTimer
		// thread.
		countdownTimer.scheduleAtFixedRate(countdownTask, 10, 1000);
	}

	/**
	 * Created when the activity object is constructed, before onCreate, so it exists before any
	 * timer task starts.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new CountdownHandler(this);
	
	/**
	 * Passed to startActivity as is when the login button is tapped, so it must be set before
	 * then.
	 */
	Intent loginIntent;
	/**
	 * Cancelled on the login tap and in onBackPressed; Timer.cancel discards every task scheduled
	 * on it and ends its thread.
	 */
	Timer timer = new Timer();
	TimerTask timerTask = new IdleTimerTask(this);

	int remainingRetries = 3;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;

		case R.id.llLoginPassView:
			int type = passEdit.getInputType();
			// Same toggle as the email screen: visible is 144, hidden is 129 (PASSWORD 128 +
			// CLASS_TEXT 1), so an initial type from the layout turns into visible on the first
			// tap.
			if (type == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {//设置不可见 
                passEye.setImageResource(R.drawable.pc_password_visible);                
                passEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
            } else {//设置可见 
            	passEye.setImageResource(R.drawable.pc_password_invisible);
            	passEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } 
            Editable editableEye = passEdit.getText();
            Selection.setSelection(editableEye, editableEye.length());
			break;
		// The confirmation field has its own toggle and eye icon, so each field's visibility
		// changes on its own.
		case R.id.llTwiceLoginPassView:
			int TwicetType = twicePassEdit.getInputType();
			if (TwicetType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {//设置不可见 
				twicePassEye.setImageResource(R.drawable.pc_password_visible);                
				twicePassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
			} else {//设置可见 
				twicePassEye.setImageResource(R.drawable.pc_password_invisible);
				twicePassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} 
			Editable etable = twicePassEdit.getText();
			Selection.setSelection(etable, etable.length());
			break;
			
	
		case R.id.tvGetVerificationCode:
			// The number is read from stored user data, not from an input on this screen.
			String phone = UserUtils.getLoginName(this);
			requestVerificationCode(phone);
			break;
		case R.id.btnLogin:

			// The timer is cancelled before the activities are finished so none of its tasks keep
			// running once the screen is gone.
			timer.cancel();
			CommonUtils.finishAllActivities();
			// 跳转到登录界面
			startActivity(loginIntent);
			break;
		case R.id.tvAgreement:
			// 查看用户协议
			startActivity(new Intent(this, PCUseAgreementActivity.class));
			break;
		case R.id.btnRegister:
			String code = verificationCodeEdit.getText().toString().trim();
			String password = passEdit.getText().toString().trim();
			String TwicePassword = twicePassEdit.getText().toString().trim();
			
			// The code must be exactly six characters after trimming: "12345" and "1234567" both
			// fail. Each check returns right after its toast, so at most one message shows.
			if (code.length() != 6) {
				ToastUtils.show(this, "请输入6位数的验证码");
				return;
			}
			if(password.length() < 6){
				ToastUtils.show(this, "设置的密码不能小于6个字符");
				return ;
			}
			// Both strings are trimmed first, so "abc123 " and "abc123" count as equal.
			if (!password.equals(TwicePassword)) {
				ToastUtils.show(this, "两次输入的密码不一致");
				return ;
			}
			if (!agreementCheck.isChecked()) {
				ToastUtils.show(this, "请先同意用户协议");
				return ;
			}
			
			CommonUtils.onEvent(this, "submint_register_by_phone");
			requestRegister(code,password);
			break;
		}
	}


	/**
	 * Starts at 120 for the first countdown; resetCountdown lowers it to 60 for later rounds.
	 */
	int countdownSeconds = 2 * 60;
	Timer countdownTimer = new Timer();
	TimerTask countdownTask = null;
	
	/**
	 * Only the task is cancelled, not countdownTimer, so the same Timer can take a new task from
	 * createCountdownTask. A cancelled TimerTask cannot be scheduled again.
	 */
	final void resetCountdown(){
		countdownSeconds = 1 * 60;
		if(countdownTimer!=null&&countdownTask!=null){
			countdownTask.cancel();
		}
	}
	

	/**
	 * A fresh task is needed for every scheduling, since a TimerTask can be scheduled only once.
	 */
	final void createCountdownTask(){
		countdownTask = new CountdownTask(PCRegisterByPhoneActivity.this);
	}
	
	/**
	 * 获取验证码请求
	 * @param loginName 登录名
	 */
	private void requestVerificationCode(String loginName) {
		String url = getResources().getString(R.string.host)
				+ "/PersonalCenter/userRegisterGetVerificationCode?loginName=" + loginName;
		LogUtils.log("url", "获取验证码url-------" + url);
		// GET with a null body; the login name is passed in the query string.
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
				url, null, createResponseListener(),
				errorListener());
		executeRequest(stringRequest);
	}

	private Response.Listener<JSONObject> createResponseListener() {
		return new VerificationCodeResponseListener(this);
	}
	
	/**
	 * 注册请求
	 * @param code 验证码
	 * @param password 密码
	 */
	private void requestRegister(String code, String password) {
		// The same stored login name the code was requested for, so the code and the number match
		// on the server.
		String loginName = UserUtils.getLoginName(this);
		String url = ApiUrls.AccountUrls.getPhoneRegisterUrl(
				loginName,code, UserUtils.getChannel(this),CommonUtils.getDeviceId(this));
		loadingDialog.show();
		// 密码放在表单里提交，不拼在URL上
		ApiJsonRequest stringRequest = new ApiJsonRequest(url,
				createRegisterListener(loginName, password), errorListener(), Collections.singletonMap("passWord", password));

		executeRequest(stringRequest);
	}

	/**
	 * 注册请求响应监听
	 * @param loginName
	 * @param password
	 * @return
	 */
	private Response.Listener<JSONObject> createRegisterListener(String loginName, String password) {
		return new PhoneRegisterResponseListener(this, loginName, password);
	}
	
	
	/**
	 * 请求登录
	 * @param userName
	 * @param password
	 */
	final void login(String userName,String password) {
		// Parameters are built by ApiUrls from the user name and password and posted to mall URL
		// plus API path plus /user/login.
		Map<String, String> param = ApiUrls.AccountUrls.getLoginParams(
				this, userName, password);
		System.out.println("ppppppp广州登录param");
		executeJsonObjectPostRequestForGbp(ServerConfig.mallUrl + ServerConfig.mallApiPath + "/user/login", createLoginCallback(), false, errorListener(),
				param);
	}

	private JsonResponseListener createLoginCallback() {
		// A new callback bound to this activity is made for each login call.
		return new LoginCallback(PCRegisterByPhoneActivity.this);
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called. The timer is cancelled first, then the activity
		// finishes directly.
		timer.cancel();
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.removeActivity(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		// Analytics pause goes before super.onPause, the reverse of the order in onResume.
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
