// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk;

import java.util.ArrayList;
import java.util.List;

import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.store.IMXStore;
import org.matrix.androidsdk.listeners.MXEventListener;
import org.matrix.androidsdk.rest.model.login.Credentials;

public class MXDataHandler {
    private final IMXStore store;
    private final Credentials credentials;
    private final List<MXEventListener> listeners = new ArrayList<>();

    public MXDataHandler(IMXStore store, Credentials credentials) {
        this.store = store;
        this.credentials = credentials;
    }

    /** Rooms come only from the store; nothing has been synced from a server here. */
    public Room getRoom(String roomId) {
        return store == null ? null : store.getRoom(roomId);
    }

    public void addListener(MXEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners kept here are never called in this stub, unlike the SDK, which passes them sync
     * events.
     */
    public void clear() {
        listeners.clear();
    }
}
