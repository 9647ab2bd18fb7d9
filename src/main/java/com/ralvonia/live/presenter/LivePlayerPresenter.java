/*
 * Drives a live-room screen from viewer registration through playback and chat. loadWebinarInfo
 * registers the viewer identity with the SDK and fetches webinar info, then calls showLiveStatus,
 * which enters the message room, maps the status to a LiveStatus, subscribes to room messages and
 * connection state, and builds a player inside the view's container. Room messages, player events
 * and account changes all write the shared fields liveStatus, chatDisabled, peopleCount and
 * player, and push the results to the player view and to the chat view when one is bound. The chat
 * view attaches later through bindChatView and is dropped by stopPolling, which is why most
 * callbacks check it for null.
 */
package com.ralvonia.live.presenter;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.ralvonia.api.utils.DeviceUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.NoOpAccountObserver;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.R;
import com.ralvonia.live.contract.LiveRoomContract;
import com.ralvonia.live.model.LiveBaseLimit;
import com.ralvonia.live.model.LiveCustomerMessage;
import com.ralvonia.live.model.LiveLikeMessage;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.ralvonia.live.network.ApiProvider;
import com.ralvonia.live.util.LiveStateTracker;
import com.ralvonia.live.util.UserInfoLoader;
import com.pelvador.business.data.UserInfoData;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.framework.PelvadorSDK;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import java.util.Random;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.MessageData;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.data.ResponseUserStatus;
import pelvador.com.vss.data.VssMessageChatData;
import pelvador.com.vss.module.room.VssRoomManger;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;

public class LivePlayerPresenter implements LiveRoomContract.MessagePresenter, LiveRoomContract.LivePresenter {

    private LiveRoomContract.LivePlayerView playerView;

    private LiveRoomContract.LiveChatView chatView;

    private LiveModel liveModel;

    private LiveStatus liveStatus;

    private VHLivePlayer player;

    /**
     * Room id and token taken from the entered room; startPolling and isActive reuse them to start
     * the player.
     */
    private String roomId;
    private String accessToken;
    /**
     * Ban flag and viewer count are cached so that bindChatView can apply them to a chat view
     * bound after the room messages arrived.
     */
    private boolean chatDisabled;
    private int peopleCount;

    //关注事件订阅
    private CompositeSubscription subscriptions = new CompositeSubscription();

    //是否需要重试播放(请求成功和页面显示时机未必一致)
    private boolean playPending = false;

    /**
     * Rebuilds the room whenever the account changes; logout runs the same path as login. It
     * detaches and releases the player, clears the room message listener, leaves the room and
     * reloads webinar info, so the SDK identity follows the current account. Nothing happens until
     * a live model has been set.
     */
    private NoOpAccountObserver accountListener = new NoOpAccountObserver() {
        @Override
        public void onUserLogout(UserInfo userInfo, int reason) {
            onUserLoggedIn(userInfo);
        }

        @Override
        public void onUserLoggedIn(UserInfo userInfo) {
            if (liveModel == null) return;
            playerView.setPlayer(null);
            if (player != null) player.release();
            VssRoomManger.getInstance().setVssMessageLister(null, "service_all");
            VssRoomManger.leaveRoom();
            loadWebinarInfo(liveModel);
        }
    };

    public LivePlayerPresenter(LiveRoomContract.LivePlayerView playerView) {
        this.playerView = playerView;
        // The observer stays registered until detachView removes it.
        AccountService.getInstance().addObserver(accountListener);
    }

    @Override
    public void bindChatView(LiveRoomContract.LiveChatView chatView) {
        this.chatView = chatView;
        chatView.bindMessagePresenter(this);
        chatView.disableChat(chatDisabled);
        // Needs liveModel to be set first, because the shown count adds its fake count: 40 viewers
        // with a fake count of 100 shows 140.
        chatView.showPeopleCount(peopleCount + liveModel.getFakeCount());
    }

