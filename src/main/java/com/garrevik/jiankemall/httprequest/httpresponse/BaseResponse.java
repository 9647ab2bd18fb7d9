package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

/**
 * Common base of the parsed server replies. The success flag and the raw info text are set by the
 * request callbacks after parsing; both are transient so that Gson never maps them from (or
 * clashes with) the reply's own fields.
 */
public class BaseResponse implements Serializable {

    /**
     * Being transient, success and info are also left out of Java serialization. A deserialized
     * copy has success false and info null.
     */
    private static final long serialVersionUID = 1L;

    private transient boolean success;
    private transient String info;

    /**
     * False until a callback sets it, including for objects parsed by Gson alone.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
