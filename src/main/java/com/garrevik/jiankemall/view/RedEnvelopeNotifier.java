/*
 * Creates a local message about sharing the app to earn red envelopes. notifyShareRedEnvelope
 * builds it as JSON, and saveMessage copies the fields into a MessageCenterInfo row in the app
 * database. Only after that save does showNotification post a system notification, which opens
 * MainActivity carrying the message's type, title and action. Every notification uses id 1 and
 * request code 0, so a newer one replaces the previous notification and its pending intent extras.
 */
package com.garrevik.jiankemall.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.utils.DateUtils;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包分享消息类
 */
public class RedEnvelopeNotifier {

    /**
     * Request code for the PendingIntent. It stays 0, so every intent built here shares one
     * PendingIntent slot.
     */
    private int pushId = 0;
    private Context context;

    public RedEnvelopeNotifier(Context context) {
        this.context = context;
    }

    /**
     * 分享红包消息
     *
     * @param isLogin
     */
    public void notifyShareRedEnvelope(int isLogin) {
        // Only an argument of 0 creates the message; any other value does nothing.
        if (isLogin == 0) {
            try {
                JSONObject json = new JSONObject();
                json.put("type", "cbMallActivity");
                json.put("imageUrl", DomainHelper.replaceDomain(
                        "https://img.mall.example/article/2015/6/29/2015629145959104.jpg"));
                json.put("title", "分享送红包啦~");
                json.put("subTitle", "分享亲友下载app，双方每次可获得的5元红包");
                // The time is stored as a formatted string; saveMessage also gives the row a
                // millisecond timestamp.
                json.put("time", DateUtils.getCurrentDateTimeString());
                json.put("action", "jkmall://redEnvelopeShare");
                json.put("style", "2");
                saveMessage(json, context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把消息存入消息中心,发通知
     *
     * @param msgObject
     * @param context
     */
    private void saveMessage(JSONObject msgObject, Context context) {
        FinalDb db = MallDatabase.getDatabase();
        try {
            MessageCenterInfo msg = new MessageCenterInfo();
            // optString returns an empty string for absent keys, so missing fields are stored as
            // empty strings rather than null.
            msg.setType(msgObject.optString("type"));
            msg.setLoginName(AppPreferences.getLoginName(context));
            msg.setRead(false);
            msg.setIconUrl(msgObject.optString("imageUrl"));
            msg.setTitle(msgObject.optString("title"));
            msg.setSubTitle(msgObject.optString("subTitle"));
            msg.setTime(msgObject.optString("time"));
            msg.setTimeStamp(System.currentTimeMillis());

            String action = msgObject.optString("action");
            if (!TextUtils.isEmpty(action)) {
                msg.setAction(action);
            }

            // otherContent and expiredDate are copied only when present. The message built in
            // notifyShareRedEnvelope has neither, so neither is set.
            if (!TextUtils.isEmpty(msgObject.optString("otherContent"))) {
                msg.setOtherContent(msgObject.optString("otherContent"));
            }
            msg.setStyle(msgObject.optString("style"));

            String expiredDate = msgObject.optString("expiredDate");
            if (!TextUtils.isEmpty(expiredDate)) {
                msg.setExpiredDate(expiredDate);
            }
            // The notification is sent only if this save succeeds. Any exception from saving or
            // notifying is swallowed by the catch below, except the JSONException that
            // showNotification handles itself.
            db.save(msg);
            // 发送系统通知
            showNotification(msgObject, context, 1);
        } catch (Exception e) {
            // 保存失败时忽略
        }
    }

    /**
     * 发系统通知
     */
    private void showNotification(JSONObject msgObject, Context context, int id) {
        try {
            Intent msgIntent = new Intent(context.getApplicationContext(), MainActivity.class);
            // ACTION_MAIN with the LAUNCHER category makes the intent match a launcher start of
            // MainActivity.
            msgIntent.setAction(Intent.ACTION_MAIN);
            msgIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            Bundle b = new Bundle();
            // Unlike optString, get throws JSONException when type is absent. That exception is
            // caught at the end of this method, and no notification is posted.
            b.putString("type", msgObject.get("type").toString());
            b.putString("title", msgObject.optString("title"));
            b.putString("action", msgObject.optString("action"));
            msgIntent.putExtra("pushkey", b);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought forward with the
            // activities above it closed. It then receives the intent through onNewIntent instead
            // of being recreated.
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT with the fixed request code reuses one PendingIntent and
            // overwrites its extras with this message's bundle.
            PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), pushId,
                    msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            androidx.core.app.NotificationCompat.Builder mBuilder = new androidx.core.app.NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.drawable.icon).setTicker(msgObject.getString("title"))
                    .setContentTitle(msgObject.getString("title")).setContentText(msgObject.getString("subTitle"))
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH).setContentIntent(contentIntent);

            Notification notification = mBuilder.build();
            // The fixed id, 1 as passed from saveMessage, makes each new notification replace the
            // one already shown.
            nm.notify(id, notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
