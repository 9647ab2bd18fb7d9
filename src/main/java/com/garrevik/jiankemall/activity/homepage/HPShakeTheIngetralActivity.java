/*
 * Runs a shake-to-earn screen. A ShakeDetector callback plays a sound, vibrates and animates, then
 * posts a delayed message whose handler calls the shake endpoint while leftTimes is positive.
 * loadTimeState sets isInActivityPeriod once, during initViews, and that flag picks between two
 * families of endpoints and two response shapes: status/data in the activity period, result/info
 * outside it. Detection is stopped at each shake and restarted from dialog buttons, dismissals,
 * error toasts and returns from the points mall. Sharing through a popup requests a reward and
 * then re-fetches the remaining tries. SharedPreferences keep the last open time and a one-time
 * dialog flag.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCIntegralMallActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.PrefUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.helper.ShakeDetector;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.productdetails.view.SharePopupWindow;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.TimeUtils;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.view.DialogBuilder;
import com.garrevik.jiankemall.view.DialogFactory;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.json.JSONObject;

/**
 * 摇一摇赚积分
 */
@NBSInstrumented
public class HPShakeTheIngetralActivity extends BaseActivity implements OnClickListener {
    /**
     * Filled by loadTimeState; the half-open window [shakeStartTime, shakeEndTime) that
     * currentTime is tested against gates both the first-open panel and the activity period.
     */
    private long shakeStartTime;
    private long shakeEndTime;
    private long currentTime;
    /**
     * Read from the intent extras; when it has share content it replaces the default share title,
     * content, URL and avatar.
     */
    private HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean;

    public NBSTraceUnit _nbs_trace;
    private LinearLayout backLayout;
    private LinearLayout myIntegralLayout;
    private TextView myIntegralText;
    private TextView integralText;
    private Thread shakeThread;
    private ImageView shakeIntegralImage;
    private ImageView shareImage;
    private ImageView productImage;
    private TextView productNameText;
    private TextView productPriceText;
    private TextView productIntegralText;
    private TextView timesText;
    private String informationText;
    private Vibrator vibrator;
    private Animation shakeAnimation;
    private Dialog integralDialog;

    /**
     * Remaining shake tries, checked by message 1 before each shake request. It starts at 1, so a
     * shake that lands before the count response still sends one request; the server responses
     * overwrite it, and showPrizeDialog decrements it locally.
     */
    private int leftTimes = 1;
    /**
     * Set from the normal-period count response; a nonzero value shows this number as a badge on
     * the share icon and sets SHOWDIALOG.
     */
    private int shareLeftTimes = 1;

    private LinearLayout bottomLayout;
    private BadgeView badgeView;
    private LinearLayout dialogLayout;
    private LinearLayout dialogCloseLayout;
    public static boolean SHARESUCCESS = true;// 分享奖励
    /**
     * SHOWDIALOG and SHAKESHARE must both be true for the reward message dialog; SHAKESHARE is
     * reset to true on each share click and set to false after a successful normal-period reward,
     * so the dialog appears at most once per click.
     */
    public static boolean SHOWDIALOG = false;// 是否弹出分享奖励提示
    public static boolean SHAKESHARE = true;// 本次分享是否提示
    /**
     * Created in initViews; the lifecycle callbacks null-check it, but the listeners and dialogs
     * call it directly and rely on initViews having run.
     */
    private ShakeDetector shakeDetector = null;
    /**
     * Key in the "first_pref" preferences; an unset key reads as 1, meaning the activity-time
     * dialog has not been shown yet.
     */
    public static String KEY_IS_SHOW_Dialog = "is_show_dialog";

    private String shareTitle = "";
    /**
     * Default share text, used unless the intent's share bean carries content; shareUrl can also
     * be replaced later by the share-address response.
     */
    private String shareContent = "示例药房，最值得信赖的网上药店，下载APP，每天摇一摇，精美奖品任你选！";
    private String shareUrl = "http://api.pharmacy.example/page/index.html";
    String shareAvatarUrl = "";
    private float shakeScaleX = 1.0f;
    private float shakeScaleY = 1.0f;

    // 判断是否是今天第一次进入摇一摇页面，弹出窗口
    private boolean isFirstOpenToday = false;

