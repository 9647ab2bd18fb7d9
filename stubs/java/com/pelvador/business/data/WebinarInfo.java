// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.business.data;

import java.io.Serializable;

public class WebinarInfo implements Serializable {
    public String webinar_id;
    public String join_id;
    public int status;
    public String vss_token;
    public String vss_room_id;
}
