// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.rest.client;

import java.io.IOException;

import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.rest.model.CreatedEvent;
import org.matrix.androidsdk.rest.model.message.Message;

public class RoomsRestClient {
    /** No home server here: the message can't be sent. */
    public void sendMessage(String transactionId, String roomId, Message message, ApiCallback<CreatedEvent> callback) {
        if (callback != null) {
            callback.onNetworkError(new IOException("Matrix home server not available"));
        }
    }
}
