/*
 * Connects the chat screen to a Matrix homeserver through one shared manager: disconnect() posts
 * to the "start" endpoint when not connected, and the reply's access token and room id are used to
 * build an in-memory store, data handler and session. initSession() then replays unseen history,
 * starts the live event stream and marks the state connected (1). Inbound events from both history
 * and the live listener are mapped to JkChatMsgBean and pushed to the single ChatSocketListener,
 * with the own user's messages filtered out. subscribe() sends outbound messages through the rooms
 * REST client only while connected. connect() logs out and releaseSession() tears the fields down
 * again, leaving the state at -1.
 */
package com.garrevik.jiankemall.jkchat.matrix;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsgBean;
import com.garrevik.jiankemall.jkchat.support.ChatSocketListener;
import com.garrevik.jiankemall.jkchat.support.ConsultEventTracker;
import com.garrevik.jiankemall.jkchat.connection.ChatConnection;
import com.garrevik.jiankemall.jkchat.d.ImageUploadLogger;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.MXDataHandler;
import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.data.store.IMXStore;
import org.matrix.androidsdk.data.store.MXMemoryStore;
import org.matrix.androidsdk.listeners.MXEventListener;
import org.matrix.androidsdk.listeners.MXRoomEventListener;
import org.matrix.androidsdk.rest.client.RoomsRestClient;
import org.matrix.androidsdk.rest.model.CreatedEvent;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.TokensChunkEvents;
import org.matrix.androidsdk.rest.model.login.Credentials;
import org.matrix.androidsdk.rest.model.message.Message;

/**
 * matrix模式对接im
 */
public class MatrixChatManager implements ChatConnection {
    /**
     * Created lazily by getInstance(); every caller shares this one object and its session fields.
     */
    private static MatrixChatManager instance;
    /**
     * Holds only one listener; each addListener call replaces the previous one, and every inbound
     * message, receipt and rating result goes to it.
     */
    private ChatSocketListener callback;
    // 连接状态：1 已连接，0 未连接或连接中，-1 失败或已断开
    private int connectState = 0;

    /**
     * Filled in requestStartToken from AppPreferences.getAccessToken; it is compared
     * case-insensitively with event senders to drop the user's own messages, and it is sent as the
     * user_id parameter and the userId header.
     */
    private String userId;
    /**
     * Access token from the start response; sendPraise and notifyAppState send it as a Bearer
     * header, and releaseSession keeps it.
     */
    private String accessToken;

    /**
     * The session, store and data handler are built together in initSession and cleared together
     * in releaseSession; session being null makes connect() a no-op apart from the state change.
     */
    private MXSession session;
    private IMXStore store;

    private MXDataHandler dataHandler;

    /**
     * Kept after releaseSession, so getRoomId still returns the last room; fetchRoomHistory also
     * uses it as the preferences key for the last seen event id.
     */
    private String roomId;
    private Room room;

    /**
     * 最近一次收到的客服名称和头像
     */
    private JkChatMsgBean staffInfo;

    /**
     * subscribe needs this client; when it is null, every send fails immediately.
     */
    private RoomsRestClient roomsClient;
    /**
     * Registered on the room in initSession, so it only sees events for that room, and only after
     * the event stream has started.
     */
    private MXEventListener eventListener = new MXEventListener() {
        @Override
        public void onLiveEvent(final Event event, RoomState roomState) {
            super.onLiveEvent(event, roomState);
            if (event == null) {
                return;
            }
            // Without this check, each text the user sends would come back as an incoming message,
            // because the send path already echoes a receipt itself.
            if (StringUtils.isNotEmpty(event.sender)
                    && event.sender.equalsIgnoreCase(userId)) {//自己发出的消息
                return;
            }
            LoganLogger.logError(ImageUploadLogger.logTag() + "  接收  info=" + event.toString());

            logMessage("收到消息 == >>\ntype：" + event.getType() + "\ncontent：" + event.getContentString());
            // The room state is passed so the mapper can fill the staff name and icon; events it
            // cannot map come back as null and are dropped.
            JkChatMsgBean msgBean = MatrixMessageMapper.convertEventWithStaff(event, roomState);
            if (msgBean == null) {
                return;
            }
            // staffInfo remembers the last staff identity. For example, a message carrying
            // StaffName "A" and icon X stores both; a later message with an empty StaffName gets
            // icon X copied in, but its name is left empty.
            if (staffInfo == null) {
                staffInfo = new JkChatMsgBean();
            }
            if (StringUtils.isEmpty(msgBean.StaffName)) {
                msgBean.StaffIcon = staffInfo.StaffIcon;
            } else {
                staffInfo.StaffName = msgBean.StaffName;
                staffInfo.StaffIcon = msgBean.StaffIcon;
            }
            notifyMessage(msgBean);
        }

        @Override
        public void onSyncError(MatrixError matrixError) {
            if (matrixError == null) {
                return;
            }
            logMessage("syncError:==>>" + matrixError.getMessage());
            // A rejected token or an HTTP 401 first tells the UI the chat closed, then calls
            // connect(), which logs out and releases the session.
            if (matrixError.errcode.equalsIgnoreCase("M_TOKEN_INVALID")
                    || matrixError.mStatus.intValue() == 401) {
                notifyMessage(MatrixMessageMapper.createCloseMessage());
                connect();
            }
        }
    };

