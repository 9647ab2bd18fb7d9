/*
 * Handles broadcasts from the Getui push SDK: action 10001 carries a push payload and action 10002
 * carries the device's client id. For a payload, the receiver acknowledges it to the SDK and turns
 * the last three hex digits of the message id into a notification id. It then parses the text as
 * JSON into a GeTuiModel, using the DeviceUtils-decoded text if the raw text fails to parse.
 * Customer-service chat pushes are unpacked through JkChatMsg and either handed to an open chat
 * screen or stored, counted as unread and shown as a notification. Other supported types pass a
 * login gate, may raise a notification, and are then shown as a pending-order dialog or saved to
 * the message-center database. Notifications are dropped when the push time's first 11 characters
 * differ from the current time's.
 */
package com.garrevik.jiankemall.broadcastreceiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.event.BaseRefresher;
import com.garrevik.jiankemall.basemodule.utils.ActivityStack;
import com.garrevik.jiankemall.basemodule.utils.JkLogger;
import com.garrevik.jiankemall.basemodule.utils.PrefUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.database.DbManager;
import com.garrevik.jiankemall.database.StatsUtils;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsg;
import com.garrevik.jiankemall.jkchat.db.ChatDbManager;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.message.MessageCenter;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.PendingOrderDialog;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.DebugLogger;
import com.garrevik.jiankemall.utils.DeviceUtils;
import com.garrevik.jiankemall.utils.image.DrawableUrls;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Random;

import net.tsz.afinal.FinalDb;

/**
 * 接收个推服务发送的信息
 */
