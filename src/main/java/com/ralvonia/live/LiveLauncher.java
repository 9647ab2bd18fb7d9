/*
 * Starts watching a live room from its id. On Wi-Fi the request starts at once; otherwise a dialog
 * first asks whether to continue on mobile data. requestLiveAndPlay shows a loading dialog,
 * fetches the webinar detail and branches on the model's live status. An ended room runs the
 * caller's callback and shows a toast. A replay room opens ReLiveActivity when it has a playback
 * URL. Any other status registers a user with the streaming SDK, calls initWatch and opens
 * LiveActivity from its callback, passing the model under the "LIVE_MODEL" extra.
 */
package com.ralvonia.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.NetworkUtils;
import cn.ralvonia.api.utils.SystemUtils;
import cn.ralvonia.api.utils.ToastUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.activity.LiveActivity;
import com.ralvonia.live.activity.ReLiveActivity;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.network.ApiProvider;
import com.ralvonia.live.util.LiveStateTracker;
import com.ralvonia.live.util.LiveStatusMapper;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.pelvador.business.data.UserInfoData;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.framework.PelvadorSDK;

import java.util.Random;

/**
 * Holds only static entry points and keeps no state between calls.
 */
public class LiveLauncher {


    /**
     * 播放并判断流量
     *
     * @param activity   目标activity
     * @param liveId     直播间id
     * @param onFinished 直播已结束时执行
     */
    public static void playWithDataWarning(Activity activity, String liveId, Runnable onFinished) {
        if (NetworkUtils.isWifiConnected(activity)) {
            requestLiveAndPlay(activity, liveId, onFinished);
            return;
        }

        // 不在wifi下要提示
        new AlertDialog.Builder(activity)
                .setMessage("将用流量播放，可能产生资费")
                .setCancelable(true)
                .setPositiveButton("继续播放",
                        (dialog, which) -> {
                            // Continuing takes the same request path as the Wi-Fi case, with
                            // onFinished passed through unchanged.
                            requestLiveAndPlay(activity, liveId, onFinished);
                        })
                .setNegativeButton("停止播放",
                        (dialog, which) -> {
                            // Stopping only closes the dialog, so no request is made and
                            // onFinished never runs.
                            dialog.dismiss();
                        })
                .show();
    }

