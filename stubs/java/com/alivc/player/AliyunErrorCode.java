// Stand-in for the Aliyun player core com.alivc.player (not served here): only the members this app's copies of the VOD player call.
package com.alivc.player;

import android.content.Context;

/** The codes are this stand-in's own numbering; the descriptions are the constant names. */
public enum AliyunErrorCode {
    ALIVC_ERROR_NO_INPUTFILE(4001),
    ALIVC_ERR_AUTH_EXPIRED(4002),
    ALIVC_ERR_DATA_ERROR(4003),
    ALIVC_ERR_NO_NETWORK(4004),
    ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR(4005),
    ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR(4006);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDescription(Context context) {
        return name();
    }
}
