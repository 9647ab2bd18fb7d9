/*
 * Lets the user edit their nickname. A text watcher strips disallowed characters as the user types
 * and toggles the clear button. The confirm button checks the trimmed name is non-empty and at
 * most 10 characters, then sends it to the member endpoint with the stored bearer token. On
 * success, the nickname returned by the server is saved to preferences, the doctor module's
 * account is refreshed and the top activity is closed.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.garrevik.jiankemall.newmodule.personalcenter.PCDataBean;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class PCChangeNickNameActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText nickNameEdit;		// 昵称编辑框
	private ImageView clearButton;		// 清空文本按钮
	private ImageView backButton;		// 返回按钮
	private TextView titleText;			// 标题栏
	private TextView sureButton;	    		// 确认按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_change_nickname);
        initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
        sureButton = (TextView) findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("修改昵称");
		
		clearButton = (ImageView) findViewById(R.id.cls_edit_con);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
		
		nickNameEdit = (EditText) findViewById(R.id.etNewNickName);
		// Runs on every edit. When filtering changes the text, setText fires this watcher again
		// with the cleaned text, and the cursor is moved to the end. For example, typing "ab!c"
		// becomes "abc" with the cursor after c.
		nickNameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				clearButton.setVisibility(View.VISIBLE);
				String text = nickNameEdit.getText().toString();
				String nickName = filterNickName(text);
				if (!text.equals(nickName)) {
					nickNameEdit.setText(nickName);
					nickNameEdit.setSelection(nickName.length());
				}
				// This checks the unfiltered text. For input of only "!", the nested call made
				// with the empty filtered text is the one that hides the button.
				if (text.equals("")) {
					clearButton.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
    @SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tv_sure:
			// The length is counted in chars after trimming: "张三李四王五赵六孙七" (10) is accepted, while
			// 11 characters are rejected.
			String newNickName = nickNameEdit.getText().toString().trim();
			if("".equals(newNickName)) {
				ToastUtils.show(this, "昵称不能为空");
			} else if (newNickName.length()>10){
				ToastUtils.show(this, "请输入10字以内昵称");
			} else {
				CommonUtils2.logPageView(this, "submint_change_nickname");
				updateNickName(newNickName);
			}
			break;
		case R.id.cls_edit_con:
			nickNameEdit.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 更新昵称
	 */
	private void updateNickName(String newNickName) {
		Map<String, String> headers = new HashMap<>();
		// The access token from preferences goes into the Authorization header with the "bearer "
		// prefix.
		headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(this));
		Map<String, Object> params = new HashMap<>();
		params.put("nickName", newNickName);
		RequestBody body = RequestBodies.mapToBody(params);
		new HttpRequest.Builder().url(RequestUrlUtils.ORDER_HOST + "/v2/member/vo")
				.headers(headers)
				.body(body)
				.context(this)
				.build()
				.execute(new StringHttpCallback(null, 0, "message") {
					@Override
					public void onSuccess(String result) {
						handleResponse(result);
					}

					public void handleResponse(String info) {
						// An empty body or an unparseable reply is ignored without any message,
						// and the screen stays open.
						if(StringUtils.isEmpty(info))return;
						PCDataBean bean = (PCDataBean) JsonUtils.fromJson(info, (Type) PCDataBean.class);
						if (bean == null) return;
						// The saved nickname is the one in the server's reply, not the text the
						// user typed.
						AppPreferences.setNickName(PCChangeNickNameActivity.this.getApplication(), bean.nickName);
						JKDoctorManager.accountUpdate();
						ToastUtils.show(PCChangeNickNameActivity.this.getApplication(), "昵称修改成功");
						// Closes whichever activity is on top of the stack, which is normally this
						// screen.
						ActivityStackManager.getInstance().finishTopActivity();
					}

					@Override
					protected void errorBack(String strMsg) {
						super.errorBack(strMsg);
						// The failure text from the callback is shown to the user after the base
						// handling runs.
						ToastUtils.show(PCChangeNickNameActivity.this, strMsg);
					}

		});
	}
	
	/**
	 * 过滤昵称, 只允许数字、字母、下划线、连字符和汉字
	 */
	private String filterNickName(String nickName) {
	    // Matches every character outside ASCII letters, digits, underscore, hyphen and U+4E00 to
	    // U+9FA5, and all matches are removed. For example, "Tom Lee!" becomes "TomLee".
	    String regex = "[^a-zA-Z0-9\\w\\d_\\-\u4E00-\u9FA5]";
	    Pattern p = Pattern.compile(regex);
	    Matcher m = p.matcher(nickName);
	    nickName = m.replaceAll("").trim();
	    return nickName;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
