// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.core.model;

public class MatrixError {
    public String errcode;
    public String error;
    public Integer mStatus;

    public String getMessage() {
        return error;
    }
}
