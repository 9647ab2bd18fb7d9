/*
 * Shows a leave-a-message form with name, phone and message fields, and submits it by HTTP GET. A
 * text watcher keeps the submit button and a character counter in step with the message field. On
 * submit the fields are checked in order and sent as positional request parameters. A reply whose
 * data.result is "1" swaps the form for the success panel.
 */
package com.garrevik.jiankemall.jkchat.consulting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.okhttp.JKOkHttpParamKey;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;
import com.garrevik.jiankemall.httprequest.okhttp.RequestUrlManager;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * <p>Title:ConsultingMessageActivity </p>
 * <p>Description: 留言页面
 * </p>
 */


public class ConsultingMessageActivity extends BaseActivity {

	@BindView(R.id.tvTitle)
	TextView titleTv;
	@BindView(R.id.btnMenu)
	ImageView menuBtnIv;
	@BindView(R.id.edt_contact_name)
	EditText contactNameEdt;
	@BindView(R.id.edt_contact_phone)
	EditText contactPhoneEdt;
	@BindView(R.id.tv_input_txt_count)
	TextView inputTxtCountTv;
	@BindView(R.id.edt_input_content)
	EditText inputContentEdt;
	@BindView(R.id.btn_commit_message)
	Button commitMessageBtn;
	@BindView(R.id.ly_consult_successful)
	LinearLayout consultSuccessfulLy;
	@BindView(R.id.ly_consult_message)
	LinearLayout consultMessageLy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulting_message);
		ButterKnife.bind(this);
		setupTitle();
		setupInputWatcher();
	}

	private void setupInputWatcher() {
		//监听文本框长度
		inputContentEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit. An empty field disables the button, gives it the grey commit
				// color and shows "0/300". Otherwise the button is enabled and turns white, and
				// the counter shows the current length, so typing "hello" shows "5/300".
				if (StringUtils.isEmpty(inputContentEdt.getText().toString())) {
					commitMessageBtn.setEnabled(false);
					commitMessageBtn.setTextColor(getResources().getColor(R.color.consulting_message_commit_color));
					inputTxtCountTv.setText("0/300");
				}else{
					commitMessageBtn.setEnabled(true);
					commitMessageBtn.setTextColor(getResources().getColor(R.color.white));
					inputTxtCountTv.setText(inputContentEdt.length()+"/300");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setupTitle() {
		titleTv.setText("咨询留言");
		//没有分享按钮
		menuBtnIv.setVisibility(View.GONE);
	}

	@OnClick({R.id.btnBack, R.id.btn_commit_message,R.id.btn_consulting_message_back})
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Both back buttons share one branch. SensorsDataAutoTrackHelper receives the click after
		// the switch for every id, unknown ones included.
		switch (v.getId()) {
			case R.id.btnBack://返回
			case R.id.btn_consulting_message_back://返回
				// Closes any JkChatActivity in the stack before finishing the top activity, the
				// same order onBackPressed uses.
				ActivityStackManager.getInstance().finishActivitiesOfClass(JkChatActivity.class);
				ActivityStackManager.getInstance().finishTopActivity();
				break;
			case R.id.btn_commit_message://提交留言
				commitMessage();
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void commitMessage() {
		// Checks run in this order and stop at the first failure with a toast: name present, phone
		// present, phone accepted by CommonUtils.isMobileNum, message present. The message is read
		// from the field again here rather than taken from the button state.
		if (StringUtils.isEmpty(contactNameEdt.getText().toString())) {
			ToastUtils.show(this, "您的称呼未填写");
			return;
		}
		if(StringUtils.isEmpty(contactPhoneEdt.getText().toString())) {
			ToastUtils.show(this, "您的联系方式未填写");
			return;
		}
		if(!CommonUtils.isMobileNum(contactPhoneEdt.getText().toString())) {
			ToastUtils.show(this, "手机号码格式有误");
			return;
		}
		if(StringUtils.isEmpty(inputContentEdt.getText().toString())) {
			ToastUtils.show(this, "留言内容不能为空");
			return;
		}

		String msg = inputContentEdt.getText().toString();
		String customer = contactNameEdt.getText().toString();
		String telephone = contactPhoneEdt.getText().toString();
		String saleSiteCode = RequestUrlUtils.JK_CHAT_SITEID;
		// Values are positional and must line up with the key list behind CONSULT_MESSAGE_PARAM.
		// Message, name and phone sit in slots five to seven, the site code in slot nine and the
		// platform last.
		Map<String, String> requestMap = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.CONSULT_MESSAGE_PARAM,
				new String[]{"LeaveMsg", "chatsite.example", "", "",msg,customer,telephone,"",saleSiteCode,"android" });
		// The dialog shown here is dismissed first in each of the three callbacks, so every way
		// out of the request closes it.
		loadingDialogShow();
		OkHttpRequestUtils.getInstance().requestByGet(RequestUrlManager.CONSULT_MESSAGE_URL,requestMap,
				String.class, "",ActivityStackManager.getInstance().getTopActivity(), new ApiCallback() {
					@Override
					public void onSuccess(Object data) {
						loadingDialogDismiss();
						if (data != null) {
							// The reply arrives as a String and is parsed here with Gson. Only a
							// data.result equal to "1" shows the success panel; a missing data
							// object, any other result or a parse exception leaves the form
							// unchanged.
							String jsonString = (String)data;
							if(StringUtils.isNotEmpty(jsonString)){
								try {
									ConsultMessageModel model = new Gson().fromJson(jsonString, ConsultMessageModel.class);
									if (model != null){
										if(model.data != null && "1".equals(model.data.result)){
											showConsultResult(true);
											return;
										}
									}
								} catch (Exception e) {

								}
							}
						}
					}

					@Override
					public void onError(String msg) {
						loadingDialogDismiss();
					}

					@Override
					public void onFailure() {
						loadingDialogDismiss();
						ToastUtils.show(ActivityStackManager.getInstance().getTopActivity(), "网络不给力");
					}
				});
	}

	/**
	 * @Description 显示咨询结果界面
	 */
	private void showConsultResult(boolean isSuccess) {
		// Success hides the form and the submit button and shows the success panel. False restores
		// the form, though this class only ever passes true.
		if (isSuccess) {//留言成功
			consultSuccessfulLy.setVisibility(View.VISIBLE);
			consultMessageLy.setVisibility(View.GONE);
			commitMessageBtn.setVisibility(View.GONE);
		} else {//留言失败
			consultSuccessfulLy.setVisibility(View.GONE);
			consultMessageLy.setVisibility(View.VISIBLE);
			commitMessageBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		//销毁JkChatActivity，再关闭当前页面
		ActivityStackManager.getInstance().finishActivitiesOfClass(JkChatActivity.class);
		ActivityStackManager.getInstance().finishTopActivity();
	}
}
