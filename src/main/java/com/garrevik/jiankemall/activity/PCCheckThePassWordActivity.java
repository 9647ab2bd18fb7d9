/*
 * Asks the user to enter the current password again and checks it with the server through a Volley
 * GET whose URL RequestParamsUtil builds. CheckPassWordResponseListener handles the reply, and
 * tipText, hidden at start, is package-visible so helpers given this activity can reach it. A
 * checkbox listener switches password visibility, PassWordTextWatcher watches the input, and
 * filterPassword strips characters that are not allowed.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.RequestParamsUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PCCheckThePassWordActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton, moreButton;
	private TextView titleText;
	EditText passwordInput;
	private CheckBox showPasswordBox;
	TextView tipText;
	private Button submitButton;

	private void verifyPassword(String password) {
		String url = RequestParamsUtil.getCheckPassUrl(this, password);
		// The loading dialog is shown before the request is queued.
		loadingDialog.show();
		JsonObjectRequest jsStringRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
				createResponseListener(), createErrorListener());
		addToRequestQueue(jsStringRequest);
	}

	// 获取过滤后的密码
	final String filterPassword(String password) {
		//只允许字母和数字
		String expr = "[^a-zA-Z0-9]";
		// Keeps only ASCII letters and digits, so "ab#1 2" becomes "ab12"; the trim afterwards has
		// nothing left to remove.
		Pattern p = Pattern.compile(expr);
		Matcher m = p.matcher(password);
		return m.replaceAll("").trim();
	}

	private void initViews() {
		backButton=(ImageView) findViewById(R.id.imgBtnLiftTitlePageHeadBar);
		backButton.setOnClickListener(this);
		titleText=(TextView) findViewById(R.id.ym_text_title);
		titleText.setText("密码校验");
		moreButton=(ImageView) findViewById(R.id.imgBtnRightTitlePageHeadBar);
		moreButton.setOnClickListener(this);
		passwordInput=(EditText) findViewById(R.id.editTheCurrentPassWord);
		showPasswordBox=(CheckBox)findViewById(R.id.ckbTheCurrentPassWord);
		tipText=(TextView) findViewById(R.id.txtTheCurrentPassWordTips);
		//默认隐藏提示
		tipText.setVisibility(View.INVISIBLE);
		// The listener and the watcher below both receive this activity, which is how they reach
		// passwordInput and tipText.
		showPasswordBox.setOnCheckedChangeListener( new ShowPasswordListener(this));
		passwordInput.addTextChangedListener(new PassWordTextWatcher(this));
		submitButton=(Button) findViewById(R.id.butnTheCurrentPassWordNextSteps);
		submitButton.setOnClickListener(this);
	}

	private Response.Listener<JSONObject> createResponseListener() {
		return new CheckPassWordResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnRightTitlePageHeadBar:
			ImagePreviewHelper.show(PCCheckThePassWordActivity.this,moreButton);
			break;
		case R.id.imgBtnLiftTitlePageHeadBar:
			finish();
			break;
		case R.id.butnTheCurrentPassWordNextSteps:
			String password = passwordInput.getText().toString().trim();
			// A password of only spaces trims to empty and is rejected here, so no request is
			// sent.
			if(password==null||"".equals(password)){
				ToastUtil.show(this, "密码不能为空");
			}else{
				verifyPassword(password);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pc_check_the_password);
		initViews();
	}
}
