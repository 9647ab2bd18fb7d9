// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/** Keeps the state it is given and allows every action. */
public class PlayerStateChecker {
    public enum StateAction {
        Prepare, Start, Pause, Stop, Seek, Release, ChangeQuality
    }

    private IAliyunVodPlayer.PlayerState state = IAliyunVodPlayer.PlayerState.Idle;

    public IAliyunVodPlayer.PlayerState getState() {
        return state;
    }

    public void setState(IAliyunVodPlayer.PlayerState state) {
        this.state = state;
    }

    public boolean canDo(StateAction action) {
        return true;
    }
}
