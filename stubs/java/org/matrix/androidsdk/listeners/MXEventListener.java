// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.listeners;

import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.rest.model.Event;

/** Session events; every callback does nothing unless overridden. */
public class MXEventListener {
    public void onLiveEvent(Event event, RoomState roomState) {
    }

    public void onSyncError(MatrixError matrixError) {
    }
}
