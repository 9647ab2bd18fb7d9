/*
 * Runs one RTC session through a lazily created singleton and sends the room's control requests
 * over HTTP. getInstance builds the VHInteractive with a static VssRoomCallback and a message
 * listener, and both pass events to the IVssRtcLister stored by setRtvLister. Joining goes speak,
 * then init, then an optional initLocalStream, then enterRoom; the SDK then calls onDidConnect,
 * which subscribes remote streams and may publish, and onDidPublishStream reports the speak to the
 * server. Most other instance methods check a VssRoleManger permission, build a parameter map from
 * the inherited token and room id, and post it through ApiFactory, with the result going to a
 * CallBack. leaveRoom nulls the instance, the stream and the RTC object, so the next getInstance
 * builds a new session.
 */
package pelvador.com.vss.module.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelvador.ilss.VHInteractive;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.module.role.VssRoleManger;
import pelvador.com.vss.module.room.VssRoomManger;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

/**
 * Session state lives in static fields, so every caller shares one RTC object, one local stream
 * and one listener. roomInfo, vssToken and roomId come from BasePresenter and are only read here.
 */
public class VssRtcManger extends BasePresenter {

    private static String TAG = "VssRtcManger";
    /**
     * volatile lets the double-checked locking in getInstance publish the new instance safely to
     * other threads.
     */
    private static volatile VssRtcManger instance = null;
    /**
     * Non-null only between the first getInstance and leaveRoom; most methods below return early
     * or report an error when it is null.
     */
    private static VHInteractive pelvadorRTC;
    /**
     * Shared by the message listener and VssRoomCallback. leaveRoom does not clear it, so a
     * listener set once stays registered for later sessions.
     */
    private static IVssRtcLister iVssRtcLister;
    /**
     * At most one local stream is kept; initLocalStream disposes the old one before it creates the
     * next.
     */
    private static Stream localStream;

    /**
     * The context is used only when the singleton is first created; later calls ignore it and
     * return the existing instance. A null roomInfo is only logged and creation still goes ahead.
     */
    public static VssRtcManger getInstance(Context context) {
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from building two sessions.
        if (instance == null) {
            synchronized (VssRtcManger.class) {
                if (instance == null) {
                    instance = new VssRtcManger();
                    // The callback object has no fields of its own and reads the outer statics on
                    // each event, so it needs nothing passed in here.
                    pelvadorRTC = new VHInteractive(context, new VssRoomCallback());
                    pelvadorRTC.setOnMessageListener(new VHInteractive.OnMessageListener() {
                        @Override
                        public void onMessage(JSONObject msg) {
                            // Raw messages are only logged and are not passed to iVssRtcLister.
                            Log.e(TAG, "onMessage     " + msg);
                        }

                        @Override
                        public void onRefreshMemberState() {
                            Log.e(TAG, "onRefreshMemberState     " );
                            // Member events are dropped while no listener is registered; nothing
                            // is queued for a listener set later.
                            if (iVssRtcLister != null) {
                                iVssRtcLister.onRefreshMemberState();
                            }
                        }

                        @Override
                        public void onRefreshMembers(JSONObject members) {
                            Log.e(TAG, "onRefreshMembers     " + members);
                            if (iVssRtcLister != null) {
                                iVssRtcLister.onRefreshMembers(members);
                            }
                        }
                    });
                }
            }
        }
        return instance;
    }

    //获取VHInteractive实例对象
    public static VHInteractive getPelvadorRTC() {
        // Returns null before getInstance and after leaveRoom.
        return pelvadorRTC;
    }

    //发布房间广播
    public static void broadcastRoom(String uid, int type, Callback callback) {
        // Without a session the request is never sent and the callback is never invoked, so
        // callers get no failure notice.
        if (pelvadorRTC == null) {
            return;
        }
        pelvadorRTC.broadcastRoom(uid, type, callback);
    }

    //发布房间广播
    public static void broadcastRoom(String uid, int type, String linkId, Callback callback) {
        if (pelvadorRTC == null) {
            return;
        }
        // Same as the overload above, with linkId also passed to the SDK.
        pelvadorRTC.broadcastRoom(uid, type, linkId, callback);
    }


