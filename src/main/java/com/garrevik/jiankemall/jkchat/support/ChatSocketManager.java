/*
 * Keeps one lazily created websocket connection, built from ChatTexts.wsUrl, and forwards its
 * status callbacks to a single ChatSocketListener. When the socket opens, a pooled thread posts a
 * tick every 10 seconds to heartbeatHandler. The handler sends a heartbeat if a reply set the
 * shared connect-status preference flag since the last tick, and otherwise tries to reopen the
 * link. Incoming text is parsed in dispatchMessage into currentMsg. Close, failure and retry
 * callbacks record an error code, reason, stat label and network snapshot, and reportConnectStat
 * sends these as an analytics event at the next connect attempt and then resets them.
 */
package com.garrevik.jiankemall.jkchat.support;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.netstate.NetworkUtils;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.JkWsManagerImpl;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.JkWsStatusListener;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsg;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsgBean;
import com.garrevik.jiankemall.jkchat.connection.ChatConnection;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;
import com.garrevik.jiankemall.jkchat.d.ImageUploadLogger;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.utils.ThreadPoolManager;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Response;

import okio.ByteString;

/**
 * socket 连接管理
 */

public class ChatSocketManager implements ChatConnection {

    /**
     * Built once in the constructor; every socket action below goes through it, and the null
     * checks only guard the case where it was never built.
     */
    private JkWsManagerImpl wsManager;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ChatSocketManager instance;
    private ChatSocketListener socketListener;
    /**
     * Last parsed incoming message, or the bean passed to sendMessage(JkChatMsgBean); reused as
     * the heartbeat payload and as the source of session ids in the stats report.
     */
    private JkChatMsgBean currentMsg;
    private int pendingCode;

    //  信息上报
    private long errorCode;  // 错误码
    private String defaultStatType;// 统计类型
    private String errorMsg;//错误原因
    private String chatNetType; //网络状态
    private String chatWifiSignal;//wifi信号强度
    private String chatGSMSignal;//g信号强度
    /**
     * Stat label set by the heartbeat handler and by dispatchMessage; when non-empty it is
     * reported instead of defaultStatType, and resetFields clears it.
     */
    private String statType;

