/*
 * Plays one Aliyun on-demand video for a view. It takes the video id from the launching intent,
 * asks the model for play authorization, and on success builds an auth object and prepares the
 * player, which starts playing once prepared. Player events reach the presenter through static
 * listener classes that hold only a weak reference to it. Each state change is reported to the
 * view as a numeric code through onUpdateUI. A Handler reposts itself every 800 ms to push
 * position and duration to the view, and these pushes are held back while a seek is in flight.
 * init must run before any playback call, since the player is created there.
 */
package com.garrevik.jiankemall.newmodule.vodplay.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.vodplay.JKVodViewCallBack;
import com.garrevik.jiankemall.newmodule.vodplay.bean.JKVodPlayAuthBean;

import java.lang.ref.WeakReference;

public class JKVodPlayPresenter implements SurfaceHolder.Callback, LoadListener {

    private static final String TAG = "JKVodPlayPresenter";

    //记录播放视频ID
    private String mVid = null;
    //是否处于seek状态
    private boolean inSeek = false;
    //视频播放是否完成
    private boolean isCompleted = false;
    //当前播放器状态
    private IAliyunVodPlayer.PlayerState mPlayerState = IAliyunVodPlayer.PlayerState.Idle;

    //阿里云视频播放器
    private AliyunVodPlayer mPlayer;
    //播放model
    private JKVodPlayModel mJKVodPlayModel;
    //播放view
    private JKVodViewCallBack mJKVodView;
    //用于视频播放进度的更新
    private Handler mProgressUpdateTimer = new Handler() {

        // Any message, whatever its what value, refreshes progress; showVideoProgressInfo then
        // schedules the next tick, so one delivery keeps the loop running.
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    /**
     * The model gets this presenter as its LoadListener, so auth results come back through
     * onLoadSuccess, onLoadFailure and onLoadError.
     */
    public JKVodPlayPresenter(JKVodViewCallBack viewCallBack) {
        this.mJKVodView = viewCallBack;
        //初始化model
        mJKVodPlayModel = new JKVodPlayModel(this);
    }

    /**
     * 初始化播放器
     * @param context 上下文
     * @param surfaceView 展示画面的视图
     */
    public void init(Context context, SurfaceView surfaceView) {
        //初始化播放器
        mPlayer = new AliyunVodPlayer(context);
        //视频播放准备监听
        mPlayer.setOnPreparedListener(new MyPrepareListener(this));
        //用于获取第一帧事件监听
        mPlayer.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
        // Each listener holds the presenter only weakly, so a callback that arrives after the
        // presenter is collected is dropped.
        mPlayer.setOnErrorListener(new MyErrorListener(this));
        mPlayer.setOnCompletionListener(new MyCompletedListener(this));
        mPlayer.setOnSeekCompleteListener(new MySeekCompleteListener(this));

    }

    /**
     * 获取播放视频id
     * @param intent
     */
    public void setPlaySource(Intent intent) {
        // A null intent leaves mVid unchanged. A missing or empty "JKVid" extra is replaced by the
        // fixed id below.
        if (intent != null) {
            mVid = intent.getStringExtra("JKVid");
            if (TextUtils.isEmpty(mVid)) {
                mVid = "b95b6ab1328d47b49286b9390c90f1d2";
            }
        }
    }

    /**
     * Toggles by the player's live state: Started pauses, Paused resumes, and any other state
     * restarts from scratch through replay.
     */
    public void playOrPause() {
        if (mPlayer != null) {
            mPlayerState = mPlayer.getPlayerState();
            if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                pause();
            } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
                resume();
            } else {
                replay();
            }
        }
    }

    /**
     * 开始播放必须调用此方法，调用这个方法后才开始播放过程，才开始prepare
     */
    private void start(String vid, String playAuth) {
        // If the player is absent or either string is empty, nothing happens, and the view gets no
        // callback.
        if (mPlayer != null && StringUtils.isNotEmpty(vid) && StringUtils.isNotEmpty(playAuth)) {
            LogUtils2.log(TAG, "start() vid  =  " + vid + ">>>playAuth = " + playAuth);
            AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            //视频ID
            builder.setVid(vid);
            //playauth是鉴权信息指定播放源
            builder.setPlayAuth(playAuth);

            //清晰度
            builder.setQuality("SD");
            // prepareAsync returns at once; playback begins later, when MyPrepareListener calls
            // onPrepared, which calls play.
            AliyunPlayAuth aliPlayAuth = builder.build();
            //开始准备播放
            mPlayer.prepareAsync(aliPlayAuth);

        }

    }

    private void play() {
        LogUtils2.log(TAG, "play()");
        if (mPlayer != null) {
            mPlayer.start();
            // The second argument of onUpdateUI is a state code. play and resume send 0, pause
            // sends 1, stop, reset, destroy and completion send 2, and replay sends 3.
            mJKVodView.onUpdateUI("", 0);
        }
    }

    private void pause() {
        LogUtils2.log(TAG, "pause()");
        if (mPlayer != null) {
            mPlayer.pause();
            mJKVodView.onUpdateUI("", 1);
        }
    }

    private void stop() {
        LogUtils2.log(TAG, "stop()");
        if (mPlayer != null) {
            mPlayer.stop();
            mJKVodView.onUpdateUI("", 2);
        }
    }

    private void reset() {
        LogUtils2.log(TAG, "reset()");
        if (mPlayer != null) {
            //重置播放器状态
            mPlayer.reset();
            mJKVodView.onUpdateUI("", 2);
        }
    }

    private void resume() {
        if (mPlayer != null) {
            LogUtils2.log(TAG, "resume()");
            mPlayer.resume();
            mJKVodView.onUpdateUI("", 0);
        }
    }

    private void destroy() {
        if (mPlayer != null) {
            //停止播放并释放播放器
            mPlayer.stop();
            // After release the player is not recreated here; only a new init call builds another
            // one.
            mPlayer.release();
            mJKVodView.onUpdateUI("", 2);
        }
    }

    /**
     * 重新播放
     */
    private void replay() {
        LogUtils2.log(TAG, "replay()");
        // onStart stops, resets and requests a fresh auth, so a replay always runs the whole
        // prepare cycle again. Code 3 goes to the view at once, before preparation ends.
        onStart();
        mJKVodView.onUpdateUI("", 3);
    }

    /**
     * seek视频播放位置
     *
     * @param position seek位置
     */
    public void seekTo(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
            // After completion a seek leaves inSeek false. Otherwise inSeek holds back progress
            // pushes until onSeekCompleted or onFrameInfoListener clears it.
            if (isCompleted) {
                inSeek = false;
            } else {
                inSeek = true;
            }
            LogUtils2.log(TAG, "onStopTrackingTouch , inSeek= " + inSeek);
        }
    }

    /**
     * 显示视频播放时间信息 和 更新视频播放时间信息
     */
    private void showVideoProgressInfo() {
        if (mPlayer != null) {
            int curPosition = (int) mPlayer.getCurrentPosition();
            int duration = (int) mPlayer.getDuration();
            LogUtils2.log(TAG, "curPosition = " + curPosition + " , duration = " + duration + " \uff0c inSeek = " + inSeek);
            // While inSeek is set the view is skipped, but the timer is still rescheduled below,
            // so updates return on the first tick after the flag clears.
            if (!inSeek) {
                mJKVodView.showVideoProgressInfo(curPosition, duration, 0);
            }
        }
        //更新seekBar的进度
        startUpdateTimer();
    }

    //更新进度条 每隔一段时间进行更新
    private void startUpdateTimer() {
        // Removing pending messages first keeps at most one tick queued. For example, a
        // first-frame callback during a running loop does not double the update rate.
        mProgressUpdateTimer.removeMessages(0);
        mProgressUpdateTimer.sendEmptyMessageDelayed(0, 800);
    }

    //停止更新
    private void stopUpdateTimer() {
        mProgressUpdateTimer.removeMessages(0);
    }

    /**
     * onStop时记录播放器状态
     * 若正在播放就调用暂停
     */
    private void savePlayerState() {
        // The state is read before pausing, so a player that was Started is remembered as Started,
        // and resumePlayerState restarts it.
        mPlayerState = mPlayer.getPlayerState();
        if (mPlayer.isPlaying()) {
            pause();
        }
    }

    /**
     * 恢复离开前的播放状态
     */
    private void resumePlayerState() {

        // A saved Paused state calls pause again so the view receives code 1, and Started calls
        // play; any other saved state leaves the player untouched.
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            play();
        }

    }

    /**
     * Stop and reset come first so the new prepare starts from a reset player; playback goes on
     * asynchronously once the model answers.
     */
    public void onStart() {
        stop();
        reset();
        mJKVodPlayModel.getPlayAuth(mVid);//获取播放权限
    }

    public void onResume() {
        resumePlayerState();
        LogUtils2.log(TAG, "onResume()");
    }

    public void onStop() {
        savePlayerState();
    }

    /**
     * Releases the player, drops pending progress ticks, and tells the model to clear its
     * reference back to this presenter.
     */
    public void onDestroy() {
        destroy();
        stopUpdateTimer();
        mProgressUpdateTimer = null;
        if (mJKVodPlayModel != null) {
            mJKVodPlayModel.clearRefer();
        }
    }

    /**
     * 视频播放准备监听类
     */
    private static class MyPrepareListener extends JKVodPlayListener implements IAliyunVodPlayer.OnPreparedListener {

        public MyPrepareListener(JKVodPlayPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onPrepared() {
            JKVodPlayPresenter presenter = mPresenterweakReference.get();
            if (presenter != null) {
                presenter.onPrepared();
            }
        }
    }

    /**
     * 视频获取第一帧事件监听类
     */
    private static class MyFrameInfoListener extends JKVodPlayListener implements IAliyunVodPlayer.OnFirstFrameStartListener {

        public MyFrameInfoListener(JKVodPlayPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onFirstFrameStart() {
            JKVodPlayPresenter presenter = mPresenterweakReference.get();
            if (presenter != null) {
                presenter.onFrameInfoListener();
            }
        }
    }

    /**
     * 播出报错监听类
     */
    private static class MyErrorListener extends JKVodPlayListener implements IAliyunVodPlayer.OnErrorListener {

        public MyErrorListener(JKVodPlayPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onError(int i, int i1, String msg) {
            JKVodPlayPresenter presenter = mPresenterweakReference.get();
            if (presenter != null) {
                presenter.onError(i, msg);
            }
        }
    }

    /**
     * 播放结束监听类
     */
    private static class MyCompletedListener extends JKVodPlayListener implements IAliyunVodPlayer.OnCompletionListener {

        public MyCompletedListener(JKVodPlayPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onCompletion() {
            JKVodPlayPresenter presenter = mPresenterweakReference.get();
            if (presenter != null) {
                presenter.onCompleted();
            }
        }
    }

    /**
     * 拖动结束监听
     */
    private static class MySeekCompleteListener extends JKVodPlayListener implements IAliyunVodPlayer.OnSeekCompleteListener {

        public MySeekCompleteListener(JKVodPlayPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onSeekComplete() {
            JKVodPlayPresenter presenter = mPresenterweakReference.get();
            if (presenter != null) {
                presenter.onSeekCompleted();
            }
        }
    }

    //用于播放器监听的基类
    private static class JKVodPlayListener {

        protected WeakReference<JKVodPlayPresenter> mPresenterweakReference;

        public JKVodPlayListener(JKVodPlayPresenter presenter) {
            // Weak references let the presenter be collected even while the player still holds
            // these listeners.
            mPresenterweakReference = new WeakReference<JKVodPlayPresenter>(presenter);
        }
    }

    /**
     * 加载监听
     */
    @Override
    public void onLoadFailure(String s, int model) {
        mJKVodView.onFailure(s, model);
    }

    @Override
    public void onLoadSuccess(Object o, int model) {
        // Only a model-0 result that is a JKVodPlayAuthBean is used. start plays the id from
        // videoMeta, not mVid.
        if (model == 0) {
            if (o != null && o instanceof JKVodPlayAuthBean) {
                JKVodPlayAuthBean bean = (JKVodPlayAuthBean) o;
                start(bean.videoMeta.videoId, bean.playAuth);
            }
        }
    }

    @Override
    public void onLoadError(String s, int model) {
        mJKVodView.onError(s, model);
    }

    /**
     * Results with no record are ignored.
     */
    @Override
    public void onLoadNoRecord(int model) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The screen stays on while the surface exists. The display is attached only if init has
        // already created the player.
        holder.setKeepScreenOn(true);
        LogUtils2.log(TAG, "surfaceCreated ");
        if (null != mPlayer) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils2.log(TAG, "surfaceChanged ");
        if (null != mPlayer) {
            mPlayer.surfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils2.log(TAG, "surfaceDestroyed ");
    }

    /**
     * 视频播放准备监听
     */
    private void onPrepared() {
        // Clearing isCompleted here means seeks made after a replay set inSeek again.
        isCompleted = false;
        play();
    }

    /**
     * 视频获取第一帧事件监听
     */
    private void onFrameInfoListener() {
        // The first frame clears any seek flag and starts the 800 ms progress loop.
        inSeek = false;
        showVideoProgressInfo();
    }

    /**
     * 拖动结束监听
     */
    private void onSeekCompleted() {
        inSeek = false;
        LogUtils2.log(TAG, "MediaPlayerSeekCompleteListener inSeek = " + inSeek);
    }

    /**
     * 播放结束监听
     */
    private void onCompleted() {
        // isCompleted is set before the final progress push; stopUpdateTimer then cancels the tick
        // that showVideoProgressInfo has just scheduled.
        isCompleted = true;
        showVideoProgressInfo();
        stopUpdateTimer();
        mJKVodView.onCompleted();
        mJKVodView.onUpdateUI("", 2);
    }

    /**
     * 播出报错监听
     */
    private void onError(int i, String msg) {
        LogUtils2.log(TAG, "onError() i = " + i + " msg" );
        stop();
        reset();
        // Code 4002 requests play authorization for mVid again and reruns the prepare cycle. Every
        // other code goes to the view with its message.
        if (i == 4002) {
            mJKVodPlayModel.getPlayAuth(mVid);
        } else {
            mJKVodView.onError(msg, i);
        }
    }
}