    // 是否是参加活动时间段
    private boolean isInActivityPeriod = false;
    /**
     * Message codes: 1 arrives 800 ms after a shake and sends the shake request if tries remain;
     * otherwise it toasts, cancels the vibration and stops the detector until something restarts
     * it, such as onResume. Code 2 closes the activity-time dialog, and code 4 shows the no-win
     * dialog. Other codes match no case and are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (leftTimes > 0) {
                        requestShake();
                    } else {
                        ToastUtils.show(HPShakeTheIngetralActivity.this,
                                "您今天的摇积分机会已经用完了");
                        vibrator.cancel();
                        shakeDetector.stop();
                    }
                    break;
                case 2:
                    // integralDialog is assigned only in showTemporaryDialog, which is also the
                    // only sender of message 2, so it is set by the time this runs.
                    if (integralDialog.isShowing() && ActivityStackManager.getInstance().getTopActivity() != null) {
                        integralDialog.dismiss();
                    }
                    break;
                case 4:
                    showIntegralFailDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace started here is closed by exitMethod at the end of onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_shake_the_ingetral);
        vibrator = (Vibrator) getApplication().getSystemService(
                Service.VIBRATOR_SERVICE);
        // initViews must come first: it runs loadTimeState, which sets isInActivityPeriod, and it
        // creates the views and the detector that requestLeftShakeTimes and its listener use.
        initViews();
        requestLeftShakeTimes();
        // Runs alongside the count request; its response overwrites shareUrl whenever it arrives,
        // so a share opened earlier uses the earlier URL.
        requestShareAddress();

        // Each pass sleeps 500 ms and then posts message 3 while the activity is not finishing; an
        // interrupt only cuts one sleep short, because the exception is caught inside the loop.
        shakeThread = new Thread() {
            public void run() {
                while (true) {
                    try {
                        shakeThread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (!isFinishing()) {
                        messageHandler.sendEmptyMessage(3);
                    }
                }
            }
        };
        NBSTraceEngine.exitMethod();
    }

    // 初始化UI
    @SuppressWarnings("deprecation")
    private void initViews() {
        // The bean's title, content and URL are copied only when shareContent is non-null; title
        // and URL are copied even if they themselves are null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareBean = (HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean) bundle.getSerializable("shareBean");
            if (shareBean != null && shareBean.shareContent != null) {
                shareTitle = (String) shareBean.shareTitle;
                shareContent = (String) shareBean.shareContent;
                shareUrl = (String) shareBean.shareUrl;
                if (shareBean.shareAvatar != null) {
                    // The avatar path is relative, so it is prefixed with the share image host.
                    shareAvatarUrl = RequestUrlUtils.IMG_HOST_URL_SHARE + shareBean.shareAvatar;
                }
            }
        }
        // Must run before the visibility checks below, which read isFirstOpenToday,
        // isInActivityPeriod and the time window.
        loadTimeState();
        timesText = (TextView) findViewById(R.id.tvTimes);

        backLayout = (LinearLayout) findViewById(R.id.llBtnBack);
        backLayout.setOnClickListener(this);
        myIntegralLayout = (LinearLayout) findViewById(R.id.llMyIntegral);
        myIntegralText = (TextView) findViewById(R.id.tvMyIntegral);
        integralText = (TextView) findViewById(R.id.tvIntegral);

        shakeIntegralImage = (ImageView) findViewById(R.id.ivShakeIntegral);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);

        shakeDetector = new ShakeDetector(this);
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake() {
                // Stopping first keeps further shakes during the 800 ms delay and the request from
                // queueing more requests; the result dialogs or error paths restart detection.
                shakeDetector.stop();
                startVibrato();
                shakeIntegralImage.startAnimation(shakeAnimation);
                // 摇一摇后延时0.8秒去请求摇一摇接口
                messageHandler.sendEmptyMessageDelayed(1, 800);
            }
        });

        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        bottomLayout.setOnClickListener(this);
        shareImage = (ImageView) findViewById(R.id.ivShare);
        shareImage.setOnClickListener(this);
        badgeView = new BadgeView(this, shareImage);

        productImage = (ImageView) findViewById(R.id.ivProduct);
        productIntegralText = (TextView) findViewById(R.id.tvProductIntegral);
        productPriceText = (TextView) findViewById(R.id.tvProductPirce);
        productNameText = (TextView) findViewById(R.id.tvProductName);

        dialogLayout = (LinearLayout) findViewById(R.id.llDialog);
        dialogLayout.setOnClickListener(this);
        // The welcome panel shows only on the first open of a calendar day and only inside the
        // time window; btnDialogClose hides it again.
        if (isFirstOpenToday && (currentTime >= shakeStartTime && currentTime < shakeEndTime)) {
            dialogLayout.setVisibility(View.VISIBLE);
        } else {
            dialogLayout.setVisibility(View.GONE);
        }
        dialogCloseLayout = (LinearLayout) findViewById(R.id.btnDialogClose);
        dialogCloseLayout.setOnClickListener(this);
        initBadgeView();
        // During the activity period the points header and the points-mall bar are hidden, because
        // that period's responses carry no points data.
        if (isInActivityPeriod) {
            myIntegralLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            myIntegralLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadTimeState() {
        shakeStartTime = TimeUtils.parseDateToMillis("");
        shakeEndTime = TimeUtils.parseDateToMillis("");
        currentTime = System.currentTimeMillis();
        // Compares the date part of now with the stored last open time; when they differ this is
        // the first open today and now is stored. When nothing was stored, the lookup returns 0.
        if (TimeUtils.getDatePart(currentTime, "") != TimeUtils.getDatePart(getLastOpenTime(), "")) {
            isFirstOpenToday = true;
            saveOpenTime(currentTime);
        }

        // The activity flag needs both the time inside [start, end) and a date part equal to 11,
        // 14 or 16; otherwise it stays false.
        if (currentTime >= shakeStartTime && currentTime < shakeEndTime) {
            int dateCode = TimeUtils.getDatePart(currentTime, "");
            if (dateCode == 11 || dateCode==14 || dateCode==16) {
                isInActivityPeriod = true;
            }
        }
    }


    // 请求摇一摇次数
    private void requestLeftShakeTimes() {
        if (isInActivityPeriod) {
            getLeftShakeTimesInTime();
        } else {
            getLeftShakeTimes();
        }
    }

    public void getLeftShakeTimesInTime() {
        // The "2" argument is passed to every activity-period shake endpoint here, both for counts
        // and for shakes.
        String url = ApiUrls.Shake.getActivityLeftTimesUrl(this, "2");
        // The loading dialog is shown only while the activity is not finishing; the listener
        // dismisses it first thing, and errorListener comes from BaseActivity.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        executeRequest(new JsonObjectRequest(
                Request.Method.GET, url, null, createLeftTimesListener(),
                errorListener()));
    }

    public void getLeftShakeTimes() {
        String url = ApiUrls.Shake.getLeftTimesUrl(this);
        if (!isFinishing()) {
            loadingDialog.show();
        }
        executeRequest(new JsonObjectRequest(
                Request.Method.GET, url, null, createLeftTimesListener(),
                errorListener()));
    }

    /**
     * Activity-period responses carry the count as data.info, which is parsed into leftTimes and
     * also shown as text. A non-numeric value throws inside parseInt, the catch below swallows it,
     * and the previous leftTimes stays.
     */
    private Response.Listener<JSONObject> createLeftTimesListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                try {
                    if (isInActivityPeriod) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        leftTimes = Integer.parseInt(jsonObject.optString("info"));
                        timesText.setText(
                                new StringBuilder().append(jsonObject.optString("info")).append("").toString());
                    } else {
                        // One-time activity-time dialog: the flag reads 1 until it is written as 0
                        // just after the first display, so later opens skip it.
                        if (getShowDialogFlag(HPShakeTheIngetralActivity.this) == 1) {
                            showTemporaryDialog();
                            setShowDialogFlag(HPShakeTheIngetralActivity.this, 0);
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        vibrator.cancel();
                        // Outside the activity period, detection starts only after the count
                        // response, whatever its result.
                        shakeDetector.start();
                        if (response.optInt("result") == 0) {
                            JSONObject jsonObject = response.optJSONObject("info");
                            if (jsonObject != null) {
                                // Counts are overwritten only when present. For example, info
                                // {"leftTimes":"3","shareLeftTimes":"0"} gives leftTimes 3, hides
                                // the badge and clears SHOWDIALOG.
                                if (StringUtils.isNotEmpty(jsonObject.optString("leftTimes")))
                                    leftTimes = Integer.parseInt(jsonObject.optString("leftTimes"));
                                if (StringUtils.isNotEmpty(jsonObject.optString("shareLeftTimes")))
                                    shareLeftTimes = Integer.parseInt(jsonObject.optString("shareLeftTimes"));
                                String integralSum = jsonObject.optString("integralSum");
                                myIntegralText.setText(new StringBuilder().append(integralSum).append("").toString());
                                if (shareLeftTimes != 0) {
                                    showBadge();
                                    SHOWDIALOG = true;
                                } else {
                                    badgeView.hide();
                                    SHOWDIALOG = false;
                                }
                                JSONObject recentSurprise = jsonObject.optJSONObject("recentSurprise");
                                // Builds the image URL as img_host + "/" + productImage and passes
                                // it through decodeText before loading, with the default product
                                // icon for both loading and error.
                                String imageUrl = getResources().getString(R.string.img_host) + "/" + recentSurprise.optString("productImage");
                                String productName = recentSurprise.optString("productName");
                                String productPrice = recentSurprise.optString("productPrice");
                                String exchangeWay = recentSurprise.optString("exchangeWay");
                                ImageUtils.loadImage(HPShakeTheIngetralActivity.this, productImage, CommonUtils2.decodeText(imageUrl), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
                                if (!TextUtils.isEmpty(productName))
                                    productNameText.setText(productName);
                                if (!TextUtils.isEmpty(productPrice))
                                    productPriceText.setText(new StringBuilder().append(productPrice).toString());
                                if (!TextUtils.isEmpty(exchangeWay))
                                    productIntegralText.setText(new StringBuilder().append(exchangeWay).append("").toString());
                                // Shows the raw leftTimes string from the response, so a blank
                                // value shows as blank even though leftTimes keeps its old number.
                                timesText.setText(new StringBuilder().append(jsonObject.optString("leftTimes")).append("").toString());
                            }
                        } else {
                            ToastUtils.show(getApplication(), response.optString("msg"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    // 请求摇一摇
    private void requestShake() {
        // The endpoint is chosen by period, but both use createShakeListener, which branches on
        // the same flag.
        if (isInActivityPeriod) {
            String url = ApiUrls.Shake.getActivityShakeUrl(this, "2");
            executeRequest(new JsonObjectRequest(
                    Request.Method.GET, url, null, createShakeListener(),
                    errorListener()));
        } else {
            String url = ApiUrls.Shake.getShakeUrl(this);//不在活动时间摇一摇开关
            executeRequest(new JsonObjectRequest(
                    Request.Method.GET, url, null, createShakeListener(),
                    errorListener()));
        }

    }

    // 请求摇一摇，调用成功
    private Response.Listener<JSONObject> createShakeListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int result = response.optInt("result");
                LogUtils.info("url", "" + response);
                if (isInActivityPeriod) {
                    if ("0".equals(response.optString("status"))) {
                        JSONObject dataObject = response.optJSONObject("data");
                        String prizeType = dataObject.optString("prizeType");
                        String prizeId = dataObject.optString("prizeId");
                        // 判断是否中奖
                        if ("0".equals(dataObject.optString("prizeStatus"))) {
                            showPrizeDialog(prizeType, prizeId);
                        } else {
                            messageHandler.sendEmptyMessageDelayed(4, 500);
                        }
                    } else {
                        ToastUtils.show(getApplication(), response.optString("msg"));
                        vibrator.cancel();
                        shakeDetector.start();
                    }
                } else {
                    if (result == 0) {
                        JSONObject jsonObject = response.optJSONObject("info");
                        String integral = jsonObject.optString("integral");
                        // This local String shadows the leftTimes field, which is why the field is
                        // assigned through the qualified outer this below.
                        String leftTimes = jsonObject.optString("leftTimes");
                        String integralSum = jsonObject.optString("integralSum");
                        String shakeResultType = jsonObject.optString("shakeResultType");
                        informationText = jsonObject.optString("informationText");
                        if (!TextUtils.isEmpty(integralSum)) {
                            myIntegralText.setText(new StringBuilder().append(integralSum).append("").toString());
                        }
                        if (StringUtils.isNotEmpty(leftTimes)) {
                            HPShakeTheIngetralActivity.this.leftTimes = Integer.parseInt(leftTimes);
                        }
                        // The total is saved to preferences even when empty, unlike the text view
                        // above, which is updated only for a non-empty value.
                        PrefUtils.saveIntegralSum(HPShakeTheIngetralActivity.this, integralSum);
                        timesText.setText(new StringBuilder().append(leftTimes).append("").toString());
                        if ("0".equals(shakeResultType)) {
                            messageHandler.sendEmptyMessageDelayed(4, 500);
                        } else {
                            showIntegralResultDialog(integral, integralSum, shakeResultType);
                        }
                    } else {
                        ToastUtils.show(getApplication(), response.optString("msg"));
                        vibrator.cancel();
                        shakeDetector.start();
                    }
                }
            }
        };
    }

    /**
     * Type "2" inflates the advice layout and shows informationText; any other type shows the
     * points in tvScore1 and tvScore. Tapping the body, the "button" view, any dismiss and any key
     * except search all restart detection.
     */
    private void showIntegralResultDialog(final String integral, final String integralSum, final String shakeResultType) {
        View view = null;
        if ("2".equals(shakeResultType)) {
            view = LayoutInflater.from(getApplication()).inflate(
                    R.layout.layout_shake_integral_advice, null);
        } else {
            view = LayoutInflater.from(getApplication()).inflate(
                    R.layout.layout_shake_integral_success, null);
            ((TextView) view.findViewById(R.id.tvScore1)).setText(new StringBuilder().append("" + integral + "").toString());
        }
        final Dialog dialog = DialogFactory.createDialog(HPShakeTheIngetralActivity.this,
                view);
        TextView btnOK = (TextView) view.findViewById(R.id.tvScore);
        if ("2".equals(shakeResultType)) {
            btnOK.setText(informationText);
        } else {
            btnOK.setText(new StringBuilder().append(integral).append("").toString());
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                vibrator.cancel();
                shakeDetector.start();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                vibrator.cancel();
                shakeDetector.start();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the search key so it does nothing, while every other key
                // passes through after detection restarts.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    vibrator.cancel();
                    shakeDetector.start();
                    return false;
                }
            }
        });

        // Only type "1" wires btnOK to the points mall. The dismiss there fires onDismiss, which
        // restarts detection; onPause then stops it again, and request code 200 restarts it on
        // return.
        if ("1".equals(shakeResultType)) {
            view.findViewById(R.id.btnOK).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplication(), PCIntegralMallActivity.class);
                    intent.putExtra("integral", integralSum);
                    startActivityForResult(intent, 200);
                }
            });
        }
        view.findViewById(R.id.button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                vibrator.cancel();
                shakeDetector.start();
            }
        });

        // Skips showing once the activity is finishing, so no dialog is attached to a window that
        // is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 摇一摇中奖弹窗
     *
     * @param prizeType 奖品类型
     * @param prizeId   奖品id
     */
    private void showPrizeDialog(String prizeType, String prizeId) {

        // Activity-period shake responses carry no count, so the remaining tries are decremented
        // locally; for example, 3 becomes 2 and is displayed.
        leftTimes--;
        Log.d("HPShakeTheIngetral", "showShakeSuccessDialogInTime: " + leftTimes);
        timesText.setText(new StringBuilder().append(leftTimes).append("").toString());
        // An empty or "none" prize type is treated as no win and goes to the no-win dialog
        // instead.
        if (StringUtils.isEmpty(prizeType) || "none".equals(prizeType)) {
            // 积分未中奖
            showIntegralFailDialog();
        } else {
            View view = LayoutInflater.from(getApplication()).inflate(R.layout.layout_shake_success_in_time, null);
            ((TextView) view.findViewById(R.id.tvShakeResultWord)).setText(Html.fromHtml(getResources().getString(R.string.shake_success_word)));
            ImageView resultIcon = (ImageView) view.findViewById(R.id.ivShakeResultIcon);
            ImageView resultImage = (ImageView) view.findViewById(R.id.ivShakeResult);
            if ("redEnvelope".equals(prizeType)) {
                resultIcon.setImageResource(R.drawable.red_packet_icon);

                // Among red envelopes, prizeId "5" selects the five image and any other id selects
                // the ten image; unknown prize types keep the layout's default images.
                if ("5".equals(prizeId)) {
                    resultImage.setImageResource(R.drawable.red_packet_five);
                } else {
                    resultImage.setImageResource(R.drawable.red_packet_ten);
                }
            } else if ("coupon".equals(prizeType)) {
                resultIcon.setImageResource(R.drawable.coupon_icon);
                resultImage.setImageResource(R.drawable.coupon_20yuan);
            } else if ("commodity".equals(prizeType)) {
                resultIcon.setImageResource(R.drawable.real_object_icon);
                resultImage.setImageResource(R.drawable.real_object);
            }
            Button button = (Button) view.findViewById(R.id.btnShakeAgain);
            final Dialog dialog = DialogFactory.createDialog(HPShakeTheIngetralActivity.this,
                    view);
            // Shown before the button listener is attached. Only btnShakeAgain restarts detection
            // here, because this dialog sets no dismiss or key listener.
            dialog.show();
            if (button != null) {
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        vibrator.cancel();
                        shakeDetector.start();
                    }
                });
            }
        }
    }

    /**
     * Every close path restarts detection: a body tap, btnOK, any dismiss, or any key other than
     * search.
     */
    private void showIntegralFailDialog() {
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.layout_shake_integral_fail, null);
        final Dialog dialog = DialogFactory.createDialog(HPShakeTheIngetralActivity.this, view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                vibrator.cancel();
                shakeDetector.start();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                vibrator.cancel();
                shakeDetector.start();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    vibrator.cancel();
                    shakeDetector.start();
                    return false;
                }
            }
        });
        view.findViewById(R.id.btnOK).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                vibrator.cancel();
                shakeDetector.start();
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    // 请求分享成功奖励
    private void requestShareReward() {
        // SHARESUCCESS is cleared before the reward request, whatever its outcome.
        SHARESUCCESS = false;
        if (isInActivityPeriod) {
            String url = ApiUrls.Shake.getActivityShareRewardUrl(this, "");
            executeRequest(new JsonObjectRequest(
                    Request.Method.GET, url, null, createShareRewardListener(),
                    errorListener()));
        } else {
            String url = ApiUrls.Shake.getShareRewardUrl(this);//分享摇一摇次数开关
            LogUtils.debug("url", url);
            executeRequest(new JsonObjectRequest(
                    Request.Method.GET, url, null, createShareRewardListener(),
                    errorListener()));
        }

    }

    // 请求分享成功奖励，调用成功
    private Response.Listener<JSONObject> createShareRewardListener() {
        // On success both periods re-request the tries, so the new chance from sharing shows up;
        // the activity branch also restarts detection itself, because its count listener does not.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isInActivityPeriod) {
                    if ("0".equals(response.optString("status"))) {
                        // 分享成功后刷新摇一摇次数
                        requestLeftShakeTimes();
                        if (shakeThread.isAlive()) {
                            shakeThread.interrupt();
                        }
                        vibrator.cancel();
                        shakeDetector.start();
                    } else {
                        showToast(response.optString("msg"));
                    }
                } else {
                    if (response.optInt("result") == 0) {
                        requestLeftShakeTimes();
                        // After the first successful reward following a share click, SHAKESHARE is
                        // false, so later rewards before the next click only toast.
                        if (SHOWDIALOG && SHAKESHARE) {
                            new DialogBuilder(HPShakeTheIngetralActivity.this)
                                    .createMessageDialog("",
                                            "恭喜您获得一次摇一摇机会",
                                            "", "blue").show();
                        } else {
                            showToast("");
                        }
                        SHAKESHARE = false;
                        if (shakeThread.isAlive()) {
                            shakeThread.interrupt();
                        }
                    } else {
                        showToast(response.optString("msg"));
                    }
                }
            }
        };
    }

    // 请求分享地址
    private void requestShareAddress() {
        // The "1" argument selects the share-address type sent to the endpoint; the response only
        // ever changes shareUrl.
        executeJsonObjectRequest( ApiUrls.Share.getShareAddressUrl(this, "1"),
                createShareAddressListener(), true);
    }

    // 请求分享地址，调用成功
    private JsonResponseListener createShareAddressListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject json) {
                if (json.optInt("result") == 0) {
                    JSONObject info = json.optJSONObject("info");
                    // Replaces whichever URL was set before, including one taken from the intent's
                    // share bean.
                    shareUrl = info.optString("shareAddress");
                } else {
                    ToastUtils.show(getApplicationContext(),
                            json.optString("msg"));
                }
            }
        };
    }

    // 开始晃动手机播放声音和震动
    public void startVibrato() {
        // create returns null if the sound cannot be loaded; in that case neither the sound nor
        // the vibration runs.
        MediaPlayer mediaPlayer = MediaPlayer.create(this,
                R.raw.shake_sound_male);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases each player once it finishes, since a new one is created for every
                    // shake.
                    mp.release();
                }
            });
            mediaPlayer.start();
            if (vibrator != null) {
                long[] pattern = {};
                // A repeat index of -1 plays the pattern once without repeating.
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    // 弹窗提示活动时间。只弹出一次
    private void showTemporaryDialog() {
        // Message 2, sent 3 seconds later, closes this dialog if it is still showing.
        integralDialog = new DialogBuilder(HPShakeTheIngetralActivity.this).createActivityTimeDialog();
        integralDialog.show();
        messageHandler.sendEmptyMessageDelayed(2, 3000);
    }

    @Override
    protected void onPause() {
        if (!shakeThread.isAlive()) {

        }
        // Stops sensor listening while the screen is not in front; onResume restarts it.
        if (shakeDetector != null) {
            shakeDetector.stop();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (shakeThread != null && shakeThread.isAlive()) {
            shakeThread.interrupt();
        }
        // Removes pending delayed messages (1, 2 and 4) so none runs against the destroyed screen;
        // the field is then nulled.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Starts the resume trace before super.onResume, matching the other lifecycle hooks at the
        // end of the class.
        NBSAppInstrumentation.activityResumeBeginIns(HPShakeTheIngetralActivity.this.getClass().getName());
        super.onResume();
        if (shakeDetector != null) {
            shakeDetector.start();
        }
    }

    // 判断是否是第一次打开摇一摇页面
    private static int getShowDialogFlag(Context context) {
        // Returns 1 when the key was never written, which counts as "not yet shown".
        SharedPreferences sharedPre = context.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE);
        return sharedPre.getInt(KEY_IS_SHOW_Dialog, 1);
    }

    // 赋值，相当于把一个表示是否第一次打开的标志位进行覆盖。0表示非第一次。
    private static void setShowDialogFlag(Context context, int number) {
        SharedPreferences sharedPre = context.getSharedPreferences("first_pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // commit writes synchronously, so the flag is stored before the count response finishes
        // handling.
        editor.putInt(KEY_IS_SHOW_Dialog, number).commit();
    }

    private void initBadgeView() {
        badgeView.init();
        badgeView.setTextColor(Color.WHITE);
        // The badge starts hidden and appears only through showBadge when share tries remain.
        badgeView.setBadgePosition(2);
        int size = (int) getResources().getDimension(R.dimen.textSize_5);
        badgeView.setTextSize(size);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.hide();
    }

    private void showBadge() {
        badgeView.setVisibility(View.VISIBLE);
        // The badge text is the remaining share count, for example "1" by default.
        badgeView.setText(new StringBuilder().append(shareLeftTimes).toString());
        badgeView.show(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is used by both points-mall launches; coming back from either restarts
        // detection.
        if (requestCode == 200) {
            vibrator.cancel();
            shakeDetector.start();
        }
    }

    private void saveOpenTime(Long time) {
        // Prefs "open_time_table" hold one long, "open_time", read back by getLastOpenTime with 0
        // as the default.
        SharedPreferences openSp = getSharedPreferences("open_time_table", Context.MODE_PRIVATE);
        openSp.edit().putLong("open_time", time).commit();
    }

    private long getLastOpenTime() {
        SharedPreferences openSp = getSharedPreferences("open_time_table", Context.MODE_PRIVATE);
        return openSp.getLong("open_time", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtnBack:
                finish();
                break;
            case R.id.ivShare:
                CommonUtils2.onEvent(this, "shake_integral_share");
                // Re-arms the reward message dialog for this share. A successful share requests
                // the reward; a failed one restarts detection.
                SHAKESHARE = true;
                SharePopupWindow sharePopupWindow = new SharePopupWindow(
                        HPShakeTheIngetralActivity.this, shareTitle, shareContent, shareUrl, "");
                sharePopupWindow.setOnShareSuccessListener(new SharePopupWindow.OnShareSuccessListener() {

                    @Override
                    public void onSuccess(boolean isSuccess) {
                        if (isSuccess) {
                            requestShareReward();
                        } else {
                            vibrator.cancel();
                            shakeDetector.start();
                        }
                    }
                });
                // The popup is anchored to bottomLayout with NO_GRAVITY at offset 0, 0.
                sharePopupWindow.showAtLocation(bottomLayout, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.llBottom:
                CommonUtils2.onEvent(this, "my_integral_mall");
                Intent intent = new Intent(getApplication(), PCIntegralMallActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.btnDialogClose:
                dialogLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * These lifecycle overrides only add instrumentation hooks around the superclass calls.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
