/*
 * Shows the user's points balance and lets them trade points for a 5, 10, 20 or 50 元 coupon. The
 * balance arrives as the string extra integral and drives three parts of the screen: the number
 * and ScoreView, a tip sentence, and which exchange buttons or not-enough labels are visible, with
 * thresholds at 500, 1000, 2000 and 5000. A button click records the chosen amount in
 * selectedAmount and sends a GET request. On result 0 the listener reads the new balance from the
 * reply, reapplies the visibility rules and shows a dialog naming selectedAmount; otherwise it
 * shows msg as a toast.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.ScoreView;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class PCExchangeIntegralActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backButton;
    private TextView titleText;
    private ImageView menuButton;
    private TextView integralText;
    private ScoreView scoreView;
    private TextView exchangeTipsText;
    /**
     * Starting balance, parsed in onCreate. An exchange does not change this field, only the
     * views.
     */
    private int integralScore = 0;
    private LinearLayout exchange5Button;
    private LinearLayout exchange10Button;
    private LinearLayout exchange20Button;
    private LinearLayout exchange50Button;
    private TextView notEnough500Text;
    private TextView notEnough1000Text;
    private TextView notEnough2000Text;
    private TextView notEnough5000Text;
    /**
     * Set by each exchange click before the request and read when the reply arrives to fill in the
     * success message. If two exchanges are in flight, both replies use the value set last.
     */
    private int selectedAmount = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_exchange_integral);
        // The extra must be a decimal integer string; a missing or non-numeric value makes
        // parseInt throw NumberFormatException and onCreate fail. It is parsed before initViews
        // because that method reads integralScore.
        integralScore = Integer.parseInt(getIntent().getStringExtra("integral"));
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("积分兑换");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        integralText = (TextView) findViewById(R.id.tvIntegral);
        scoreView = (ScoreView) findViewById(R.id.svIntegral);
        exchangeTipsText = (TextView) findViewById(R.id.tvExchangeTips);
        // Built once here from the starting balance. For example, 320 points gives a tip ending
        // 再获取180积分就可以兑换5元优惠劵.
        String exchangeTips = "根据您目前的积分您可以参加积分换购" + buildExchangeTip();
        exchangeTipsText.setText(exchangeTips);

        integralText.setText(integralScore + "");
        scoreView.setScore(integralScore);

        exchange5Button = (LinearLayout) findViewById(R.id.btnExchange5);
        exchange10Button = (LinearLayout) findViewById(R.id.btnExchange10);
        exchange20Button = (LinearLayout) findViewById(R.id.btnExchange20);
        exchange50Button = (LinearLayout) findViewById(R.id.btnExchange50);

        exchange5Button.setOnClickListener(this);
        exchange10Button.setOnClickListener(this);
        exchange20Button.setOnClickListener(this);
        exchange50Button.setOnClickListener(this);

        notEnough500Text = (TextView) findViewById(R.id.tvNotEnough500);
        notEnough1000Text = (TextView) findViewById(R.id.tvNotEnough1000);
        notEnough2000Text = (TextView) findViewById(R.id.tvNotEnough2000);
        notEnough5000Text = (TextView) findViewById(R.id.tvNotEnough5000);

        // Applied with the starting balance here; the response listener calls it again with the
        // new balance.
        updateNotEnoughVisibility(integralScore);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                // Opens the shared menu popup anchored to menuButton with type7.
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            case R.id.btnExchange5:
                // Each case stores the numeric amount before sending it as a string, because the
                // reply handler needs the number for its message.
                selectedAmount = 5;
                exchangeIntegral("5");
                break;
            case R.id.btnExchange10:
                selectedAmount = 10;
                exchangeIntegral("10");
                break;
            case R.id.btnExchange20:
                selectedAmount = 20;
                exchangeIntegral("20");
                break;
            case R.id.btnExchange50:
                selectedAmount = 50;
                exchangeIntegral("50");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ranges are half-open. 499 gives the 再获取1积分 text, exactly 500 unlocks 5元, 1000 adds 10元, 2000
     * adds 20元, and 5000 or more reaches the final return. The lower-bound checks in later
     * branches repeat what earlier branches have already ruled out.
     */
    private String buildExchangeTip() {
        if (integralScore < 500) {
            return "(或者再获取" + (500 - integralScore) + "积分就可以兑换5元优惠劵)";
        } else if (500 <= integralScore && integralScore < 1000) {
            return "(可以兑换5元优惠劵)";
        } else if (1000 <= integralScore && integralScore < 2000) {
            return "(可以兑换5元、10元优惠劵)";
        } else if (2000 <= integralScore && integralScore < 5000) {
            return "(可以兑换5元、10元、20元优惠劵)";
        }
        return "(可以兑换5元、10元、20元、50元优惠劵)";
    }

    /**
     * Builds the GET url for the chosen amount via ApiUrls, logs it, and shows the loading dialog.
     * It then queues a Volley JsonObjectRequest with the reply listener below and errorListener().
     */
    protected void exchangeIntegral(String integralAmount) {
        String url = ApiUrls.IntegralUrls.integralExchangeCouponUrl(this, integralAmount);
        LogUtils2.debug("url", "兑换积分url-----" + url);
        loadingDialog.show();
        executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, createExchangeResponseListener(), errorListener()));
    }

    private Response.Listener<JSONObject> createExchangeResponseListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Dismissed first, so it closes in both the success and failure branches.
                loadingDialog.dismiss();
                LogUtils2.debug("url", "兑换积分result----" + jsonObject);
                // The status key here is result, and 0 means success. optInt also gives 0 when the
                // key is missing, so such a reply takes the success branch.
                int status = jsonObject.optInt("result");
                if (status == 0) {

                    JSONObject info = jsonObject.optJSONObject("info");
                    // canUseIntegral arrives as a string and is parsed twice below, so it must be
                    // a decimal integer or parseInt throws.
                    String canUseIntegral = info.optString("canUseIntegral");
                    integralText.setText(canUseIntegral);
                    scoreView.setScore(Integer.parseInt(canUseIntegral));
                    updateNotEnoughVisibility(Integer.parseInt(canUseIntegral));
                    DialogManager dialogManager1 = new DialogManager(PCExchangeIntegralActivity.this);
                    dialogManager1.setSureListener(new DialogManager.SureListener() {
                        @Override
                        public void onClick() {
                            // Runs only when MainActivity is still on the stack: it switches
                            // MainActivity to the home tab, returns to it and finishes every other
                            // activity. Otherwise this listener does nothing.
                            if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                                ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
                                CommonUtils.returnToHome();
                                ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                            }
                        }
                    });
                    // The cancel listener logs the my_coupon page view and then opens the user's
                    // coupon list.
                    dialogManager1.setCancelListener(new DialogManager.CancelListener() {
                        @Override
                        public void onClick() {
                            CommonUtils2.logPageView(PCExchangeIntegralActivity.this, "my_coupon");
                            RouteNavigator.navigate("/jiankemall/MyCouponActivity", null);
                        }
                    });
                    // Wraps the amount in red font markup followed by a line break. For example,
                    // selectedAmount 20 yields 恭喜你兑换了<font
                    // color="#FF0000">20</font>元优惠券<br/>现在购买你可以优惠了。
                    StringBuilder sb = ApiUrls.resetSharedBuilder();
                    sb.append("恭喜你兑换了<font color=\"#FF0000\">")
                            .append(selectedAmount)
                            .append("</font>元优惠券<br/>现在购买你可以优惠了。");
                    dialogManager1.showTwoButtonDialog(sb.toString(), "查看优惠卷", "去使用").show();
                } else {
                    // Any non-zero result shows the server's msg as a toast through the
                    // application context.
                    ToastUtils.show(PCExchangeIntegralActivity.this.getApplication(), jsonObject.optString("msg"));
                }

            }
        };
    }

    /**
     * Shows each exchange button whose threshold the balance meets, and the not-enough label for
     * each threshold it misses. The thresholds 500, 1000, 2000 and 5000 pair with the 5, 10, 20
     * and 50 buttons. The last branch covers everything below 500, including negatives, so every
     * int is handled. For example, 1500 shows the 5 and 10 buttons and the 2000 and 5000 labels.
     */
    private void updateNotEnoughVisibility(int integralAmount) {
        if (integralAmount >= 5000) {
            exchange50Button.setVisibility(View.VISIBLE);
            exchange20Button.setVisibility(View.VISIBLE);
            exchange10Button.setVisibility(View.VISIBLE);
            exchange5Button.setVisibility(View.VISIBLE);

            notEnough5000Text.setVisibility(View.GONE);
            notEnough2000Text.setVisibility(View.GONE);
            notEnough1000Text.setVisibility(View.GONE);
            notEnough500Text.setVisibility(View.GONE);
        } else if (integralAmount >= 2000 && integralAmount < 5000) {
            exchange50Button.setVisibility(View.GONE);
            exchange20Button.setVisibility(View.VISIBLE);
            exchange10Button.setVisibility(View.VISIBLE);
            exchange5Button.setVisibility(View.VISIBLE);

            notEnough5000Text.setVisibility(View.VISIBLE);
            notEnough2000Text.setVisibility(View.GONE);
            notEnough1000Text.setVisibility(View.GONE);
            notEnough500Text.setVisibility(View.GONE);
        } else if (integralAmount >= 1000 && integralAmount < 2000) {
            exchange50Button.setVisibility(View.GONE);
            exchange20Button.setVisibility(View.GONE);
            exchange10Button.setVisibility(View.VISIBLE);
            exchange5Button.setVisibility(View.VISIBLE);

            notEnough5000Text.setVisibility(View.VISIBLE);
            notEnough2000Text.setVisibility(View.VISIBLE);
            notEnough1000Text.setVisibility(View.GONE);
            notEnough500Text.setVisibility(View.GONE);
        } else if (integralAmount >= 500 && integralAmount < 1000) {
            exchange50Button.setVisibility(View.GONE);
            exchange20Button.setVisibility(View.GONE);
            exchange10Button.setVisibility(View.GONE);
            exchange5Button.setVisibility(View.VISIBLE);

            notEnough5000Text.setVisibility(View.VISIBLE);
            notEnough2000Text.setVisibility(View.VISIBLE);
            notEnough1000Text.setVisibility(View.VISIBLE);
            notEnough500Text.setVisibility(View.GONE);
        } else if (integralAmount < 500) {
            exchange50Button.setVisibility(View.GONE);
            exchange20Button.setVisibility(View.GONE);
            exchange10Button.setVisibility(View.GONE);
            exchange5Button.setVisibility(View.GONE);

            notEnough5000Text.setVisibility(View.VISIBLE);
            notEnough2000Text.setVisibility(View.VISIBLE);
            notEnough1000Text.setVisibility(View.VISIBLE);
            notEnough500Text.setVisibility(View.VISIBLE);
        }
    }
}
