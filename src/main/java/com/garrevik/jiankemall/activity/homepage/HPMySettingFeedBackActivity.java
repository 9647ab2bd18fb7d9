/*
 * Collects feedback in one of two forms, a function suggestion (type 0) or an order and logistics
 * issue (type 1), and sends it as a GET request. The type is chosen in
 * HPMySettingFeedBackTypeSelectActivity, opened for result with request code 1, and
 * onActivityResult switches which board is visible. On submit the four inputs are read and checked
 * by validateInput for the current type. The matching content is then sent with the contact and
 * order id through submitFeedBack, whose reply goes to FeedBackResponseListener.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCFAQActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 我的设置反馈意见页面
 */
public class HPMySettingFeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 帮助中心
     */
    private TextView faqText;
    /**
     * 反馈意见空白区域
     */
    ScrollView feedBackScroll;

    /**
     * 反馈意见类型选择区域
     */
    private RelativeLayout feedBackTypeLayout;
    /**
     * 反馈意见类型
     */
    private TextView feedBackTypeText;
    /**
     * 功能建议板
     */
    private LinearLayout functionBoard;
    /**
     * 功能建议编辑框
     */
    private EditText functionContent;

    /**
     * 订单物流问题板
     */
    private LinearLayout orderBoard;
    /**
     * 订单物流问题编辑框
     */
    private EditText orderContent;

    /**
     * 订单号输入框
     */
    private EditText orderIdInput;
    /**
     * 联系方式编辑框
     */
    private EditText contactInput;
    /**
     * 提交反馈按钮
     */
    Button submitButton;
    /**
     * 提交反馈成功画面
     */
    LinearLayout successBoard;
    /**
     * 返回设置按钮
     */
    private Button goBackButton;

    /*数据资源*/
    /**
     * 反馈类型：0 功能建议，1 订单物流问题
     */
    private int feedBackType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_mysetting_feedback);
        initViews();
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this); 
		super.onPause();
	}

	/**
     * @desc 初始化View
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("意见反馈");
        faqText = (TextView) findViewById(R.id.tvFaq);
        // The help text is underlined through HTML so it reads as a link.
        faqText.setText(Html.fromHtml("<u>" + "查看帮助中心" + "</u>"));
        faqText.setOnClickListener(this);

        feedBackScroll = (ScrollView) findViewById(R.id.slFeedBackBoard);

        feedBackTypeLayout = (RelativeLayout) findViewById(R.id.rlFeedBackType);
        feedBackTypeLayout.setOnClickListener(this);
        feedBackTypeText = (TextView) findViewById(R.id.tvFeedBackType);
        functionBoard = (LinearLayout) findViewById(R.id.llFunctionBoard);
        functionContent = (EditText) findViewById(R.id.etFunctionContent);
        orderBoard = (LinearLayout) findViewById(R.id.llOrderBoard);
        orderContent = (EditText) findViewById(R.id.etOrderContent);
        orderIdInput = (EditText) findViewById(R.id.etOrderId);
        contactInput = (EditText) findViewById(R.id.etContact);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);

        successBoard = (LinearLayout) findViewById(R.id.llFeedBackSuccessBoard);
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(this);
    }


    /**
     * @desc 当用户点击按钮时触发
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnBack:// 返回按钮
                finish();
                break;
            case R.id.tvFaq://常见问题
                intent = new Intent(HPMySettingFeedBackActivity.this, PCFAQActivity.class);
                startActivity(intent);
                break;
            case R.id.rlFeedBackType://反馈意见类型
                intent = new Intent(HPMySettingFeedBackActivity.this, HPMySettingFeedBackTypeSelectActivity.class);
                // The picker is given the current type, and its answer arrives in onActivityResult
                // under request code 1.
                intent.putExtra("feedBackType", this.feedBackType);
                startActivityForResult(intent,1);
                break;
            case R.id.btnSubmit://提交建议
                CommonUtils.trackEvent(HPMySettingFeedBackActivity.this,"setting_submint_feedback");
                // All four fields are read for both types, and validateInput decides which of them
                // must be filled.
                String functionContentString = functionContent.getText().toString();
                String orderIdString = orderIdInput.getText().toString();
                String orderContentString = orderContent.getText().toString();
                String contactString = contactInput.getText().toString();

                if (validateInput(functionContentString, orderIdString, orderContentString, contactString)) {
                    // Type 0 sends the suggestion text and any other type sends the order text.
                    // The order id field is sent in both cases, so a suggestion carries it too if
                    // one was typed.
                    if (this.feedBackType == 0) {//功能建议
                        submitFeedBack(functionContentString, contactString,orderIdString);
                    } else {//订单物流问题
                        submitFeedBack(orderContentString, contactString,orderIdString);
                    }
                }

                break;
            case R.id.btnGoBack://返回设置
                finish();
                break;
        }
    }


    /**
     * @param functionContent 功能建议内容
     * @param orderId         订单号
     * @param orderContent    订单物流问题内容
     * @param contact         联系方式
     * @return 内容是否合规
     * @desc 输入验证并给出错误信息提示
     */
    private boolean validateInput(String functionContent, String orderId, String orderContent, String contact) {
        boolean result = false;
        if (this.feedBackType == 0) {//功能建议
            // Suggestions need content only; the order id is not checked for this type.
            if ("".equals(functionContent) || functionContent.length() == 0) {
                ToastUtils.show(HPMySettingFeedBackActivity.this, "请输入您需要反馈的内容");
                return result;
            }
            if (!"".equals(contact) && contact.length() != 0) {
                if (contact.contains("@") && CommonUtils.isEmail(contact) || CommonUtils.isMobileNumber(contact)) {//邮箱或手机号码
                    result = true;
                    return result;
                } else {
                    ToastUtils.show(HPMySettingFeedBackActivity.this, "请输入正确的手机号码或者邮箱");
                    return result;
                }
            }
            return true;
        } else if (this.feedBackType == 1) {//订单物流问题
            // Order issues need an order id and content before the same contact check as
            // suggestions.
            if ("".equals(orderId)) {
                ToastUtils.show(HPMySettingFeedBackActivity.this, "请输入您的订单号");
                return result;
            }
            if ("".equals(orderContent) || orderContent.length() == 0) {
                ToastUtils.show(HPMySettingFeedBackActivity.this, "请输入您需要反馈的内容");
                return result;
            }
            if (!"".equals(contact) && contact.length() != 0) {
                if (contact.contains("@") && CommonUtils.isEmail(contact) || CommonUtils.isMobileNumber(contact)) {//邮箱或手机号码
                    result = true;
                    return result;
                } else {
                    ToastUtils.show(HPMySettingFeedBackActivity.this, "请输入正确的手机号码或者邮箱");
                    return false;
                }
            }
            return true;
        }
        // A type other than 0 or 1 is never rejected.
        return true;
    }


    /**
     * @desc 向服务器提交反馈意见
     */
    private void submitFeedBack(String feedBackContent, String contact,String ordId) {
        // An empty contact is replaced with the label android版本反馈 before the URL is built.
        String urlStr = ApiUrls.AccountUrls.getFeedbackUrl(this, feedBackContent, (("".equals(contact))||(contact==null))?"android版本反馈":contact,ordId);
		// Every space is removed from the URL, including spaces inside the feedback text, and the
		// result is trimmed again when handed to the request.
		urlStr=urlStr.replaceAll(" ", "");
        // The loading dialog is shown before the request is queued with the response listener and
        // errorListener().
        loadingDialog.show();
		LogUtils.log("url", "反馈url-----"+urlStr);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                urlStr.trim(),
                null,
                createResponseListener(),
                errorListener());
        executeRequest(request);

    }

    /**
     * @return 向服务器提交反馈意见成功的回调函数
     */
    private Response.Listener<JSONObject> createResponseListener() {
        // A new listener is made for each request, holding this activity.
        return new FeedBackResponseListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result of 0 shows the suggestion form, 1 the order form; a back press answers
        // with the type the picker was opened with, so the current type stays.
        if (requestCode == 1 && resultCode == 0) {
        	feedBackType = 0;
            feedBackTypeText.setText("功能建议");
            functionBoard.setVisibility(View.VISIBLE);
            orderBoard.setVisibility(View.GONE);
        } else if (requestCode == 1 && resultCode == 1) {
        	feedBackType = 1;
            feedBackTypeText.setText("订单物流问题");
            functionBoard.setVisibility(View.GONE);
            orderBoard.setVisibility(View.VISIBLE);
        }
    }
}
