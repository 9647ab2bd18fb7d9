// Stand-in for the MSA OAID SDK's MdidSdkHelper (not served here): the device is not supported, so no identifier comes back.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    /** Returns an error code: no identifier service here, and the listener is never called. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return -1;
    }
}
