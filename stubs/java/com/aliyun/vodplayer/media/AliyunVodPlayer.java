// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app calls; decodes nothing.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Keeps the play state and reports it to the listeners (posted to the main thread, as a player
 * does): preparing reports prepared and then the first frame; nothing is decoded, so the video has
 * no duration and the position stays at the last seek.
 */
public class AliyunVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAliyunVodPlayer.PlayerState state = IAliyunVodPlayer.PlayerState.Idle;
    private long position;

    private IAliyunVodPlayer.OnPreparedListener preparedListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener firstFrameStartListener;
    /**
     * Nothing in this stub ever calls the error or completion listener, whereas the SDK reports
     * failures and the end of playback through them.
     */
    private IAliyunVodPlayer.OnErrorListener errorListener;
    private IAliyunVodPlayer.OnCompletionListener completionListener;
    private IAliyunVodPlayer.OnSeekCompleteListener seekCompleteListener;

    public AliyunVodPlayer(Context context) {
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        firstFrameStartListener = listener;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    /**
     * The playAuth argument is ignored here, unlike the SDK, which uses it to look up the video it
     * plays. The prepared callback is always posted, even for null.
     */
    public void prepareAsync(AliyunPlayAuth playAuth) {
        position = 0;
        handler.post(() -> {
            state = IAliyunVodPlayer.PlayerState.Prepared;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
    }

    public void start() {
        if (state == IAliyunVodPlayer.PlayerState.Prepared || state == IAliyunVodPlayer.PlayerState.Paused
                || state == IAliyunVodPlayer.PlayerState.Completed || state == IAliyunVodPlayer.PlayerState.Stopped) {
            boolean first = state == IAliyunVodPlayer.PlayerState.Prepared;
            state = IAliyunVodPlayer.PlayerState.Started;
            if (first) {
                handler.post(() -> {
                    if (firstFrameStartListener != null) {
                        firstFrameStartListener.onFirstFrameStart();
                    }
                });
            }
        }
    }

    public void pause() {
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            state = IAliyunVodPlayer.PlayerState.Paused;
        }
    }

    public void resume() {
        if (state == IAliyunVodPlayer.PlayerState.Paused) {
            state = IAliyunVodPlayer.PlayerState.Started;
        }
    }

    public void stop() {
        if (state != IAliyunVodPlayer.PlayerState.Idle && state != IAliyunVodPlayer.PlayerState.Released) {
            state = IAliyunVodPlayer.PlayerState.Stopped;
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IAliyunVodPlayer.PlayerState.Idle;
        position = 0;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = IAliyunVodPlayer.PlayerState.Released;
    }

    public void seekTo(int position) {
        this.position = position;
        handler.post(() -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
        });
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return state == IAliyunVodPlayer.PlayerState.Started;
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return state;
    }
}
