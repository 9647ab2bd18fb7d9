// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.core.callback;

import org.matrix.androidsdk.core.model.MatrixError;

public interface ApiCallback<T> {
    void onNetworkError(Exception e);

    void onMatrixError(MatrixError matrixError);

    void onUnexpectedError(Exception e);

    void onSuccess(T info);
}
