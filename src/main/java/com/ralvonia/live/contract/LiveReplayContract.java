/*
 * Declares the contract between a replay playback screen and its presenter. The view hands out its
 * AliVideoView and SeekBar so the presenter can drive them. It receives back the play or pause
 * state, the two time values, and the result of following a doctor.
 */
package com.ralvonia.live.contract;

import android.widget.SeekBar;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.view.AliVideoView;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.mvp.ui.LoadingView;

public interface LiveReplayContract {


    interface PlaybackView extends LoadingView {
        AliVideoView getPlayerView();

        void showPlayOrStop(boolean isPlay);

        void setTimeTV(long duration, long totalDuration);

        SeekBar getSeekBar();

        void onFollowDoctor(boolean followDoctor);
    }

    /**
     * Playback lifecycle: load a replay, then play, pause, seek and finally destroy the player.
     */
    interface PlaybackPresenter extends Presenter {
        void loadPlayback(LiveModel live);

        void togglePlayPause();

        void resume();

        void pause();

        void destroyPlayer();

        void seekTo(long position);

        void followDoctor(String doctorId);
    }

}
