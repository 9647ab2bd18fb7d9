/*
 * Feedback screen where the user picks one of two issue categories, writes a message and enters a
 * phone number, then sends them to the feedback endpoint. Text watchers and category taps each
 * call changeSubmitBtnState, which recomputes isAllowSubmit and the button color from the current
 * text and selection. The submit tap reads that flag and feedBackType, checks the phone format,
 * and calls submitByRequest. submitByRequest builds a form body from device and account data, adds
 * a bearer token header when the user is logged in, and closes the screen when the server returns
 * result 0.
 */
package com.garrevik.jiankemall.newmodule.personalcenter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class MyFeedBackActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.tv_phone_indicate_feedback)
    TextView mPhoneIndicateFeedbackTv;
    @BindView(R.id.et_advice)
    EditText mAdviceEt;
    @BindView(R.id.et_phone)
    EditText mPhoneEt;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;
    @BindView(R.id.tv_function_issue)
    TextView mFunctionIssueTv;
    @BindView(R.id.tv_order_issue)
    TextView mOrderIssueTv;

    /**
     * Latest text of the advice and phone fields, copied in afterTextChanged; both stay null until
     * the user first types.
     */
    private String mAdviceStr;
    private String mPhoneStr;

    /**
     * 0   功能问题
     * 1   订单问题
     */
    private int feedBackType = 0;
    /**
     * At most one of these flags is true, because tapping either category always clears the other.
     */
    private boolean isFunctionSelected = false;
    private boolean isOrderSelected = false;

    /**
     * Cached result of changeSubmitBtnState; the button stays clickable, but the submit branch
     * does nothing while this is false.
     */
    private boolean isAllowSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_homepage);
        // Binds the @BindView fields; it must run after setContentView and before initEvent
        // touches them.
        ButterKnife.bind(this);

        initEvent();
    }

    private void initEvent() {
        // Only afterTextChanged does work: it stores the full text and re-evaluates the submit
        // state after every edit.
        mAdviceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mAdviceStr = editable.toString();
                changeSubmitBtnState();
            }
        });

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPhoneStr = editable.toString();
                changeSubmitBtnState();
            }
        });
    }

    /**
     * 根据条件改变按钮状态
     */
    private void changeSubmitBtnState() {
        // Submit is allowed only when advice and phone are non-empty and exactly one category is
        // selected; for example, text in both fields with no category tapped falls through to the
        // else branch.
        if (StringUtils.isNotEmpty(mAdviceStr) && isFunctionSelected && !isOrderSelected && StringUtils.isNotEmpty(mPhoneStr)) {
            isAllowSubmit = true;
            mSubmitBtn.setBackgroundColor(Color.parseColor("#2da2ff"));
        } else if (StringUtils.isNotEmpty(mAdviceStr) && isOrderSelected && !isFunctionSelected && StringUtils.isNotEmpty(mPhoneStr)) {
            isAllowSubmit = true;
            mSubmitBtn.setBackgroundColor(Color.parseColor("#2da2ff"));
        } else {
            isAllowSubmit = false;
            // In the disallowed state the button takes the neutral color from resources instead of
            // the highlight color.
            mSubmitBtn.setBackgroundColor(getResources().getColor(R.color.jk_chat_new_send_bg));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.iv_back, R.id.tv_function_issue, R.id.tv_order_issue, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the keyboard attached to this window before the top activity is finished.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.tv_function_issue:
                // A tap toggles this category and always clears the other one.
                isFunctionSelected = !isFunctionSelected;
                isOrderSelected = false;

                if (isFunctionSelected) {
                    // feedBackType changes only when a category is selected; deselecting leaves
                    // the old value, but isAllowSubmit becomes false, so submit is ignored anyway.
                    feedBackType = 0;
                    mOrderIssueTv.setBackground(getResources().getDrawable(R.drawable.corner_normal_feedback_homepage));
                    mOrderIssueTv.setTextColor(getResources().getColor(R.color.text_color_common_normal));
                    mFunctionIssueTv.setBackground(getResources().getDrawable(R.drawable.corner_selected_feedback_homepage));
                    mFunctionIssueTv.setTextColor(Color.parseColor("#2da2ff"));
                    // The hint and phone label are set only on selection and are not reset when
                    // the category is deselected.
                    mAdviceEt.setHint(getResources().getString(R.string.feedback_content_hint));
                    mPhoneIndicateFeedbackTv.setText("您的手机号(必填)");
                } else {
                    mOrderIssueTv.setBackground(getResources().getDrawable(R.drawable.corner_normal_feedback_homepage));
                    mOrderIssueTv.setTextColor(getResources().getColor(R.color.text_color_common_normal));
                    mFunctionIssueTv.setBackground(getResources().getDrawable(R.drawable.corner_normal_feedback_homepage));
                    mFunctionIssueTv.setTextColor(getResources().getColor(R.color.text_color_common_normal));
                }
                changeSubmitBtnState();
                break;
            case R.id.tv_order_issue:
                isOrderSelected = !isOrderSelected;
                isFunctionSelected = false;
                if (isOrderSelected) {
                    feedBackType = 1;
                    mFunctionIssueTv.setBackground(getResources().getDrawable(R.drawable.corner_normal_feedback_homepage));
                    mFunctionIssueTv.setTextColor(getResources().getColor(R.color.text_color_common_normal));
                    mOrderIssueTv.setBackground(getResources().getDrawable(R.drawable.corner_selected_feedback_homepage));
                    mOrderIssueTv.setTextColor(Color.parseColor("#2da2ff"));
                    mAdviceEt.setHint(getResources().getString(R.string.feedback_order_hint));
                    mPhoneIndicateFeedbackTv.setText("您的手机号(必填)");
                } else {
                    mFunctionIssueTv.setBackground(getResources().getDrawable(R.drawable.corner_normal_feedback_homepage));
                    mFunctionIssueTv.setTextColor(getResources().getColor(R.color.text_color_common_normal));
                    mOrderIssueTv.setBackground(getResources().getDrawable(R.drawable.corner_normal_feedback_homepage));
                    mOrderIssueTv.setTextColor(getResources().getColor(R.color.text_color_common_normal));
                }
                changeSubmitBtnState();
                break;
            case R.id.btn_submit:
                // While isAllowSubmit is false, taps are ignored with no message shown.
                if (isAllowSubmit) {
                    if (feedBackType == 0) {
                        if (StringUtils.isNotEmpty(mPhoneStr)) {
                            // The phone must also pass CommonUtils.isMobileNum before the loading
                            // dialog opens and the request is sent; otherwise a format toast is
                            // shown and nothing is sent.
                            if (CommonUtils.isMobileNum(mPhoneStr)) {
                                loadingDialogShow();
                                submitByRequest();
                            } else {
                                ToastUtils.show(this, "您的手机号格式不对");
                            }
                        } else {
                            ToastUtils.show("请填写您的联系方式");
                        }
                    } else if (feedBackType == 1) {
                        // Order issues go straight to the phone-format check, with no separate
                        // empty check.
                        if (CommonUtils.isMobileNum(mPhoneStr)) {
                            loadingDialogShow();
                            submitByRequest();
                        } else {
                            ToastUtils.show(this, "您的手机号格式不对");
                        }
                    }
                }

                break;
        }
    }

    private void submitByRequest() {
        // Feedback here goes to the v1 path on COMBINE_HOST, not through ApiFeedBack.
        String url = RequestUrlUtils.COMBINE_HOST + "/v1/feedback";

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        params.put("uniquedid", CommonUtils2.getUniqueId(this));
        params.put("content", mAdviceStr);
        // The phone number is percent-encoded before it goes into the form body.
        params.put("contact", Uri.encode(mPhoneStr));
        // loginName and the Authorization header are added only for logged-in users; guests send
        // the unique id and device data without them.
        if (AppPreferences.isLogin(this)) {
            params.put("loginName", AppPreferences.getLoginName(this));
            // The access token is read through BaseApplication's instance and prefixed with
            // "bearer " to form the header value.
            String tokenStr = "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
            headers.put("Authorization", tokenStr);
        }
        params.put("phoneModel", CommonUtils2.getDeviceModel().trim());
        params.put("appVersion", CommonUtils2.getVersionNameOrDefault(this));
        params.put("systemVersion", CommonUtils2.getSystemVersion());
        params.put("deviceType", "1");
        params.put("versionCode", "" + CommonUtils2.getVersionCode(this));

        // No query map is passed; params become the request body through RequestBodies.mapToBody,
        // and headers may be empty for guests.
        HttpRequest.request(this, url, headers, null, RequestBodies.mapToBody(params)).enqueue(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String s) {
                // The loading dialog opened before submitByRequest is dismissed first in every
                // callback path.
                loadingDialogDismiss();
                try {
                    JSONObject object = new JSONObject(s);
                    int result = object.optInt("result");
                    // Only result 0 shows the thank-you toast and closes the screen; any other
                    // result leaves the form open with no message.
                    if (result == 0) {
                        ToastUtils.show(MyFeedBackActivity.this, "提交成功，感谢您对安禾的支持");
                        ActivityStackManager.getInstance().finishTopActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                loadingDialogDismiss();
                // Error and failure both show the same retry-later toast and keep the entered
                // text, so the user can submit again.
                ToastUtils.show(MyFeedBackActivity.this, "请稍后再试");
            }

            @Override
            public void onFailure(String message) {
                loadingDialogDismiss();
                ToastUtils.show(MyFeedBackActivity.this, "请稍后再试");
            }
        });
    }
}
