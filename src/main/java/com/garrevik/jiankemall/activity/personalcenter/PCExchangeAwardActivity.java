/*
 * Lets a signed-in user redeem a 12-character code for a prize. A text watcher on the code field
 * enables the confirm button only at exactly 12 characters. A click on the button sends the code
 * through RequestManager, and the response listener branches on the returned status. Statuses 2001
 * and 2002 open a success dialog that leads to the coupon list, 106 clears the stored login and
 * starts login again, 2101 to 2105 show fixed messages, and anything else shows the server's msg
 * as a toast. loadingDialog is shown before each request and dismissed as soon as the reply
 * arrives.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.view.DialogFactory;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:兑换中心
 */
public class PCExchangeAwardActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Has no click listener until the code first reaches 12 characters. From then on,
     * afterTextChanged attaches this activity as its listener and switches its image and
     * clickability.
     */
    private ImageView confirmButton;
    private EditText redemptionCodeInput;
    /**
     * Icon beside the code field. It is switched to the input icon when the field is tapped or
     * long-pressed.
     */
    private ImageView inputCodeImage;
    private TextView titleText;
    private TextView menuText;
    private LinearLayout snackbarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_award_layout);

        initViews();
    }

    /**
     * Binds the title bar (news entry hidden, title and rules menu set) and the code form. It must
     * run after setContentView in onCreate, since every lookup goes into that layout.
     */
    private void initViews() {
        generateFindViewById(R.id.btnBack).setOnClickListener(this);
        generateFindViewById(R.id.rlNews).setVisibility(View.GONE);
        titleText = (TextView) generateFindViewById(R.id.tvTitle);
        titleText.setText("兑换中心");
        menuText = (TextView) generateFindViewById(R.id.tvMenu);
        menuText.setVisibility(View.VISIBLE);
        menuText.setText("兑换规则");
        menuText.setOnClickListener(this);
        confirmButton = (ImageView) generateFindViewById(R.id.btn_sure_exchange);
        inputCodeImage = (ImageView) generateFindViewById(R.id.img_input_redemption_code);
        redemptionCodeInput = (EditText) generateFindViewById(R.id.etxt_input_redemption_code);
        redemptionCodeInput.setOnClickListener(this);
        redemptionCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 12 characters is the only length that enables submission; 11 and 13 both
                // take the disabled branch. Content is not checked here, so whether the code is
                // valid is left to the reply status.
                if (s.toString().length() == 12) {
                    confirmButton.setImageResource(R.drawable.selector_btn_sure_exchange);
                    confirmButton.setClickable(true);
                    // Because the listener is attached here rather than in initViews, the button
                    // ignores taps until a full code has been typed at least once.
                    confirmButton.setOnClickListener(PCExchangeAwardActivity.this);
                } else {
                    confirmButton.setImageResource(R.drawable.btn_sure_exchange_button_unclickable);
                    // The listener stays attached, so disabling relies on setClickable(false)
                    // alone. Typing back to 12 characters enables the button again.
                    confirmButton.setClickable(false);
                }
            }
        });
        redemptionCodeInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                inputCodeImage.setImageResource(R.drawable.icon_input_button);
                // Returning false leaves the long press unconsumed, so the field's own long-press
                // handling still runs after the icon swap.
                return false;
            }
        });
        snackbarContainer = (LinearLayout) generateFindViewById(R.id.ll_snackber_container);
    }


    /**
     * Builds the request parameters from the typed code via ApiUrls, logs them, shows the loading
     * dialog and posts to exchangePrize/exchange. The reply goes to the listener made by
     * createExchangeResponseListener.
     */
    private void submitExchange(String userExchangeCode) {
        Map<String, String> params = ApiUrls.IntegralUrls.integralExchangeParams(this, userExchangeCode);
        LogUtils2.d("兑奖params----", params.toString());
        loadingDialog.show();
        RequestManager.requestGuangzhouApi(this, "exchangePrize/exchange", createExchangeResponseListener(), null, params);
    }

    /**
     * Each call creates a new listener. It reads status with optInt, which gives 0 when the key is
     * absent, so a reply without status falls to the default branch.
     */
    private JsonResponseListener createExchangeResponseListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                // Dismissed before any branch, so the spinner closes whatever the status is.
                loadingDialog.dismiss();
                LogUtils2.d("兑奖result----", jsonObject.toString());
                JSONArray data = null;
                int status = jsonObject.optInt("status");
                String prizeTypeId;
                switch (status) {
                    // Both success statuses take the same path. Clearing the field also disables
                    // the button through the watcher, and the prize is read from the first element
                    // of data.
                    case 2001: //兑奖成功
                    case 2002:
                        redemptionCodeInput.setText("");
                        data = jsonObject.optJSONArray("data");
                        try {
                            // Only index 0 of data is used. An empty array throws JSONException
                            // here, which is caught and printed, so no dialog appears even though
                            // the field was already cleared.
                            JSONObject object = data.getJSONObject(0);
                            String prizeName = object.optString("prizeName");
                            String prizeId = object.optString("prizeId");
                            prizeTypeId = object.optString("prizeTypeId");
                            // Arguments are positional: prizeTypeId selects the dialog style, and
                            // prizeId is what the dialog shows as the amount.
                            showExchangeSuccessDialog(prizeTypeId, prizeId, prizeName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // The dialog tells the user the account was signed in on another phone.
                    // Confirming it logs the user out locally and sends them to login.
                    case 106:
                        DialogManager manager1 = new DialogManager(PCExchangeAwardActivity.this);
                        manager1.setSureListener(new DialogManager.SureListener() {
                            @Override
                            public void onClick() {
                                CommonUtils2.logPageView(PCExchangeAwardActivity.this, "exit");
                                // Token, login flags and saved login info are all cleared before
                                // the change_account broadcast and the user-info refresh. The
                                // activity then finishes and the login service is started.
                                AppPreferences.setAccessToken(getApplication(), "");
                                AppPreferences.setLogin(getApplication(), false);
                                AppPreferences.setThirdLogin(getApplication(), false);
                                AppPreferences.clearLoginInfo(PCExchangeAwardActivity.this);
                                sendBroadcast(new Intent("change_account"));
                                CommonUtils2.refreshUserInfo(PCExchangeAwardActivity.this);
                                finish();
                                LoginRegistManager.getInstance(PCExchangeAwardActivity.this,null,null).startService("start_login_activity");
                            }
                        });
                        manager1.showNewCommonDialog("您的账号在另一台手机上登录过，请重新登录", "").show();
                        break;
                    // Wrong code. Confirming this dialog also clears the field, which disables the
                    // confirm button again.
                    case 2101:
                        DialogManager manager = new DialogManager(PCExchangeAwardActivity.this);
                        manager.setSureListener(new DialogManager.SureListener() {
                            @Override
                            public void onClick() {
                                redemptionCodeInput.setText("");
                            }
                        });
                        manager.showNewCommonDialog("请输入正确的兑换码哦", "").show();
                        break;
                    // Statuses 2102 to 2105 only show a message and leave the typed code in place,
                    // so the button stays enabled for another try.
                    case 2102:
                        new DialogManager(PCExchangeAwardActivity.this).showNewCommonDialog("您输入的兑换码已被兑换过哦，去参加其他活动获取兑换码吧", "").show();
                        break;
                    case 2103:
                        new DialogManager(PCExchangeAwardActivity.this).showNewCommonDialog("您已兑换过该次活动兑换码，请把中奖机会留给其他人吧", "").show();
                        break;
                    case 2104:
                        new DialogManager(PCExchangeAwardActivity.this).showNewCommonDialog("您输入错误的兑换码过于频繁，请3小时后再来兑换吧", "").show();
                        break;
                    case 2105:
                        new DialogManager(PCExchangeAwardActivity.this).showNewCommonDialog("您输入的兑换码已经失效了哦，下次早点来兑换吧", "").show();
                        break;
                    // Any other status, including 0 when the key is missing, shows the server's
                    // msg as a toast.
                    default:
                        showToast(jsonObject.optString("msg"));
                }
            }

        };
    }


    /**
     * Inflates the success layout, wraps it in a dialog from DialogFactory and wires its buttons.
     * prizeType "coupon" picks the coupon image and opens the coupon list as is. Any other value
     * picks the red-envelope image and opens the same screen with coupon_tab set to 1. The second
     * argument is shown as the amount: for example, "20" gives 20元 and the detail 恭喜您获得20元优惠券, or
     * 红包 for other types.
     */
    private void showExchangeSuccessDialog(String prizeType, String score, String addDate) {
        View headerView = LayoutInflater.from(getApplication()).inflate(R.layout.layout_exchange_success, null);
        TextView tvScore = (TextView) headerView.findViewById(R.id.tvScore);
        TextView tvDetail = (TextView) headerView.findViewById(R.id.tvDetail);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.imageView);
        // Declared final so the button listeners below can dismiss it.
        final Dialog dialog = DialogFactory.createDialog(this, headerView);
        if (prizeType.equals("coupon")) {
            imageView.setImageResource(R.drawable.icon_bg_exchange_coupon);
            headerView.findViewById(R.id.img_btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    RouteNavigator.navigate("/jiankemall/MyCouponActivity", null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            imageView.setImageResource(R.drawable.icon_bg_exchange_red_envelope);
            headerView.findViewById(R.id.img_btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    // Non-coupon prizes open tab index 1 of the coupon screen.
                    bundle.putInt("coupon_tab", 1);
                    RouteNavigator.navigate("/jiankemall/MyCouponActivity", bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        tvScore.setText(score + "元");
        if (prizeType.equals("coupon")) {
            tvDetail.setText("恭喜您获得" + score + "元优惠券");
        } else
            tvDetail.setText("恭喜您获得" + score + "元红包");

        headerView.findViewById(R.id.img_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The reply can arrive after the activity has started finishing. A dialog needs the
        // activity's window to still be attached, so it is skipped in that case.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvMenu:
                CommonUtils2.logPageView(this, "exchange_center_change_the_rules");
                // Opens the exchange rules page in the in-app web page activity, with its domain
                // passed through DomainHelper.replaceDomain first.
                Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
                intent.putExtra("url", DomainHelper.replaceDomain("https://m.mall.example/dhgz/index.html"));
                intent.putExtra("title", "兑奖规则");
                startActivity(intent);
                break;
            case R.id.btn_sure_exchange:
                CommonUtils2.logPageView(this, "exchange_center_confirm_the_ticket");
                // Reached only while the button is clickable, which the watcher allows at exactly
                // 12 characters.
                submitExchange(redemptionCodeInput.getText().toString());
                break;
            case R.id.etxt_input_redemption_code:
                // Tapping the field resets its focus flags and swaps in the input icon, the same
                // icon the long-press path sets.
                redemptionCodeInput.setFocusable(false);
                redemptionCodeInput.setFocusableInTouchMode(true);
                inputCodeImage.setImageResource(R.drawable.icon_input_button);
                break;
        }
        // Runs after every branch, so each click on a handled or unhandled view is reported to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
