/*
 * Asks the signed-in user to re-enter the current password before the next account step. As the
 * user types, the field is reduced to letters and digits and any earlier error hint is hidden.
 * Next sends the password to /PersonalCenter/checkThePassWord on ApiUrls.hostUrl. On a zero result
 * PCFindPassActivity is opened with fromType 1 when AppPreferences.isPhoneLogin is true and 2
 * otherwise, and this screen then finishes. Any other result shows an inline error under the
 * field.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.ApiJsonRequest;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ApiUrls.AccountUrls;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 密码校验
 */
public class PCCheckThePassWordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton, menuButton, showPassButton;
    private TextView titleText, errorTipsText;
    private EditText passwordEdit;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_check_the_password);
        initViews();
    }

    private void initViews() {
        // 标题栏
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("密码校验");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        // 密码可见
        passwordEdit = (EditText) findViewById(R.id.edPassWord);
        showPassButton = (ImageView) findViewById(R.id.ivShowPass);
        showPassButton.setOnClickListener(this);
        // 错误提示
        errorTipsText = (TextView) findViewById(R.id.tvErrorTips);
        // The hint starts out invisible, not gone, so its space is kept. It is shown only after a
        // failed check and hidden again on the next edit.
        errorTipsText.setVisibility(View.INVISIBLE);
        // 监听输入变化
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change is passed through stripNonAlphanumeric. If anything was removed, the
                // field is rewritten and the cursor moved to the end. For example, typing "ab#1"
                // becomes "ab1" with the cursor at 3.
                String editString = passwordEdit.getText().toString();
                String stringFilter = stripNonAlphanumeric(editString.toString());
                if (!editString.equals(stringFilter)) {
                    // setText fires this watcher again. On that second pass the text is already
                    // filtered, so nothing changes and the loop stops.
                    passwordEdit.setText(stringFilter);
                    passwordEdit.setSelection(stringFilter.length());
                }
                errorTipsText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 下一步
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;

            case R.id.btnNext:
                // Because the watcher already strips spaces, trim has little to remove here. The
                // remaining check only rejects an empty field before any request is sent.
                String passwordString = passwordEdit.getText().toString().trim();
                if ("".equals(passwordString)) {
                    ToastUtils.show(this, "密码不能为空");
                } else
                    requestPasswordCheck(passwordString);
                break;

            case R.id.ivShowPass:
                // Only the bare visible-password value set in the else branch counts as shown. The
                // icons are the reverse of the change-password screen: pc_password_visible is
                // shown while the text is masked.
                if (passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    showPassButton.setImageResource(R.drawable.pc_password_visible);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    showPassButton.setImageResource(R.drawable.pc_password_invisible);
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                Editable etable = passwordEdit.getText();// 获取EditText的文字
                Selection.setSelection(etable, etable.length());// 设置光标位置在文本末端
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 校验密码
    private void requestPasswordCheck(String passwordString) {
        // The loading dialog is shown before the request is queued and dismissed first thing in
        // the response listener. Request failures go to the base class errorListener.
        String url = ApiUrls.hostUrl + "/PersonalCenter/checkThePassWord";
        loadingDialog.show();
        ApiJsonRequest request = new ApiJsonRequest(url, createCheckResponseListener(), errorListener(), AccountUrls.checkPasswordParams(this, passwordString));
        executeRequest(request);
    }


    private Response.Listener<JSONObject> createCheckResponseListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                // optInt gives 0 when result is missing, which is treated as a successful check.
                int result = response.optInt("result");
                LogUtils2.debug("url", "result----" + response.toString());
                if (result == 0) {// 密码校验成功
                    // Both branches open the same PCFindPassActivity and finish this screen, and
                    // differ only in the fromType extra (1 or 2) and the logged page-view name.
                    if (AppPreferences.isPhoneLogin(PCCheckThePassWordActivity.this)) {// 手机号码登录
                        CommonUtils2.logPageView(PCCheckThePassWordActivity.this, "go_to_bind_phone");
                        Intent changePhoneIntent = new Intent(PCCheckThePassWordActivity.this, PCFindPassActivity.class);
                        changePhoneIntent.putExtra("fromType", 1);
                        startActivity(changePhoneIntent);
                        finish();
                    } else {// 非手机号码登录
                        CommonUtils2.logPageView(PCCheckThePassWordActivity.this, "go_to_change_loginname");
                        Intent changePhoneIntent = new Intent(PCCheckThePassWordActivity.this, PCFindPassActivity.class);
                        changePhoneIntent.putExtra("fromType", 2);
                        startActivity(changePhoneIntent);
                        finish();
                    }
                    // The server's msg is shown after the next screen has been started, using the
                    // application context.
                    ToastUtils.show(getApplication(), response.optString("msg"));
                } else {// 密码校验不成功
                    // A failed check keeps the user on this screen with the inline hint. The
                    // watcher hides the hint again as soon as the text changes.
                    errorTipsText.setText("密码错误，请重新输入");
                    errorTipsText.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * 去除密码中的非字母数字字符
     */
    private String stripNonAlphanumeric(String content) {
        // Every character outside ASCII letters and digits is removed, so "a b-C9" becomes "abC9".
        // Letters with accents and non-Latin letters are removed too.
        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        Matcher m = p.matcher(content);
        return m.replaceAll("").trim();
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
