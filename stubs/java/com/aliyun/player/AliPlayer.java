// Stand-in for the Aliyun player SDK com.aliyun.player (not served here): only the members this app calls; decodes nothing.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Keeps the play state and reports each change to the listeners (posted to the main thread, as a
 * player does); nothing is decoded, so the video has no size and no duration.
 */
public class AliPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerConfig config = new PlayerConfig();
    private int state = idle;
    private boolean autoPlay;
    private UrlSource source;

    /**
     * Only the prepared, info, seek-complete and state listeners are ever called; the others are
     * just stored, so unlike the Aliyun SDK no error, completion, rendering-start, size, loading,
     * subtitle, track or snapshot callback ever comes.
     */
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnInfoListener infoListener;
    private OnLoadingStatusListener loadingStatusListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnSubtitleDisplayListener subtitleDisplayListener;
    private OnTrackChangedListener trackChangedListener;
    private OnStateChangedListener stateChangedListener;
    private OnSnapShotListener snapShotListener;

    AliPlayer(Context context) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void redraw() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        changeState(initalized);
    }

    public void prepare() {
        handler.post(() -> {
            if (state != initalized) {
                return;
            }
            changeState(prepared);
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (autoPlay) {
                changeState(started);
                if (infoListener != null) {
                    InfoBean info = new InfoBean();
                    info.setCode(InfoCode.AutoPlayStart);
                    infoListener.onInfo(info);
                }
            }
        });
    }

    public void start() {
        if (state == prepared || state == paused || state == completion) {
            changeState(started);
        }
    }

    public void pause() {
        if (state == started) {
            changeState(paused);
        }
    }

    /**
     * The position is ignored and nothing moves; unlike a real seek, completion is reported on the
     * next main-thread turn whatever the target.
     */
    public void seekTo(long position) {
        handler.post(() -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = idle;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    private void changeState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (stateChangedListener != null) {
            final OnStateChangedListener listener = stateChangedListener;
            handler.post(() -> listener.onStateChanged(newState));
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        loadingStatusListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
        subtitleDisplayListener = listener;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        trackChangedListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public void setOnSnapShotListener(OnSnapShotListener listener) {
        snapShotListener = listener;
    }
}