    @Override
    public void showLiveInfo(LiveModel model) {
        // Only stores the model; loading and room entry start from loadWebinarInfo or
        // showLiveStatus.
        liveModel = model;
    }

    @Override
    public void showLiveStatus(LiveModel model) {
        liveModel = model;
        // Enters the message room with the model's token and room id; all listener and player
        // setup happens only after entry succeeds.
        playerView.startOnlyOnce();
        VssRoomManger.getInstance().enterRoom(liveModel.getVssToken(), liveModel.getVssRoomId(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                handleRoomInfo((ResponseRoomInfo) data);
            }

            private void handleRoomInfo(ResponseRoomInfo roomData) {
                // Same status mapping as loadWebinarInfo: 2 gives LIVE_BEFORE, 1 gives LIVING, any
                // other value gives LIVE_END.
                if (model.getVhStatus() == 2) {
                    liveStatus = LiveStatus.LIVE_BEFORE;
                } else if (model.getVhStatus() == 1) {
                    liveStatus = LiveStatus.LIVING;
                } else {
                    liveStatus = LiveStatus.LIVE_END;
                }
                playerView.adapterState(liveStatus);
                playerView.loadSuccess();

                roomId = roomData.getRoom_id();
                accessToken = roomData.getPaas_access_token();
                ResponseUserStatus status = roomData.getUserStatus();
                // Ban state changes only when the user status carries a ban flag. Chat is then
                // disabled if either the user flag or the room-wide flag equals "1", so a user "0"
                // with a room "1" is still disabled.
                if (status != null && !TextUtils.isEmpty(status.getIs_banned())) {
                    chatDisabled = "1".equals(status.getIs_banned()) || "1".equals(roomData.getAttributes().getAll_banned());
                    if (chatView != null) {
                        chatView.disableChat(chatDisabled);
                    }
                }
                // The listener is registered under the "service_all" key, the same key that logout
                // and detachView clear with null.
                VssRoomManger.getInstance().setVssMessageLister(new IVssMessageLister() {
                    @Override
                    public void onMessage(MessageData messageData) {
                        LogUtils.debug("状态监控:   " + JSON.toJSONString(messageData));
                        if (messageData != null && !TextUtils.isEmpty(messageData.getType())) {
                            switch (messageData.getType()) {
                                // Ignored while already playing; otherwise marks the room live,
                                // hides the refresh prompt and resumes or starts playback through
                                // startPolling.
                                case "live_start":
                                    // player is assigned only after these listeners are
                                    // registered, so it may still be null here.
                                    if (player != null && player.isPlaying()) return;
                                    LogUtils.debug("状态监控:   开始推流");
                                    liveStatus = LiveStatus.LIVING;
                                    playerView.adapterState(liveStatus);
                                    if (chatView != null) chatView.showRefresh(false);
                                    startPolling();
                                    break;
                                case "live_over":
                                    // Only pauses a player that is playing, and liveStatus is left
                                    // as it was.
                                    if (player == null || !player.isPlaying()) return;
                                    player.pause();
                                    LogUtils.debug("状态监控:   停止推流");
                                    break;
                                case "room_kickout":
                                    LogUtils.debug("状态监控:   被踢");
                                    // Being removed from the room switches the player view to the
                                    // disabled state; the player itself is not stopped here.
                                    liveStatus = LiveStatus.LIVE_DISABLE;
                                    playerView.adapterState(liveStatus);
                                    break;
                                case "disable":
                                case "disable_all":
                                    ToastUtils.show(ContextManager.getContext(), "您已被禁言");
                                    // The field is updated even with no chat view bound, so a
                                    // later bindChatView applies the ban; the permit cases mirror
                                    // this.
                                    chatDisabled = true;
                                    if (chatView != null) chatView.disableChat(true);
                                    break;
                                case "permit":
                                case "permit_all":
                                    ToastUtils.show(ContextManager.getContext(), "您已被取消禁言");
                                    chatDisabled = false;
                                    if (chatView != null) chatView.disableChat(false);
                                    break;
                                case "Join":
                                    LogUtils.debug("状态监控:   加入直播间");
                                    // Join and Leave both replace peopleCount with the pv value in
                                    // the message rather than adding to or subtracting from it.
                                    peopleCount = messageData.getImMessageInfo().getPv();
                                    if (chatView != null) {
                                        chatView.showPeopleCount(peopleCount + model.getFakeCount());
                                    }
                                    break;
                                case "Leave":
                                    LogUtils.debug("状态监控:   离开直播间");
                                    peopleCount = messageData.getImMessageInfo().getPv();
                                    if (chatView != null) {
                                        chatView.showPeopleCount(peopleCount + model.getFakeCount());
                                    }
                                    break;
                                case "service_im":
                                    // Messages whose sender id equals "join_" followed by the
                                    // model's join id are dropped before any chat conversion.
                                    if (TextUtils.equals(messageData.getImMessageInfo().getSender_id(), "join_" + model.getJoinId())) {
                                        return;
                                    }
                                    VssMessageChatData chatData = (VssMessageChatData) messageData.getT();
                                    if (chatData != null && chatView != null) {
                                        chatView.receiveMessage(LiveMessage.valueOf(chatData));
                                    }
                                    break;
                                case "service_custom":
                                    // Custom messages carry JSON in their text content; its type
                                    // picks the branch. Every branch except live_break_up also
                                    // requires a bound chat view.
                                    LiveCustomerMessage customerMessage = JSON.parseObject(((VssMessageChatData) messageData.getT()).getText_content(), LiveCustomerMessage.class);
                                    if ("live_break_up".equals(customerMessage.getType())) {
                                        // A break-up message ends the live and stops, rather than
                                        // pauses, a playing player.
                                        liveStatus = LiveStatus.LIVE_END;
                                        playerView.adapterState(liveStatus);
                                        if (player != null && player.isPlaying()) {
                                            player.stop();
                                        }
                                    } else if ("like".equals(customerMessage.getType()) && chatView != null) {
                                        LiveLikeMessage likeMessage = customerMessage.parseData(LiveLikeMessage.class);
                                        LiveMessage message = new LiveMessage(likeMessage.getNickName(), likeMessage.getContent());
                                        message.setType(1);
                                        chatView.receiveMessage(message);
                                        //如果为游客,将joinId作为用户Id
                                        boolean isMine = AccountService.getInstance().isLoggedIn() &&
                                                TextUtils.equals(likeMessage.getUserId(), AccountService.getInstance().getUserInfo().getUserid())
                                                || TextUtils.equals(likeMessage.getUserId(), model.getJoinId());
                                        if (!isMine) {
                                            chatView.playLikeAnim(likeMessage.getCount());
                                        }
                                    } else if ("roomInfoUpdate".equals(customerMessage.getType()) && chatView != null) {
                                        LiveBaseLimit limit = customerMessage.parseData(LiveBaseLimit.class);
                                        // The new base value replaces the model's fake count, so
                                        // later Join and Leave totals add this value instead of
                                        // the old one.
                                        model.setFakeCount(limit.getBaseLimit());
                                        chatView.showPeopleCount(limit.getBaseLimit() + peopleCount);
                                    } else if ("live_start".equals(customerMessage.getType()) && chatView != null) {
                                        LogUtils.debug("状态监控:   开始推流");
                                        liveStatus = LiveStatus.LIVING;
                                        playerView.adapterState(liveStatus);
                                        chatView.showRefresh(false);
                                        startPolling();
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.error(s);
                    }
                }, "service_all");
                // Connection state changes and errors are only logged; they do not change
                // liveStatus or the views.
                VssRoomManger.getInstance().setVssCallBackLister(new IVssCallBackLister() {
                    @Override
                    public void onStateChanged(ConnectServer.State state, int i) {
                        switch (state) {
                            case STATE_CONNECTED:
                                LogUtils.debug("状态监控:   连接成功   i=" + i);
                                break;
                            case STATE_CONNECTIONG:
                                LogUtils.debug("状态监控:   建立连接中   i=" + i);
                                break;
                            case STATE_DISCONNECT:
                                LogUtils.debug("状态监控:   断开连接   i=" + i);
                                break;
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.debug("状态监控:   i=" + i + "   IVssCallBackLister#error:" + s);
                    }
                });
                ViewGroup liveContainer = playerView.getLiveContainer();
                // Without a container the method returns with the listeners registered but no new
                // player built.
                if (liveContainer == null) return;
                // Old views are removed so the container holds a single video view after each room
                // entry.
                liveContainer.removeAllViews();
                VHVideoPlayerView videoPlayer = new VHVideoPlayerView(liveContainer.getContext());
                liveContainer.addView(videoPlayer);
                VHLivePlayer.Builder builder = new VHLivePlayer.Builder().videoPlayer(videoPlayer).listener(new VHPlayerListener() {
                    @Override
                    public void onStateChanged(Constants.State state) {
                        switch (state) {
                            case START:
                                LogUtils.debug("状态监控:   player start");
                                // Only the START state reports to the view; BUFFER and STOP are
                                // only logged.
                                playerView.loadSuccess();
                                break;
                            case BUFFER:
                                LogUtils.debug("状态监控:   player buffer");
                                break;
                            case STOP:
                                LogUtils.debug("状态监控:   player stop");
                                break;
                        }
                    }

                    @Override
                    public void onEvent(int event, String s) {
                        switch (event) {
                            // Event -272 marks the room live and hides the refresh prompt, then
                            // resumes or starts playback unless the player is already playing.
                            case -272:
                                LogUtils.debug("状态监控:   开始推  " + s);
                                liveStatus = LiveStatus.LIVING;
                                playerView.adapterState(liveStatus);
                                if (chatView != null) chatView.showRefresh(false);
                                if (player.isPlaying())
                                    return;
                                //已开播,且未播放,则开始播放
                                startPolling();
                                break;
                            case -273:
                                LogUtils.debug("状态监控:   停止推流  " + s);
                                // Event -273 pauses only a playing player and leaves liveStatus
                                // unchanged.
                                if (!player.isPlaying())
                                    return;
                                player.pause();
                                break;
                            case -265:
                                LogUtils.debug("状态监控:   视频大小变化  " + s);
                                break;
                            case -262:
                                LogUtils.debug("状态监控:   下载速率  " + s);
                                try {
                                    // The event text is parsed as a number, and a value above 200
                                    // hides the refresh prompt: "350" hides it, "150" leaves it.
                                    // Non-numeric text is caught and printed.
                                    int speed = Integer.parseInt(s);
                                    if (speed > 200) {
                                        if (chatView != null) chatView.showRefresh(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case -260:
                                LogUtils.debug("状态监控:   切换分辨率  " + s);
                                break;
                            case -261:
                                LogUtils.debug("状态监控:   支持的分辨率  " + s);
                                break;
                        }
                    }

                    @Override
                    public void onError(int errorType, int errorCode, String msg) {
                        // errorType -1 versus any other value changes only the log text.
                        if (errorType != -1) {
                            LogUtils.debug("状态监控:   其他错误  " + msg + "   innerCode=" + errorCode);
                        } else {
                            LogUtils.debug("状态监控:   连接错误  " + msg + "   innerCode=" + errorCode);
                        }
                        if (player == null) return;
                        // The refresh prompt and toast appear only while the room is LIVING and a
                        // chat view is bound.
                        if (liveStatus == LiveStatus.LIVING && chatView != null) {
                            chatView.showRefresh(true);
                            ToastUtils.show(ContextManager.getContext(), "连接已断开, 请刷新重连");
                        }
                    }
                });
                // The built player is stored before the start decision, so startPolling and
                // isActive can reach it.
                player = builder.build();
                player.setDrawMode(com.pelvador.business.common.Constants.DrawMode.kPelvaDorDrawModeAspectFill.getValue());//等比例全屏
                //播放器的DPI
                player.setDPI("same");
                // Playback starts at once only if the view is visible; otherwise playPending
                // defers it until isActive is called.
                if (playerView.visible()) {
                    player.start(roomId, accessToken);
                } else {
                    playPending = true;
                }
                playerView.setPlayer(player);
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.error(error);
                LogUtils.debug("状态监控:   enterRoom#error:" + error);
                // A failed room entry reports an error and sets up no listeners and no player.
                playerView.error("加入直播间失败", "", R.mipmap.ui_img_progress_error);
            }
        });
    }


    /**
     * Loads webinar info for a model and chains into showLiveStatus. A logged-in viewer uses the
     * account's user id and nickname. A guest uses the upper-cased device id, so "ab12" becomes
     * "AB12". If the device id is empty, a guest uses a random int from a generator seeded with
     * the current time.
     */
    public void loadWebinarInfo(LiveModel model) {
        liveModel = model;
        String userid;
        String nickname;
        if (AccountService.getInstance().isLoggedIn()) {
            userid = AccountService.getInstance().getUserInfo().getUserid();
            nickname = AccountService.getInstance().getUserInfo().getNickname();
        } else {//游客观看,需传唯一id
            String phone = DeviceUtils.getDeviceId(ContextManager.getContext());
            int random = new Random(System.currentTimeMillis()).nextInt();
            userid = TextUtils.isEmpty(phone) ? String.valueOf(random) : phone.toUpperCase();
            nickname = "访客";
        }
        UserInfoData data = new UserInfoData(userid, nickname, "", "2", "1", "1", "0");
        // The viewer's user data is set on the SDK as JSON before initWatch runs.
        PelvadorSDK.getInstance().setUserInfo(data.toJsonString());

        com.pelvador.business.PelvadorSDK.initWatch(model.getLiveId(), userid, nickname, "", 1, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String join_id, WebinarInfo info) {
                // The loaded info is stored on the model, the status is mapped and shown, and
                // showLiveStatus then enters the room.
                liveModel.setVhData(info);
                if (info.status == 2) {
                    liveStatus = LiveStatus.LIVE_BEFORE;
                } else if (info.status == 1) {
                    liveStatus = LiveStatus.LIVING;
                } else {
                    liveStatus = LiveStatus.LIVE_END;
                }
                playerView.adapterState(liveStatus);
                showLiveStatus(liveModel);
            }

            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.error(msg);
                // Error codes 10046 and 10047 each set a status, and every other code shows the
                // initialisation error. The status is applied only when it is non-null, and that
                // can include a value left from an earlier load.
                if (errorCode == 10046) {
                    liveStatus = LiveStatus.LIVE_END;
                } else if (errorCode == 10047) {
                    liveStatus = LiveStatus.LIVE_DISABLE;
                } else if (errorCode == 10049 || errorCode == 10048
                        || errorCode == 10405 || errorCode == 10404
                        || errorCode == 10410 || errorCode == 10402
                        || errorCode == 10030) {
                    playerView.error("初始化直播间失败", "", R.mipmap.ui_img_progress_error);
                } else {
                    playerView.error("初始化直播间失败", "", R.mipmap.ui_img_progress_error);
                }
                if (liveStatus != null) {
                    playerView.adapterState(liveStatus);
                    playerView.loadSuccess();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Teardown order: release the player, cancel the follow requests, leave the room, clear
        // the room message listener, then stop observing account changes.
        if (player != null) {
            player.release();
        }
        subscriptions.unsubscribe();
        VssRoomManger.leaveRoom();
        VssRoomManger.getInstance().setVssMessageLister(null, "service_all");
        AccountService.getInstance().removeObserver(accountListener);
    }

    @Override
    public void sendMessage(final String message) {
        // Plain chat is sent with an empty type; success is only logged and failures are only
        // logged as errors.
        VssRoomManger.getInstance().sendMsg(message, "", new CallBack() {
            @Override
            public void onSuccess(Object data) {
                handleSendSuccess((ResponseRoomInfo) data);
            }

            private void handleSendSuccess(ResponseRoomInfo data) {
                LogUtils.debug("send message success  " + message);
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.error(error);
            }
        });
    }

    @Override
    public void sendLike(int count) {
        // Zero or negative counts send nothing.
        if (count <= 0) return;
        LiveLikeMessage likeMessage = new LiveLikeMessage();
        if (AccountService.getInstance().isLoggedIn()) {
            likeMessage.setNickName(AccountService.getInstance().getUserInfo().getNickname());
            likeMessage.setUserId(AccountService.getInstance().getUserInfo().getUserid());
        } else {
            // A guest's join id fills both the nickname suffix and the user id, and the incoming
            // like handler compares that id to decide whether the like is the viewer's own.
            likeMessage.setNickName("访客" + liveModel.getJoinId());
            likeMessage.setUserId(liveModel.getJoinId());
        }
        likeMessage.setContent("为主播点了" + count + "个赞");
        likeMessage.setCount(count);
        LiveCustomerMessage customerMessage = new LiveCustomerMessage();
        customerMessage.setType("like");
        customerMessage.setDataObject(likeMessage);
        // The like goes out as a "like" custom message on "service_custom", the same shape the
        // room listener parses on arrival.
        VssRoomManger.getInstance().sendMsg(JSON.toJSONString(customerMessage), "service_custom", new CallBack() {
            @Override
            public void onSuccess(Object data) {
                handleLikeSuccess((ResponseRoomInfo) data);
            }

            private void handleLikeSuccess(ResponseRoomInfo data) {

            }

            @Override
            public void onError(int code, String error) {
                LogUtils.error(error);
            }
        });
    }

    @Override
    public void startPolling() {
        // Does nothing until a player exists.
        if(player==null)return;
        // Resume a paused stream when possible. Otherwise start fresh, but only if the current
        // status says the live is on.
        if (player.resumeAble()) {
            // A resumable player is resumed; otherwise a fresh start happens only while liveStatus
            // is LIVING.
            player.resume();
        } else if (liveStatus == LiveStatus.LIVING) {
            player.start(roomId, accessToken);
        }
    }

    @Override
    public void stopPolling() {
        // Only unbinds the chat view; the player keeps running, and the cached ban and count
        // fields keep updating for the next bindChatView.
        chatView = null;
    }

    @Override
    public void followDoctor(final String doctorId) {
        // Login is ensured first, and the follow request runs with the resulting user.
        UserInfoLoader.ensureLogin(user -> requestFollow(doctorId, user));
    }

    private void requestFollow(String doctorId, UserInfo user) {
        LiveStateTracker.syncUser();
        // Pretreat.check runs on each response before onNext; the chat view hears true on success
        // or false on error, if one is still bound.
        Subscription subscription = ApiProvider.getApi().saveDoctor(doctorId, user.getUserid(), "2")
                .doOnNext((Action1<BaseResponse<Void>>) Pretreat::check)
                .subscribe(new com.ralvonia.bj.network.impl.CallBack() {
                    @Override
                    public void onNext(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        onFollowSuccess(response);
                    }

                    private void onFollowSuccess(BaseResponse response) {
                        if (chatView != null) {
                            chatView.onFollowDoctor(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (chatView != null) {
                            chatView.onFollowDoctor(false);
                        }
                    }
                });
        // Added to subscriptions so that detachView cancels an unfinished follow request.
        subscriptions.add(subscription);
    }

    @Override
    public boolean isActive() {
        // Runs a deferred start with the saved room id and token, then clears the flag so it
        // starts only once. It returns true only when such a start ran.
        if (playPending) {
            player.start(roomId, accessToken);
            playPending = false;
            return true;
        }
        return false;
    }

}
