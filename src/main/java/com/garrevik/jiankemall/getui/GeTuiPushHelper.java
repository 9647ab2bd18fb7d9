/*
 * Turns push payloads into chat updates, system notifications, a pending-order dialog and stored
 * message-center rows. Both public entry points feed processMessage, which parses the JSON into a
 * GeTuiModel. It routes a chat message with text through JkChatMsg, and every other supported type
 * through a login gate, an optional notification, and then either the dialog or saveMessage.
 * showNotification builds the MainActivity launch intent, keeps the launcher badge in step with
 * the shared static unreadCount, and sends a receipt back to the push SDK. Listener refreshes and
 * the dialog are posted to the main looper, so they run on the UI thread whichever thread
 * delivered the push.
 */
package com.garrevik.jiankemall.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.msg.MyMsgManager;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.broadcastreceiver.GeTuiModel;
import com.garrevik.jiankemall.db.MessageCenterTrimmer;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsg;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.listener.ReceiverNotifier;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.PendingOrderDialog;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.TextDecoder;
import com.garrevik.jiankemall.utils.image.ImageLoader2;

import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.tsz.afinal.FinalDb;

import org.greenrobot.eventbus.EventBus;

public class GeTuiPushHelper {
    /**
     * Shared badge number: updateBadgeCount resets it, and showNotification overwrites it or adds
     * to it, so the last writer wins.
     */
    public static int unreadCount = 0;


    /**
     * Entry point for payloads without push ids. msgId and taskId stay null on the model, and the
     * caller picks the notification id; -777 sends the launch intent to EventBus instead of
     * posting a notification.
     */
    public static void handleMessage(Context context, String data, int notifyId) {
        processMessage(context, data, null, null, notifyId);
    }

