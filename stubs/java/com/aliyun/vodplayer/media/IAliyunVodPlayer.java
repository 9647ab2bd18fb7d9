// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app calls; decodes nothing.
package com.aliyun.vodplayer.media;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.clientinforeport.AlivcEventPublicParam;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Player contract as the app sees it. The four enums name the states and the scaling, mirror and
 * rotate settings, and the nested listener interfaces carry the player's callbacks. The four
 * prepareAsync overloads each take a different source kind: vid, STS, local file or play auth.
 * changeQuality comes in two forms, with and without a play auth.
 */
public interface IAliyunVodPlayer {
    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Replay, ChangeQuality, Released, Error
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    enum VideoMirrorMode {
        VIDEO_MIRROR_MODE_NONE, VIDEO_MIRROR_MODE_HORIZONTAL, VIDEO_MIRROR_MODE_VERTICAL
    }

    enum VideoRotate {
        ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnPcmDataListener {
        void onPcmData(byte[] data, int size);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnCircleStartListener {
        void onCircleStart();
    }

    interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnChangeQualityListener {
        /** The SDK's own message texts are not here; the framework's "Unknown" text stands in. */
        int MSG_SAME_QUALITY = android.R.string.unknownName;
        int MSG_NO_PALYER = android.R.string.unknownName;
        int MSG_PLAYER_STATE_WRONG = android.R.string.unknownName;

        void onChangeQualitySuccess(String quality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }

    void disableNativeLog();

    void enableNativeLog();

    Map<String, String> getAllDebugInfo();

    void setOnErrorListener(OnErrorListener listener);

    void changeQuality(String quality);

    void setOnStoppedListner(OnStoppedListener stoppedListener);

    void setPublicParam(AlivcEventPublicParam publicParam);

    void setUiPlayer(boolean inner);

    void setDisplay(SurfaceHolder holder);

    void setRenderMirrorMode(VideoMirrorMode mode);

    void setRenderRotate(VideoRotate rotate);

    void setOnLoadingListener(OnLoadingListener loadingListener);

    void setNetworkTimeout(int timeout);

    void setSurface(Surface surface);

    void setVolume(int volume);

    int getVolume();

    int getScreenBrightness();

    void setScreenBrightness(int brightness);

    void start();

    void setOnCompletionListener(OnCompletionListener completionListener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnCircleStartListener(OnCircleStartListener listener);

    void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener listener);

    AliyunMediaInfo getMediaInfo();

    String getCurrentQuality();

    void setOnPcmDataListener(OnPcmDataListener listener);

    Bitmap snapShot();

    void surfaceChanged();

    void stop();

    void setMuteMode(boolean isMute);

    void setThreadExecutorService(ExecutorService executorService);

    void setAutoPlay(boolean autoPlay);

    void setCirclePlay(boolean isCircle);

    void setOnAutoPlayListener(OnAutoPlayListener autoPlayListener);

    void setOnChangeQualityListener(OnChangeQualityListener listener);

    void setOnPreparedListener(OnPreparedListener prepareListener);

    void setOnRePlayListener(OnRePlayListener listener);

    void setVideoScalingMode(VideoScalingMode mode);

    void setMaxBufferDuration(int timeMs);

    void setPlayingCache(boolean enable, String dir, int duration, long storageSize);

    long getCurrentPosition();

    long getDuration();

    int getVideoHeight();

    int getVideoWidth();

    int getBufferingPosition();

    void reset();

    PlayerState getPlayerState();

    void setPlaySpeed(float speed);

    boolean isPlaying();

    void replay();

    void seekTo(int position);

    void pause();

    void resume();

    void prepareAsync(AliyunVidSource vidSource);

    void prepareAsync(AliyunVidSts vidSource);

    void prepareAsync(AliyunLocalSource localSource);

    void prepareAsync(AliyunPlayAuth playAuth);

    void changeQuality(String quality, AliyunPlayAuth playAuth);

    void release();
}
