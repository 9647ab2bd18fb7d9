/*
 * Groups the interfaces of a live room screen. A LivePresenter is bound to a LiveChatView through
 * bindChatView. That chat view is given a MessagePresenter through bindMessagePresenter, so chat
 * input and incoming messages pass between them. LivePlayerView supplies a container and receives
 * a VHLivePlayer to show in it.
 */
package com.ralvonia.live.contract;

import android.view.ViewGroup;

import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.progressbar.callback.StateCallback;
import com.pelvador.lss.play.VHLivePlayer;

public class LiveRoomContract {
    public interface LivePresenter extends Presenter {
        void bindChatView(LiveChatView view);

        void showLiveInfo(LiveModel liveModel);

        void followDoctor(String doctorId);

        void showLiveStatus(LiveModel liveModel);

        boolean isActive();
    }


    public interface LiveChatView {
        void bindMessagePresenter(MessagePresenter presenter);

        void receiveMessage(LiveMessage message);

        void playLikeAnim(int likeCount);

        void showPeopleCount(int count);

        void disableChat(boolean isDisabled);

        void showRefresh(boolean visible);

        void onFollowDoctor(boolean visible);
    }


    /**
     * Extending StateCallback means the player view also receives the shared loading-state
     * callbacks.
     */
    public interface LivePlayerView extends StateCallback {
        boolean visible();

        ViewGroup getLiveContainer();

        void setPlayer(VHLivePlayer livePlayer);

        void adapterState(LiveStatus liveStatus);
    }


    public interface MessagePresenter {
        void sendMessage(String s);

        void sendLike(int likeCount);

        /**
         * startPolling and stopPolling are meant to be called as a pair.
         */
        void startPolling();

        void stopPolling();
    }
}
