/*
 * Lists red envelopes, each with an integer value and type, an id, an order code and a validTime
 * stored as a long.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RealRedEnvelopsModel implements Serializable {

    private static final long serialVersionUID = 4741722296700605747L;

    public ArrayList<RedEnvelops> redEnvelops;

    public static class RedEnvelops implements Serializable {
        public int invitationValue;
        public int invitationType;
        public String id;
        public String orderCode;
        public long validTime;
    }
}
