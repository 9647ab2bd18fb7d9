/*
 * Shows the signed-in user's red-envelope balance and lets them share the campaign, redeem an
 * invitation code, open their coupon list or read the rules. onCreate finds the views and then
 * requests the balance, and the response listener formats the amount into the label. Every tap,
 * including the OK button of the code-entry dialog, arrives at the single onClick, which sends
 * logged-out users to the login flow first. A redeemed code either opens the coupon list with
 * coupon_tab set to 1 or reports the server message, and adds a prompt to bind a phone when the
 * reply asks for it.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.view.DialogHelper;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 中奖红包活动页
 */
public class PCWinRedEnvelopeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private Button ruleButton;
    private TextView redPacketAmountView;
    private LinearLayout shareLayout;
    private RelativeLayout redPacketAmountLayout;
    private LinearLayout getShareLayout;
    /**
     * Only read in onResume, where a true value triggers a reload of the balance and is then reset
     * to false.
     */
    private boolean needRefresh = false;
    /**
     * The code-entry dialog last shown; kept so the btn_ok branch of onClick can dismiss it after
     * sending the code.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_red_envelope);
        // Views must be bound before the request starts, because the response listener writes into
        // redPacketAmountView.
        initViews();

        loadRedEnvelopeAmount();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at most once per set flag; clearing it keeps later resumes from repeating the
        // request.
        if (needRefresh) {
            loadRedEnvelopeAmount();
            needRefresh = false;
        }
    }

    /**
     * Looks up the header buttons and the three action areas, and routes all their clicks to this
     * activity's onClick.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        ruleButton = (Button) findViewById(R.id.btnRule);
        ruleButton.setOnClickListener(this);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share_packet);
        getShareLayout = (LinearLayout) findViewById(R.id.ll_get_share_packet);
        redPacketAmountLayout = (RelativeLayout) findViewById(R.id.rl_red_packet_amount);
        redPacketAmountView = (TextView) findViewById(R.id.rv_red_packet_amount);

        shareLayout.setOnClickListener(this);
        getShareLayout.setOnClickListener(this);
        redPacketAmountLayout.setOnClickListener(this);
    }

    /**
     * 加载用户的红包金额
     */
    private void loadRedEnvelopeAmount() {
        // The URL is built from this activity by ApiUrls, and the parsed JSON goes to the amount
        // listener; the base-class flag in the third argument is false here and true for
        // redemption.
        String url = ApiUrls.RedEnvelopeUrls.getRedEnvelopeMoneyUrl(this);
        executeJsonObjectRequest(url, createAmountListener(), false);
    }

    private JsonResponseListener createAmountListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                // optInt yields 0 when result is missing, so such a reply takes the update path;
                // any other non-zero value leaves the label unchanged.
                int result = jsonObject.optInt("result");
                if (result == 0) {
                    JSONObject obj = jsonObject.optJSONObject("info");
                    String amount = obj.optString("redEnvelopeMoneys");
                    // The raw redEnvelopeMoneys string is first formatted as a price, then
                    // embedded with highlighting into the red_envelope_amount string resource.
                    String currency = CommonUtils2.formatPrice(amount);
                    redPacketAmountView.setText(CommonUtils2.buildHighlightText(PCWinRedEnvelopeActivity.this,
                            currency, R.string.red_envelope_amount));
                }
            }
        };
    }

    /**
     * 通过邀请码兑换红包
     * @param code 邀请码
     */
    private void redeemByInvitationCode(String code) {
        // The invitation code is placed into the request URL built by ApiUrls; the reply is
        // handled by createRedeemListener.
        String url = ApiUrls.RedEnvelopeUrls.getRedEnvelopeByInvitationCodeUrl(this, code);
        executeJsonObjectRequest(url, createRedeemListener(), true);
    }

    private JsonResponseListener createRedeemListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                int result = jsonObject.optInt("result");
                // On success the user lands in the coupon list with coupon_tab 1, the same
                // destination as the my-red-packets entry in onClick.
                if (result == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("coupon_tab", 1);
                    RouteNavigator.navigate("/jiankemall/MyCouponActivity", bundle);
                }else {
                    // A non-zero result may carry an "info" object; a non-empty "isbandphone"
                    // means the account must bind a phone before redeeming.
                    JSONObject data = jsonObject.optJSONObject("info");
                    String isbandphone = data == null ? "" : data.optString("isbandphone");
                    if (!"".equals(isbandphone)){
                        DialogManager dialogManager = new DialogManager(PCWinRedEnvelopeActivity.this);
                        dialogManager.setSureListener(new DialogManager.SureListener() {
                            @Override
                            public void onClick() {
                                CommonUtils2.logPageView(PCWinRedEnvelopeActivity.this.getApplication(), "go_to_bind_phone");
                                // The intent uses the application context; confirming the dialog
                                // opens the find-password screen in its bind-phone mode instead of
                                // redeeming.
                                Intent intent = new Intent(PCWinRedEnvelopeActivity.this.getApplication(), PCFindPassActivity.class);
                                intent.putExtra("fromType", 3);// 跳转为绑定手机
                                startActivity(intent);
                            }
                        });
                        dialogManager.showTwoButtonDialog("未绑定手机的邮箱账号不支持兑换红包功能", "取消", "去绑定").show();

                    }
                    // Runs for every non-zero result, so the server's msg toast appears even when
                    // the bind-phone dialog is shown too.
                    ToastUtils.show(getApplicationContext(), jsonObject.optString("msg"));
                }
            }
        };
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_share_packet: //马上分享
                // When logged out, the login flow gets a callback that opens the share screen
                // through startTargetActivity once login completes, so the tap is not lost; that
                // path skips the page-view log done in the else branch.
                if (!AppPreferences.isLogin(PCWinRedEnvelopeActivity.this)) {
                    LoginRegistManager loginRegistManager = LoginRegistManager.getInstance(PCWinRedEnvelopeActivity.this, null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                            startTargetActivity(PCShareForRedEnvelopeActivity.class);
                        }
                    });
                    loginRegistManager.startService("start_login_activity");
                } else {
                    CommonUtils2.logPageView(PCWinRedEnvelopeActivity.this, "win_red_envelope_Share_win_red_envelope");
                    Intent intent = new Intent(PCWinRedEnvelopeActivity.this, PCShareForRedEnvelopeActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_get_share_packet: //立即领取
                AppPreferences.isPhoneLogin(this);
                // Unlike the share case, this login has no callback, and the break leaves without
                // opening the dialog, so the user must tap again after logging in.
                if (!AppPreferences.isLogin(this)) {
                    LoginRegistManager loginRegistManager = LoginRegistManager.getInstance(this, null,null);
                    loginRegistManager.startService("start_login_activity");
                    break;
                }
                CommonUtils2.logPageView(PCWinRedEnvelopeActivity.this, "win_red_envelope_input_validation_code"); //输入验证码弹窗---记录
                // The activity is passed as the dialog's click listener, so the dialog's OK
                // button, id btn_ok, comes back into this method.
                dialog = DialogHelper.createValidationDialog(this, this);
                dialog.show();
                break;

            case R.id.rl_red_packet_amount: //我的红包
                if (!AppPreferences.isLogin(PCWinRedEnvelopeActivity.this)) {
                    LoginRegistManager loginRegistManager = LoginRegistManager.getInstance(PCWinRedEnvelopeActivity.this, null, null);
                    loginRegistManager.startService("start_login_activity");
                } else {
                    CommonUtils2.logPageView(PCWinRedEnvelopeActivity.this, "win_red_envelope_my_red_packets");
                    Bundle bundle = new Bundle();
                    bundle.putInt("coupon_tab", 1);
                    RouteNavigator.navigate("/jiankemall/MyCouponActivity", bundle);
                }
                break;

            case R.id.btnRule: //规则
                CommonUtils2.logPageView(this, "win_red_envelope_activity_rules");
                Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
                intent.putExtra("url", DomainHelper.replaceDomain("http://app.mall.example/hb/huodong.html"));
                intent.putExtra("title", "活动规则");
                startActivity(intent);
                break;
            case R.id.btn_ok: //填写邀请码界面---点击领取按钮
                // The code-entry dialog keeps its EditText in the button's tag; only an exactly
                // empty string is rejected, and the dialog then stays open so the user can retry.
                EditText editText = (EditText) v.getTag();
                String code = editText.getText().toString();
                if ("".equals(code)){
                    ToastUtils.show(getApplicationContext(), "邀请码不能为空!");
                    break;
                }
                redeemByInvitationCode(code);
                // Dismissed right after the request is queued; the result arrives later in
                // createRedeemListener.
                dialog.dismiss();
                break;
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
        // Every case ends in break rather than return, so each click, including rejected ones,
        // reaches this analytics call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the page-view event as the screen is destroyed.
        CommonUtils2.logPageView(this,"win_red_envelop");
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
