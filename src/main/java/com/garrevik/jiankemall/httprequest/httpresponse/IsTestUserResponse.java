/*
 * Holds the answer to whether the current user is a test user. It does not extend BaseResponse, so
 * it declares its own status, code and message fields next to the result.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class IsTestUserResponse implements Serializable {

    private static final long serialVersionUID = -1120472170585273509L;
    /**
     * status : success
     * data : {}
     * code : ok
     * msg : 处理成功
     */

    public String status;
    /**
     * The result is held as a boolean here, even though the sample above shows an object for data.
     */
    public boolean data;
    public String code;
    public String msg;

    @Override
    public String toString() {
        // String fields are printed inside single quotes; data is printed bare.
        return "IsTestUserResponse{" +
                "status='" + status + '\'' +
                ", data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