    private static void requestLiveAndPlay(Activity activity, String liveId, Runnable onFinished) {
        // The ended and replay branches below leave closing this dialog to onCompleted, while the
        // initWatch branch closes it in its own callbacks.
        ShowProgressDialog.showLoading(activity, null, null);
        // Each response passes through Pretreat.pretreat before onNext, which casts the result
        // straight to LiveModel.
        ApiProvider.getApi().getWebinarDetail(liveId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack() {
                    @Override
                    public void onNext(Object obj) {
                        handleLiveInfo((LiveModel) obj);
                    }

                    public void handleLiveInfo(LiveModel model) {
                        // Status 2 runs the callback first, then shows the room-ended toast, and
                        // opens no screen.
                        if (model.getLiveStatus() == 2) {
                            if (onFinished != null) {
                                onFinished.run();
                            }
                            ToastUtils.show(ContextManager.getContext(), "直播已结束");
                            return;
                        }
                        // Status 3 is the replay case; without a playback URL it only logs an
                        // error and shows a toast, so no screen opens.
                        if (model.getLiveStatus() == 3) {
                            if (!TextUtils.isEmpty(model.getPlaybackUrl())) {
                                // User state is synced through LiveStateTracker before the replay
                                // screen opens, just as it is before LiveActivity below.
                                LiveStateTracker.syncUser();
                                openReLiveActivity(activity, model);
                            } else {
                                LogUtils.error("直播处于回放状态，但没有回放视频地址");
                                ToastUtils.show(ContextManager.getContext(), "回放地址为空，请稍候再试。");
                            }
                        } else {
                            // Every other status, not only 0 and 1, goes through the streaming
                            // SDK's initWatch.
                            String userId;
                            String userName;
                            // The password stays empty on both the logged-in and guest paths and
                            // is passed to initWatch as is.
                            String userPassword = "";
                            if (AccountService.getInstance().isLoggedIn()) {
                                userId = AccountService.getInstance().getUserInfo().getUserid();
                                userName = AccountService.getInstance().getUserInfo().getNickname();
                            } else {
                                // 未登录时使用访客账号 id为设备号，取不到时用随机数
                                String deviceId = SystemUtils.getDeviceId(ContextManager.getContext());
                                int random = new Random(System.currentTimeMillis()).nextInt();
                                // Guests use the upper-cased device id, so "ab12" becomes "AB12";
                                // when the device id is empty, the random int, which may be
                                // negative, becomes the id as decimal text.
                                userId = TextUtils.isEmpty(deviceId) ? String.valueOf(random) : deviceId.toUpperCase();
                                userName = "访客";
                            }
                            // The same user id and name are given to the SDK as JSON here and
                            // passed to initWatch below.
                            UserInfoData userInfo = new UserInfoData(userId, userName, "", "2", "1", "1", "0");
                            LogUtils.debug("UserInfoData" + com.alibaba.fastjson.JSON.toJSONString(userInfo));
                            PelvadorSDK.getInstance().setUserInfo(userInfo.toJsonString());
                            // LiveStatusMapper turns the server status into the status argument
                            // that initWatch receives.
                            int vhStatus = LiveStatusMapper.mapType(model.getLiveStatus());
                            LogUtils.debug("initWatch: liveId=" + model.getLiveId() + ", userId=" + userId + ", userName=" + userName + ", userPassword=" + userPassword + ", vhStatus=" + vhStatus);
                            com.pelvador.business.PelvadorSDK.initWatch(model.getLiveId(), userId, userName, userPassword, vhStatus, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                                @Override
                                public void onWebinarInfoLoaded(String s, WebinarInfo webinarInfo) {
                                    // 未开始， 直播中
                                    if (model.getLiveStatus() == 0 || model.getLiveStatus() == 1) {
                                        LiveStateTracker.syncUser();
                                        openLiveActivity(activity, model, webinarInfo);
                                    }
                                    ShowProgressDialog.dismissLoading();
                                }

                                @Override
                                public void onError(int errorCode, String s) {
                                    ShowProgressDialog.dismissLoading();
                                    LogUtils.error(s);
                                    // Codes 10047 and 10048 each show their own toast, and unknown
                                    // codes show a generic failure toast; 10046 opens LiveActivity
                                    // instead.
                                    switch (errorCode) {
                                        case 10047:
                                            ToastUtils.show(ContextManager.getContext(), "您已被禁止加入直播间");
                                            break;
                                        case 10048:
                                            ToastUtils.show(ContextManager.getContext(), "活动现场太火爆，已超过人数上限");
                                            break;
                                        case 10046:
                                            // The new WebinarInfo carries only status 3 and
                                            // becomes the model's vh data in openLiveActivity.
                                            WebinarInfo webinar = new WebinarInfo();
                                            webinar.status = 3;
                                            openLiveActivity(activity, model, webinar);
                                            break;
                                        default:
                                            ToastUtils.show(ContextManager.getContext(), "初始化直播间失败");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Closes the loading dialog when the detail request completes, which
                        // covers the ended and replay branches.
                        ShowProgressDialog.dismissLoading();
                    }
                });
    }

    //跳转直播间
    private static void openLiveActivity(Context context, LiveModel data, WebinarInfo webinarInfo) {
        // The intent is built on the application context and gets FLAG_ACTIVITY_NEW_TASK, while
        // the context passed in is the one that starts it.
        Intent intent = new Intent(ContextManager.getContext(), LiveActivity.class);
        // The webinar info is stored on the model before the model goes into the extra, so
        // LiveActivity reads both from one serializable object.
        data.setVhData(webinarInfo);
        intent.putExtra("LIVE_MODEL", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openReLiveActivity(Context context, LiveModel model) {
        // Unlike openLiveActivity, the model goes to the replay screen with no webinar info set on
        // it.
        Intent intent = new Intent(ContextManager.getContext(), ReLiveActivity.class);
        intent.putExtra("LIVE_MODEL", model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
