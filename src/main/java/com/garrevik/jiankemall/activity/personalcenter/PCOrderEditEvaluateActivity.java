/*
 * Shows the products of one order for rating and posts the ratings. onCreate reads the order id
 * and builds the list and its adapter. It then fetches the order and adds one ProductEvaluateInfo
 * per product, with five stars and empty text. The adapter is handed the same list object that
 * validateEvaluate checks and submitEvaluate serializes. Submitting runs validateEvaluate first,
 * then sends all entries with a bearer token through HttpRequest, and on success returns RESULT_OK
 * and closes the screen.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ProductEvaluateAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.ProductEvaluateInfo;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价
 */
public class PCOrderEditEvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views
     **/
    private ImageView menuButton;
    private Button submitButton;

    private LinearLayout rootLayout;
    private RelativeLayout commitBoard;
    private ListView evaluateList;

    /**
     * Lists/Adapters
     **/
    private List<ProductEvaluateInfo> evaluateInfos;
    private ProductEvaluateAdapter evaluateAdapter;

    /**
     * Vars
     **/
    private String orderId;
    /**
     * Set true after a successful submit; from then on validateEvaluate refuses any further
     * submit.
     */
    private boolean hasEvaluated = false;

    private boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_order_edit_evaluate);
        orderId = getIntent().getStringExtra("orderId");

        // Views and the adapter must exist before loadOrderInfo() runs, because the response listener fills
        // evaluateInfos and notifies the adapter.
        initViews();
        loadOrderInfo();
    }

    /**
     * 初始化界面
     **/
    private void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText("评价");
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);

        commitBoard = (RelativeLayout) findViewById(R.id.llEvaluateCommitBoard);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        evaluateInfos = new ArrayList<>();
        evaluateAdapter = new ProductEvaluateAdapter(this, evaluateInfos);
        evaluateList = (ListView) findViewById(R.id.lvEvaluateDetails);
        evaluateList.setAdapter(evaluateAdapter);

        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
    }

    /**
     * 获取订单评价信息
     **/
    private void loadOrderInfo() {
        String url = ApiUrls.OrderUrls.getOrderInfoUrl(this, orderId);
        LogUtils2.debug("url", "获取编辑订单信息url-----" + url);
        loadingDialog.show();
        // The listener from orderInfoListener() fills the list; failures go to the shared
        // errorListener.
        executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, orderInfoListener(),
                errorListener()));
    }

    /**
     * 获取订单信息
     **/
    private Response.Listener<JSONObject> orderInfoListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                loadingDialog.dismiss();
                LogUtils2.debug("JkLog", result.toString());
                if (result.optInt("result") == 0) {
                    // Each element of "info" becomes one entry. A reply whose result is not 0
                    // leaves the list empty and shows no message, only closing the dialog.
                    JSONArray array = result.optJSONArray("info");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject infoItem = array.optJSONObject(i);
                        ProductEvaluateInfo info = new ProductEvaluateInfo();
                        info.productCode = infoItem.optString("productCode");
                        // The image value is appended straight to IMG_HOST_URL, with no separator
                        // added between them.
                        info.productPic = RequestUrlUtils.IMG_HOST_URL + infoItem.optString("productImageUrl");
                        info.productName = infoItem.optString("productName");
                        info.productSize = infoItem.optString("packing");
                        info.score = 5; //默认好评
                        // Content starts empty, so validateEvaluate refuses the submit until every
                        // entry has non-empty content.
                        info.content = "";
                        evaluateInfos.add(info);
                    }
                    // The adapter is notified once, after all entries are added, so the list
                    // redraws a single time.
                    evaluateAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back also reports RESULT_OK, the same code a successful submit sets. It closes
                // the top activity of the app's own stack rather than calling finish().
                setResult(Activity.RESULT_OK, null);
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            case R.id.btnSubmit:
                String message = validateEvaluate(); //校验评价内容
                // An empty string from validateEvaluate means every check passed; any other string
                // is the reason, shown as a toast.
                if (!"".equals(message)) {
                    ToastUtils.show(getApplication(), message);
                } else {
                    //提交评论
                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "evaluation_page_evaluate");
                    submitEvaluate();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交评论
     */
    private void submitEvaluate() {
        loadingDialog.show();
        // Posts to an order-specific path built from ORDER_HOST and orderId, with the access token
        // sent as a bearer Authorization header.
        String url = RequestUrlUtils.ORDER_HOST + "/v3/orders/" + orderId + "/evaluate";
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(PCOrderEditEvaluateActivity.this));
        JSONArray jsonArray = new JSONArray();
        // Gson turns each entry into a JSON string, and that string is put into the array as a
        // string element, so the array holds strings rather than objects. For example, one entry
        // gives ["{...}"].
        for (ProductEvaluateInfo info : evaluateInfos) {
            jsonArray.put(new Gson().toJson(info));
        }

        JSONObject jsonObject = new JSONObject();
        // Placeholder body that writes nothing; the try block below replaces it with the JSON
        // body.
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        };
        try {
            // The array is put as its text, so the body nests it as a string value, shaped like
            // {"productEvaVos":"[\"{...}\"]"}.
            jsonObject.put("productEvaVos", jsonArray.toString());
            requestBody = RequestBodies.cleanJsonBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .headers(headers)
                .body(requestBody)
                .tag(PCOrderEditEvaluateActivity.this)
                .build();
        // Each callback casts its argument to String; onStart and onFinish do nothing.
        httpRequest.execute(new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((String) object);
            }

            @Override
            public void onError(Object object) {
                handleError((String) object);
            }

            @Override
            public void onFinish() {
            }

            // Marks the order as rated, shows a toast, returns RESULT_OK and closes the top
            // activity of the stack.
            private void handleSuccess(String s) {
                hasEvaluated = true;
                ToastUtils.show(getApplication(), "评价成功");
                setResult(Activity.RESULT_OK, null);
                ActivityStackManager.getInstance().finishTopActivity();
            }

            // Failure and error close the loading dialog shown at the start of submitEvaluate
            // and show a message.
            private void handleFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(getApplication(), StringUtils.isEmpty(msg) ? "评价失败，请稍后重试" : msg);
            }

            private void handleError(String msg) {
                handleFailure(msg);
            }

        });

    }

    /**
     * 根据评论内容和星级校验评价内容
     *
     * @return 校验结果
     */
    private String validateEvaluate() {
        // This check comes first, so after a successful submit the same message is returned
        // whatever the entries hold.
        if (hasEvaluated) {
            return "您已经评价过了哦!";
        }
        // The first entry with a score of 0 or less, or with empty content, ends the loop with one
        // message. An empty list passes and returns "".
        for (ProductEvaluateInfo info : evaluateInfos) {
            if (info.score <= 0 || StringUtils.isEmpty(info.content)) {
                return "评价星级和内容都需要填写哦~";
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
