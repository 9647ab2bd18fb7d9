/*
 * Collects a refund reason and a mobile number for the order given by the orderId extra, checks
 * them and sends a refund request. The checks run in order, and the first one that fails shows a
 * toast and stops. Only when all pass does submitDrawbackRequest send a Volley GET, handled by
 * ApplyDrawbackListener and the base class's error listener.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.OrderUrls;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import org.json.JSONObject;

public class PCOrderApplyForDrawbackActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * From the orderId extra; it is put into the refund URL.
	 */
	private String orderId;

	private EditText reasonInput;

	private Button submitButton;

	private EditText contactInput;

	LinearLayout formLayout;

	private ImageView backButton;

	private TextView titleView;

	private ImageView menuButton;

	private Button cancelButton;

	LinearLayout extraLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_apply_for_drawback);
		orderId = getIntent().getStringExtra("orderId");
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.common_activity_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.common_title_view);
		titleView.setText("申请退款");
		menuButton = (ImageView) findViewById(R.id.common_activity_menu);
		menuButton.setOnClickListener(this);

		formLayout = (LinearLayout) findViewById(R.id.activity_apply_drawback_layout);
		reasonInput = (EditText) findViewById(R.id.activity_apply_drawback_reason_input);
		contactInput = (EditText) findViewById(R.id.activity_apply_drawback_contact_input);
		submitButton = (Button) findViewById(R.id.activity_apply_drawback_commit_button);
		submitButton.setOnClickListener(this);
		extraLayout = (LinearLayout) findViewById(R.id.activity_apply_drawback_bottom_layout);
		cancelButton = (Button) findViewById(R.id.activity_apply_drawback_commit_cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_activity_back:
			finish();
			break;
		case R.id.common_activity_menu:
			ImagePreviewHelper.show(this, menuButton);
			break;
		// Cancel closes the screen without sending anything, the same as back.
		case R.id.activity_apply_drawback_commit_cancel:
			finish();
			break;
		case R.id.activity_apply_drawback_commit_button:
			String refundReason = reasonInput.getText().toString();
			String contact = contactInput.getText().toString();
			// "".endsWith(x) is true only when x is empty, so this rejects an empty reason; a
			// reason made only of spaces still counts as text.
			if (refundReason == null || "".endsWith(refundReason)) {
				ToastUtil.show(this, "退款理由不能为空");
				return;
			}
			// Length counts characters: a 4-character reason is rejected here, 5 through 50 pass,
			// and 51 is rejected by the next check.
			if(refundReason.length()<5){
				ToastUtil.show(this, "退款理由不能小于5个字符");
				return;
			}
			if(refundReason.length()>50){
				ToastUtil.show(this, "退款理由不能大于45个字符");
				return;
			}
			if (contact == null || "".endsWith(contact)) {
				ToastUtil.show(this, "联系方式不能为空");
				return;
			}
			// Whether the number has a valid format is decided by CommonUtils.isMobileNumber.
			if(!CommonUtils.isMobileNumber(contact)){
				ToastUtil.show(this, "请输入正确格式的手机号码");
				return ;
			}
			submitDrawbackRequest(refundReason, contact);
			break;
		}
	}

	private void submitDrawbackRequest(String refundReasonInfo, String contact) {
		String url = OrderUrls.getApplyDrawbackUrl(this, orderId, refundReasonInfo, contact);
		LogUtil.log("url", "申请退款url----"+url);
		// loadingDialog comes from BaseActivity and is shown before the request is queued.
		loadingDialog.show();
		// The reason and contact go into the URL built above, not into a body.
		com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
				createSubmitCallback(), createErrorListener());
		addRequest(request);
	}

	/**
	 * ApplyDrawbackListener is given this activity so it can handle the server's reply.
	 */
	private com.android.volley.Response.Listener<JSONObject> createSubmitCallback() {
		return new ApplyDrawbackListener(this);
	}
}
