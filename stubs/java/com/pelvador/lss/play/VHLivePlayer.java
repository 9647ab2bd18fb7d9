// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.lss.play;

import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

/** Keeps the play state and reports it to the listener; decodes nothing. */
public class VHLivePlayer {
    private final VHVideoPlayerView videoPlayer;
    private final VHPlayerListener listener;
    private boolean playing;
    private boolean resumeAble;
    private int drawMode;
    private String dpi;

    private VHLivePlayer(Builder builder) {
        videoPlayer = builder.videoPlayer;
        listener = builder.listener;
    }

    public void start(String roomId, String accessToken) {
        playing = true;
        resumeAble = false;
        notifyState(Constants.State.START);
    }

    public void pause() {
        if (playing) {
            playing = false;
            resumeAble = true;
            notifyState(Constants.State.STOP);
        }
    }

    public boolean resumeAble() {
        return resumeAble;
    }

    public void resume() {
        if (resumeAble) {
            playing = true;
            resumeAble = false;
            notifyState(Constants.State.START);
        }
    }

    public void stop() {
        boolean wasActive = playing || resumeAble;
        playing = false;
        resumeAble = false;
        if (wasActive) {
            notifyState(Constants.State.STOP);
        }
    }

    public void release() {
        playing = false;
        resumeAble = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setDPI(String dpi) {
        this.dpi = dpi;
    }

    private void notifyState(Constants.State state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public static class Builder {
        private VHVideoPlayerView videoPlayer;
        private VHPlayerListener listener;

        public Builder videoPlayer(VHVideoPlayerView videoPlayer) {
            this.videoPlayer = videoPlayer;
            return this;
        }

        public Builder listener(VHPlayerListener listener) {
            this.listener = listener;
            return this;
        }

        public VHLivePlayer build() {
            return new VHLivePlayer(this);
        }
    }
}