    /**
     * Creates the instance on first call without synchronization, and returns the same object on
     * each later call.
     */
    public static MatrixChatManager getInstance() {
        if (instance == null) {
            instance = new MatrixChatManager();
        }
        return instance;
    }

    private MatrixChatManager() {
        LogUtils2.log("jkchat matrix init");

    }

    @Override
    public void addListener(ChatSocketListener listener) {
        this.callback = listener;
    }

    private void setConnectState(int state) {
        this.connectState = state;
    }

    @Override
    public boolean isConnected() {
        return this.connectState == 1;
    }

    /**
     * When connected, this only replays history; otherwise it starts a fresh connection through
     * the start endpoint.
     */
    @Override
    public void disconnect() {
        if (isConnected()) {
            fetchRoomHistory();
        } else {
            requestStartToken();
        }
    }

    @Override
    public void connect() {
        // The state drops to -1 before the null check, so isConnected() is false even when there
        // is no session to log out.
        setConnectState(-1);
        if (session == null) {
            return;
        }
        // All four logout outcomes end in releaseSession, so local state is torn down whether or
        // not the server accepted the logout.
        session.logout(BaseApplication.getInstance(), new ApiCallback<Void>() {
            @Override
            public void onNetworkError(Exception e) {
                releaseSession();
            }

            @Override
            public void onMatrixError(MatrixError matrixError) {
                releaseSession();

            }

            @Override
            public void onUnexpectedError(Exception e) {
                releaseSession();

            }

            @Override
            public void onSuccess(Void info) {
                releaseSession();

            }
        });

    }

    /**
     * 请求服务端token
     */
    private void requestStartToken() {
        // The top activity serves as the request context and as the source of the version name and
        // header token.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        userId = AppPreferences.getAccessToken(BaseApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("client_type", "4");//客户端类型
        params.put("client_version", CommonUtils2.getVersionName(activity));//版本号
        params.put("member_token", AppPreferences.getHeaderAccessToken(activity));

        String url = MatrixImageConfig.imgHostAlt + "/reception/v1/legacy/direct/start";
        // The start response carries the access token and room id, which initSession uses to build
        // the session.
        HttpRequest.request(activity, url, null, null, RequestBodies.mapToBody(params)).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String s) {
                handleStartResponse(s);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The state is 0 while the request is in flight; errorBack later sets it to -1,
                // and a successful initSession sets it to 1.
                setConnectState(0);
                logMessage("请求start接口获取token...");

            }

            private void handleStartResponse(String s) {
                logMessage("请求成功：==> " + s);
                // A reply that does not parse yields null, and nothing else happens, so the state
                // stays at 0.
                MxTokenInfo tokenInfo = (MxTokenInfo) JsonUtils.fromJson(s, (Type) MxTokenInfo.class);
                if (tokenInfo != null) {
                    initSession(tokenInfo, activity);
                }
            }