    private ChatSocketManager() {
        LogUtils2.log("jkchat socket init");
        wsManager = new JkWsManagerImpl.Builder(ShareApplication.getInstance())
                .setWsUrl(ChatTexts.wsUrl)
                .build();
        // The listener's callbacks update the shared error fields first and then notify
        // socketListener, so a listener reading state sees the values already recorded.
        wsManager.setJkWsStatusListener(new JkWsStatusListener() {
            @Override
            public void onOpen(Response response) {
                super.onOpen(response);
                if (socketListener != null) {
                    socketListener.onOpen(response);
                }
                ChatSocketManager.getInstance().startHeartbeat();
                // Clearing errorCode on open and on every message keeps a later report from
                // carrying a stale close or failure code.
                errorCode = 0;
            }

            @Override
            public void onMessage(String s1) {
                super.onMessage(s1);
                errorCode = 0;
                try {
                    // Parse or dispatch errors are caught and printed here, so a bad frame never
                    // escapes the socket's message callback.
                    dispatchMessage(s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(ByteString string) {
                super.onMessage(string);
                errorCode = 0;
            }

            @Override
            public void onReconnect() {
                super.onReconnect();
                if (socketListener != null) {
                    socketListener.onReconnect();
                }

            }

            @Override
            public void onClosing(int code, String reason) {
                super.onClosing(code, reason);
                // Closing records the code and reason and snapshots the network before the
                // heartbeat stops, so the next report describes this closure.
                errorCode = code;
                errorMsg = reason;
                defaultStatType = "链路关闭回调";
                captureNetworkState();
                stopHeartbeat();
                if (socketListener != null) {
                    socketListener.onClosing(code, reason);
                }
            }

            @Override
            public void onClosed(int code, String reason) {
                super.onClosed(code, reason);
                errorCode = code;
                errorMsg = reason;
                defaultStatType = "链路关闭回调";
                captureNetworkState();
                // connect() in this class stops the connection, marks the chat as ended and stops
                // the heartbeat; it runs before the listener is told the link closed.
                connect();
                if (socketListener != null) {
                    socketListener.onClosed(code, reason);
                }
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                // With no network the same stop path runs, so the heartbeat handler will not
                // attempt a reconnect while the end-chat flag is set.
                connect();
                if (socketListener != null) {
                    socketListener.onNoNetWork();
                }
            }

            @Override
            public void startConnect() {
                super.startConnect();
                 // Every connection attempt reports with a fresh parameter map; because
                 // reportConnectStat resets the error fields afterwards, the code recorded by the
                 // preceding close or failure is reported once, with the next attempt.
                 reportConnectStat(null);
            }

            @Override
            public void onFailure(int code, String reason) {
                errorCode = code;
                errorMsg = reason;
                defaultStatType = "链路错误回调";
                captureNetworkState();
                stopHeartbeat();
                // The heartbeat is stopped before retrying, so no tick can call disconnect() while
                // the manager's own retry is in progress.
                tryReconnect();
                LoganLogger.logError(ImageUploadLogger.logTag()+"失败  error="+reason);
            }

            @Override
            public void onTryReconnect(int code, String reason) {
                // Here the reason string becomes the stat label rather than errorMsg, so errorMsg
                // keeps whatever the last close or failure stored.
                errorCode = code;
                defaultStatType = reason;
                captureNetworkState();
                stopHeartbeat();
            }
        });
        // Label used in the first report, before any close or failure has replaced it; resetFields
        // restores the same value.
        defaultStatType = "第一次连接";
    }

    /**
     * Returns "inactive" when ChatManager.isReady() is true and "active" otherwise; the value goes
     * into both the heartbeat payload and the stats report.
     */
    private synchronized String getAppStatus() {
        if (ChatManager.isReady()) {
            return "inactive";
        } else {
            return "active";
        }
    }

    public void setCurrentMsg(JkChatMsgBean currentMsg) {
        this.currentMsg = currentMsg;
    }

    /**
     * 连接状态
     */
    public int getConnectStatus(){
        if (wsManager != null){
            return wsManager.getCurrentStatus();
        }else {
            return -1;
        }
    }

    public JkChatMsgBean getCurrentMsg() {
        return currentMsg;
    }


    /**
     * Returns the manager's send result, or false without a manager; subscribe decides which
     * callback to fire from this value.
     */
    public boolean sendMessage(String msg) {
        LogUtils2.log("sendMessage>>>>>>>>>>"+msg);
        if (wsManager != null){
            return  wsManager.sendMessage(msg);
       }
        return false;
    }


    @Override
    public void disconnect() {
        if (wsManager != null){
            wsManager.startConnect();
        }
    }
    public void tryReconnect() {
        if (wsManager != null){
            wsManager.tryReconnect();
        }
    }

    @Override
    public void connect() {
        if (wsManager != null){
            wsManager.stopConnect();
        }

        AppPreferences.setEndChat(true, BaseApplication.getInstance());
        stopHeartbeat();
        onSessionEnd();
    }

    /**
     * Empty hook, called at the end of connect() and after every heartbeat reply.
     */
    public void onSessionEnd() {

    }

    @Override
    public void addListener(ChatSocketListener mListener) {
        setSocketListener(mListener);
    }

    @Override
    public void sendMessage(JkChatMsgBean bean) {
        setCurrentMsg(bean);
    }

    @Override
    public void updateProgress(int i, int total) {

    }

    @Override
    public void sendChat(JkChatBean bean) {

    }

    @Override
    public JkChatMsgBean pollMessage() {
        return getCurrentMsg();
    }

    @Override
    public void clearMessages() {
        resetFields();
    }

    @Override
    public void release() {

    }

    @Override
    public String getSessionKey() {
        return "socket";
    }

    /**
     * The first call builds the websocket manager and registers the status listener.
     */
    public static ChatSocketManager getInstance() {

        if (instance == null) {
            instance = new ChatSocketManager();
        }
        return instance;
    }

    public void setSocketListener(ChatSocketListener mListener) {
        this.socketListener = mListener;
    }

    public void setPendingCode(int pendingCode) {
        this.pendingCode = pendingCode;
    }

    private HeartbeatTask heartbeatTask;

    /**
     * 启动心跳检测线程
     */
    public void startHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.stop();
        }
        AppPreferences.setConnectStatus(true, BaseApplication.getInstance());
        heartbeatTask = new HeartbeatTask();
        ThreadPoolManager.getInstance().getExecutor().execute(heartbeatTask);
    }

    /**
     * 停止心跳检测线程
     */
    public void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.stop();
            heartbeatTask = null;
        }
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on a ThreadPoolManager thread; the stop flag is checked after each 10-second sleep, so
     * a stopped task exits within one sleep period. Exceptions, including interruption, are
     * swallowed and the loop continues.
     */
    public class HeartbeatTask implements Runnable {
        private boolean bStop = false;

