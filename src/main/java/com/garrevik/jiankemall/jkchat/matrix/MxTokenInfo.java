/*
 * Serializable holder grouping a chat room's staff id, room id, access token and new-room flag.
 */
package com.garrevik.jiankemall.jkchat.matrix;

import java.io.Serializable;

public class MxTokenInfo implements Serializable {
    public String staff_id;//客服id
    public String room_id;//mx房间id
    public String access_token;//mx token
    public boolean is_new_room;//是否新房间
}
