/*
 * Handles pushed MQTT marketing messages and the settings behind them. refreshToken fetches an
 * auth token over HTTP and stores it in MqttConfig together with its computed expiry.
 * loadServerConfig copies a saved JSON config into MqttConfig and starts the connection when it is
 * enabled; isEventSubscribed then checks event keys against the saved list. dispatchMessage routes
 * each message by eventType in one of two ways. Dialogs, top alerts and cover ads are shown on the
 * top activity, while edge and bottom ads go onto EventBus and are drawn into a page container by
 * showInPageAd. Every action tap goes through performAction, which reports the click and hands
 * payload.action to the routed URL service.
 */
package com.garrevik.jiankemall.basemodule.mqtt;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.mqtt.bean.MQMsgBean;
import com.garrevik.jiankemall.basemodule.mqtt.bean.MQServerConfig;
import com.garrevik.jiankemall.basemodule.mqtt.bean.MQTokenBean;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.EnvironmentConfig;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.alerter.AlertClickListener;
import com.garrevik.jiankemall.basemodule.view.alerter.AlerterController;
import com.garrevik.jiankemall.basemodule.view.drag.DraggableTouchListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * MQTT消息处理器
 */
public class MqttEventHelper {

    /**
     * 刷新Token
     */
    public static void refreshToken(Callback2 callback) {
        // A foreground activity is needed both as the request context and for the login check;
        // without one, nothing is fetched and the callback is never called.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // A non-null callback sends force=true and a null one sends force=false, so a caller
        // waiting for the token and a passive refresh differ only in this query flag.
        String path = EnvironmentConfig.appKey + "/mqtt/token/getAuthToken?force=true";
        if (callback == null) {
            path = EnvironmentConfig.appKey + "/mqtt/token/getAuthToken?force=false";
        }

        HashMap<String, String> headerMap = new HashMap<>();
        // The bearer header is attached only for a logged-in user; otherwise the request goes out
        // with an empty header map.
        if (AppPreferences.isLogin(activity)) {
            headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));
        }

        HttpRequest.build(activity, path, headerMap, null, null)
                .enqueue(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String object) {
                        handleResponse(object);
                    }

                    // If parsing fails or the token is empty, this returns silently. MqttConfig
                    // keeps its previous password and expiry, and the callback is not invoked.
                    public void handleResponse(String result) {
                        MQTokenBean tokenModel = (MQTokenBean) JsonUtils.fromJson(result, (Type) MQTokenBean.class);
                        if (tokenModel == null || StringUtils.isEmpty(tokenModel.token)) {
                            return;
                        }

                        // expire is scaled from seconds to milliseconds and added to createdDate;
                        // for example, expire 3600 with createdDate 1,000,000 gives an expiry of
                        // 4,600,000.
                        MqttConfig.password = tokenModel.token;
                        //设置过期时间
                        MqttConfig.tokenExpireTime = tokenModel.expire * 1000 + tokenModel.createdDate;
                        LogUtils2.log("mqtt-->>token过期时间：" + DateUtils.formatDateTimeSafe(MqttConfig.tokenExpireTime));

                        // The callback gets the raw token only after MqttConfig has already been
                        // updated.
                        if (callback != null) {
                            callback.call(tokenModel.token);
                        }
                    }
                });
    }

    /**
     * 消息分发
     */
    public static void dispatchMessage(MQMsgBean msgModel) {
        // Messages without an event type or a payload are dropped before any reporting happens.
        if (msgModel == null || StringUtils.isEmpty(msgModel.eventType) || msgModel.payload == null) {
            return;
        }
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // The browse report runs before the switch, so it is sent for every message that passes
        // the checks, including unknown types that fall to the default branch and show nothing.
        MqttEventReporter.reportActiveMarketingBrowse(msgModel);

        switch (msgModel.eventType) {
            case "showDialog":
                showDialog(activity, msgModel);
                break;
            case "showEdgeAD":
                // 贴边广告，由页面收到JKMQEvent后展示
                JKMQEvent jkEvent = new JKMQEvent(msgModel);
                EventBus.getDefault().post(jkEvent);
                break;
            case "showBottomAD":
                // 底部广告，由页面收到JKMQEvent后展示
                JKMQEvent jkEvent2 = new JKMQEvent(msgModel);
                EventBus.getDefault().post(jkEvent2);
                break;
            case "showTopAD":
                // The top activity is passed as a plain Context, and showTopAd casts it back to
                // Activity.
                showTopAd(activity, msgModel);
                break;
            case "showCoverAD":
                showCoverAd(activity, msgModel);
                break;
            default:
                break;
        }
    }

    /**
     * 展示页面内BottomAd和EdgeAd
     *
     * @param fragmentPageId 当前页面，与消息的inPage一致时才展示
     */
    public static void showInPageAd(Context context, MQMsgBean messageModel, ViewGroup parentRel, String fragmentPageId) {
        // Messages without an inPage are never drawn in any page, whatever id the caller passes.
        if (messageModel == null || StringUtils.isEmpty(fragmentPageId) || StringUtils.isEmpty(messageModel.inPage)) {
            return;
        }
        if (!fragmentPageId.equals(messageModel.inPage)) {
            //只展示事件来源页面广告
            return;
        }
        if (parentRel == null) {
            return;
        }
        if (messageModel.payload == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (StringUtils.isEmpty(messageModel.eventType)) {
            return;
        }

        // Only the two in-page types draw anything here; the other event types are handled
        // directly by dispatchMessage.
        switch (messageModel.eventType) {
            case "showBottomAD":
                showBottomAd(context, messageModel, parentRel);
                break;
            case "showEdgeAD":
                showEdgeAd(context, messageModel, parentRel);
                break;
            default:
                break;
        }


    }

    /**
     * 贴边广告
     */
    private static void showEdgeAd(Context context, MQMsgBean messageModel, ViewGroup parentRel) {
        if (parentRel == null) return;
        // Posting defers the work until the parent is laid out, so getWidth and getHeight return
        // real sizes; both the drag bounds and the initial position depend on them.
        parentRel.post(new Runnable() {
            @Override
            public void run() {
                DraggableTouchListener touchListener = new DraggableTouchListener();
                touchListener.parentWidth = parentRel.getWidth();
                touchListener.parentHeight = parentRel.getHeight();
                touchListener.edgeMargin = CommonUtils2.dp2px(context, 5.0F);
                touchListener.snapEnabled = true;
                touchListener.topLimit = CommonUtils2.getStatusBarHeight(context);
                touchListener.clickListener = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The ad's tap is delivered through the touch listener rather than a click
                        // listener on the view, because the same listener also handles dragging.
                        performAction(context, messageModel);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                };

                //添加广告view
                final View adView = LayoutInflater.from(context).inflate(R.layout.baselib_mqtt_layout_edge_ad, null);
                ImageView ivImage = adView.findViewById(R.id.iv_image);
                ImageLoader2.getInstance().load(context, ivImage, messageModel.payload.imageUrl);
                // The measured size is used below with index 0 as width and index 1 as height.
                int[] sizeArray = CommonUtils2.measureView(context, adView);
                // Placement is done through margins. With a 1080px parent, a 150px-wide view and a
                // 15px edgeMargin, leftMargin is 1080 - 150 - 15 = 915. With a 1920px parent and a
                // 200px-tall view, topMargin is (1920 - 200) / 2 = 860.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //贴右侧，垂直居中
                params.leftMargin = parentRel.getWidth() - sizeArray[0] - (int) touchListener.edgeMargin;
                params.topMargin = (parentRel.getHeight() - sizeArray[1]) / 2;
                adView.setOnTouchListener(touchListener);
                // Only closable == 1 installs the edge listener that removes the ad; any other
                // value, including the default 0, leaves no close path here.
                if (messageModel.payload.closable == 1) {
                    touchListener.edgeClickListener = new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            parentRel.removeView(adView);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    };
                }
                touchListener.rightThreshold = CommonUtils2.dp2px(context, 12.0F);
                touchListener.verticalThreshold = CommonUtils2.dp2px(context, 12.0F);
                parentRel.addView(adView, params);
            }
        });
    }

    /**
     * 展示底部广告
     */
    private static void showBottomAd(Context context, MQMsgBean messageModel, ViewGroup parentRel) {
        // The view is inflated and bound immediately, but it is added to the parent only after
        // layout, in the posted runnable below.
        final View bottomView = LayoutInflater.from(context).inflate(R.layout.baselib_mqtt_layout_bottom_ad, null);
        ImageView ivIcon = bottomView.findViewById(R.id.iv_icon);
        TextView tvTitle = bottomView.findViewById(R.id.tv_title);
        TextView tvSubtitle = bottomView.findViewById(R.id.tv_subtitle);

        ImageLoader2.getInstance().load(context, ivIcon, messageModel.payload.imageUrl);
        tvTitle.setText(messageModel.payload.title);
        tvSubtitle.setText(messageModel.payload.subTitle);

        // Tapping the banner runs the action and removes it. Setting GONE first is what makes the
        // delayed auto-dismiss below skip it.
        bottomView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                performAction(context, messageModel);

                bottomView.setVisibility(View.GONE);
                parentRel.removeView(bottomView);
            }
        });
        bottomView.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The dismiss button likewise marks the view GONE before removing it, so the timer
                // runnable sees it as already closed.
                bottomView.setVisibility(View.GONE);
                parentRel.removeView(bottomView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        parentRel.post(new Runnable() {
            @Override
            public void run() {
                // The banner is pinned to the bottom through its top margin: a 1920px parent and a
                // 180px-tall measured view give a topMargin of 1740.
                int parentHeight = parentRel.getHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int[] size = CommonUtils2.measureView(context, bottomView);
                layoutParams.topMargin = parentHeight - size[1];
                parentRel.addView(bottomView, layoutParams);
            }
        });
        //展示几秒自动退出
        parentRel.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay counts from the call to showBottomAd, not from when the view is added.
                // With showSeconds 0, getShowSecond gives 7, so the delay is 7000 ms.
                if (bottomView.getVisibility() == View.VISIBLE) {
                    parentRel.removeView(bottomView);
                }
            }
        }, messageModel.payload.getShowSecond() * 1000);
    }

    /**
     * 展示上方广告
     */
    private static void showTopAd(Context context, MQMsgBean messageModel) {
        // The top alert needs both an image URL and an action; if either is empty, nothing is
        // shown.
        if (messageModel.payload == null || StringUtils.isEmpty(messageModel.payload.imageUrl) || StringUtils.isEmpty(messageModel.payload.action)) {
            return;
        }
        if (context == null) return;
        //先加载图片，再展示dialog
        ImageLoader2.getInstance().downloadFile(context, messageModel.payload.imageUrl, new ImageLoader2.FileCallback() {
            @Override
            public void onFinish(Object resource) {
                // The image arrives asynchronously, so the activity may be finishing by then.
                // Context must be an Activity here, because it is cast directly.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                // The duration uses raw showSeconds, so a value of 0 is passed as 0 ms rather than
                // the 7-second default that getShowSecond applies.
                new AlerterController.AlerterBuilder((Activity) context).setTitle(messageModel.payload.title)
                        .setSubtitle(messageModel.payload.subTitle)
                        .setBackgroundUrl(messageModel.payload.imageUrl)
                        .setDuration(messageModel.payload.showSeconds * 1000)
                        .setListener(new AlertClickListener() {
                            @Override
                            public void onAlertClick() {
                                performAction(context, messageModel);
                            }
                        }).show();
            }
        });
    }

    /**
     * 展示封面广告
     */
    private static void showCoverAd(Context context, MQMsgBean messageModel) {
        if (messageModel.payload == null || StringUtils.isEmpty(messageModel.payload.imageUrl) || StringUtils.isEmpty(messageModel.payload.action)) {
            return;
        }
        if (context == null) return;
        //先加载图片，再展示dialog
        ImageLoader2.getInstance().downloadFile(context, messageModel.payload.imageUrl, new ImageLoader2.FileCallback() {
            @Override
            public void onFinish(Object resource) {
                // Here the cast is guarded by instanceof, and destroyed activities are skipped as
                // well; a non-Activity context goes straight on to show the dialog.
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                DialogHelper2 dialogHelper2 = new DialogHelper2(context);
                dialogHelper2.showAdDialog(context, messageModel.payload.imageUrl).show();
                dialogHelper2.setConfirmListener(new DialogHelper2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        performAction(context, messageModel);
                    }
                });
            }
        });
    }

    /**
     * 展示弹窗
     */
    private static void showDialog(Context context, MQMsgBean messageModel) {
        if (messageModel.payload == null) return;
        if (context == null) return;
        MQMsgBean.Payload payload = messageModel.payload;
        DialogHelper2 dialogHelper = new DialogHelper2(context);
        dialogHelper.showTwoButton(payload.title,
                payload.content,
                payload.cancelBtn,
                payload.confirmBtn,
                true);
        // Only the right button triggers the action; the cancel button gets no listener here.
        dialogHelper.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                performAction(context, messageModel);
            }
        });
        dialogHelper.show();
    }

    /**
     * 事件行为处理，进入页面
     */
    private static void performAction(Context context, MQMsgBean messageModel) {
        if (messageModel == null || messageModel.payload == null) {
            return;
        }
        // The click is reported even when the route service cannot be resolved, so it is counted
        // whether or not navigation happens.
        MqttEventReporter.reportActiveMarketingClick(messageModel);

        String action = messageModel.payload.action;
        UrlActionService service = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
        // If no service is registered for the route, the tap does nothing beyond the report.
        if (service != null) {
            service.dealAction(context, action, "0", null);
        }
    }

    /**
     * 加载配置
     */
    public static void loadServerConfig() {
        // reconnecting acts as a one-time guard. It is set after the first successful parse and
        // never cleared in this code, so later calls return immediately.
        if (MqttConfig.reconnecting) {
            return;
        }
        // An empty or unparsable saved config leaves MqttConfig untouched and the guard unset, so
        // a later call can retry.
        String realEventJson = SpUtils.getString2("mqttEventConfig", "");
        if (StringUtils.isEmpty(realEventJson)) {
            return;
        }
        MQServerConfig realTimeEventModel = (MQServerConfig) JsonUtils.fromJson(realEventJson, (Type) MQServerConfig.class);
        if (realTimeEventModel == null) {
            return;
        }
        // Any mqttSwitch other than 1 disables MQTT, yet the remaining fields are still copied and
        // the guard is still set, so no connection is attempted from here later.
        MqttConfig.initialized = realTimeEventModel.mqttSwitch == 1;
        MqttConfig.pendingKeys = realTimeEventModel.eventList;
        MqttConfig.serverHost = realTimeEventModel.host;
        MqttConfig.accessToken = realTimeEventModel.accessKey;
        MqttConfig.userId = realTimeEventModel.instanceId;
        MqttConfig.sessionId = realTimeEventModel.secretKey;
        MqttConfig.reconnecting = true;

        if (MqttConfig.initialized) {
            MqttManager.getInstance().ensureConnected();
        }
    }

    /**
     * 业务开关
     */
    public static boolean isEventSubscribed(String key) {
        // Returns true only when MQTT is enabled and key exactly equals a non-empty entry of the
        // saved list. For example, with a list of showDialog and an empty string, showDialog
        // matches, while an empty key never does.
        if (!MqttConfig.initialized) {
            return false;
        }
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        if (CollectionUtils.isEmpty(MqttConfig.pendingKeys)) {
            return false;
        }
        boolean hasKey = false;
        for (String platform : MqttConfig.pendingKeys) {
            if (StringUtils.isNotEmpty(platform)) {
                if (platform.equals(key)) {
                    hasKey = true;
                    break;
                }
            }
        }
        return hasKey;
    }

}
