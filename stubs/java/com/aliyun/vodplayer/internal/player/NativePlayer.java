// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.internal.flow.playinfo.model.PlayInfo;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import java.util.Map;

/** The native decoder: absent here, so every call does nothing and nothing is reported. */
public class NativePlayer {
    /**
     * Only the volume is kept: setVolume stores it and getVolume returns it, starting at 1. Every
     * position, duration, size and buffering getter returns 0, snapShot returns null, and both
     * property getters return the given default whatever the key, where the SDK's native player
     * reports the decoder's own values.
     */
    private float volume = 1f;

    public NativePlayer(Context context) {
    }

    public static void enableNativeLog() {
    }

    public static void disableNativeLog() {
    }

    public void setOnInfoListener(IAliyunVodPlayer.OnInfoListener listener) {
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
    }

    public void setOnPcmDataListener(IAliyunVodPlayer.OnPcmDataListener listener) {
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
    }

    public void setOnBufferingUpdateListener(IAliyunVodPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnVideoSizeChangedListener(IAliyunVodPlayer.OnVideoSizeChangedListener listener) {
    }

    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener listener) {
    }

    public void setPublicParam(AlivcEventPublicParam publicParam) {
    }

    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void setDataSource(PlayInfo playInfo, Object sourceInfo) {
    }

    public void prepareAsync() {
    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void release() {
    }

    public void seekTo(int position) {
    }

    public void setSeekPosition(int position) {
    }

    public void setOptions(Map<String, Object> options) {
    }

    public void setPlayingCache(boolean enable, String dir, int duration, long storageSize) {
    }

    public void setRenderMirrorMode(IAliyunVodPlayer.VideoMirrorMode mode) {
    }

    public void setRenderRotate(IAliyunVodPlayer.VideoRotate rotate) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setNetworkTimeout(int timeout) {
    }

    public void setMaxBufferDuration(int timeMs) {
    }

    public void setCirclePlay(boolean circle) {
    }

    public void setPlaySpeed(float speed) {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public Bitmap snapShot() {
        return null;
    }

    public double getPropertyDouble(int key, double defValue) {
        return defValue;
    }

    public long getPropertyLong(int key, long defValue) {
        return defValue;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getBufferingPosition() {
        return 0;
    }
}
