/*
 * Lets the user request a refund for one order. It reads the order id from the launching intent,
 * checks the typed reason and phone number, and sends them in a GET request. On success it swaps
 * the form for a success panel. initViews must run in onCreate before any click, since onClick and
 * the response listener use the views it finds. A successful reply also raises the refresh flags
 * of two order list screens and sets this screen's result code for the caller.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 申请退款
 */
public class PCOrderApplyForDrawbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code passed to setResult after a successful request, so the activity that started
     * this screen can tell that a refund was filed.
     */
    public static final int INTENT_RESULT_CODE_APPLY_DRAWBACK = 0x88;

    private ImageView btnBack, btnMenu;// 菜单按钮和返回按钮
    private TextView titleView;
    private LinearLayout editBoard, successBoard;
    private EditText reasonEdit, contactEdit;
    private Button submitButton, goBackButton;

    /**
     * Read from the intent's "orderId" extra and passed as read to the URL builder; it is null if
     * the extra is absent.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_order_apply_for_drawback);
        orderId = getIntent().getStringExtra("orderId");

        initViews();
    }

    /**
     * 初始化界面
     **/
    private void initViews() {
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("申请退款");

        btnMenu = (ImageView) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);
        editBoard = (LinearLayout) findViewById(R.id.llEditBoard);
        reasonEdit = (EditText) findViewById(R.id.etReason);
        contactEdit = (EditText) findViewById(R.id.etContanct);

        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);

        successBoard = (LinearLayout) findViewById(R.id.llSucessBoard);
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.btnSubmit:
                String reason = reasonEdit.getText().toString();
                String contact = contactEdit.getText().toString();
                // "".endsWith(x) is true only when x is empty, so this branch catches an empty
                // field. The checks run in order and only the first one that fails shows a toast.
                if (reason == null || "".endsWith(reason)) {
                    ToastUtils.show(this, "退款理由不能为空");
                } else if (reason.length() < 5) {
                    ToastUtils.show(this, "退款理由不能小于5个字符");
                } else if (reason.length() > 50) {
                    ToastUtils.show(this, "退款理由不能大于45个字符");
                } else if (contact == null || "".endsWith(contact)) {
                    ToastUtils.show(this, "联系方式不能为空");
                } else if (!CommonUtils2.isPhoneNumber(contact)) {
                    ToastUtils.show(this, "请输入正确格式的手机号码");
                } else {
                    // Reached only when every check above passed.
                    submitDrawback(reason, contact);
                }
                break;
            case R.id.btnGoBack:
                this.finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, btnMenu, "type7");
                break;
            default:
                break;
        }
        // Every click is reported to the analytics SDK, whichever branch ran, the default one
        // included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 申请退款
     **/
    private void submitDrawback(String reason, String contact) {
        String url = ApiUrls.OrderUrls.applyForDrawbackUrl(this, orderId, reason, contact);
        LogUtils2.debug("url", "申请退款url----" + url);
        // A reply closes this dialog in createResponseListener; failures are handed to the shared
        // errorListener from the base class.
        loadingDialog.show();
        // A GET, so the reason and contact travel inside the URL built above.
        executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, createResponseListener(), errorListener()));
    }

    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                LogUtils2.debug("url", "申请退款result----" + result);
                loadingDialog.dismiss();
                // optInt yields 0 when the key is absent, so a reply without "result" also takes
                // the success branch.
                if (result.optInt("result") == 0) {
                    editBoard.setVisibility(View.GONE);
                    successBoard.setVisibility(View.VISIBLE);
                    // Sets the public static refresh flags of both order list activities so they
                    // can reload after the refund.
                    PCOrderAllNewActivity.isNeedRefresh = true;
                    PCOrderWaitForSendActivity.isNeedRefresh = true;
                    PCOrderApplyForDrawbackActivity.this
                            .setResult(INTENT_RESULT_CODE_APPLY_DRAWBACK);
                } else {
                    loadingDialog.dismiss();
                    // The server's "msg" text is shown as it is; optString gives an empty string
                    // when it is missing.
                    ToastUtils.show(getApplication(), result.optString("msg"));
                }
            }
        };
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
