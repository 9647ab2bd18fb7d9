// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.rest.model.message;

import java.util.List;

public class Message {
    public static final String MSGTYPE_TEXT = "m.text";
    public static final String MSGTYPE_IMAGE = "m.image";

    public String msgtype;
    public String body;
    /** Fields of the chat service's own message types (orders, products, options). */
    public String order_code;
    public String id;
    public List<OptionMsg> options;

    /** Operation messages come only from a home server, which there is none of here. */
    public boolean isClose() {
        return false;
    }

    public boolean isAppraisal() {
        return false;
    }

    public static class OptionMsg {
        public String text;
        public String value;
    }
}