    /**
     * Takes the notification id from the message id, so a message delivered twice replaces its own
     * notification instead of stacking a second one.
     */
    public static void handleTransmitMessage(Context context, String data, String messageId, String taskId) {
        int notifyId = 0;
        if (StringUtils.isNotEmpty(messageId)) {
            // 取消息 id 末尾三位十六进制作为通知 id
            try {
                // A message id ending in "a1f" gives 0xa1f = 2591. An id shorter than three
                // characters, or one with a non-hex ending, throws; the exception is caught and
                // notifyId stays 0, so all such messages share one notification slot.
                String ss = messageId.substring(messageId.length() - 3);
                notifyId = Integer.parseInt(ss, 16);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        processMessage(context, data, messageId, taskId, notifyId);
    }

    /**
     * A blank payload, or one Gson cannot parse either raw or after TextDecoder, ends processing
     * silently.
     */
    private static void processMessage(Context context, String data, String messageId, String taskId, int notifyId) {
        String type;
        if (StringUtils.isEmpty(data)) {
            return;
        }
        GeTuiModel modelTemp = null;
        LogUtils2.log("JkLogGeTui-", data);
        // The decoded copy is computed up front but only read when parsing the raw text throws.
        String dataTemp = TextDecoder.decode(data, data.length(), null);
        try {
            modelTemp = new Gson().fromJson(data, GeTuiModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                modelTemp = new Gson().fromJson(dataTemp, GeTuiModel.class);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        final GeTuiModel model = modelTemp;
        if (model == null) {
            return;
        }
        // The ids are set after parsing, so they replace any values in the payload and reach the
        // intent extras and the feedback call in showNotification.
        model.msgId = messageId;
        model.taskId = taskId;
        type = model.type;
        String subTitle = model.subTitle;
        LogUtils2.log("JkLogGeTui-", "type:" + type + "-subTitle:" + subTitle);
        // A chat type with an empty subTitle falls to the else branch. There it passes both the
        // support check and the login gate and is handled like an ordinary message.
        if ("cbChatMesage".equals(type) && StringUtils.isNotEmpty(subTitle)) {
            // Chat messages skip the login gate and saveMessage; the chat count and the latest
            // chat details are kept in preferences instead.
            JkChatMsg.receiveMsg(subTitle, new JkChatMsg.JkChatMsgListener() {
                @Override
                public void msgCallBack(String msgTxt, int msgType, int Width, int Height) {
                    // The notification and the stored details show the text with every "&nbsp"
                    // sequence removed.
                    if (msgTxt.contains("&nbsp")) {
                        msgTxt = msgTxt.replace("&nbsp", "");
                    }
                    JkChatBean bean = new JkChatBean();
                    bean.msgType = msgType;
                    bean.msgDirection = 55;
                    // Types 16 and 18 build a text entry, and 17 builds an image entry with its
                    // size; any other type leaves both entries unset.
                    switch (msgType) {
                        case 16:
                        case 18:
                            JkChatBean.ReceiveTxtMsg msg = new JkChatBean.ReceiveTxtMsg();
                            msg.headPortraitUrl = ImageLoader2.getResourceUri(BaseApplication.getInstance(), R.drawable.doctor_head_portrait);
                            msg.msgTxt = msgTxt;
                            msg.timeStr = JkChatMsg.getCurrentDate();
                            bean.mReceiveTxtMsg = msg;
                            break;
                        case 17:
                            JkChatBean.ReceiveImgMsg imgMsg = new JkChatBean.ReceiveImgMsg();
                            imgMsg.headPortraitUrl = ImageLoader2.getResourceUri(BaseApplication.getInstance(), R.drawable.doctor_head_portrait);
                            imgMsg.msgImgUrl = msgTxt;
                            imgMsg.width = Width;
                            imgMsg.height = Height;
                            imgMsg.timeStr = JkChatMsg.getCurrentDate();
                            bean.mReceiveImgMsg = imgMsg;
                            break;
                    }
                    // The stored chat count goes up by one for each received message, for example
                    // from 4 to 5.
                    int count = AppPreferences.getJkChatCount(BaseApplication.getInstance());
                    count = count + 1;
                    AppPreferences.setJkChatCount(BaseApplication.getInstance(), count);
                    try {
                        // subTitle is replaced before showNotification, so the notification and
                        // its intent extras carry the cleaned text.
                        model.subTitle = msgTxt;
                        AppPreferences.setJkChatDetails(BaseApplication.getInstance(), msgTxt, String.valueOf(System.currentTimeMillis()));
                        // This call shares a try block with the listener post, so if storing or
                        // notifying throws, the error is only printed and the refresh below is
                        // skipped.
                        showNotification(model, BaseApplication.getInstance(), notifyId);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ReceiverNotifier.notifyReceivers();
                                MyMsgManager.notifyListeners();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Unknown types are dropped before any notification or storage happens.
            boolean supported = isSupportedType(type);
            LogUtils2.log("JkLogGeTui-", "" + supported);
            if (!supported) {
                return;
            }
            boolean isNotify = true;
            // Without a login, account-bound types are dropped. Of the supported types, only
            // cbMallActivity, cbHealthHelp, cbGroupBooking and a chat type with an empty subTitle
            // get through.
            if (!AppPreferences.isLogin(context)) {

                if ("cbTransportMesage".equals(type) || "cbIntegral".equals(type) || "cbSystem".equals(type) || "cbBuyTips"
                        .equals(type) || "cbMyAccount".equals(type) || "cbHealthCoinValue".equals(type) || "cbMember".equals(type) || "cbPresentGift".equals(
                        type) || "cbPendingOrderList".equals(type) || "cbHealthyCircle".equals(type) || "cbMyDoctor".equals(type) || "cbDoctorEnjoin"
                        .equals(type) || "cbTransportMesage".equals(type) || "cbMedicineSuggested".equals(type)) {
                    LogUtils2.log("JkLogGeTui-getLogin-", false + "");
                    return;
                }

            }
            // These types skip the system notification but still go on to saveMessage and the
            // listener refresh.
            if ("cbHealthCoinValue".equals(type) || "cbMember".equals(type) || "cbTransportMesage".equals(type) || "cbHealthyCircle".equals(type)) {
                isNotify = false;
            }
            if (isNotify) {
                LogUtils2.log("JkLog", "isNotify进来了");
                showNotification(model, BaseApplication.getInstance(), notifyId);
            }
            // Pending-order messages show their notification, then open the dialog on the main
            // thread, and return before saveMessage and the listener refresh.
            if ("cbPendingOrderList".equals(type)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new PendingOrderDialog().init(model);
                    }
                });
                return;
            }
            // The refresh below is posted even when saveMessage writes no row because no login
            // name is set.
            saveMessage(model, BaseApplication.getInstance());
            try {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ReceiverNotifier.notifyReceivers();
                        MyMsgManager.notifyListeners();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the badge from the active notifications, which the system only reports on API 23
     * and above. On older versions, or when the query fails, the badge is set to 0.
     */
    public static void updateBadgeCount(final Context context) {
        unreadCount = 0;
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                unreadCount = manager.getActiveNotifications().length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShortcutBadger.applyCount(BaseApplication.getInstance(), unreadCount);
    }

    /**
     * Whitelist for the non-chat path; any type not listed here, including null, is rejected.
     */
    private static boolean isSupportedType(String type) {
        return "cbMallActivity".equals(type) || "cbHealthHelp".equals(type) || "cbIntegral".equals(type) || "cbTransportMesage".equals(
                type) || "cbSystem".equals(type) || "cbBuyTips".equals(type) || "cbMyAccount".equals(type) || "cbChatMesage".equals(
                type) || "cbHealthCoinValue".equals(type) || "cbMember".equals(type) || "cbPresentGift".equals(
                type) || "cbPendingOrderList".equals(type) || "cbHealthyCircle".equals(type) || "cbGroupBooking".equals(type) || "cbMyDoctor"
                .equals(type) || "cbDoctorEnjoin".equals(type) || "cbTransportMesage".equals(type) || "cbMedicineSuggested".equals(type);
    }

    /**
     * Posts one notification, or hands its intent to EventBus when notifyId is -777. Returns early
     * when model.time parses to a different instant than the start of today.
     */
    private static void showNotification(GeTuiModel model, Context context, int notifyId) {
        long start = DateUtils.getTodayStartMillis();
        if (StringUtils.isNotEmpty(model.time)) {
            try {
                // A time that does not match today's start drops the message. An unparsable time
                // is only printed, and the notification still goes ahead.
                if (start != DateUtils.parseTimeMillis(model.time, DateUtils.DATE_PATTERN)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A random request code from 0 to 999 keeps PendingIntents for different messages apart,
        // because FLAG_UPDATE_CURRENT would overwrite the extras of an earlier one with the same
        // code; two messages that draw the same number still collide.
        Random rand = new Random();
        int Id = rand.nextInt(1000);
        Intent intents = new Intent(context.getApplicationContext(), MainActivity.class);
        intents.setAction(Intent.ACTION_MAIN);
        intents.addCategory(Intent.CATEGORY_LAUNCHER);
        Bundle bundle = new Bundle();
        bundle.putString("type", model.type);
        bundle.putString("title", model.title);
        bundle.putString("action", model.action);
        bundle.putString("subTitle", model.subTitle);
        bundle.putString("msgId", model.msgId);
        bundle.putString("taskId", model.taskId);
        intents.putExtra("pushkey", bundle);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity and delivers the extras
        // to it instead of starting a new instance.
        intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getInstance(), Id, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        // With the -777 id, the intent is posted as a GTOfflineEvent, and no notification, badge
        // change or receipt follows.
        if (-777 == notifyId) {
            GTOfflineEvent event = new GTOfflineEvent(intents);
            EventBus.getDefault().post(event);
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // unreadCount is refreshed from the system where possible. Below API 23 it keeps its
        // previous value and is only incremented.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                unreadCount = nm.getActiveNotifications().length;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NotificationCompat.Builder builder;
        // Android O and later need a channel id on the builder, so the channel is created again on
        // every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, createNotificationChannel(nm));
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // The new notification has not been posted yet, so one is added: with 2 active
        // notifications, the badge shows 3.
        unreadCount += 1;
        ShortcutBadger.applyCount(context, unreadCount);
        builder.setSmallIcon(R.drawable.app_icon).setTicker(model.title).setContentTitle(model.title).setContentText(model.subTitle) // 通知消息
                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();//获取一个Notification
        // Reusing a notifyId replaces the earlier notification with that id instead of adding
        // another.
        nm.notify(notifyId, notification);
        // The receipt is sent after nm.notify, so a message shown while notifications are disabled
        // reports no receipt.
        if (NotificationUtils.isNotificationEnabled()) {
            //发送消息回执
            PushManager.getInstance().sendFeedbackMessage(context, model.taskId, model.msgId, 90002);
        }
    }

    /**
     * Creating a channel whose id already exists keeps the user's settings for it, so calling this
     * for every notification does not reset them.
     */
    private static String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "jiankemall";
        String channelName = "com.garrevik.jiankemall";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);
        channel.setLightColor(Color.RED); // 设置指示灯颜色
        channel.setShowBadge(true); // 设置是否显示角标

        notificationManager.createNotificationChannel(channel);
        return channel.getId();
    }

    /**
     * Writes one unread message-center row. cbHealthHelp and cbMallActivity are stored with an
     * empty login name, other types under the current login name, and nothing is written when no
     * login name is set.
     */
    private static void saveMessage(GeTuiModel message, Context context) {
        // Trimming runs before every insert, even when the row is skipped afterwards.
        MessageCenterTrimmer.trimMessages(1);
        FinalDb db = MallDatabase.getDatabase();
        try {
            MessageCenterInfo messageCenterInfo = new MessageCenterInfo();
            messageCenterInfo.setType(message.type);
            if ("cbHealthHelp".equals(message.type)) {
                messageCenterInfo.setLoginName("");
            } else if ("cbMallActivity".equals(message.type)) {
                messageCenterInfo.setLoginName("");
            } else if (StringUtils.isNotEmpty(AppPreferences.getLoginName(context))) {
                messageCenterInfo.setLoginName(AppPreferences.getLoginName(context));
            } else {
                return;
            }
            messageCenterInfo.setRead(false);//未读
            messageCenterInfo.setIconUrl(message.imageUrl);
            messageCenterInfo.setTitle(message.title);
            messageCenterInfo.setSubTitle(message.subTitle);
            messageCenterInfo.setTime(message.time);
            // timeStamp records when the message arrived, separate from the payload's own time
            // string.
            messageCenterInfo.setTimeStamp(System.currentTimeMillis());
            String action = message.action;
            // Optional fields are only set when the payload has a non-empty value for them.
            if (!TextUtils.isEmpty(action)) messageCenterInfo.setAction(action);
            messageCenterInfo.setStyle(message.style);
            String expiredDate = message.expiredDate;//过期时间
            if (!TextUtils.isEmpty(expiredDate)) messageCenterInfo.setExpiredDate(expiredDate);
            if (!TextUtils.isEmpty(message.otherContent))
                messageCenterInfo.setOtherContent(message.otherContent);//其他参数
            db.save(messageCenterInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
