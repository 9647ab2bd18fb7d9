/*
 * Drives replay playback for a view. loadPlayback wires an AliVideoView to the model's playback
 * URL and callbacks, and play, pause, resume, togglePlayPause and seekTo control it. While
 * playing, a Timer posts a message every 150 ms to progressHandler, which copies the current
 * position into the seek bar and time label. seekPosition and progressTimer are shared between
 * these methods. The presenter also sends follow requests for a user id after login, tracking them
 * so detachView can cancel them.
 */
package com.ralvonia.live.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralvonia.api.utils.HandlerWrapper;
import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.live.contract.LiveReplayContract;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.network.ApiProvider;
import com.ralvonia.live.util.LiveStateTracker;
import com.ralvonia.live.util.UserInfoLoader;
import com.ralvonia.live.view.AliVideoView;

import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PlaybackPresenterImpl implements LiveReplayContract.PlaybackPresenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private LiveReplayContract.PlaybackView view;

    private AliVideoView player;

    private long seekPosition;

    Timer progressTimer;

    private LiveModel liveModel;

    /**
     * Only message 0, and only while the player is started, updates the UI. Ticks that arrive
     * after togglePlayPause pauses, which leaves the timer running, are returned unhandled.
     */
    public HandlerWrapper progressHandler = new HandlerWrapper(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && player != null && player.isStarted()) {
                seekPosition = player.getCurrentPosition();
                view.getSeekBar().setProgress((int) seekPosition);
                view.setTimeTV(seekPosition, player.getDuration());
                return true;
            }
            return false;
        }
    });

    public PlaybackPresenterImpl(LiveReplayContract.PlaybackView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // An unsubscribed CompositeSubscription unsubscribes anything added later at once, so
        // follow requests made after this never deliver.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadPlayback(LiveModel live) {
        this.liveModel = live;
        view.showLoading(null);

        // With no URL, the loading indicator stays shown and player is not assigned, so the
        // control methods stay no-ops if player was null.
        if (TextUtils.isEmpty(live.getPlaybackUrl())) {
            LogUtils.error("没有拿到回放视频地址");
            return;
        }

        player = view.getPlayerView();
        player.setMediaSource(live.getPlaybackUrl());
        player.setOnPreparedListener(() -> PlaybackPresenterImpl.this.onPrepared());
        player.setOnCompletionListener(() -> PlaybackPresenterImpl.this.onCompletion());
        player.setOnVideoSizeChangedListener((width, height) -> PlaybackPresenterImpl.onVideoSizeChanged(width, height));
        player.setOnErrorListener((code, msg) -> PlaybackPresenterImpl.onError2(code, msg));
        player.setOnBufferListener(new AliVideoView.BufferListener() {
            @Override
            public void onBufferStart() {
                view.showLoading(null);
            }

            @Override
            public void onBufferEnd() {
                view.dismissLoading();
            }
        });
    }

    private void onPrepared() {
        view.dismissLoading();
        // The duration is cast to int for the seek bar max, matching the casts in the progress
        // updates.
        view.getSeekBar().setMax((int) player.getDuration());
    }

    private void onCompletion() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (player != null) {
            // Pins the seek bar and label to the full duration, regardless of where the last timer
            // tick left them.
            view.getSeekBar().setProgress((int) player.getDuration());
            view.setTimeTV(player.getDuration(), player.getDuration());
        }
        view.showPlayOrStop(true);
    }

    private static void onVideoSizeChanged(int width, int height) {
        LogUtils.debug("player onVideoSizeChanged");
    }

    private static void onError2(int errorCode, String msg) {
        LogUtils.error("player onError " + msg);
    }

    /**
     * Starts playback and the progress timer.
     */
    @Override
    public void resume() {
        if (player != null) {
            player.start();
            startProgressTimer();
            view.showPlayOrStop(false);
        }
    }

    /**
     * Pauses playback; the timer is cancelled but not nulled, and startProgressTimer replaces it
     * later.
     */
    @Override
    public void pause() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (player != null) {
            player.pause();
        }
        view.showPlayOrStop(true);
    }

    @Override
    public void destroyPlayer() {
        if (player != null) {
            // After release, player is null, so later control calls skip the player.
            player.release();
            player = null;
        }
    }

    @Override
    public void togglePlayPause() {
        if (player != null) {
            if (player.isStarted()) {
                player.pause();
                view.showPlayOrStop(true);
            } else {
                play();
            }
        }
    }

    /**
     * Three cases: a paused player resumes, a completed player has its source set again rather
     * than start called, and any other state calls start. Each case restarts the progress timer.
     */
    public void play() {
        view.showPlayOrStop(false);
        if (player != null && player.isPaused()) {
            player.start();
            startProgressTimer();
        } else if (player != null && player.isCompleted()) {
            player.setMediaSource(liveModel.getPlaybackUrl());
            startProgressTimer();
        } else {
            if (player != null) player.start();
            startProgressTimer();
        }
    }

    @Override
    public void seekTo(long position) {
        seekPosition = position;
        // Seeking on a paused or completed player first runs play, so a seek also resumes
        // playback.
        if (player != null && !player.isStarted()) {
            play();
        }

        if (player != null) player.seekTo(seekPosition);
    }

    @Override
    public void followDoctor(String userid) {
        // The request is sent from the login callback, using the user info it supplies.
        UserInfoLoader.ensureLogin(userInfo -> requestFollow(userid, userInfo));
    }

    private void requestFollow(String userid, UserInfo userInfo) {
        LiveStateTracker.syncUser();
        // Pretreat.check runs on each response before the subscriber; if it throws, RxJava routes
        // the error to onError and the view gets false.
        subscriptions.add(ApiProvider.getApi().saveDoctor(userid, userInfo.getUserid(), "2")
                .doOnNext((Action1<BaseResponse<Void>>) Pretreat::check)
                .subscribe(new CallBack() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        view.onFollowDoctor(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onFollowDoctor(false);
                    }
                })
        );
    }


    private void startProgressTimer() {
        // A cancelled Timer cannot schedule new tasks, so a fresh one is created each time; this
        // is how the timer that pause cancelled gets replaced.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimer = new Timer();
        // The first tick comes after 150 ms, then every 150 ms, on the Timer's own thread. The
        // task only sends a message and leaves the view updates to progressHandler.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(0);
            }
        }, 150, 150);
    }
}