    /**
     * Builds the local stream from option, or from role-based defaults when option is null.
     * Example: for role name "1" the defaults are 400, 700 and 1000 kbps at 640x480; other roles
     * get 480x360 and no bitrate keys.
     */
    private Stream initLocalStream(JSONObject option, String videoPosition) {

        if (option == null) {
            option = new JSONObject();
            try {


                // The role comparison is on a string, so a role stored as anything other than
                // exactly "1" gets the non-host defaults.
                if ("1".equals(roomInfo.getRole_name())) {//主持人
                    option.put("minBitrateKbps", 400);
                    option.put("currentBitrateKbps", 700);
                    option.put("maxBitrateKbps", 1000);
                    option.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480.getValue());

                } else {
                    option.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue());
                }
                option.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
                // Both branches set the same stream type and layer count; only bitrate and
                // resolution depend on the role.
                option.put("numSpatialLayers", 2);
            } catch (JSONException e) {
                e.printStackTrace();
                // If building the default option fails, the current stream is returned unchanged
                // and no new stream is created.
                return localStream;
            }
        }
        // Disposing before creating keeps only one live local stream; the field is cleared first
        // so it never points at a disposed stream if creation throws.
        if (localStream != null) {
            localStream.dispose();
            localStream = null;
        }

        // This throws a NullPointerException if called after leaveRoom, because pelvadorRTC is null
        // by then.
        localStream = pelvadorRTC.createLocalStream(option, videoPosition);
        return localStream;
    }

    //将本地流发布到远端（上麦）
    public void publish() {
        // The role permission is checked before the null check on pelvadorRTC, so a missing
        // permission is logged even when there is no session.
        if (!VssRoleManger.getInstance().canPushStream()) {
            Log.e(TAG, "没有推流权限");
            return;
        }
        if (pelvadorRTC == null) {
            return;
        }
        pelvadorRTC.publish();
    }

    //取消发布本地流到远端（下麦）
    public void unPublish() {
        if (pelvadorRTC == null) {
            return;
        }
        pelvadorRTC.unpublish();
    }


    /**
     * The default teardown also tells the server that this user has stopped speaking.
     */
    public static void leaveRoom() {
        leaveRoom(true);
    }

    /**
     * Tears down the session. The listeners are detached before release() so no callback fires
     * into a half-released object. The instance, the stream and the RTC object are cleared whether
     * or not release() throws; the catch block performs the same clearing as the code after it.
     * Calling this again is a no-op because pelvadorRTC is null.
     */
    public static void leaveRoom(boolean sendNoSpeak) {

        if (pelvadorRTC == null) {
            return;
        }

        // Stats collection stops before noSpeak and release, while the stream is still attached to
        // the live session.
        if (localStream != null) {
            localStream.stopStats();
        }
        // When sendNoSpeak is true, noSpeak runs against the still-live pelvadorRTC. It unpublishes
        // and sends either the host-end broadcast or the nospeak request, so it has to come before
        // the listeners are detached and release() is called.
        if (sendNoSpeak) {
            if (instance != null) {
                instance.noSpeak();
            }
        }
        pelvadorRTC.setListener(null);
        pelvadorRTC.setOnConnectChangedListener(null);
        pelvadorRTC.setOnMessageListener(null);
        try {
            pelvadorRTC.release();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (instance != null) {
                instance = null;
            }
            if (localStream != null) {
                localStream.dispose();
                localStream = null;
            }

            pelvadorRTC = null;
        }

        if (instance != null) {
            instance = null;
        }
        if (localStream != null) {
            localStream.dispose();
            localStream = null;
        }

        // iVssRtcLister is left in place, so a listener set earlier keeps getting events once a
        // new session is created.
        pelvadorRTC = null;

    }

    /**
     * Always rebuilds: any existing local stream is disposed and a new one is made with no video
     * position.
     */
    public Stream createLocalStream(JSONObject option) {
        return initLocalStream(option, null);
    }


    /**
     * Reuses any existing stream and ignores option and windowId in that case; a stream is built
     * only when none is stored.
     */
    public Stream createLocalStream(JSONObject option, String windowId) {
        if (localStream == null) {
            Log.e(TAG, "localStream is empty");
            return initLocalStream(option, windowId);
        }
        return localStream;
    }


    /**
     * Returns null before a stream is created and after leaveRoom; the log line is the only
     * warning.
     */
    public static Stream getLocalStream() {
        if (localStream == null) {
            Log.e(TAG, "localStream is empty");
        }
        return localStream;
    }

    /**
     * Replaces the stored stream without disposing the old one, but leaveRoom and initLocalStream
     * will later dispose whatever is stored here.
     */
    public static void setLocalStream(Stream stream) {
        localStream = stream;
    }

    //设置流的监听
    public void setRtvLister(IVssRtcLister rtcLister) {
        if (rtcLister != null) {
            iVssRtcLister = rtcLister;
        } else {
            Log.e(TAG, "lister empty");
        }
    }

    //控制自己的视频和音频开关
    public void setDeviceStatus(String device, String status, CallBack callBack) {
        // Passing an empty receiver makes the four-argument form treat the request as being about
        // the caller's own devices.
        setDeviceStatus(device, status, "", callBack);
    }

    //设置摄像头和音频状态
    public void setDeviceStatus(String device, String status, String receiverID, final CallBack callBack) {
        // An empty receiverID targets the caller: it needs canOpenCameraVoice and sends the
        // caller's own third-party id as receive_account_id. Any other value needs
        // canChangeOtherVoiceCamera and is sent as given. A refused permission gives onError with
        // 1001 and no request.
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 5);
        param.put("device", device);
        param.put("status", status);
        if (TextUtils.isEmpty(receiverID)) {
            param.put("receive_account_id", roomInfo.getThird_party_user_id());
            if (!VssRoleManger.getInstance().canOpenCameraVoice()) {
                if (callBack != null) {
                    callBack.onError(1001, "没有开关自己的音视频权限");
                }
                Log.e(TAG, "没有开关自己的音视频权限");
                return;
            }
        } else {
            if (!VssRoleManger.getInstance().canChangeOtherVoiceCamera()) {
                if (callBack != null) {
                    callBack.onError(1001, "没有开关别人的音视频权限");
                }
                Log.e(TAG, "没有开关别人的音视频权限");
                return;
            }
            param.put("receive_account_id", receiverID);
        }
        RequestBody body = HttpManager.getRequestBody(param);
        // The server's reply string is dropped; on success the callback gets null, and any failure
        // goes to the inherited dealError with this class's tag.
        addSubscribe(ApiFactory.getApiSingleton().setDeviceStatus(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    //设置布局和清晰度
    public void setStream(String stream, String definition, final CallBack callBack) {
        // No role check is made before the request. The stream argument is sent under the key
        // "layout", not "stream".
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("layout", stream);
        param.put("definition", definition);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().setStream(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    // 申请上麦
    public void apply(final CallBack callBack) {

        // The caller must have canApplySpeak; otherwise the callback gets 1001 and nothing is
        // sent.
        if (!VssRoleManger.getInstance().canApplySpeak()) {
            if (callBack != null) {
                callBack.onError(1001, "没有申请上麦权限");
            }
            Log.e(TAG, "没有申请上麦权限");
            return;
        }

        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 2);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().apply(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        // Unlike setDeviceStatus, the server's reply string goes to the caller on
                        // success.
                        callBack.onSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    //拒绝上麦邀请
    public void rejectInvite(final CallBack callBack) {

        if (!VssRoleManger.getInstance().canOperateInviteSpeak()) {
            if (callBack != null) {
                callBack.onError(1001, "没有操控别人上麦控制权限");
            }
            Log.e(TAG, "没有操控别人上麦控制权限");
            return;
        }

        // Both ids come from the caller's own roomInfo: account_id is the third-party user id and
        // receive_account_id is the numeric account id turned into a string.
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("account_id", roomInfo.getThird_party_user_id());
        param.put("receive_account_id", String.valueOf(roomInfo.getAccount_id()));
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().rejectInvite(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    //取消申请上麦
    public void cancelApply(final CallBack callBack) {
        // No permission check is made; the only parameter beyond the defaults is the caller's own
        // third-party id.
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 3);
        param.put("account_id", roomInfo.getThird_party_user_id());
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().cancelApply(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    //同意邀请上麦
    public void agreeInvite(final CallBack callBack) {

        if (!VssRoleManger.getInstance().canOperateInviteSpeak()) {
            if (callBack != null) {
                callBack.onError(1001, "没有操控别人上麦控制权限");
            }
            Log.e(TAG, "没有操控别人上麦控制权限");
            return;
        }
        // Needs the same canOperateInviteSpeak permission as rejectInvite, and sends the caller's
        // numeric account id as the receiver.
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("receive_account_id", String.valueOf(roomInfo.getAccount_id()));
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().agreeInvite(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    //下麦
    public void noSpeak() {
        if (pelvadorRTC != null) {
            if (localStream != null) {
                pelvadorRTC.unpublish();
            }
            if ("1".equals(roomInfo.getRole_name())) {
                pelvadorRTC.broadcastRoom(roomInfo.getRoom_id(), 2, null);
                VssRoomManger.getInstance().roomEndLive(null);
            } else {
                // With a null receiver and no callback, a missing canOnSpeak permission or a
                // failed request is only logged and reported through dealError.
                noSpeak(null, null);
            }
        }
    }

    //下麦，receiverID为空时下自己的麦
    public void noSpeak(String receiverID, final CallBack callBack) {
        // Works like setDeviceStatus: an empty receiverID uses canOnSpeak and the caller's own
        // third-party id, and a given receiverID needs canOperateOtherOnSpeak. The error tag
        // carries a nospeak suffix so these failures can be told apart in logs.
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 3);

        if (TextUtils.isEmpty(receiverID)) {
            if (!VssRoleManger.getInstance().canOnSpeak()) {
                if (callBack != null) {
                    callBack.onError(1001, "没有下麦控制权限");
                }
                Log.e(TAG, "没有下麦控制权限");
                return;
            }
            param.put("receive_account_id", roomInfo.getThird_party_user_id());
        } else {
            if (!VssRoleManger.getInstance().canOperateOtherOnSpeak()) {
                if (callBack != null) {
                    callBack.onError(1001, "没有下麦他人控制权限");
                }
                Log.e(TAG, "没有下麦他人控制权限");
                return;
            }
            param.put("receive_account_id", receiverID);
        }
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().nospeak(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG + "   nospeak");
                    }
                }));
    }


    /**
     * videoPosition is passed on: this overload calls speak(true, option, videoPosition, callBack),
     * so the stream is created with that position.
     */
    public void speak(JSONObject option, String videoPosition, final CallBack callBack) {
        speak(true, option, videoPosition, callBack);
    }

    //上麦
    public void speak(JSONObject option, final CallBack callBack) {
        // Creates the local stream as part of joining, with no video position.
        speak(true, option, callBack);
    }

    //上麦 是否在上麦方法中设置本地流
    public void speak(boolean setStream, JSONObject option, final CallBack callBack) {
        // With setStream false, the local stream is left as it is; the caller must have created
        // one, for example through createLocalStream, before the SDK publishes.
        speak(setStream, option, null, callBack);
    }

    /**
     * callBack is used without a null check on every path, so callers must pass one. Without a
     * session it gets -1 at once.
     */
    public void speak(final boolean setStream, final JSONObject option2, final String videoPosition, final CallBack callBack) {

        if (pelvadorRTC == null) {
            Log.e(TAG, " speak data error");
            callBack.onError(-1, " speak data error");
            return;
        }
        JSONObject option = option2;
        // These defaults set bitrates of 400, 1200 and 1500 kbps for role "1", higher than
        // initLocalStream's 700 and 1000. Because option is always filled here, initLocalStream's
        // own default branch never runs on this path.
        if (option2 == null) {
            option = new JSONObject();
            try {

                if ("1".equals(roomInfo.getRole_name())) {//主持人
                    option.put("minBitrateKbps", 400);
                    option.put("currentBitrateKbps", 1200);
                    option.put("maxBitrateKbps", 1500);
                    option.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480.getValue());

                } else {
                    option.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue());
                }
                option.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
                option.put("numSpatialLayers", 2);
            } catch (JSONException e) {
                e.printStackTrace();
                callBack.onError(-1, " option data error");
                return;
            }
        }
        final JSONObject finalOption = option;
        // init uses the room's inav id and PaaS access token. The stream is created and the room
        // entered only from its success callback, so nothing touches the session before init
        // finishes.
        pelvadorRTC.init(roomInfo.getInav_id(), roomInfo.getPaas_access_token(), new VHInteractive.InitCallback() {
            @Override
            public void onSuccess() {

                if (setStream) {
                    initLocalStream(finalOption, videoPosition);
                }

                // join_uid and join_uname both carry the third-party user id. join_role is the
                // same key that onDidConnect and broadCast read from a user's attributes.
                JSONObject user = new JSONObject();

                try {
                    user.put("join_uid", roomInfo.getThird_party_user_id());
                    user.put("join_uname", roomInfo.getThird_party_user_id());
                    user.put("join_role", roomInfo.getRole_name());
                } catch (JSONException e) {
                    // A failed put is only logged; enterRoom still runs with whatever keys were
                    // set.
                    e.printStackTrace();
                }

                pelvadorRTC.enterRoom(user.toString());
                // Success is reported as soon as enterRoom returns, not from onDidConnect, so it
                // means entry was requested, not that the connection is up.
                callBack.onSuccess("success");
            }

            @Override
            public void onFailure(final int errorCode, final String errorInfo) {

                Log.e(TAG, errorInfo);
                // The SDK's error code and text go to the caller unchanged.
                callBack.onError(errorCode, errorInfo);

            }
        });
    }


    //同意上麦
    public void agreeApply(String receivedId, final CallBack callBack) {

        // Approving another user's application uses the same canOperateInviteSpeak permission as
        // the invite replies.
        if (!VssRoleManger.getInstance().canOperateInviteSpeak()) {
            if (callBack != null) {
                callBack.onError(1001, "没有同意上麦控制权限");
            }
            Log.e(TAG, "没有同意上麦控制权限");
            return;
        }

        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 3);
        param.put("receive_account_id", receivedId);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().agreeApply(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    //踢出或取消踢出房间
    public void setKicked(String receiverID, String status, final CallBack callBack) {

        // Kicking and un-kicking share one endpoint; status picks which is applied, and it is sent
        // as given.
        if (!VssRoleManger.getInstance().canChatKickOut()) {
            if (callBack != null) {
                callBack.onError(1001, "没有踢出或取消踢出权限");
            }
            Log.e(TAG, "没有踢出或取消踢出权限");
            return;
        }
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("receive_account_id", receiverID);
        param.put("status", status);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().setKicked(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    //设置主屏幕
    public void setMainScreen(final String joinID, final String streamID, final CallBack callBack) {

        // No permission check is made. joinID goes out as receive_join_id and streamID as join_id,
        // so the argument order must match those keys.
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("receive_join_id", joinID);
        param.put("join_id", streamID);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().setMainScreen(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    //设置文档白板权限
    public void setDocPermission(final String joinID, final String streamId, final CallBack callBack) {
        // Needs canDocwhiteBoard and uses the same two keys and order as setMainScreen.
        if (!VssRoleManger.getInstance().canDocwhiteBoard()) {
            if (callBack != null) {
                callBack.onError(1001, "没有设置文档白板权限权限");
            }
            Log.e(TAG, "没有设置文档白板权限权限");
            return;
        }


        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("receive_join_id", joinID);
        param.put("join_id", streamId);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().setDocPermission(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    //拒绝用户上麦申请
    public void rejectApply(String receivedId, final CallBack callBack) {

        // Shares canOperateInviteSpeak with the other speak-request answers; on success the
        // callback gets null, not the reply.
        if (!VssRoleManger.getInstance().canOperateInviteSpeak()) {
            if (callBack != null) {
                callBack.onError(1001, "没有拒绝用户上麦申请控制权限");
            }
            Log.e(TAG, "没有拒绝用户上麦申请控制权限");
            return;
        }
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("receive_account_id", receivedId);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().rejectApply(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    //举手状态的设置
    public void setHandsUp(String status, final CallBack callBack) {

        // The status string is sent as given; the caller decides its value.
        if (!VssRoleManger.getInstance().canRaiseHandSwitch()) {
            if (callBack != null) {
                callBack.onError(1001, "没有设置举手控制权限");
            }
            Log.e(TAG, "没有设置举手控制权限");
            return;
        }
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 3);
        param.put("status", status);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().setHandsup(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    //邀请用户上麦
    public void invite(String uid, final CallBack callBack) {
        // Needs canInviteSpeak, a different permission from the one used to answer invites.
        if (!VssRoleManger.getInstance().canInviteSpeak()) {
            if (callBack != null) {
                callBack.onError(1001, "没有邀请用户上麦控制权限");
            }
            Log.e(TAG, "没有邀请用户上麦控制权限");
            return;
        }
        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("receive_account_id", uid);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().invite(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    //禁言或取消禁言
    public void setBanned(String receiverID, String status, final CallBack callBack) {

        // Banning and unbanning share one endpoint; status picks which is applied.
        if (!VssRoleManger.getInstance().canChatBanned()) {
            if (callBack != null) {
                callBack.onError(1001, "没有禁言或取消禁言控制权限");
            }
            Log.e(TAG, "没有禁言或取消禁言控制权限");
            return;
        }

        HashMap<String, String> param = getDefaultParam(vssToken, roomId, 4);
        param.put("receive_account_id", receiverID);
        param.put("status", status);
        RequestBody body = HttpManager.getRequestBody(param);
        addSubscribe(ApiFactory.getApiSingleton().setBanned(body)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    /**
     * Reads jsonObject.user.attributes as a JSON string and acts only if its join_role matches the
     * current role type from VssRoleManger. Then it broadcasts type 1 for the room and, once the
     * HTTP call returns, asks VssRoomManger to start the live. In every other case it returns
     * without calling callback.
     */
    public void broadCast(JSONObject jsonObject, final CallBack callback) {

        if (jsonObject != null) {
            JSONObject ject = jsonObject.optJSONObject("user");
            if (ject != null) {
                String jsonUser = ject.optString("attributes");
                JSONObject user = null;
                try {
                    // A missing or malformed attributes string makes the parse throw, so user
                    // stays null and nothing is broadcast.
                    user = new JSONObject(jsonUser);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (user != null) {
                    String joinRole = user.optString("join_role");
                    if (!TextUtils.isEmpty(joinRole) && joinRole.equals(VssRoleManger.getInstance().getRoleType())) {
                        // pelvadorRTC is read at call time, so this needs a live session from
                        // getInstance.
                        pelvadorRTC.broadcastRoom(roomInfo.getRoom_id(), 1, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                if (callback == null) {
                                    return;
                                }
                                // Network failures arrive with code -1 and the exception message.
                                callback.onError(-1, e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                                // OkHttp calls onResponse for any HTTP reply, whatever its status
                                // code, so roomStartLive runs whenever the server answered. The
                                // callback result then comes from roomStartLive.
                                VssRoomManger.getInstance().roomStartLive(new CallBack<String>() {
                                    @Override
                                    public void onSuccess(String response) {

                                        if (callback == null) {
                                            return;
                                        }
                                        callback.onSuccess(null);
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        if (callback == null) {
                                            return;
                                        }
                                        callback.onError(errorCode, msg);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Room events from the RTC SDK. Because this class is static, it reads the outer static fields
     * on every event, so it sees whatever instance, pelvadorRTC and listener are current at that
     * moment. Listener-bound events are dropped while no listener is set.
     */
    public static class VssRoomCallback implements Room.RoomDelegate {


        /**
         * Reports to the server, through the singleton's presenter helpers, that this user is now
         * speaking. It does nothing once leaveRoom has cleared the instance.
         */
        void speak(final CallBack callBack) {

            if (instance == null) {
                return;
            }
            HashMap<String, String> param = instance.getDefaultParam(vssToken, roomId, 3);
            RequestBody body = HttpManager.getRequestBody(param);
            instance.addSubscribe(ApiFactory.getApiSingleton().speak(body)
                    .compose(ResponseTransformer.<String>handleResult())
                    .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String response) {
                            if (callBack == null) {
                                return;
                            }
                            callBack.onSuccess("success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The instance is checked again because leaveRoom may have cleared it
                            // before the request fails.
                            if (instance == null) {
                                return;
                            }
                            instance.dealError(throwable, callBack, TAG + "   speak");
                        }
                    }));

        }

        @Override
        public void onDidConnect(Room room, final JSONObject message) {
            Log.e(TAG, "onDidConnect");

            JSONObject user = message.optJSONObject("user");
            JSONObject ject = null;
            if (user != null) {
                try {
                    ject = new JSONObject(user.optString("attributes"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            final JSONObject jsonObject = ject;
            // When the message has no parsable user attributes, the role is empty and only the
            // invite check can lead to a publish.
            String role_name = jsonObject != null ? jsonObject.optString("join_role") : "";

            // Streams added after connecting come in through onDidAddStream, which subscribes them
            // the same way.
            List<Stream> streams = room.getRemoteStreams();
            for (Stream stream : streams) {
                room.subscribe(stream);
            }
            if ((pelvadorRTC != null && pelvadorRTC.isInviteAvailable()) || "1".equals(role_name)) {
                pelvadorRTC.publish();
            }

        }

        /**
         * On a room error each known remote stream is removed from the listener; with no listener
         * the loop stops at once.
         */
        @Override
        public void onDidError(Room room, Room.VHRoomErrorStatus error, String message) {
            Log.i(TAG, "onDidError");

            List<Stream> remoteStreams = room.getRemoteStreams();
            for (Stream stream : remoteStreams) {
                if (iVssRtcLister == null) {
                    return;
                }
                iVssRtcLister.removeStream(stream);
            }
        }

        /**
         * Each publish triggers one server speak report without a callback, so success is silent
         * and failures only reach dealError. An empty role name skips the report.
         */
        @Override
        public void onDidPublishStream(final Room room, Stream stream) {
            Log.e(TAG, "onDidPublishStream");

            if ("".equals(roomInfo.getRole_name())) {
                return;
            }
            speak(null);
        }

        /**
         * Unpublishing is only logged; nothing is passed to the listener.
         */
        @Override
        public void onDidUnPublishStream(Room room, Stream stream) {
            Log.e(TAG, "onDidUnPublishStream");
            if (iVssRtcLister == null) {
                return;
            }

        }

        /**
         * Only this event hands a stream to the listener's addStream, so remote video reaches the
         * UI only after a subscribe has finished.
         */
        @Override
        public void onDidSubscribeStream(Room room, Stream stream) {
            Log.e(TAG, "onDidSubscribeStream");
            if (iVssRtcLister == null) {
                return;
            }
            iVssRtcLister.addStream(stream);
        }

        @Override
        public void onDidUnSubscribeStream(Room room, Stream stream) {
            Log.i(TAG, "onDidUnSubscribeStream");
            if (iVssRtcLister == null) {
                return;
            }
            iVssRtcLister.removeStream(stream);
        }

        /**
         * Each room status becomes a numeric code for the listener: Disconnected 10005, Error
         * 10006, Ready 10007, Connected 10008. A status not listed here sends nothing.
         */
        @Override
        public void onDidChangeStatus(Room room, Room.VHRoomStatus status) {
            if (iVssRtcLister == null) {
                return;
            }
            switch (status) {
                case VHRoomStatusDisconnected:
                    iVssRtcLister.roomStatusMessageChange(room, 10005);
                    break;
                case VHRoomStatusError:
                    Log.e(TAG, "VHRoomStatusError");
                    iVssRtcLister.roomStatusMessageChange(room, 10006);
                    break;
                case VHRoomStatusReady:
                    Log.e(TAG, "VHRoomStatusReady");
                    iVssRtcLister.roomStatusMessageChange(room, 10007);
                    break;
                case VHRoomStatusConnected:
                    Log.e(TAG, "VHRoomStatusConnected");

                    iVssRtcLister.roomStatusMessageChange(room, 10008);
                    break;
            }
        }

        /**
         * New remote streams are subscribed at once; the listener sees them later through
         * onDidSubscribeStream.
         */
        @Override
        public void onDidAddStream(Room room, Stream stream) {
            Log.i(TAG, "onDidAddStream");
            room.subscribe(stream);

        }

        /**
         * Removed streams go to the same removeStream call used for unsubscribe and room errors,
         * so the listener may get more than one removal for a stream.
         */
        @Override
        public void onDidRemoveStream(Room room, Stream stream) {
            if (iVssRtcLister == null) {
                return;
            }
            iVssRtcLister.removeStream(stream);
        }

        /**
         * Stream updates are passed through without the message payload.
         */
        @Override
        public void onDidUpdateOfStream(Stream stream, JSONObject message) {
            Log.i(TAG, "onDidUpdateOfStream");
            if (iVssRtcLister == null) {
                return;
            }
            iVssRtcLister.updateStream(stream);
        }

        /**
         * Both reconnect numbers are passed to the listener as received.
         */
        @Override
        public void onReconnect(int i, int i1) {
            Log.e(TAG, "onReconnect    " + i + " i1=" + i1);
            if (iVssRtcLister == null) {
                return;
            }
            iVssRtcLister.onReconnect(i, i1);
        }

        /**
         * The mixing payload is passed to the listener unchanged.
         */
        @Override
        public void onStreamMixed(JSONObject jsonObject) {
            if (iVssRtcLister == null) {
                return;
            }
            iVssRtcLister.onStreamMixed(jsonObject);
        }


    }


}
