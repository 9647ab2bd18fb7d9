// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.data;

import java.io.IOException;

import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.data.timeline.EventTimeline;
import org.matrix.androidsdk.rest.model.TokensChunkEvents;

public class Room {
    private final EventTimeline timeline = new EventTimeline();

    public EventTimeline getTimeline() {
        return timeline;
    }

    /** No home server here: history can't be fetched. */
    public void requestServerRoomHistory(String token, int limit, ApiCallback<TokensChunkEvents> callback) {
        if (callback != null) {
            callback.onNetworkError(new IOException("Matrix home server not available"));
        }
    }
}
