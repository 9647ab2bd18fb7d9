// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.business.data;

import org.json.JSONArray;

/** Holds the viewer's fields as given; the stand-in SDK only keeps them as text. */
public class UserInfoData {
    private final String[] values;

    public UserInfoData(String userId, String nickName, String avatar, String v4, String v5, String v6, String v7) {
        values = new String[]{userId, nickName, avatar, v4, v5, v6, v7};
    }

    public String toJsonString() {
        JSONArray json = new JSONArray();
        for (String value : values) {
            json.put(value);
        }
        return json.toString();
    }
}