@NBSInstrumented
public class GeTuiReceiver extends BroadcastReceiver {
    /**
     * The switch reads the action from the extras bundle, and any action other than the two cases
     * is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        DebugLogger.log("GeTuiReceiver", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                // The task and message ids are read before the payload check, so the
                // acknowledgement below is sent even when the payload is missing.
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");

                // 透传消息接收成功回复
                PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

                // With no payload nothing is shown or stored, although the push has already been
                // acknowledged.
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    // 取 messageid 末三位，按十六进制转为通知 ID
                    int messageIdTenSize;
                    // A null id (NullPointerException), an id shorter than three characters
                    // (StringIndexOutOfBoundsException) and non-hex digits (NumberFormatException)
                    // all land in the catch, and the break leaves the switch without handling the
                    // payload.
                    try {
                        String messageIdLast = messageId.substring(messageId.length() - 3);
                        // The last three characters must be hex digits and the id at least three
                        // characters long, or the push is dropped. For example, "...a3f"
                        // gives 0xa3f = 2623, so ids stay in the range 0 to 4095.
                        messageIdTenSize = Integer.parseInt(messageIdLast, 16);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        break;
                    }
                    // The derived value becomes the notification id, so a later push whose id ends
                    // in the same three hex digits replaces the earlier notification rather than
                    // adding one.
                    handlePayload(ShareApplication.getInstance(), data, messageIdTenSize);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                JkLogger.log("JkLog", cid);
                PrefUtils.saveClientId(ShareApplication.getInstance(), cid);
                JkLogger.log("JkLog", "clientId = " + cid);
                break;
        }
    }

    /**
     * 处理消息
     */
    private void handlePayload(Context context, String data, int messageId) {
        // The model stays null if both parse attempts throw, and the method then does nothing.
        GeTuiModel model = null;
        JkLogger.log("JkLogGeTui-", data);
        ShareApplication.getInstance().getSharedPreferences("my_setting_pref", Context.MODE_PRIVATE);
        if (data != null && !TextUtils.isEmpty(data)) {
            // The decoded text is computed up front but used only when Gson rejects the raw text;
            // JSON of another shape does not throw and yields a model with unset fields.
            String plText = DeviceUtils.decode(data, data.length(), null);
            try {
                // 先按原文解析，失败后再解析解码后的内容
                model = new Gson().fromJson(data, GeTuiModel.class);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    model = new Gson().fromJson(plText, GeTuiModel.class);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (model != null) {
                // The type may be null; every comparison below puts the literal first, so a null
                // type simply matches nothing.
                final String type = model.type;// 通知类型
                final String subTitle = model.subTitle;// 通知文案
                JkLogger.log("JkLogGeTui-", "type:" + type + "-subTitle:" + subTitle);
                // A chat push with an empty subTitle skips this branch, and because cbStaffMesage
                // is supported and needs no login, it is then notified and saved as an ordinary
                // message-center entry.
                if ("cbStaffMesage".equals(type) && StringUtils.isNotEmpty(subTitle)) {
                    // 我的咨询
                    DeviceUtils.onEvent(ShareApplication.getInstance(), "message_push_my_consulting");
                    // The model is copied into a final local because the anonymous listener cannot
                    // capture the reassigned model variable.
                    final GeTuiModel pushModel = model;
                    JkChatMsg.receiveMsg(subTitle, new JkChatMsg.JkChatMsgListener() {

                        @Override
                        public void msgCallBack(String msgContent, int msgType, int width, int height) {
                            // Only the text "&nbsp" is removed, not a trailing semicolon, so
                            // "a&nbsp;b" becomes "a;b".
                            if (msgContent.contains("&nbsp")) {
                                msgContent = msgContent.replace("&nbsp", "");
                            }
                            JkChatBean chatBean = new JkChatBean();
                            chatBean.msgType = msgType;
                            chatBean.msgDirection = 55;
                            // Type 17 fills an image body and 16 or 18 a text body; any other type
                            // leaves both bodies null, but the bean is still delivered or saved.
                            switch (msgType) {
                                case 17:
                                    JkChatBean.ReceiveImgMsg recImg = new JkChatBean.ReceiveImgMsg();
                                    recImg.headPortraitUrl = DrawableUrls.getDrawableUrl(
                                            ShareApplication.getInstance(), R.drawable.doctor_head_portrait);
                                    recImg.msgImgUrl = msgContent;
                                    recImg.width = width;
                                    recImg.height = height;
                                    recImg.timeStr = JkChatMsg.getCurrentDate();
                                    chatBean.mReceiveImgMsg = recImg;
                                    break;
                                case 16:
                                case 18:
                                    JkChatBean.ReceiveTxtMsg recTxt = new JkChatBean.ReceiveTxtMsg();
                                    recTxt.headPortraitUrl = DrawableUrls.getDrawableUrl(
                                            ShareApplication.getInstance(), R.drawable.doctor_head_portrait);
                                    recTxt.msgTxt = msgContent;
                                    recTxt.timeStr = JkChatMsg.getCurrentDate();
                                    chatBean.mReceiveTxtMsg = recTxt;
                                    break;
                            }
                            // When the chat screen is in front it has already shown and saved the
                            // bean, so no unread count, notification or refresh follows.
                            boolean isSucess = deliverToChatScreen(chatBean);
                            if (!isSucess) {
                                // The unread count is raised before the try, so it still rises if
                                // saving or notifying then throws.
                                int chatUnreadCount = PrefUtils
                                        .getChatUnreadCount(ShareApplication.getInstance());
                                chatUnreadCount++;
                                PrefUtils.setChatUnreadCount(ShareApplication.getInstance(), chatUnreadCount);
                                try {
                                    ChatDbManager.getInstance().save(chatBean);
                                    // The cleaned content replaces the subtitle so the
                                    // notification shows the stripped text rather than the raw
                                    // payload.
                                    pushModel.subTitle = msgContent;
                                    PrefUtils.saveLastChatMessage(
                                            ShareApplication.getInstance(),
                                            msgContent,
                                            String.valueOf(System.currentTimeMillis()));
                                    showNotification(pushModel, ShareApplication.getInstance(),
                                            messageId);
                                    MessageCenter.notifyRefresh();
                                    // 发送消息 通知消息箱
                                    BaseRefresher.notifyRefresh();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    boolean isSupportedType = isSupportedType(type);
                    JkLogger.log("JkLogGeTui-", isSupportedType + "");
                    if (isSupportedType) {
                        boolean isNotify = true;
		            /* 判断用户是否登录 */
                        if (!PrefUtils
                                .isLogin(context)
                                && ("cbTransportHelp".equals(type)
                                || "cbIntegral".equals(type)
                                || "cbSystem".equals(type)
                                || "cbBuyTips".equals(type)
                                || "cbMyAccount".equals(type)
                                || "cbHealthCoinValue".equals(type)
                                || "cbMember".equals(type)
                                || "cbPresentGift".equals(type)
                                || "cbPendingOrderList".equals(type))) {
                            JkLogger.log("JkLogGeTui-getLogin-", false + "");
                            return;
                        } else {
		            /* 处理通知栏显示状态 */
                            isNotify = !("cbHealthCoinValue".equals(type)
                                    || "cbMember".equals(type) || "cbTransportHelp"
                                    .equals(type));
                        }

		            /* 判断通知栏显示状态 */
                        if (isNotify) {
                            JkLogger.log("JkLog", "isNotify进来了");
                            showNotification(model, ShareApplication.getInstance(),
                                    messageId);
                        }

                        // 待处理订单提醒
                        if ("cbPendingOrderList".equals(type)) {
                            // Pending-order pushes go to the dialog only and are neither saved to
                            // the message database nor announced to the refreshers.
                            PendingOrderDialog pendingOrderDialog = new PendingOrderDialog();
                            pendingOrderDialog.init(model);
                        } else {
                            // 保存消息到数据库
                            saveMessageToDb(model, ShareApplication.getInstance());
                            // 通知消息中心刷新
                            MessageCenter.notifyRefresh();
                            // 发送消息 通知消息箱
                            BaseRefresher.notifyRefresh();
                        }
                    }
                }
            }
        }
    }

    /**
     * 聊天界面在前台时直接投递消息，返回是否已投递
     */
    private boolean deliverToChatScreen(JkChatBean bean) {
        // The class must match JkChatActivity exactly, so a subclass instance does not count as
        // the chat screen; the bean is saved here on success, and in the caller otherwise.
        boolean isSucess = false;
        // With no current activity the message counts as undelivered and the caller falls back to
        // the notification path.
        final Activity activity = ActivityStack.getInstance().currentActivity();
        if (activity == null) {
            isSucess = false;
        } else {
            if (activity.getClass() == JkChatActivity.class) {
                JkChatActivity chatAct = (JkChatActivity) activity;
                if (chatAct != null) {
                    chatAct.updateListUi(bean);
                    chatAct.sendCommunicatingStatusMsg();
                }
                ChatDbManager.getInstance().save(bean);
                isSucess = true;
            } else {
                isSucess = false;
            }
        }
        return isSucess;
    }

    /**
     * 判断推送类型是否支持
     */
    private boolean isSupportedType(String type) {
        // Exactly twelve types are accepted; null or any other string returns false.
        boolean re = false;
        if ("cbMallActivity".equals(type)// 促销活动
                || "cbHealthHelp".equals(type)// 健康小助手
                || "cbIntegral".equals(type)// 我的积分
                || "cbTransportHelp".equals(type)// 物流信息
                || "cbSystem".equals(type)// 系统信息
                || "cbBuyTips".equals(type)// 我的购买小窍门
                || "cbMyAccount".equals(type)// 我的账户
                || "cbStaffMesage".equals(type)// 客服
                || "cbHealthCoinValue".equals(type)// 增加健康币
                || "cbMember".equals(type)// 会员到期
                || "cbPresentGift".equals(type)// 本月为您送上专属健康大礼包
                || "cbPendingOrderList".equals(type)// 待处理订单提醒
                ) {
            re = true;
        }
        return re;
    }

    /**
     * 发送通知
     */
    private void showNotification(GeTuiModel pushModel, Context context, int messageId) {
        /**
         * 消息推送 只显示当前天的消息通知
         */
        String currentDateTime = DateUtils.getCurrentDateTime();
        // The check is skipped, and the notification shown, when either time is empty or when
        // either string is shorter than 11 characters and substring throws.
        if (StringUtils.isNotEmpty(pushModel.time) && StringUtils.isNotEmpty(currentDateTime)) {
            try {
                if (!pushModel.time.substring(0, 11).equals(currentDateTime.substring(0, 11))) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // PendingIntents are matched by request code plus intent identity (extras excluded), and
        // every intent here is otherwise identical, so the random code from 0 to 999 keeps
        // notifications from sharing one; on a collision FLAG_UPDATE_CURRENT overwrites the
        // earlier notification's extras.
        Random random = new Random();
        int _msg_id = random.nextInt(1000);
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The push fields travel to MainActivity in one nested bundle under the key "pushkey".
        Bundle pushkey = new Bundle();
        pushkey.putString("type", pushModel.type);
        pushkey.putString("title", pushModel.title);
        pushkey.putString("action", pushModel.action);
        pushkey.putString("subTitle", pushModel.subTitle);
        intent.putExtra("pushkey", pushkey);
        // If MainActivity is already in the task, the activities above it are cleared and the
        // existing instance receives the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent
                .getActivity(ShareApplication.getInstance(),
                        _msg_id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // 获取NotificationManager对象
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        b.setSmallIcon(R.drawable.app_icon_double_12).setTicker(pushModel.title).setContentTitle(pushModel.title)
                .setContentText(pushModel.subTitle).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).setContentIntent(contentIntent);
        // Reusing the id from the message id's hex tail means a push with the same tail replaces
        // this notification.
        notificationManager.notify(messageId, b.build());

    }

    /**
     * 推送的消息添加到数据库
     */
    private void saveMessageToDb(GeTuiModel pushModel, Context context) {
        // The statistic is recorded before any checks, so it counts pushes that are later skipped
        // for lack of a login name.
        StatsUtils.record(1);
        FinalDb finalDb = DbManager.getDb();
        MessageCenterInfo msg = null;
        try {
            msg = new MessageCenterInfo();
            msg.setType(pushModel.type);

            // 健康小助手、促销活动的消息设置为所有登录用户共享，因此不需要传Login值
            if ("cbHealthHelp".equals(pushModel.type)
                    || "cbMallActivity".equals(pushModel.type)) {
                msg.setLoginName("");
            } else {
                if (!StringUtils.isNotEmpty(PrefUtils.getLoginName(context))) {
                    return;
                }
                msg.setLoginName(PrefUtils.getLoginName(context));
            }
            msg.setRead(false);
            msg.setIconUrl(pushModel.imageUrl);
            msg.setTitle(pushModel.title);
            msg.setSubTitle(pushModel.subTitle);
            msg.setTime(pushModel.time);
            // The timestamp is the local time of receipt, kept separately from the push's own time
            // string.
            msg.setTimeStamp(System.currentTimeMillis());
            String action = pushModel.action;
            // Action and expiry date are set only when non-empty, so blank values leave the
            // MessageCenterInfo defaults in place.
            if (!TextUtils.isEmpty(action)) {
                msg.setAction(action);
            }
            msg.setStyle(pushModel.style);
            String expiredDate = pushModel.expiredDate;
            if (!TextUtils.isEmpty(expiredDate)) {
                msg.setExpiredDate(expiredDate);
            }
            // Any exception while building or saving the record is printed and the message is
            // lost.
            finalDb.save(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
