/*
 * Drives an Aliyun VOD player for one video and reports state and progress to a PlayerCallback. It
 * fetches a play auth for the video id over HTTP, hands the id and auth to the player to prepare,
 * and starts playback once the player is prepared. initPlayer must run first, since every control
 * does nothing while the player is null. Player events come back through static listeners that
 * hold weak references. Progress is polled every 800 ms on a Handler, from the first frame until
 * completion or destroy. onUpdateUI receives 0 after start or resume, 1 after pause, 2 after stop,
 * reset, release or completion, and 3 after replay.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.garrevik.jiankemall.newmodule.vodplay.bean.JKVodPlayAuthBean;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class VodPlayerPresenter implements SurfaceHolder.Callback, LoadListener {

	private static final String TAG = "y";

	/**
	 * 阿里云播放器
	 */
	private AliyunVodPlayer player;

	/**
	 * 视频ID
	 */
	private String vid = null;

	/**
	 * //是/否正在拖动进度条
	 */
	private boolean inSeek = false;

	/**
	 * 是否播放完成
	 */
	private boolean completed = false;

	/**
	 * 播放器状态
	 */
	private IAliyunVodPlayer.PlayerState playerState = IAliyunVodPlayer.PlayerState.Idle;

	/**
	 * 回调处理
	 */
	private PlayerCallback callback;

	/**
	 * Each message runs updateProgress, which schedules the next message, so the loop continues
	 * until removeMessages clears it.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateProgress();
		}
	};

	public VodPlayerPresenter(PlayerCallback callback) {
		this.callback = callback;
	}

	/**
	 * 初始化播放器
	 */
	public void initPlayer(Context context, SurfaceView surfaceView) {
		// The SurfaceView is not attached here; the display is handed over in surfaceCreated.
		// initPlayer must therefore run before the surface is created, or the player gets no
		// display.
		player = new AliyunVodPlayer(context);
		player.setOnPreparedListener(new PreparedListener(this));
		player.setOnFirstFrameStartListener(new FirstFrameListener(this));
		player.setOnErrorListener(new ErrorListener(this));
		player.setOnCompletionListener(new CompletionListener(this));
		player.setOnSeekCompleteListener(new SeekCompleteListener(this));
	}

	/**
	 * 设置播放ID
	 */
	public void setVid(String vid) {
		this.vid = vid;
		// A null or empty id is replaced by a built-in default id.
		if (TextUtils.isEmpty(this.vid)) {
			this.vid = "b95b6ab1328d47b49286b9390c90f1d2";
		}
	}

	/**
	 * 播放/暂停切换
	 */
	public void togglePlayback() {
		if (player != null) {
			// The state is read fresh from the player and cached in playerState.
			playerState = player.getPlayerState();
			if (playerState == IAliyunVodPlayer.PlayerState.Started) {
				pause2();
			} else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
				resume2();
			} else {
				// Any state other than Started or Paused leads to a full replay, which fetches a
				// new play auth.
				replay2();
			}
		}
	}

	private void startPlayback(String vid, String playAuth) {
		// The call is ignored if the player, the id or the auth is missing.
		if (player != null && StringUtils.isNotEmpty(vid) && StringUtils.isNotEmpty(playAuth)) {
			LogUtils2.log(TAG, "start() vid  =  " + vid);
			AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
			aliyunPlayAuthBuilder.setVid(vid);
			aliyunPlayAuthBuilder.setPlayAuth(playAuth);
			// Quality is fixed at "SD".
			aliyunPlayAuthBuilder.setQuality("SD");
			AliyunPlayAuth aliyunPlayAuth = aliyunPlayAuthBuilder.build();
			player.prepareAsync(aliyunPlayAuth);
		}
	}

	private void play2() {
		LogUtils2.log(TAG, "play()");
		if (player != null) {
			player.start();
			// callback must be non-null; the constructor does not check it.
			callback.onUpdateUI("", 0);
		}
	}

	public void pause2() {
		LogUtils2.log(TAG, "pause()");
		if (player != null) {
			player.pause();
			callback.onUpdateUI("", 1);
		}
	}

	public void stop2() {
		LogUtils2.log(TAG, "stop()");
		if (player != null) {
			player.stop();
			callback.onUpdateUI("", 2);
		}
	}

	private void reset2() {
		LogUtils2.log(TAG, "reset()");
		if (player != null) {
			player.reset();
			callback.onUpdateUI("", 2);
		}
	}

	private void resume2() {
		if (player != null) {
			LogUtils2.log(TAG, "resume()");
			player.resume();
			callback.onUpdateUI("", 0);
		}
	}

	private void release() {
		if (player != null) {
			player.stop();
			player.release();
			callback.onUpdateUI("", 2);
		}
	}

	private void replay2() {
		LogUtils2.log(TAG, "replay()");
		// Trace: stop2 and reset2 inside restart each report 2, and this line then reports 3.
		restart();
		callback.onUpdateUI("", 3);
	}

	public void seekTo(int progress) {
		if (player != null) {
			player.seekTo(progress);
			// After completion, inSeek stays false so progress keeps flowing. Otherwise progress
			// reports stop until onSeekDone or onFirstFrame clears the flag.
			if (completed) {
				inSeek = false;
			} else {
				inSeek = true;
			}
			LogUtils2.log(TAG, "onStopTrackingTouch , inSeek= " + inSeek);
		}
	}

	private void updateProgress() {
		if (player != null) {
			// Position and duration are cast to int in whatever units the player reports.
			int curPosition = (int) player.getCurrentPosition();
			int duration = (int) player.getDuration();
			LogUtils2.log(TAG, "curPosition = " + curPosition + " , duration = " + duration + " \uff0c inSeek = " + inSeek);
			// While seeking, polling continues but the callback is not told, so reported positions
			// don't fight the user's drag.
			if (!inSeek) {
				this.callback.onProgress(curPosition, duration, 0);
			}
		}
		// The next tick is scheduled even when the player is null.
		scheduleProgress();
	}

	private void scheduleProgress() {
		// Removing first keeps at most one pending tick, so repeated calls don't speed up polling.
		progressHandler.removeMessages(0);
		progressHandler.sendEmptyMessageDelayed(0, 800);
	}

	private void cancelProgress() {
		progressHandler.removeMessages(0);
	}

	private void refreshState() {
		// Needs initPlayer to have run, because player is used here without a null check.
		playerState = player.getPlayerState();
		// On resume, a player that is playing is paused.
		if (player.isPlaying()) {
			pause2();
		}
	}

	public void restart() {
		// Playback restarts through the normal path: auth response, then onLoadSuccess,
		// startPlayback, onPrepared2, play2.
		stop2();
		reset2();
		loadPlayAuth(vid);
	}

	public void onResume() {
		refreshState();
	}

	public void destroy() {
		// Pending ticks are removed before the Handler reference is dropped, and the auth request
		// is cancelled and cleared.
		release();
		cancelProgress();
		progressHandler = null;
		if (request != null) {
			request.cancel();
			request = null;
		}
	}

	@Override
	public void onLoadFailure(String msg, int loadCode) {
		callback.onFailure(msg, loadCode);
	}

	@Override
	public void onLoadError(String errorMsg, int loadCode) {
		callback.onError(errorMsg, loadCode);
	}

	@Override
	public void onLoadSuccess(Object t, int loadCode) {

		// Only results for load code 7 (the code loadPlayAuth uses) that are play-auth beans are
		// handled; anything else is ignored.
		if (loadCode != 7 || t == null || !(t instanceof JKVodPlayAuthBean)) return;
		JKVodPlayAuthBean vodPlayAuthBean = (JKVodPlayAuthBean) t;
		// The id sent to the player comes from the response metadata, not from the vid field.
		startPlayback(vodPlayAuthBean.videoMeta.videoId, vodPlayAuthBean.playAuth);

	}

	@Override
	public void onLoadNoRecord(int loadCode) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps the screen on while the surface exists.
		holder.setKeepScreenOn(true);
		LogUtils2.log(TAG, "surfaceCreated ");
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogUtils2.log(TAG, "surfaceChanged ");
		if (player != null) {
			player.surfaceChanged();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils2.log(TAG, "surfaceDestroyed ");
	}

	private void onPrepared2() {
		// Clearing completed makes later seeks hide progress again until they finish.
		completed = false;
		play2();
	}

	private void onFirstFrame() {
		inSeek = false;
		// Clears any seek state and starts the polling loop.
		updateProgress();
	}

	private void onSeekDone() {
		inSeek = false;
		LogUtils2.log(TAG, "MediaPlayerSeekCompleteListener inSeek = " + inSeek);
	}

	private void onPlayCompleted() {
		completed = true;
		// Sends one last progress report, then stops polling.
		updateProgress();
		cancelProgress();

		callback.onUpdateUI("", 2);
		callback.onPlaybackCompleted();
	}

	private void onPlayerError(int i, String s) {
		LogUtils2.log(TAG, "onError() i = " + i + " msg");
		// The player is stopped and reset before the error code decides what happens next.
		stop2();
		reset2();

		// Code 4002 fetches a new auth for the current vid and retries without telling the
		// callback; every other code goes to callback.onError.
		if (i == 4002)
			loadPlayAuth(vid);
		else
			callback.onError(s, i);
	}

	/****************************************************************************
	 请求加载阿里云视频PlayAuth
	 ****************************************************************************/
	protected HttpRequest request;

	public void loadPlayAuth(String vid) {
		// An empty id sends no request.
		if (StringUtils.isEmpty(vid)) return;
		Map<String, String> header = new HashMap<>();
		header.put("Referer", DomainHelper.replaceDomain("https://app.mall.example"));
		Map<String, String> params = new HashMap<>();
		params.put("vid", vid);
		HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
		// Uses the top activity from the stack manager, and passes this presenter and load code 7
		// to the callback base.
		request = builder.activity(ActivityStackManager.getInstance().getTopActivity())
				.url(DomainHelper.replaceDomain("https://wcgi.mall.example/aliyun/video/auth"))
				.params(params)
				.headers(header).build().execute(new StringHttpCallback(this, 7) {
					@Override
					public void onSuccess(String result) {
						onPlayAuthResponse(result);
					}

					public void onPlayAuthResponse(String result) {
						// A null body or a parse that yields null ends here, and playback does not
						// start.
						if (result != null) {
							JKVodPlayAuthBean vodPlayAuthBean = (JKVodPlayAuthBean) JsonUtils.fromJson(result, (Type) JKVodPlayAuthBean.class);
							if (vodPlayAuthBean != null) {
								VodPlayerPresenter.this.onLoadSuccess(vodPlayAuthBean, 7);
							}
						}
					}
				});
	}

	/***************************************************************************
	 * 回调接口
	 **************************************************************************/
	public interface PlayerCallback extends ResultListener {
		void onPlaybackCompleted();

		void onProgress(int position, int total, int second);
	}

	/****************************************************************************
	 阿里云播放器回调
	 ****************************************************************************/
	private static class WeakPlayerRef {
		/**
		 * A weak reference keeps player listeners from holding the presenter alive; once it is
		 * collected, events are dropped.
		 */
		protected WeakReference<VodPlayerPresenter> target;

		public WeakPlayerRef(VodPlayerPresenter target) {
			this.target = new WeakReference<>(target);
		}
	}

	private static class PreparedListener extends WeakPlayerRef implements IAliyunVodPlayer.OnPreparedListener {

		public PreparedListener(VodPlayerPresenter target) {
			super(target);
		}

		@Override
		public void onPrepared() {
			VodPlayerPresenter presenter = target.get();
			if (presenter != null) {
				presenter.onPrepared2();
			}
		}
	}

	private static class FirstFrameListener extends WeakPlayerRef implements IAliyunVodPlayer.OnFirstFrameStartListener {

		public FirstFrameListener(VodPlayerPresenter target) {
			super(target);
		}

		@Override
		public void onFirstFrameStart() {

			VodPlayerPresenter presenter = target.get();
			if (presenter != null) {
				presenter.onFirstFrame();
			}
		}
	}

	private static class SeekCompleteListener extends WeakPlayerRef implements IAliyunVodPlayer.OnSeekCompleteListener {

		public SeekCompleteListener(VodPlayerPresenter target) {
			super(target);
		}

		@Override
		public void onSeekComplete() {
			VodPlayerPresenter presenter = target.get();
			if (presenter != null) {
				presenter.onSeekDone();
			}
		}
	}

	private static class CompletionListener extends WeakPlayerRef implements IAliyunVodPlayer.OnCompletionListener {

		public CompletionListener(VodPlayerPresenter target) {
			super(target);
		}

		@Override
		public void onCompletion() {

			VodPlayerPresenter presenter = target.get();
			if (presenter != null) {
				presenter.onPlayCompleted();
			}
		}
	}

	private static class ErrorListener extends WeakPlayerRef implements IAliyunVodPlayer.OnErrorListener {

		public ErrorListener(VodPlayerPresenter target) {
			super(target);
		}

		@Override
		public void onError(int i, int i1, String s) {
			// The first int is the error code passed on; the second is not forwarded.
			VodPlayerPresenter presenter = target.get();
			if (presenter != null) {
				presenter.onPlayerError(i, s);
			}
		}

	}

}
