/*
 * Drives member login in three ways: account and password through login, a third-party account
 * through thirdPartyLogin, and an automatic session login when the loginName extra is present.
 * Each way builds a URL and either queues a Volley GET or calls sendRequest. The reply goes to a
 * listener or callback object that is given this activity. The activity registers itself with
 * CommonUtils in onCreate and unregisters in onDestroy, so the two calls must stay paired. The
 * register and forgot-password links start other screens, and the red envelope extra is passed on
 * to registration.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import org.json.JSONObject;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.ResponseCallback;
import com.garrevik.jiankemall.thirdparty.ThirdPartyAuthHelper;
import com.garrevik.jiankemall.utils.ApiUrls2;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.RequestParamsUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.garrevik.jiankemall.wxapi.WechatLoginHelper;

/**
 * 会员登录页
 */
public class PCLoginActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton; // 返回按钮
	private TextView titleView; // 标题
	private ImageView menuButton;
	
	private EditText accountInput; // 会员账号输入
	private EditText passwordInput; // 会员密码输入
	private TextView registerLink; // 注册链接
	private TextView forgotPasswordLink; // 忘记密码链接
	private Button loginButton; // 登录按钮
	
	// 登录风险警示
	private LinearLayout riskLayoutOne;
	// 微信登录
	private LinearLayout wechatLoginLayout;
	// 登录风险警示
	private LinearLayout riskLayoutTwo;
	// 第三方登录
	private LinearLayout thirdPartyLayout;
	
	// 用户名
	private String loginName = "";
	
	// 红包
	private String redEnvelope;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before setContentView; onDestroy undoes it after super.onDestroy.
		CommonUtils.registerActivity(PCLoginActivity.this);
		
		setContentView(R.layout.activity_login);
		
		// Replaces the empty default; it is null when no loginName extra was sent.
		loginName = getIntent().getStringExtra("loginName");
		// Kept as given, possibly null, and forwarded only to the registration screen.
		redEnvelope = getIntent().getStringExtra("my_red_envelope");
		Log.LOG = true;
		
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
		titleView.setText("会员登录");
		
		menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		
		accountInput = (EditText) findViewById(R.id.login_account_input);
		passwordInput = (EditText) findViewById(R.id.login_password_input);
		
		registerLink = (TextView) findViewById(R.id.login_register_link);
		// Html.fromHtml underlines only the register part of the text.
		registerLink.setText(Html.fromHtml("还没有账号?<u>马上注册</u>"));
		registerLink.setOnClickListener(this);
		
		forgotPasswordLink = (TextView) findViewById(R.id.login_forgot_pass_link);
		forgotPasswordLink.setOnClickListener(this);
		
		loginButton = (Button) findViewById(R.id.login_action);
		loginButton.setOnClickListener(this);
		
		// 风险提示
		riskLayoutOne = (LinearLayout) findViewById(R.id.login_risk_one);
		riskLayoutOne.setOnClickListener(this);
		
		// 微信登录
		wechatLoginLayout = (LinearLayout) findViewById(R.id.login_wechat_one);
		wechatLoginLayout.setOnClickListener(this);
		
		// 风险提示
		riskLayoutTwo = (LinearLayout) findViewById(R.id.login_risk_two);
		riskLayoutTwo.setOnClickListener(this);
		
		// 第三方登录
		thirdPartyLayout = (LinearLayout) findViewById(R.id.login_third_party_layout);
		thirdPartyLayout.setOnClickListener(this);
		
		// 传入了用户名时直接登录
		if(!"".equals(loginName) && loginName != null){
			// This auto-login path runs only for a non-null, non-empty loginName. The inputs are
			// locked and a placeholder password is shown. The session URL is built from the stored
			// session id, not from any password. change_account is broadcast right after the
			// request is queued, before any reply arrives.
			loginButton.setClickable(false);
			loginButton.setText("正在登陆......");
			accountInput.setClickable(false);
			accountInput.setText(loginName);
			passwordInput.setClickable(false);
			passwordInput.setText("******");
			sendRequest(ApiUrls2.buildSessionUrl(getApplication(), LoginUtils.getSessionId(getApplication())),
					createLoginCallback(), false, createErrorListener());
			// 发送重置账号广播
			sendBroadcast(new Intent("change_account"));
		}
	}
	
	/**
	 * http请求错误回调
	 */
	final com.android.volley.Response.ErrorListener createErrorListener(){
		return new LoginErrorListener(this);
	}
	
	/**
	 * 登录请求回调
	 */
	protected ResponseCallback createLoginCallback(){
		return new LoginSessionCallback(this);
	}
	
	/**
	 *	第三方登录
	 */
	public void thirdPartyLogin(String openId, String nickName, String sex, String headPic){
		// nickName goes through Uri.encode, which turns spaces and non-ASCII characters into
		// percent escapes. openId, headPic and sex are appended unchanged, and versionCode is
		// fixed at 2.
		String url = null;
		StringBuilder urlBuilder = new StringBuilder(getResources().getString(R.string.server_url));
		urlBuilder.append("/PersonalCenter/userLoginByThirdPlatform");
		urlBuilder.append("?openId=");
		urlBuilder.append(openId);
		urlBuilder.append("&nikeName=");
		urlBuilder.append(Uri.encode(nickName));
		urlBuilder.append("&headPic=");
		urlBuilder.append(headPic);
		urlBuilder.append("&sex=");
		urlBuilder.append(sex);
		urlBuilder.append("&versionCode=2");
		url = urlBuilder.toString();
		
		LogUtil.log("url", "第三方登陆url-----" + url);
		// Locks the form the same way as the auto-login path, with the account field showing the
		// nickname.
		loginButton.setClickable(false);
		loginButton.setText("正在登陆......");
		accountInput.setClickable(false);
		accountInput.setText(nickName);
		passwordInput.setClickable(false);
		passwordInput.setText("******");
		// nickName and headPic are handed to the listener along with this activity.
		addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createThirdPartyListener(nickName, headPic), createDefaultErrorListener()));
	}
	
	/**
	 * 第三方登录回调
	 */
	private com.android.volley.Response.Listener<JSONObject> createThirdPartyListener(final String accountName, final String headPic){
		return new ThirdPartyLoginListener(this, accountName, headPic);
	}
	
	/**
	 * 登录
	 */
	private void login(String loginName, String password){
		// RequestParamsUtil builds the URL from the name and password, and the request is sent as
		// a GET.
		String url = RequestParamsUtil.buildLoginUrl(PCLoginActivity.this, loginName, password);
		progressDialog.show();
		addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createLoginListener(loginName), createDefaultErrorListener()));
	}
	
	/**
	 * 创建登录结果回调
	 */
	private com.android.volley.Response.Listener<JSONObject> createLoginListener(final String loginName){
		return new LoginResponseListener(this, loginName);
	}
	
	/**
	 * Built when the activity object is constructed, before onCreate, and given this activity like
	 * the other helper objects.
	 */
	Handler loginHandler = new LoginHandler(this);

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.menu:
			ImagePreviewHelper.preview(PCLoginActivity.this, menuButton);
			break;
		case R.id.login_register_link:
			// 进入注册页面
			CommonUtils.trackEvent(PCLoginActivity.this, "open_register_way");
			Intent registerIntent = new Intent(PCLoginActivity.this, PCRegisterGetVerificationCodeActivity.class);
			// Only a non-null red envelope is forwarded.
			if(redEnvelope != null){
				registerIntent.putExtra("my_red_envelope", redEnvelope);
			}
			startActivity(registerIntent);
			break;
		case R.id.login_forgot_pass_link:
			// 找回密码
			Intent forgotPassIntent = new Intent(PCLoginActivity.this, PCFindPassActivity.class);
			// fromType 0 puts PCFindPassActivity in password-recovery mode.
			forgotPassIntent.putExtra("fromType", 0);
			startActivity(forgotPassIntent);
			break;
		case R.id.login_action:
			final String loginName = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			// Both fields are trimmed, so input made only of spaces counts as empty. The name is
			// checked before the password, so only one toast shows at a time.
			if("".equals(loginName)){
				ToastUtil.show(PCLoginActivity.this, "用户名不能为空");
			}else if("".equals(password)){
				ToastUtil.show(PCLoginActivity.this, "密码不能为空");
			}else{
				CommonUtils.trackEvent(PCLoginActivity.this, "login");
				login(loginName, password);
			}
			break;
		case R.id.login_wechat_one:
			// A new helper is built on each tap and asked to authorize with SHARE_MEDIA.WEIXIN.
			WechatLoginHelper whLoginHelper = new WechatLoginHelper(PCLoginActivity.this);
			whLoginHelper.authorize(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.login_risk_one:
		// Both risk banners fall through to the same warning toast.
		case R.id.login_risk_two:
			// 风险提示
			ToastUtil.show(PCLoginActivity.this, "登录有风险，使用需谨慎");
			break;
		case R.id.login_third_party_layout:
			// 第三方登录
			ThirdPartyAuthHelper thirdPartyHelper = new ThirdPartyAuthHelper(PCLoginActivity.this);
			thirdPartyHelper.authorize();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy, the reverse of the order in onCreate.
		CommonUtils.unregisterActivity(PCLoginActivity.this);
	}
	
}
