// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk;

import android.content.Context;

import java.io.IOException;

import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.rest.client.RoomsRestClient;

/** A session that never reaches its home server: the event stream stays silent, calls fail. */
public class MXSession {
    private final HomeServerConnectionConfig config;
    private final MXDataHandler dataHandler;
    private final RoomsRestClient roomsRestClient = new RoomsRestClient();

    private MXSession(Builder builder) {
        config = builder.config;
        dataHandler = builder.dataHandler;
    }

    public RoomsRestClient getRoomsApiClient() {
        return roomsRestClient;
    }

    /**
     * Does nothing here, so no sync runs and no listener ever hears an event, unlike the SDK's
     * session, which starts syncing with the home server.
     */
    public void startEventStream(String initialToken) {
    }

    public void logout(Context context, ApiCallback<Void> callback) {
        if (callback != null) {
            callback.onNetworkError(new IOException("Matrix home server not available"));
        }
    }

    /**
     * Clears nothing here.
     */
    public void clear(Context context) {
    }

    public static class Builder {
        private final HomeServerConnectionConfig config;
        private final MXDataHandler dataHandler;

        public Builder(HomeServerConnectionConfig config, MXDataHandler dataHandler, Context context) {
            this.config = config;
            this.dataHandler = dataHandler;
        }

        public MXSession build() {
            return new MXSession(this);
        }
    }
}
