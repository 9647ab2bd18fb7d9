// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.ilss;

import android.content.Context;

import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Callback;

/** Interactive (co-host) session: nothing connects, init fails since no vendor server is reachable. */
public class VHInteractive {
    public interface OnMessageListener {
        void onMessage(JSONObject msg);

        void onRefreshMemberState();

        void onRefreshMembers(JSONObject members);
    }

    public interface OnConnectChangedListener {
        void onConnectChanged(int state);
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure(int errorCode, String errorInfo);
    }

    private Room.RoomDelegate listener;
    private OnMessageListener messageListener;
    private OnConnectChangedListener connectChangedListener;

    public VHInteractive(Context context, Room.RoomDelegate listener) {
        this.listener = listener;
    }

    public void setListener(Room.RoomDelegate listener) {
        this.listener = listener;
    }

    public void setOnMessageListener(OnMessageListener listener) {
        messageListener = listener;
    }

    public void setOnConnectChangedListener(OnConnectChangedListener listener) {
        connectChangedListener = listener;
    }

    public void init(String roomId, String accessToken, InitCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "interactive server not available");
        }
    }

    public void enterRoom(String attributes) {
    }

    public Stream createLocalStream(JSONObject option, String windowId) {
        return new Stream(option);
    }

    public boolean isInviteAvailable() {
        return false;
    }

    public void publish() {
    }

    public void unpublish() {
    }

    public void broadcastRoom(String roomId, int type, Callback callback) {
        broadcastRoom(roomId, type, null, callback);
    }

    public void broadcastRoom(String roomId, int type, String linkId, Callback callback) {
        if (callback != null) {
            callback.onFailure(null, new IOException("interactive server not available"));
        }
    }

    public void release() {
        listener = null;
        messageListener = null;
        connectChangedListener = null;
    }
}
