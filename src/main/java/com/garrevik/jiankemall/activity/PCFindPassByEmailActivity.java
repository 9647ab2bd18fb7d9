/*
 * Sends a password reset request for an email address. The field is prefilled from the email
 * extra, and the next button validates the trimmed input. sendResetEmail then builds a GET URL on
 * the server_url resource and queues it with addRequest, and the reply goes to a listener built
 * with this activity. The other buttons close the screen, open the dialer for the hotline, or
 * reset navigation and open the login screen.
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

import org.json.JSONObject;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * 找回密码
 */
public class PCFindPassByEmailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton; // 返回按钮
	private TextView titleView; // 标题
	private ImageView menuButton;
	
	LinearLayout formLayout; // 找回密码表单
	private EditText emailInput; // 邮箱
	private Button nextButton; // 下一步按钮
	
	LinearLayout serviceLayout;
	private Button backToLoginButton; // 返回登录窗
	private TextView serviceHotline; // 客服热线
	
	// 邮箱
	private String email = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_find_pass_by_email);
		
		// Overwrites the empty default with the extra, which is null when the caller sent none.
		email = getIntent().getStringExtra("email");
		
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
		titleView.setText("找回密码");
		
		menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		
		// 找回密码表单
		formLayout = (LinearLayout) findViewById(R.id.find_pass_form);
		emailInput = (EditText) findViewById(R.id.find_pass_email_input);
		// TextView.setText treats null as empty text, so a missing extra leaves the field blank.
		emailInput.setText(email);
		
		nextButton = (Button) findViewById(R.id.find_pass_next);
		nextButton.setOnClickListener(this);
		
		serviceLayout = (LinearLayout) findViewById(R.id.find_pass_service_container);
		backToLoginButton = (Button) findViewById(R.id.find_pass_back_to_login);
		backToLoginButton.setOnClickListener(this);
		
		serviceHotline = (TextView) findViewById(R.id.find_pass_service_hotline);
		serviceHotline.setText(Html.fromHtml("<u>客服电话修改:400-1234-567</u>"));
		serviceHotline.setOnClickListener(this);
	}

	/**
	 * 发送邮件找回密码
	 */
	private void sendResetEmail(String loginName){
		// loginName is URL encoded before it is appended, so characters such as '+' or '&' in the
		// address reach the server as typed.
		StringBuilder urlBuilder = new StringBuilder(getResources().getString(R.string.server_url));
		urlBuilder.append("/PersonalCenter/userFindPassByEmail?loginName=");
		urlBuilder.append(Uri.encode(loginName));
		String url = urlBuilder.toString();
		LogUtil.log("url", "邮箱找回密码url-----" + url);
		// Shown before the request is queued and not dismissed here.
		progressDialog.show();
		addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createResetListener(), createDefaultErrorListener()));
	}
	
	/**
	 * 找回密码结果回调
	 */
	private com.android.volley.Response.Listener<JSONObject> createResetListener(){
		return new FindPassByEmailListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.menu:
			ImagePreviewHelper.preview(PCFindPassByEmailActivity.this, menuButton);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.find_pass_service_hotline:
			// 客服电话
			CommonUtils.trackEvent(PCFindPassByEmailActivity.this, "setting_call_phone");
			// ACTION_DIAL fills in the dialer without placing the call.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
			startActivity(callIntent);
			break;
		case R.id.find_pass_next:
			// 发送找回密码邮件
			String inputEmail = emailInput.getText().toString().trim();
			// The trimmed input must pass isValidEmail; otherwise a toast appears and no request
			// is sent.
			if(CommonUtils.isValidEmail(inputEmail)){
				CommonUtils.trackEvent(PCFindPassByEmailActivity.this, "find_pass_by_emal");
				sendResetEmail(inputEmail);
			}else{
				// This toast uses the application context rather than the activity.
				ToastUtil.show(getApplication(), "请输入有效的邮箱");
			}
			break;
		case R.id.find_pass_back_to_login:
			// Navigation is reset before the login screen starts; this activity does not call
			// finish itself.
			CommonUtils.resetNavigation();
			startActivity(new Intent(PCFindPassByEmailActivity.this, PCLoginActivity.class));
			break;
		}
	}
	
}
