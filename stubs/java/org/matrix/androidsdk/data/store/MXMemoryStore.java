// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.data.store;

import android.content.Context;

import org.matrix.androidsdk.rest.model.login.Credentials;

/** A store that keeps nothing: reads answer empty, writes are dropped (IMXStore's own answers). */
public class MXMemoryStore implements IMXStore {
    private final Credentials credentials;
    private final Context context;

    public MXMemoryStore(Credentials credentials, Context context) {
        this.credentials = credentials;
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
