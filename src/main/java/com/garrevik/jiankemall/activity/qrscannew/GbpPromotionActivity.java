/*
 * Records a ground-promotion QR scan and shows the outcome on one screen. initData reads the
 * promotion account id and name from intent extras. It posts them as JSON, together with the
 * device id and a stored token, to the order host's /gbp/promotion_records endpoint with a bearer
 * header. Every outcome ends in showSuccess or showFailure, which fill the same bound status icon,
 * status text and group-info block. showError wraps a plain message in a failed GbpPromotionBean
 * so that it can reuse showFailure.
 */
package com.garrevik.jiankemall.activity.qrscannew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GbpPromotionActivity extends JKTitleBarBaseActivity {

    /**
     * Injected by GbpPromotionActivity_ViewBinding; the show methods assume these are bound before
     * any callback arrives.
     */
    @BindView(R.id.iv_status) ImageView mIvStatus;
    @BindView(R.id.tv_status) TextView mTvStatus;
    @BindView(R.id.ly_groupinfo) LinearLayout mLyGroupInfo;
    @BindView(R.id.tv_groupname) TextView mTvGroupName;
    @BindView(R.id.tv_username) TextView mTvUserName;

    @Override
    protected void initView() {
        // Interim title while the request runs; showSuccess and showFailure replace it with the
        // final result.
        setJKTitleText("扫码中");
    }

    @Override
    protected void initData() {
        // The dialog is dismissed in onFinish, so it stays up for the whole request; on the
        // early-return path it is not dismissed here.
        showLoadingDialog();
        // Both extras are required; if either is missing or empty, requestPromotion shows the
        // error screen without sending anything.
        requestPromotion(getIntent().getStringExtra("promotionAccountId"),
                getIntent().getStringExtra("promotionAccountName"));
    }

    /**
     * 地推扫码
     */
    private void requestPromotion(String mGbpAccountId, String mGbpLoginId) {
        // For example, an id of "123" with a null name fails this check, so the error text is
        // shown and no HTTP call is made.
        if (StringUtils.isEmpty(mGbpAccountId) || StringUtils.isEmpty(mGbpLoginId)) {
            showError("地推码错误，请重新扫描");
            return;
        }
        Map<String, String> header = new HashMap<>();
        // The header carries getHeaderAccessToken, while the body's accountId carries
        // getAccessToken, which is a separate stored value.
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(this));
        RequestBody requestBody = RequestBodies.cleanJsonBody(buildPromotionParams(mGbpAccountId, mGbpLoginId).toString());
        HttpRequest.send(this, RequestUrlUtils.ORDER_HOST + "/gbp/promotion_records", header, null, requestBody)
                .enqueue(new HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The callback delivers an untyped Object; it is cast to String here and
                        // parsed as JSON below.
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        if (response != null) {
                            // Gson maps the body through the @SerializedName keys on
                            // GbpPromotionBean; isSuccess then picks the success or failure view.
                            GbpPromotionBean gbpPromotionBean = (GbpPromotionBean) JsonUtils.fromJson(response, (Type) GbpPromotionBean.class);
                            if (gbpPromotionBean != null) {
                                if (gbpPromotionBean.mGbpIsSuccess) {
                                    showSuccess(gbpPromotionBean);
                                } else {
                                    showFailure(gbpPromotionBean);
                                }
                            } else {
                                // A body that parses to no bean is shown as the generic "scan
                                // again" error.
                                showError("地推码错误，请重新扫描");
                            }
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        handleErrorMessage((String) error);
                    }

                    public void handleErrorMessage(String errorMessage) {
                        showError(errorMessage);
                    }

                    @Override
                    public void onFailure(Object failureResponse) {
                        // A failure response is expected to be a JSON error body with code and
                        // message fields.
                        handleFailureResponse((String) failureResponse);
                    }

                    public void handleFailureResponse(String response) {
                        try {
                            // Codes 0008 and 0001 show the server's message field in the failure
                            // view. Any other code, or a body that is not valid JSON, is shown as
                            // the raw response text.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            if ("0008".equals(code) || "0001".equals(code)) {
                                GbpPromotionBean gbpPromotionBean = new GbpPromotionBean();
                                gbpPromotionBean.mGbpIsSuccess = false;
                                gbpPromotionBean.mGbpDescribe = jsonObject.optString("message");
                                showFailure(gbpPromotionBean);
                            } else {
                                showError(response);
                            }
                        } catch (JSONException e) {
                            showError(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 构建地推扫码请求参数
     */
    private JSONObject buildPromotionParams(String promotionAccountId, String promotionAccountName) {
        JSONObject json = new JSONObject();
        try {
            // The promotion type and the os value (the number 1) are fixed for every request; only
            // the ids vary.
            json.putOpt("promotionType", "app.ralvonia");
            json.putOpt("promotionAccountId", promotionAccountId);
            json.putOpt("deviceId", CommonUtils2.getUuid(BaseApplication.getInstance()));
            json.putOpt("accountId", AppPreferences.getAccessToken(BaseApplication.getInstance()));
            json.putOpt("os", 1);
            json.putOpt("loginId", promotionAccountName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private void showSuccess(GbpPromotionBean gbpPromotionBean) {
        // Two analytics events are recorded before the UI is updated, once per successful bind.
        AnalyticsHelper.trackEventSingle("module_promotion", "bind_succeeded", "绑定成功");
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("bind_succeeded", "绑定成功");
        AnalyticsHelper.trackEventAll("submit_scan_bindphone", params1);
        setJKTitleText("扫码成功");
        if (gbpPromotionBean != null) {
            try {
                mIvStatus.setImageResource(R.drawable.scavenging_success);
                mTvStatus.setText(gbpPromotionBean.mGbpDescribe);
                // The store and clerk rows appear only when a group name came back; otherwise the
                // whole block is hidden.
                if (StringUtils.isNotEmpty(gbpPromotionBean.mGbpGroupName)) {
                    mLyGroupInfo.setVisibility(View.VISIBLE);
                    mTvGroupName.setText("门店名：" + gbpPromotionBean.mGbpGroupName);
                    mTvUserName.setText("推广店员：" + gbpPromotionBean.mGbpUserName);
                } else {
                    mLyGroupInfo.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the same layout logic as showSuccess, but with the failure icon and title and no
     * analytics.
     */
    private void showFailure(GbpPromotionBean gbpPromotionBean) {
        setJKTitleText("扫码失败");
        if (gbpPromotionBean != null) {
            try {
                mIvStatus.setImageResource(R.drawable.scavenging_failure);
                mTvStatus.setText(gbpPromotionBean.mGbpDescribe);
                if (StringUtils.isNotEmpty(gbpPromotionBean.mGbpGroupName)) {
                    mLyGroupInfo.setVisibility(View.VISIBLE);
                    mTvGroupName.setText("门店名：" + gbpPromotionBean.mGbpGroupName);
                    mTvUserName.setText("推广店员：" + gbpPromotionBean.mGbpUserName);
                } else {
                    mLyGroupInfo.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lets any plain message, such as a network error text, be rendered through the failure view.
     */
    private void showError(String errorMessage) {
        GbpPromotionBean gbpPromotionBean = new GbpPromotionBean();
        gbpPromotionBean.mGbpIsSuccess = false;
        gbpPromotionBean.mGbpDescribe = errorMessage;
        showFailure(gbpPromotionBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getChildrenViewId() {
        // The layout supplied to the title-bar base activity for the content area.
        return R.layout.activity_gbppromotion;
    }
}
