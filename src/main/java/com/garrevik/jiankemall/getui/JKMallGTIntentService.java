/*
 * Receives callbacks from the Getui push SDK. It stores the client id in preferences, and for each
 * pass-through message it first reports receipt with code 90001, then hands any payload to
 * GeTuiPushHelper. The other callbacks are empty.
 */
package com.garrevik.jiankemall.getui;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

/**
 * 继承 GTIntentService 接收来⾃个推的消息, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则⽆法接受消息
 */

public class JKMallGTIntentService extends GTIntentService {
    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils2.log("JkLog", "clientId = " + clientid);
        // The client id is stored through the ShareApplication instance, not the callback's
        // context.
        AppPreferences.setClientId(ShareApplication.getInstance(), clientid);
    }

    /**
     * 处理透传消息(推送消息)
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        //上报已收到信息
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // 自定义处理逻辑
        if (payload != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            // Passing the message id lets GeTuiPushHelper derive the notification id from it, and
            // the task id goes into the intent extras and the later receipt.
            GeTuiPushHelper.handleTransmitMessage(BaseApplication.getInstance(), data, messageid, taskid);
        }
    }

    /**
     * 在线状态变化回调, true 表示在线, false 表示离线
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * 接收服务进程 pid
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 通知被点击回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * 通知到达回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    /**
     * 命令执行结果回调
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
    }
}
