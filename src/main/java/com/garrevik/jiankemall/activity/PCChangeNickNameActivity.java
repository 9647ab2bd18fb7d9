/*
 * A screen for changing the account nickname. It checks the length of the trimmed input (2 to 15
 * characters) and sends the name as a Volley GET whose URL RequestParamsUtil builds, with the
 * loading dialog shown while the request is pending. NickNameResponseListener and the error
 * listener from the base class handle the reply. NickNameTextWatcher receives this activity to
 * limit what can be typed, and filterNickName is available for that.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.RequestParamsUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PCChangeNickNameActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton, moreButton;
	private TextView titleText;
	EditText nickNameInput;
	private Button submitButton;

	private void submitNickName(String nickName) {
		// RequestParamsUtil builds the whole request URL from this activity and the nickname.
		String url = RequestParamsUtil.getChangeNickNameUrl(this, nickName);
		LogUtil.log("url", "修改昵称url-----" + url);
		loadingDialog.show();
		JsonObjectRequest jsStringRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
				createResponseListener(), createErrorListener());
		addToRequestQueue(jsStringRequest);
	}

	// 获取过滤后的昵称
	final String filterNickName(String nickName) {
		// 只允许字母和数字和汉字
		String expr = "[^a-zA-Z0-9\u4E00-\u9FA5]";
		// Removes every character outside ASCII letters, digits and the CJK range U+4E00 to
		// U+9FA5, so "ab_c 12!" becomes "abc12". The trim runs after removal and finds no spaces
		// left.
		Pattern p = Pattern.compile(expr);
		Matcher m = p.matcher(nickName);
		return m.replaceAll("").trim();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imgBtnLiftTitlePageHeadBar);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ym_text_title);
		titleText.setText("修改昵称");
		moreButton = (ImageView) findViewById(R.id.imgBtnRightTitlePageHeadBar);
		moreButton.setOnClickListener(this);
		nickNameInput = (EditText) findViewById(R.id.editForInputNickName);
		// 增加输入限制
		nickNameInput.addTextChangedListener(new NickNameTextWatcher(this));
		submitButton = (Button) findViewById(R.id.butHeadBarSave);
		submitButton.setOnClickListener(this);
	}

	private Response.Listener<JSONObject> createResponseListener() {
		return new NickNameResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnRightTitlePageHeadBar:
			ImagePreviewHelper.show(PCChangeNickNameActivity.this,
					moreButton);
			break;
		case R.id.imgBtnLiftTitlePageHeadBar:
			finish();
			break;
		case R.id.butHeadBarSave:
			String nickName = nickNameInput.getText().toString().trim();
			// Checks run in this order: empty, shorter than 2, longer than 15. Length counts
			// UTF-16 chars, so "张三" passes with length 2.
			if ("".equals(nickName)) {
				ToastUtil.show(this, "昵称不能为空");
			} else if (nickName.length() < 2) {
				ToastUtil.show(this, "请输两个字符或以上的昵称");
			} else if (nickName.length() > 15) {
				ToastUtil.show(this, "昵称字数不能大于15个字符");
			} else {
				// The analytics event is recorded before the request is sent, whatever the server
				// later answers.
				CommonUtils.onEvent(this, "submint_change_nickname");
				submitNickName(nickName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pc_change_nickname);
		initViews();
	}
}
