// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.data;

import java.io.Serializable;

public class ResponseImMessageInfo implements Serializable {
    private int pv;
    private String sender_id;

    public int getPv() {
        return pv;
    }

    public String getSender_id() {
        return sender_id;
    }
}