            @Override
            protected void errorBack(String errMsg) {
                super.errorBack(errMsg);
                logMessage("请求失败：==> " + errMsg);
                setConnectState(-1);
                LoganLogger.logError(ImageUploadLogger.logTag() + "失败  error=" + errMsg);
            }
        });

    }

    /**
     * Must run after requestStartToken has set userId, because the credentials take it from that
     * field.
     */
    private void initSession(MxTokenInfo tokenInfo, Context context) {
        //初始化client参数
        Credentials credentials = new Credentials();
        credentials.accessToken = tokenInfo.access_token;
        credentials.userId = this.userId; // UserId
        accessToken = tokenInfo.access_token;

        Uri uri = Uri.parse(MatrixImageConfig.imgHostAlt);
        HomeServerConnectionConfig mHsConfig =
                new HomeServerConnectionConfig
                        .Builder()
                        .withHomeServerUri(uri)
                        .withCredentials(credentials).build();

        // Both the store and the handler are assigned before the room lookup, so they stay set
        // even if the method returns early.
        store = new MXMemoryStore(credentials, context);
        dataHandler = new MXDataHandler(store, credentials);

        //设置房间
        room = dataHandler.getRoom(tokenInfo.room_id);
        // The room is looked up in the handler first and then in the store; if neither has it, the
        // method stops before building a session, and the state stays at 0.
        if (room == null) {
            room = store.getRoom(tokenInfo.room_id);
            if (room == null) {
                return;
            }
        }
        try {
            // The listener is attached before the session is built and before startEventStream, so
            // no live event is missed.
            dataHandler.addListener(new MXRoomEventListener(room, eventListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
        session = new MXSession.Builder(mHsConfig, dataHandler, context).build();
        roomsClient = session.getRoomsApiClient();
        // roomId is set before fetchRoomHistory runs, because that method returns at once when
        // roomId is empty.
        roomId = tokenInfo.room_id;

        // 加载历史消息
        fetchRoomHistory();

        // The state becomes 1 only after the stream starts; subscribe refuses to send until then.
        session.startEventStream(null);

        setConnectState(1);

        if (callback != null) {
            callback.onOpen(null);
        }

    }

    /**
     * 获取历史聊天
     */
    private void fetchRoomHistory() {
        // Does nothing without a room, or when preferences hold no last seen event id under the
        // room id key.
        if (room == null || StringUtils.isEmpty(roomId)) {
            return;
        }

        final String lastEventId = AppPreferences.getCommonData(roomId);
        if (StringUtils.isEmpty(lastEventId)) {
            return;
        }

        // The current time in milliseconds is passed as a string for the first argument; all
        // failure callbacks are left empty, so a failed fetch is silent.
        room.requestServerRoomHistory("" + System.currentTimeMillis(),
                11, new ApiCallback<TokensChunkEvents>() {
                    @Override
                    public void onNetworkError(Exception e) {

                    }

                    @Override
                    public void onMatrixError(MatrixError matrixError) {

                    }

                    @Override
                    public void onUnexpectedError(Exception e) {

                    }

                    @Override
                    public void onSuccess(TokensChunkEvents events) {
                        handleHistory(events);
                    }

                    private void handleHistory(TokensChunkEvents events) {
                        if (events == null || CollectionUtils.isListEmpty(events.chunk)) {
                            return;
                        }

                        // Only events newer than the stored one are replayed. With five events
                        // where the stored id sits at index 3, indices 2, 1 and 0 are delivered in
                        // that order, and the stored event itself is skipped.
                        int lastIndex = -1;
                        for (Event event : events.chunk) {
                            if (event.getEventId().equalsIgnoreCase(lastEventId)) {
                                lastIndex = events.chunk.indexOf(event);
                                break;
                            }
                        }
                        // If the stored id is not in the chunk, lastIndex becomes the size, so all
                        // five events in the example are replayed, from index 4 down to 0.
                        if (lastIndex < 0) {
                            lastIndex = events.chunk.size();
                        }
                        for (int i = lastIndex - 1; i >= 0; i--) {
                            Event event = events.chunk.get(i);
                            // History filters the user's own messages just as onLiveEvent does;
                            // the mapper is called without room state, so no staff info is merged
                            // here.
                            if (StringUtils.isNotEmpty(event.sender)
                                    && event.sender.equalsIgnoreCase(userId)) {//自己发出的消息
                                continue;
                            }
                            JkChatMsgBean msgBean = MatrixMessageMapper.convertEvent(event);
                            notifyMessage(msgBean);
                        }
                    }
                });
    }

    /**
     * Nothing is sent when there is no listener or when the mapping gave null.
     */
    private void notifyMessage(JkChatMsgBean msgBean) {
        if (callback != null && msgBean != null) {
            callback.onMessage(msgBean);
        }

    }

    /**
     * 清理session数据
     */
    private void releaseSession() {
        // Each part is cleared only if it is present, so a second call is harmless; if a clear
        // call throws, the remaining steps, including the state change to -1, are skipped.
        try {
            if (session != null) {
                session.clear(BaseApplication.getInstance());
                session = null;
            }
            if (dataHandler != null) {
                dataHandler.clear();
                dataHandler = null;
            }
            // The store is closed and cleared, but the field keeps its reference until initSession
            // replaces it.
            if (store != null) {
                store.close();
                store.clear();
            }
            if (room != null) {
                room = null;
            }
            if (roomsClient != null) {
                roomsClient = null;
            }
            staffInfo = null;

            setConnectState(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMode(int modeOff) {

    }

    @Override
    public void sendMessage(JkChatMsgBean msgBean) {

    }

    @Override
    public void subscribe(String message, final ChatCallback callback) {
        // Fails fast through notifySendResult when there is no client, no text or no connection.
        if (roomsClient == null || StringUtils.isEmpty(message) || !isConnected()) {
            notifySendResult(callback, false, null);
            return;
        }

        logMessage("开始发送消息：==> " + message);
        // The outgoing message arrives as JSON. Beans with an empty Msg, or of the receipt type
        // "发送回执", are refused, which keeps receipts from being sent back out.
        final JkChatMsgBean msgBean = (JkChatMsgBean) JsonUtils.fromJson(message, (Type) JkChatMsgBean.class);
        if (msgBean == null || StringUtils.isEmpty(msgBean.Msg)
                || msgBean.Type.equals("发送回执")) {
            notifySendResult(callback, false, null);
            return;
        }

        // Msg "1" means the app left the foreground, and "/background" is posted; any other value
        // posts "/foreground". Nothing is sent to the room, and the callback is not told.
        if (msgBean.Type.equals("客户离开")) {
            //app处于前后台状态
            notifyAppState(msgBean.Msg.equals("1"));
            return;
        }

        // The body comes from realContent, not Msg. Text is the default type; orders and products
        // get a custom msgtype, a readable fallback body and their id in order_code or id.
        Message msg = new Message();
        msg.body = msgBean.realContent;
        msg.msgtype = Message.MSGTYPE_TEXT;
        if (msgBean.isTypeImage()) {
            msg.msgtype = Message.MSGTYPE_IMAGE;
        } else if (msgBean.isTypeOrder()) {
            msg.msgtype = "m.order";
            msg.body = "订单兜底信息,订单Id:" + msgBean.realContent;
            msg.order_code = msgBean.realContent;
        } else if (msgBean.isTypeProduct()) {
            msg.msgtype = "m.product";
            msg.body = "产品兜底信息,产品Id:" + msgBean.realContent;
            msg.id = ConsultEventTracker.parseProductId(msgBean.realContent) + "";
        }
        // Logs the attempt before the network call, then again on the outcome: failures with the
        // error, and success with the event id.
        MatrixLog.logSendResult(true, msg, null, null);

        final Message message1 = msg;
        // The current time in milliseconds is passed as a string for the first argument of each
        // send.
        roomsClient.sendMessage("" + System.currentTimeMillis(),
                roomId, msg, new ApiCallback<CreatedEvent>() {
                    @Override
                    public void onNetworkError(Exception e) {
                        notifySendResult(callback, false, e.getMessage());
                        MatrixLog.logSendResult(false, null, null, e.getMessage());
                    }

                    @Override
                    public void onMatrixError(MatrixError matrixError) {
                        notifySendResult(callback, false, matrixError.getMessage());
                        MatrixLog.logSendResult(false, null, null, matrixError.getMessage());
                    }

                    @Override
                    public void onUnexpectedError(Exception e) {
                        notifySendResult(callback, false, e.getMessage());
                        MatrixLog.logSendResult(false, null, null, e.getMessage());
                    }

                    @Override
                    public void onSuccess(CreatedEvent createdEvent) {
                        logMessage("消息发送成功！ ==>> " + createdEvent.eventId);
                        // On success the outgoing bean is turned into a receipt carrying the
                        // server event id and sent to the listener, so the UI can match it to the
                        // bubble it shows.
                        msgBean.Type = "发送回执";
                        msgBean.msgId = createdEvent.eventId;
                        notifyMessage(msgBean);
                        notifySendResult(callback, true, null);
                        MatrixLog.logSendResult(true, message1, createdEvent.eventId, null);

                    }
                });
    }

    /**
     * Success is reported through onConnected and failure through onMessage with the error text,
     * which can be null.
     */
    private void notifySendResult(ChatCallback callback, boolean result, String error) {
        if (callback == null) {
            return;
        }
        if (result) {
            callback.onConnected();
        } else {
            logMessage("消息发送失败！ ==>>" + error);
            callback.onMessage(error);
        }
    }

    @Override
    public void sendChat(JkChatBean chatBean) {

    }

    @Override
    public void clearMessages() {

    }

    @Override
    public JkChatMsgBean pollMessage() {
        // Returns the last staff name and icon seen, or null before any staff message and after
        // releaseSession.
        return staffInfo;
    }

    @Override
    public void release() {

    }

    @Override
    public String getSessionKey() {
        // Always the fixed key "matrix".
        return "matrix";
    }

    @Override
    public void updateProgress(final int praiseType, final int appraiseId) {
        // Despite its name, this method submits a rating; praiseType is only echoed back in the
        // result message.
        sendPraise(praiseType, appraiseId);
    }

    private void sendPraise(final int praiseType, final int appraiseId) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        String url = MatrixImageConfig.imgHostAlt + "/reception/v1/legacy/appraise/";
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);

        // appraiseId is added to the path, so id 42 requests ".../appraise/42"; the token from the
        // start response goes in the Bearer header.
        HttpRequest.request(activity, url + appraiseId, headers, null,
                null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String s) {
                onPraiseSuccess(s);
            }

            private void onPraiseSuccess(String s) {
                if (callback != null) {
                    JkChatMsgBean msgBean = new JkChatMsgBean();
                    msgBean.TID = "响应评价";
                    msgBean.praiseInfo = new JkChatMsgBean.PraiseInfo(praiseType, appraiseId, true);
                    callback.onMessage(msgBean);
                }
            }

            @Override
            protected void errorBack(String errMsg) {
                super.errorBack(errMsg);
                // A failure is also reported as a "响应评价" message, with the success flag false and
                // the error text in Msg, so the UI gets one result message either way.
                JkChatMsgBean msgBean = new JkChatMsgBean();
                msgBean.TID = "响应评价";
                msgBean.praiseInfo = new JkChatMsgBean.PraiseInfo(praiseType, appraiseId, false);
                msgBean.Msg = errMsg;

                callback.onMessage(msgBean);
            }
        });
    }

    /**
     * 进入后台或者进入前台
     */
    private void notifyAppState(final boolean isLeave) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        logMessage("状态变更！ 是否离开==>> " + isLeave);
        // isLeave true posts to ".../app/background" and false to "/foreground"; the outcome is
        // only logged.
        String url = MatrixImageConfig.imgHostAlt + "/reception/v1/legacy/app/"
                + (isLeave ? "background" : "foreground");
        Map<String, String> headers = new HashMap<>();
        // Sends both the Matrix user id and the access token from the start response as headers.
        headers.put("userId", userId);
        headers.put("Authorization", "Bearer " + accessToken);

        HttpRequest.request(activity, url, headers, null,
                null).executeAsync(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String s) {
                onAppStateSuccess(s);
            }

            private void onAppStateSuccess(String s) {

                MatrixLog.logSessionResult((isLeave ? "离开" : "进入"), null);
            }

            @Override
            protected void errorBack(String errMsg) {
                MatrixLog.logSessionResult((isLeave ? "离开" : "进入"), errMsg);

            }
        });
    }

    public String getRoomId() {
        return this.roomId;
    }

    private void logMessage(String msg) {
        LogUtils2.log("MatrixServer==>>", msg);
    }
}
