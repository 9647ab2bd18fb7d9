/*
 * Registers a member account by email. initViews sets up the header, a show/hide toggle for the
 * password and a link to the user agreement. A tap on the register button runs the input checks in
 * order, and only when all of them pass does requestRegister send the email, channel and device id
 * in the URL with the password as a form field. The JSON reply goes to a listener bound to this
 * activity.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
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

import com.android.volley.Response;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.common.ApiJsonRequest;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

import org.json.JSONObject;

public class PCRegisterByEmailActivity extends BaseActivity implements View.OnClickListener{
	private ImageView btnBack;
	private TextView tvTitle;
	private ImageView btnMenu;
	
	EditText accountEdit;
	private EditText passwordEdit;
	private LinearLayout passLayout;
	private ImageView passEye;
	private CheckBox agreementCheck;
	private TextView agreementText;
	private Button registerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.addActivity(this);
		setContentView(R.layout.activity_personal_center_register_by_email);
		// Must follow setContentView, because every findViewById in initViews looks up views in
		// the layout inflated there.
		initViews();
	}

	private void initViews() {
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("会员注册");
		
		btnMenu = (ImageView) findViewById(R.id.btnMenu);
		// INVISIBLE hides the menu icon but keeps its layout space, unlike GONE.
		btnMenu.setVisibility(View.INVISIBLE);
		
		accountEdit = (EditText) findViewById(R.id.etLoginName);
		passwordEdit = (EditText) findViewById(R.id.etLoginPassWord);
		passEye = (ImageView) findViewById(R.id.ivLoginPassView);
		passLayout = (LinearLayout) findViewById(R.id.llLoginPassView);
		passLayout.setOnClickListener(this);
		
		registerButton = (Button) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(this);
		
		agreementCheck = (CheckBox) findViewById(R.id.cbAgreement);;
		agreementText = (TextView) findViewById(R.id.tvAgreement);;
		// Html.fromHtml turns the font tag into a colored span, so only the agreement name shows
		// in the link color.
		agreementText.setText(Html.fromHtml("同意<font color='#539ad6'>示例商城用户协议</font>"));
		agreementText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btnBack:
			this.finish();
			break;

		case R.id.llLoginPassView:
			int type = passwordEdit.getInputType();
			// The check compares the whole input type. The visible state is set as 144
			// (VISIBLE_PASSWORD alone) and the hidden one as 129 (PASSWORD 128 plus CLASS_TEXT 1),
			// so any other starting type from the layout falls to the else branch and the first
			// tap reveals the text.
			if (type == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {//设置不可见 
                passEye.setImageResource(R.drawable.pc_password_visible);                
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
            } else {//设置可见 
            	passEye.setImageResource(R.drawable.pc_password_invisible);
            	passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } 
            // Changing the input type can move the cursor, so it is put back at the end of the
            // current text.
            Editable etable = passwordEdit.getText();
            Selection.setSelection(etable, etable.length());
			break;
		case R.id.tvAgreement:
			// 查看用户协议
			startActivity(new Intent(this, PCUseAgreementActivity.class));
			break;
		case R.id.btnRegister:
			// Both values are trimmed before checking, so a password typed as "  12345 " has
			// length 5 and is rejected.
			String email = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// The checks run in this order and only the first failing one shows a toast. The
			// request is sent only when every check passes.
			if ("".equals(email)) {
				ToastUtils.show(getApplication(), "邮箱不能为空");
			}else if(!CommonUtils.isEmail(email)){
				ToastUtils.show(getApplication(), "请输入正确格式的邮箱");
			}else if("".endsWith(password)){
				ToastUtils.show(getApplication(), "密码不能为空");
			}else if(password.length() < 6){
				ToastUtils.show(getApplication(), "密码不能小于6个字符");
			}else if (!agreementCheck.isChecked() ) {
				ToastUtils.show(getApplication(), "请先同意用户协议");
			}else{
				// The analytics event is logged before the request is sent, so it counts
				// submissions whatever the server replies.
				CommonUtils.onEvent(this, "submint_register_by_email");
				requestRegister(email,password);
			}
			break;
		}
	}

	/**
	 * 注册请求
	 * @param email
	 * @param password
	 */
	private void requestRegister(String email,String password) {
		String url = ApiUrls.AccountUrls.getEmailRegisterUrl(
		        email, UserUtils.getChannel(this),CommonUtils.getDeviceId(this));
		loadingDialog.show();
		// 密码放在表单里提交，不拼在URL上
		ApiJsonRequest stringRequest = new ApiJsonRequest(url,
				createResponseListener(), errorListener(), Collections.singletonMap("passWord", password));

		executeRequest(stringRequest);
	}

	private Response.Listener<JSONObject> createResponseListener() {
		return new EmailRegisterResponseListener(this);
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
		// Analytics pause is reported before super.onPause, mirroring onResume, where it is
		// reported after super.
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