        public void stop() {
            bStop = true;
        }

        @Override
        public void run() {
            while (!bStop) {
                try {
                    // 10 * 1000 = 10000 ms between ticks.
                    Thread.sleep(10 * 1000);
                    if (!bStop) {
                        LogUtils2.log("JkLog", Thread.currentThread().getName());
                        Message msg = new Message();
                        msg.what = 1;
                        // Dropping any queued tick before sending keeps at most one unhandled tick
                        // in the queue when the handler thread falls behind.
                        heartbeatHandler.removeMessages(1);
                        heartbeatHandler.sendMessage(msg);
                    } else {
                        break;
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    // 上一次心跳已响应则清除标志位并继续发送，否则停止心跳并重连
    @SuppressLint("HandlerLeak")
    Handler heartbeatHandler = new Handler() {

        // Trace: startHeartbeat sets the flag to true, and tick 1 clears it and sends. A reply
        // parsed in dispatchMessage sets it back to true, so tick 2 clears it and sends again. If
        // no reply arrives, tick 2 finds it false and, unless the chat has ended, stops the
        // heartbeat and calls disconnect(). With the chat ended, isNeedSend stays true and the
        // heartbeat is still sent.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    boolean isNeedSend = true;
                    if (AppPreferences.isConnectStatus(BaseApplication.getInstance())) {
                        LogUtils2.log("JkLog", "检查连接状态，修改标志位");
                        AppPreferences.setConnectStatus(false, BaseApplication.getInstance());
                    } else if (!AppPreferences.isEndChat(BaseApplication.getInstance())) {
                        LogUtils2.log("JkLog", "检查连接状态，重连");
                        isNeedSend = false;
                        statType = "业务心跳包未返回";
                        stopHeartbeat();
                        getInstance().disconnect();
                    }
                    if (isNeedSend) {
                        LogUtils2.log("JkLog", Thread.currentThread().getName() + "发送心跳包");
                        // When nothing has been received yet, an empty bean is created and kept as
                        // currentMsg, so later ticks reuse it.
                        if (currentMsg == null) {
                            currentMsg = new JkChatMsgBean();
                        }
                        currentMsg.appStatus = getAppStatus();
                        // The heartbeat is sent with the same type string that dispatchMessage
                        // treats as the reply, which is what sets the flag back to true.
                        String msg1 = JkChatMsg.sendTypeMsg(currentMsg, "用户在线响应");
                        getInstance().sendMessage(msg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Empty strings and failed parses are ignored. A parsed message replaces currentMsg before the
     * switch. A null Type makes the string switch throw; onMessage catches that, so the listener
     * is not notified.
     */
    private void dispatchMessage(String s) {

        LogUtils2.log("JkLog",s);
        LoganLogger.logError(ImageUploadLogger.logTag()+"  接收  info="+s);
        if (StringUtils.isNotEmpty(s)) {
            JkChatMsgBean response = (JkChatMsgBean) JsonUtils.fromJson(s, (Type) JkChatMsgBean.class);
            if (response != null) {
                currentMsg = response;
                String type = currentMsg.Type;
                switch (type) {
                    // A server close notice gets its own stat label and stops the connection
                    // through connect().
                    case "关闭客户连接":
                        statType = "服务器关闭链接通知";
                        connect();
                        break;
                    case "客服注销":
                        // A logout message closes the connection only when Msg is "0"; any other
                        // value just falls through to the listener.
                        if ("0".equals(currentMsg.Msg)){
                            statType = "无医生在线关闭";
                            connect();
                        }
                        break;
                    case "用户在线响应"://心跳包

                        // This reply sets the flag that the next heartbeat tick checks and clears.
                        AppPreferences.setConnectStatus(true, BaseApplication.getInstance());
                        LogUtils2.log("JkLog","修改标志位true");
                        getInstance().onSessionEnd();
                        break;
                }
                // The listener receives every parsed message, including the control types handled
                // above, after their handling has run.
                if (socketListener != null) {
                    socketListener.onMessage(response);
                }
            }
        }
    }


    /**
     * Session ids are added only when a message exists. statType takes precedence over
     * defaultStatType. Network values fall back to live readings when no snapshot was captured.
     * The event is tracked and then the error fields are reset.
     */
    private void reportConnectStat( Map prams){
        if (prams == null){
            prams = new ParamMap().getParams();
        }
        if (currentMsg != null){
            prams.put("sessionId",currentMsg.CustomSessionID);
            prams.put("staffId",currentMsg.StaffSessionID);
        }
        prams.put("accountId", AppPreferences.getAccessToken(BaseApplication.getInstance()));
        prams.put("memberToken", AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        prams.put("ctime",System.currentTimeMillis());
        prams.put("errorCode",errorCode);
        if (StringUtils.isNotEmpty(statType)){
            prams.put("statType",statType);
        }else {
            prams.put("statType",defaultStatType);
        }
        prams.put("errorMsg",errorMsg);
        prams.put("appStatus",getAppStatus());
        prams.put("chatNetType",StringUtils.isNotEmpty(chatNetType)?chatNetType:HttpRequest.networkType.toString());
        prams.put("chatWifiSignal",StringUtils.isNotEmpty(chatWifiSignal)?chatWifiSignal:NetworkUtils.getWifiInfo());
        // When empty, the GSM value is filled in and kept in the field, so later reports reuse it
        // until captureNetworkState replaces it.
        if (StringUtils.isEmpty(chatGSMSignal)){
            if (MainActivity.mMyPhoneStateListener != null){
                chatGSMSignal = String.valueOf(MainActivity.mMyPhoneStateListener.gsmSignal);
            }else {
                chatGSMSignal = "无值";
            }
        }
        prams.put("chatGSMSignal",chatGSMSignal);
        AnalyticsHelper.trackEventAll("stat_jkchat_connect",prams);
        resetFields();
    }

    /**
     * Clears the error code, reason and override label and restores the first-connection label;
     * the network snapshot fields are left as they are.
     */
    public void resetFields() {
        errorCode = 0;
        defaultStatType = "第一次连接";
        errorMsg = "";
        statType = "";
    }

    /**
     * The network type is overwritten only when known and the GSM value only when the phone-state
     * listener exists, so earlier values can persist; the wifi value is always refreshed.
     */
    public void captureNetworkState() {
        if (HttpRequest.networkType != null) {
            chatNetType = HttpRequest.networkType.toString();
        }
        chatWifiSignal = NetworkUtils.getWifiInfo();
        if (MainActivity.mMyPhoneStateListener != null) {
            chatGSMSignal = String.valueOf(MainActivity.mMyPhoneStateListener.gsmSignal);
        }
    }

    @Override
    public void setMode(int pendingCode) {
        setPendingCode(pendingCode);
    }

    @Override
    public boolean isConnected() {
        return getConnectStatus() == 1;
    }


    @Override
    public void subscribe(String topic, ChatCallback callback) {
        boolean success = sendMessage(topic);
        if (callback != null) {
            if (success) {
                callback.onConnected();
            } else {
                callback.onMessage("");
            }
        }
    }
}
