// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.data;

import java.io.Serializable;

public class ResponseRoomInfo implements Serializable {
    private String room_id;
    private String inav_id;
    private String paas_access_token;
    private String role_name;
    private String third_party_user_id;
    private long account_id;
    private ResponseUserStatus userStatus;
    private ResponseAttributes attributes = new ResponseAttributes();

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getInav_id() {
        return inav_id;
    }

    public String getPaas_access_token() {
        return paas_access_token;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public long getAccount_id() {
        return account_id;
    }

    public ResponseUserStatus getUserStatus() {
        return userStatus;
    }

    public ResponseAttributes getAttributes() {
        return attributes;
    }
}
