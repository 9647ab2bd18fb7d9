// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.rest.model.login;

public class Credentials {
    public String userId;
    public String accessToken;
}
