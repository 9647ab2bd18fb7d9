/*
 * Feedback form with two modes held in feedBackType: 0 for feature suggestions (one text box) and
 * 1 for order or delivery issues (an order number plus a description). Both modes share an
 * optional contact field. The mode changes only through the type picker, started with request code
 * 1; its result code becomes the new mode in onActivityResult. On submit, validateInput checks the
 * fields for the current mode. submitFeedback then builds a GET URL through ApiUrls2, shows the
 * loading dialog and queues a Volley JsonObjectRequest, with responses going to
 * FeedbackResponseListener.
 */
package com.garrevik.jiankemall.activity;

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

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.ApiUrls2;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.ToastUtil;

import org.json.JSONObject;

public class HPMySettingFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView faqLink;

    ScrollView scrollView;
    private RelativeLayout typeSelector;
    private TextView typeText;

    private LinearLayout suggestionLayout;
    private EditText suggestionInput;

    private LinearLayout orderLayout;
    private EditText orderNumberInput;
    private EditText orderContentInput;
    private EditText contactInput;

    private Button submitButton;

    LinearLayout bottomLayout;
    private Button closeButton;

    /**
     * Starts at 0, so the form opens in suggestion mode. initViews does not toggle the two
     * layouts, so their initial visibility comes from the layout file.
     */
    private int feedBackType = 0;//反馈类型,0:功能建议  1:订单物流问题


    /**
     * 提交意见反馈信息
     */
    private void submitFeedback(String corInput, String contactWay, String orderNo) {
        // An empty or null contact is replaced with a fixed label, so the request always carries a
        // contact value.
        String phoneDetail = "".equals(contactWay) || contactWay == null ? "android版本反馈" : contactWay;
        // Every space character is removed from the built URL before it is logged and sent.
        String reqUrl = ApiUrls2.getFeedbackUrl(HPMySettingFeedBackActivity.this, corInput, phoneDetail, orderNo).replaceAll(" ", "");
        //最终的请求链接
        loadingDialog.show();
        LogUtil.debug("url", "反馈url-----" + reqUrl);
        // A GET with no body; all fields travel in the query string built above.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, reqUrl.trim(), null, createResponseListener(), createErrorListener());
        addRequest(request);
    }

    /**
     * 验证反馈数据
     */
    private boolean validateInput(String corInput, String orderNo, String ordersProInput, String contactWay) {
        if (feedBackType == 0) {
            if ("".equals(corInput) || corInput.length() == 0) {
                ToastUtil.showToast(HPMySettingFeedBackActivity.this, "请输入您需要反馈的内容");
                return false;
            } else if (!"".equals(contactWay) && contactWay.length() != 0) {
                // && binds tighter than ||, so this reads as (contains "@" and isEmail) or
                // isMobile; a mobile number passes without any "@".
                if (contactWay.contains("@") && CommonUtils.isEmail(contactWay) || CommonUtils.isMobile(contactWay)) {
                    return true;
                } else {
                    ToastUtil.showToast(HPMySettingFeedBackActivity.this, "请输入正确的手机号码或者邮箱");
                    return false;
                }
            }
        } else if (feedBackType == 1) {
            if ("".equals(orderNo)) {
                ToastUtil.showToast(HPMySettingFeedBackActivity.this, "请输入您的订单号");
                return false;
            } else if ("".equals(ordersProInput) || ordersProInput.length() == 0) {
                ToastUtil.showToast(HPMySettingFeedBackActivity.this, "请输入您需要反馈的内容");
                return false;
            } else if (!"".equals(contactWay) && contactWay.length() != 0) {
                if (contactWay.contains("@") && CommonUtils.isEmail(contactWay) || CommonUtils.isMobile(contactWay)) {
                    return true;
                } else {
                    ToastUtil.showToast(HPMySettingFeedBackActivity.this, "请输入正确的手机号码或者邮箱");
                    return false;
                }
            }
        }
        // Reached when the contact is empty, or when feedBackType is neither 0 nor 1.
        return true;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_mid_aabi_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_mid_aab_title);
        titleView.setText("意见反馈");

        faqLink = (TextView) findViewById(R.id.tv_setting_feedback_faq);
        faqLink.setText(Html.fromHtml("<u>查看帮助中心</u>"));
        faqLink.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.sv_setting_feedback);

        typeSelector = (RelativeLayout) findViewById(R.id.rl_setting_feedback_type);
        typeSelector.setOnClickListener(this);

        typeText = (TextView) findViewById(R.id.tv_setting_feedback_type);

        suggestionLayout = (LinearLayout) findViewById(R.id.ll_setting_feedback_sugest_layout);
        suggestionInput = (EditText) findViewById(R.id.et_setting_feedback_suggestion);

        orderLayout = (LinearLayout) findViewById(R.id.ll_setting_feedback_order_layout);
        orderContentInput = (EditText) findViewById(R.id.et_setting_feedback_order_content);

        orderNumberInput = (EditText) findViewById(R.id.et_setting_feedback_order_number);

        // This contact field is shared by both modes.
        contactInput = (EditText) findViewById(R.id.et_setting_feedback_ordername);

        submitButton = (Button) findViewById(R.id.btn_setting_feedback_submit);
        submitButton.setOnClickListener(this);

        bottomLayout = (LinearLayout) findViewById(R.id.rl_setting_feedback_faq_layout);

        closeButton = (Button) findViewById(R.id.btn_setting_feedback_close);
        closeButton.setOnClickListener(this);
    }

    /*** 建立数据返回监听 */
    private com.android.volley.Response.Listener<JSONObject> createResponseListener() {
        return new FeedbackResponseListener(HPMySettingFeedBackActivity.this);
    }

    /*建立activity返回结果监听 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the type picker; its result code is the chosen type. Back from the
        // picker yields the type it was opened with, which is kept.
        if (requestCode == 1 && resultCode == 0) {
            feedBackType = 0;
            typeText.setText("功能建议");
            suggestionLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        } else if (requestCode == 1 && resultCode == 1) {
            feedBackType = 1;
            typeText.setText("订单物流问题");
            suggestionLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
        }
    }

    /*点击监听
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_setting_feedback_faq://查看帮助中心
                startActivity(new Intent(HPMySettingFeedBackActivity.this, PCFAQActivity.class));
                break;
            case R.id.iv_mid_aabi_back://返回
                finish();
                break;
            case R.id.btn_setting_feedback_close://关闭
                finish();
                break;
            case R.id.rl_setting_feedback_type://问题选择
                // The current mode is passed so the picker opens with it checked. Request code 1
                // must match the check in onActivityResult.
                Intent intent = new Intent(HPMySettingFeedBackActivity.this, HPMySettingFeedBackTypeSelectActivity.class);
                intent.putExtra("feedBackType", feedBackType);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_setting_feedback_submit://反馈提交
                CommonUtils.onEvent(this, "setting_submint_feedback");
                // All four fields are read whatever the mode; validateInput decides which of them
                // matter.
                String suggestion = suggestionInput.getText().toString();
                String orderNumber = orderNumberInput.getText().toString();
                String orderContent = orderContentInput.getText().toString();
                String contactInfo = contactInput.getText().toString();//接收电邮或电话
                if (validateInput(suggestion, orderNumber, orderContent, contactInfo)) {
                    // Mode 0 sends the suggestion text and mode 1 sends the order description as
                    // the content. The order number is passed in both modes; in mode 0 it comes
                    // from the hidden order field.
                    if (feedBackType == 0) {
                        submitFeedback(suggestion, contactInfo, orderNumber);
                    } else {
                        submitFeedback(orderContent, contactInfo, orderNumber);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_setting_feed_back);
        initViews();
    }

}
