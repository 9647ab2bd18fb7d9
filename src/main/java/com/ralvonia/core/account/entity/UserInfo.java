/*
 * Holder of four string fields that can travel three ways: as a Parcel through the account
 * service's binder calls, through Java serialisation, and as a JSON string from toJsonString. The
 * parcel constructor and writeToParcel must use the same field order (userid, nickname, avatar,
 * token), or values land in the wrong fields after crossing processes.
 */
package com.ralvonia.core.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The logged-in user as the shared modules know it: it crosses processes through the account
 * service (Parcelable) and is kept on disk by UserInfoPreferences (Serializable).
 */
public class UserInfo implements Parcelable, Serializable {

    /**
     * A fixed serialVersionUID keeps stored copies readable across compatible field changes;
     * changing it makes old copies fail to deserialise.
     */
    private static final long serialVersionUID = 1L;

    private String userid;
    private String nickname;
    private String avatar;
    private String token;

    public UserInfo() {
    }

    public UserInfo(String userid, String nickname, String avatar, String token) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.token = token;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field written as null comes back as null.
     */
    protected UserInfo(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        token = in.readString();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * JSONObject.put with a null value removes the key, so unset fields are left out rather than
     * written as null. For example, a user with only userid "7" gives {"userid":"7"}.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
            json.put("nickname", nickname);
            json.put("avatar", avatar);
            json.put("token", token);
        } catch (JSONException e) {
            // On an exception, the keys already put are still returned in the string.
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances. The binder stubs call it directly
     * after reading a presence flag.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
