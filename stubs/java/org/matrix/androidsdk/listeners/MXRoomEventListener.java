// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.listeners;

import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.rest.model.Event;

/** Passes the events of one room on to the given listener. */
public class MXRoomEventListener extends MXEventListener {
    private final Room room;
    private final MXEventListener listener;

    public MXRoomEventListener(Room room, MXEventListener listener) {
        this.room = room;
        this.listener = listener;
    }

    @Override
    public void onLiveEvent(Event event, RoomState roomState) {
        listener.onLiveEvent(event, roomState);
    }

    @Override
    public void onSyncError(MatrixError matrixError) {
        listener.onSyncError(matrixError);
    }
}
