package com.ralvonia.live.contract;

import android.widget.SeekBar;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.view.AliVideoView;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.mvp.ui.LoadingView;

public interface LiveReplayContract {


    /**
     * Replay screen that exposes its video view and seek bar for the presenter to drive.
     */
    interface PlaybackView extends LoadingView {
        AliVideoView getPlayerView();

        void showPlayOrStop(boolean isPlay);

        /**
         * Takes the current position first, then the total length.
         */
        void setTimeTV(long duration, long totalDuration);

        SeekBar getSeekBar();

        void onFollowDoctor(boolean followDoctor);
    }

    /**
     * Playback lifecycle: load a live or a URL, then start, pause, stop, seek and finally release.
     */
    interface PlaybackPresenter extends Presenter {
        void loadLive(LiveModel live);

        void loadVideo(String url);

        void start();

        void stop();

        void pause();

        void release();

        void seekTo(long position);
    }

}
