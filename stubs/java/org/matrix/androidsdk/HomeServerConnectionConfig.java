// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk;

import android.net.Uri;

import org.matrix.androidsdk.rest.model.login.Credentials;

public class HomeServerConnectionConfig {
    private final Uri homeServerUri;
    private final Credentials credentials;

    private HomeServerConnectionConfig(Builder builder) {
        homeServerUri = builder.homeServerUri;
        credentials = builder.credentials;
    }

    public Uri getHomeServerUri() {
        return homeServerUri;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public static class Builder {
        private Uri homeServerUri;
        private Credentials credentials;

        public Builder withHomeServerUri(Uri uri) {
            homeServerUri = uri;
            return this;
        }

        public Builder withCredentials(Credentials credentials) {
            this.credentials = credentials;
            return this;
        }

        public HomeServerConnectionConfig build() {
            return new HomeServerConnectionConfig(this);
        }
    }
}
