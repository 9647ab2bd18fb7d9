// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.data;

import java.io.Serializable;

public class ResponseUserStatus implements Serializable {
    private String is_banned;

    public String getIs_banned() {
        return is_banned;
    }
}
