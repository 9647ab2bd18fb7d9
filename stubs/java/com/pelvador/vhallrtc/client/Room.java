// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.vhallrtc.client;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An interactive room with no remote streams. */
public class Room {
    public enum VHRoomStatus {
        VHRoomStatusDisconnected, VHRoomStatusError, VHRoomStatusReady, VHRoomStatusConnected
    }

    public enum VHRoomErrorStatus {
        VHRoomErrorUnknown
    }

    public interface RoomDelegate {
        void onDidConnect(Room room, JSONObject message);

        void onDidError(Room room, VHRoomErrorStatus error, String message);

        void onDidPublishStream(Room room, Stream stream);

        void onDidUnPublishStream(Room room, Stream stream);

        void onDidSubscribeStream(Room room, Stream stream);

        void onDidUnSubscribeStream(Room room, Stream stream);

        void onDidChangeStatus(Room room, VHRoomStatus status);

        void onDidAddStream(Room room, Stream stream);

        void onDidRemoveStream(Room room, Stream stream);

        void onDidUpdateOfStream(Stream stream, JSONObject message);

        void onReconnect(int i, int i1);

        void onStreamMixed(JSONObject jsonObject);
    }

    public List<Stream> getRemoteStreams() {
        return new ArrayList<>();
    }

    public void subscribe(Stream stream) {
    }
}
