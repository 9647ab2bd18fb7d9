/*
 * Shows the screen after an order is paid or submitted. On creation it sets the title, makes part
 * of the follow tip tappable, shows an operations image when the routed main-data service is
 * available, and broadcasts refreshes of the order list and detail. initData reads the order ids
 * and order-kind flags from the intent extras and requests an insurance ad. The first time the
 * window gains focus it loads the new-user gift, the health-circle entry and, below level 5, a VIP
 * upgrade prediction, then closes any leftover online payment page. The gift and red-envelope
 * lookups chain, so the notification dialog is offered only when no red envelope is shown.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.success;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderCompleteVipUpgradeBean;
import com.garrevik.jiankemall.ordersettlement.bean.OrderNewUserGiftInfo;
import com.garrevik.jiankemall.ordersettlement.bean.OrderShareRedEnvelopeInfo;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderCompleteHealthyCycleBean;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderCompleteHealthyCycleResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.pay.OnlinePaymentActivity;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.garrevik.jiankemall.ordersettlement.utils.NewUserGiftDialog;
import com.garrevik.jiankemall.ordersettlement.utils.RedEnvelopeShareHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ResultListener callbacks are left empty; the page's data arrives through its own HTTP and
 * helper callbacks below.
 */
public class OrderConfirmPaySuccessActivity
        extends JKTitleBarBaseActivity<OrderConfirmPaySuccessPresenter>
        implements ResultListener {
    @BindView(com.garrevik.jiankemall.ordersettlement.R.id.tv_success)
    TextView tvSuccess;
    @BindView(com.garrevik.jiankemall.ordersettlement.R.id.tv_success_tips_with_rx)
    TextView tvSuccessTipsWithRx;
    @BindView(com.garrevik.jiankemall.ordersettlement.R.id.btn_go_order_details)
    Button goOrderDetailsBtn;
    @BindView(R.id.vip_upgrade_view)
    View vipUpgradeView;
    @BindView(R.id.tv_vip_upgrade)
    TextView tvVipUpgrade;
    @BindView(R.id.tv_vip_rights)
    TextView tvVipRights;
    @BindView(R.id.iv_share_activity)
    ImageView mIvShareActivity;
    @BindView(R.id.iv_new_user_gift)
    ImageView mNewUserGiftIv;
    @BindView(R.id.tv_share_red_envelope)
    TextView mShareRedEnvelopeTv;
    @BindView(R.id.ry_new_user_gift)
    RelativeLayout mNewUserGiftRyt;
    @BindView(R.id.ry_share_red_envelope)
    RelativeLayout mShareRedEnvelopeRyt;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.ly_healthycycle)
    LinearLayout mLyHealthycycle;
    @BindView(R.id.tv_wechat_subs_tip)
    TextView tvWechatSubsTip;
    
    /**
     * Set from the "isRx" extra; when true, the success title and the order button text are
     * swapped for requirement wording.
     */
    private boolean isRx = false;
    /**
     * Together with isServicePay, decides which order list tab openOrderList asks for.
     */
    private boolean isGroupBooking = false;
    private boolean isServicePay = false;
    /**
     * Used unchanged as the orderCode query value, as a URL path segment and as the argument to
     * the gift and red-envelope lookups; empty when the extra is absent, null when there is no
     * bundle at all.
     */
    private String orderIds;
    /**
     * Guards onWindowFocusChanged so the loads run once, even though focus returns after each
     * dialog closes.
     */
    private boolean firstWindowFocus = true;
    /**
     * Resolved by route path and may be null, so each use below checks it first.
     */
    private JKMainDataService mainDataService;
    /**
     * Filled by loadInsuranceAd; stays null until a response parses, and the ad click reads it.
     */
    private AdBean insuranceAd;
    /**
     * Stored only when a red envelope is actually shown, so the envelope background click can
     * reopen the same dialog.
     */
    private OrderShareRedEnvelopeInfo mOrderShareRedEnvelopeInfo;
    
    @Override
    public int getChildrenViewId() {
        return com.garrevik.jiankemall.ordersettlement.R.layout.orderconfirm_activity_pay_success;
    }
    
    @Override
    protected void initView() {
        LogUtils2.log("OrderConfirmPaySuccessActivity initView");
        super.initView();
        AnalyticsHelper.trackEventAll("brow_paycomplete",null);
        setJKTitleText("提交成功");
        setWechatSubsTv(this, tvWechatSubsTip);
        // Looked up by route path rather than by a direct reference; the result may be null.
        mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (mainDataService != null && mainDataService.isAvailable()) {
            mIvShareActivity.setVisibility(View.VISIBLE);
            // The value returned by getVersion is passed as the image source for the operations
            // slot.
            ImageLoader2.getInstance().load(this, mIvShareActivity, mainDataService.getVersion());
        }
        tvSuccessTipsWithRx.setText(JKRXSettingManager.getBuySuccess());
        // Broadcasts so that open order list and order detail pages reload and include the new
        // order.
        BroadcastManager.getInstance().sendAction("broadcast_action_refresh_order_list");
        BroadcastManager.getInstance().sendAction("broadcast_action_refresh_order_detail");
    }
    
    @Override
    protected void initEvent() {
        super.initEvent();
        // Registers for EventBus so mqmsg receives messages; onDestroy undoes this.
        registEventBus();
    }
    
    private void showOrderNotificationDialog() {
        // Dialog type 1 with no extra data; the exposure event is tracked only when the call
        // returns true.
        if (showNotificationDialog(1, null)) {
            HashMap properties = new HashMap();
            properties.put("type", "订单完成");
            AnalyticsHelper.trackEventAll("brow_notification_funtionpop", properties);
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils2.log("OrderConfirmPaySuccessActivity onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        // Focus changes fire on every gain and loss; the flag limits the network loads to the
        // first gain, when the layout is already on screen.
        if (hasFocus && firstWindowFocus) {
            firstWindowFocus = false;
            loadNewUserGift();
            loadHealthyCycleInfo();
            int vipLevel = AppPreferences.getUserLevel(mContext);
            // Level 5 is the highest name in vipLevelName, so only lower levels request an upgrade
            // prediction.
            if (vipLevel < 5) {
                loadVipUpgradePrediction();
            }
            
            // 关闭在线支付页面
            goOrderDetailsBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityStackManager.getInstance().hasActivity(OnlinePaymentActivity.class)) {
                        ActivityStackManager.getInstance().finishActivitiesOfClass(OnlinePaymentActivity.class);
                    }
                }
            }, 500);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Unregisters before super so no event is delivered to a page that is being torn down.
        unRegistEventBus();
        super.onDestroy();
        LogUtils2.log("OrderConfirmPaySuccessActivity onDestroy");
    }
    
    @Override
    protected void initData() {
        super.initData();
        LogUtils2.log("OrderConfirmPaySuccessActivity initData");
        // Without extras, every flag stays false and orderIds stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderIds = bundle.getString("orderIds", "");
            isRx = bundle.getBoolean("isRx");
            isGroupBooking = bundle.getBoolean("is_groupbooking");
            isServicePay = bundle.getBoolean("is_service_pay");
        }
        
        if (isRx) {
            tvSuccess.setText("需求提交成功");
            goOrderDetailsBtn.setText("查看需求");
        }
        
        // The presenter is released right away; this page makes its own requests instead of going
        // through it.
        if (mPresenter != null) {
            mPresenter.release();
        }
        // The insurance ad is requested here, while the other loads wait for the first window
        // focus.
        loadInsuranceAd();
    }
    
    /**
     * One handler for five views, dispatched by id; the tracking call at the end runs after
     * whichever branch matched.
     */
    @OnClick({com.garrevik.jiankemall.ordersettlement.R.id.btn_go_homepage,
            com.garrevik.jiankemall.ordersettlement.R.id.btn_go_order_details, R.id.iv_share_activity,
            R.id.iv_red_envelope_bg, R.id.iv_ad})
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.garrevik.jiankemall.ordersettlement.R.id.btn_go_homepage) {
            goHome();
            
        } else if (v.getId() == com.garrevik.jiankemall.ordersettlement.R.id.btn_go_order_details) {
            openOrderList();
            
        } else if (v.getId() == R.id.iv_share_activity) {
            if (mainDataService != null) {
                mainDataService.handleEvent("app支付完成页面-运营位");
            }
            
        } else if (v.getId() == R.id.iv_red_envelope_bg) {
            // Reopens the dialog with the info saved by loadRedEnvelope; that view is only visible
            // once the info has been stored.
            RedEnvelopeShareHelper.create(mContext)
                    .showRedEnvelopeDialog(getRootErrorView(), mOrderShareRedEnvelopeInfo, "订单支付成功");
            
        } else if (v.getId() == R.id.iv_ad) {
            AnalyticsHelper.trackEventAll("click_paycomplete_taipingyang", null);
            // Navigates only when an ad loaded and its action URL is non-empty.
            if (insuranceAd != null && insuranceAd.action.length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("url", insuranceAd.action);
                RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", bundle);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * Both back paths broadcast a switch to home instead of finishing this activity.
     */
    @Override
    protected void onClickTitlBarBack() {
        goHome();
    }
    
    @Override
    public void onBackPressed() {
        goHome();
    }
    
    /**
     * Maps the flags to list arguments: group booking gives orderType 1 plus orderListType 1,
     * service pay gives orderType 1, anything else gives 2. Group booking wins when both flags are
     * set.
     */
    private void openOrderList() {
        Bundle bundle = new Bundle();
        if (isGroupBooking) {
            bundle.putInt("orderType", 1);
            bundle.putInt("orderListType", 1);
        } else if (isServicePay) {
            bundle.putInt("orderType", 1);
        } else {
            bundle.putInt("orderType", 2);
        }
        
        startModuleActivity("/groupbooking/JKOrderListActivity", bundle);
    }
    
    @Override
    public void noRecord(int actionid) {
    }
    
    @Override
    public void onUpdateUI(Object obj, int actionid) {
    }
    
    @Override
    public void onError(String msg, int actionid) {
    }
    
    @Override
    public void onSuccess(Object obj, int actionid) {
    }
    
    @Override
    public void onFailure(String msg, int actionid) {
    }

    /**
     * 升级信息展示
     */
    private void showVipUpgrade(OrderCompleteVipUpgradeBean bean) {
        // Responses can arrive after the page closes or before views bind, so those cases are
        // ignored.
        if (bean == null || isFinishing() || vipUpgradeView == null) return;
        // Only a case-insensitive "Y" shows the block; any other value, including null, hides it.
        if ("Y".equalsIgnoreCase(bean.getUpgradable())) {
            vipUpgradeView.setVisibility(View.VISIBLE);
            // The numeric level is turned into its name and inserted into the string resource; for
            // example level 3 yields the third name from vipLevelName.
            tvVipUpgrade.setText(getResources().getString(R.string.orderconfirm_pay_success_vip_text_upgrade, vipLevelName(bean.getLevel())));
            if (mainDataService != null) {
                // The rights text comes from the main-data service and is left unset when the
                // service is missing.
                tvVipRights.setText(mainDataService.getPresentTitle(bean.getLevel()));
            }
        } else {
            vipUpgradeView.setVisibility(View.GONE);
        }
    }

    private void goHome() {
        BroadcastManager.getInstance().sendAction("navmenu_home");
    }

    /**
     * 会员等级升级预测
     */
    private void loadVipUpgradePrediction() {
        Map<String, String> headerMap = new HashMap<>();
        // Each request on this page sends the stored access token as a bearer Authorization
        // header.
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        HttpRequest.create(this, ApiEnvironment.baseUrl + "/v1/member/level/order/prediction?orderCode=" + orderIds, headerMap, null, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            // A null parse result is handed on and dropped by the guard in
                            // showVipUpgrade.
                            OrderCompleteVipUpgradeBean bean = (OrderCompleteVipUpgradeBean) JsonUtils.fromJson(s,
                                    (Type) OrderCompleteVipUpgradeBean.class);
                            showVipUpgrade(bean);
                        }
                    }
                });
    }

    /**
     * 加载健康圈信息
     */
    private void loadHealthyCycleInfo() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Uses the static host and passes the order ids as the last path segment.
        HttpRequest.create(this, ApiEnvironment.staticUrl + "/manager/cyclesApp/pay/cycle/" + orderIds, headerMap, null, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            OrderCompleteHealthyCycleResponse response = (OrderCompleteHealthyCycleResponse) JsonUtils.fromJson(s,
                                    (Type) OrderCompleteHealthyCycleResponse.class);
                            // The entry is shown only when the response reports success and the
                            // nested result is present.
                            if (response != null && response.isSuccess() && response.data != null
                                    && response.data.result != null) {
                                showHealthyCycle(response.data.result);
                            }
                        }
                    }
                });
    }

    /**
     * 展示健康圈进入入口
     */
    private void showHealthyCycle(final OrderCompleteHealthyCycleBean bean) {
        // Skips the update when the response arrives while the activity is finishing.
        if (isFinishing()) return;
        if (mLyHealthycycle != null) {
            mLyHealthycycle.setVisibility(View.VISIBLE);
            ((TextView) mLyHealthycycle.findViewById(R.id.tv_healthycycle_tip)).setText(bean.mEnterContent);
            ImageView iv = (ImageView) mLyHealthycycle.findViewById(R.id.iv_healthycycle_img);
            // A default product icon is shown while the image loads or if it fails.
            ImageLoader2.getInstance().loadWithPlaceholder(
                    this, iv, bean.mImageUrl, getResources().getDrawable(com.garrevik.jiankemall.basemodule.R.drawable.icon_product_default));
            ((TextView) mLyHealthycycle.findViewById(R.id.tv_healthycycle_name)).setText(bean.mName);
            ((TextView) mLyHealthycycle.findViewById(R.id.tv_healthycycle_count)).setText("已有" + bean.mConcernNum + "人加入");
            // Tapping the entry opens the circle's URL in the health web view page.
            mLyHealthycycle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.mUrl);
                    RouteNavigator.navigate("/WebViewContainer/JKHealthWebViewActivity", bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    /**
     * Maps levels 1 to 5 to names; any other value, including 0 or a negative, falls back to the
     * same name as level 1.
     */
    private String vipLevelName(int level) {
        String levelName = "普通";
        switch (level) {
            case 1:
                levelName = "普通";
                break;
            case 2:
                levelName = "白银";
                break;
            case 3:
                levelName = "黄金";
                break;
            case 4:
                levelName = "铂金";
                break;
            case 5:
                levelName = "钻石";
                break;
            default:break;
        }
        return levelName;
    }
    
    /**
     * The clickable span covers offsets 5 to 11, the six characters inside the quotation marks,
     * leaving the marks themselves plain.
     */
    public void setWechatSubsTv(Context context, TextView tv){
        String text = "点击关注“绿叶优选药房”公众号，第一时间接收最新物流进展及订单信息~";
        SpannableString spanableInfo = new SpannableString(text);
        spanableInfo.setSpan(new WechatSubscribeSpan(context), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanableInfo);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the text
        // renders but does nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped span from flashing a background color.
        tv.setHighlightColor(context.getResources().getColor(
                com.garrevik.jiankemall.basemodule.R.color.color_transparent_pure));
    }
    
    /**
     * Copies the account name to the clipboard, then either warns that WeChat is missing or opens
     * it so the user can paste and search.
     */
    public class WechatSubscribeSpan extends ClickableSpan {
        
        private Context context;
        
        public WechatSubscribeSpan(Context context) {
            this.context = context;
        }
        
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The clipboard write is wrapped in a try so a failure there still lets the rest of
            // the click run.
            ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            try {
                cmb.setText("绿叶优选药房");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without WeChat installed, the user gets a toast and the handler returns early; it
            // still records the click first.
            if(!CommonUtils2.isWeChatInstalled(context)){
                ToastUtils.show(context,"您还没有安装微信");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ToastUtils.show(context,"您已成功复制公众号，进入微信粘贴搜索即可关注");
            // Opening WeChat is also guarded, so an exception is only printed and the click is
            // still tracked.
            try {
                //打开微信
                CommonUtils2.openWeChat(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        
        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span in the base module's blue without an underline or shadow, overriding
            // the default link look.
            ds.setColor(context.getResources().getColor(com.garrevik.jiankemall.basemodule.R.color.color_blue));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
        
    }
    
    private void loadRedEnvelope(final String orderIds) {
        RedEnvelopeShareHelper.fetchShareInfo(mContext, orderIds, new RedEnvelopeShareHelper.ShareInfoCallback() {
            @Override
            public void onInfoReceived(OrderShareRedEnvelopeInfo redEnvelopeInfo) {
                // The envelope is shown only for a positive count, a live page and bound views;
                // any other outcome falls through to the notification dialog.
                if (redEnvelopeInfo != null && redEnvelopeInfo.data != null && redEnvelopeInfo.data.num > 0
                        && !isFinishing() && mShareRedEnvelopeRyt != null && mShareRedEnvelopeTv != null) {
                    // Saved so the background click can show the same envelope again.
                    mOrderShareRedEnvelopeInfo = redEnvelopeInfo;
                    mShareRedEnvelopeRyt.setVisibility(View.VISIBLE);
                    // A blank title falls back to a count message; for example num 3 reads
                    // "送你3个拼手气红包".
                    if (StringUtils.isNotEmpty(redEnvelopeInfo.data.title)) {
                        mShareRedEnvelopeTv.setText(redEnvelopeInfo.data.title);
                    } else {
                        mShareRedEnvelopeTv.setText("送你" + redEnvelopeInfo.data.num + "个拼手气红包");
                    }
                    // The dialog also pops up right away, besides the visible entry.
                    RedEnvelopeShareHelper.create(mContext)
                            .showRedEnvelopeDialog(getRootErrorView(), mOrderShareRedEnvelopeInfo, "订单支付成功");
                } else {
                    showOrderNotificationDialog();
                }
            }
            
            @Override
            public void onShareError(String message) {
                // A failed lookup still offers the notification dialog, so one prompt appears
                // either way.
                showOrderNotificationDialog();
            }
        });
    }
    
    private void loadNewUserGift() {
        // Requests gift packs for the "orderpayed" scene; the callback gets null when there is
        // nothing to show.
        NewUserGiftDialog.fetchGiftPacksForOrder(mContext, "orderpayed", orderIds,
                new Callback2() {
                    @Override
                    public void call(Object type) {
                        if (type != null) {
                            // A non-null result is cast to the gift info type without a check.
                            final OrderNewUserGiftInfo giftInfo = (OrderNewUserGiftInfo) type;
                            if (StringUtils.isNotEmpty(giftInfo.bannerImageUrl)) {
                                // If the layout is gone, the return also skips the dialog further
                                // down.
                                if (mNewUserGiftRyt == null) return;
                                mNewUserGiftRyt.setVisibility(View.VISIBLE);
                                ImageLoader2.getInstance().load(mContext, mNewUserGiftIv, giftInfo.bannerImageUrl);
                                // Tapping the banner shows the gift dialog again with the same
                                // info and source label.
                                mNewUserGiftIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NewUserGiftDialog.create(mContext)
                                                .setSource("订单支付成功页面")
                                                .showNewUserGiftDialog(giftInfo);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            } else {
                                // With no banner image, the red-envelope lookup runs as the next
                                // step.
                                loadRedEnvelope(orderIds);
                            }
                            // The gift dialog is shown for any non-null info, with or without a
                            // banner.
                            NewUserGiftDialog.create(mContext)
                                    .setSource("订单支付成功页面")
                                    .showNewUserGiftDialog(giftInfo);
                        } else {
                            // A null result also moves on to the red envelope, so the notification
                            // dialog is reached only through loadRedEnvelope.
                            loadRedEnvelope(orderIds);
                        }
                    }
                });
    }
    
    private void loadInsuranceAd() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Requests app settings for the insuranceDetail key only.
        HttpRequest.create(this, ApiEnvironment.baseUrl + "/v2/sys/api/settings?module=app-mall&keys=insuranceDetail",
                headerMap, null, null).execute(new StringHttpCallback(null, 10) {
            @Override
            public void onSuccess(String object) {
                if (object != null) {
                    try {
                        JSONObject jsonObjResult = new JSONObject(object);
                        // The setting value is itself a JSON string; a missing key throws
                        // JSONException, which is caught, and the ad stays hidden.
                        String insuranceStr = jsonObjResult.getString("insuranceDetail");
                        insuranceAd = (AdBean) JsonUtils.fromJson(insuranceStr, new TypeToken<AdBean>() {
                        }.getType());
                        // The exposure event is tracked only when the image is actually shown.
                        if (insuranceAd != null && insuranceAd.imageUrl != null && ivAd != null) {
                            AnalyticsHelper.trackEventAll("brow_paycomplete_taipingyang", null);
                            ivAd.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().load(mContext, ivAd, insuranceAd.imageUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    /**
     * Runs on the main thread because it touches views; events arrive only between initEvent and
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqmsg(JKMQEvent event) {
        if (null == event) {
            return;
        }
        // Shows the message's in-page ad over the content root, tagged with the "payresultpage"
        // page key.
        MqttEventHelper.showInPageAd(mContext, event.msgBean, getChildContentRootView(), "payresultpage");
    }
}
