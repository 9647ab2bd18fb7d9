/*
 * Describes one avatar choice: either a drawable resource id or an image URL, plus a selected
 * flag. Each constructor sets only some fields, leaving the others at null, 0 or false.
 */
package com.garrevik.jiankemall.newmodule.personalcenter.bean;

import java.io.Serializable;

public class UserAvatar implements Serializable {

    public String url;
    public int res;

    public boolean selected;

    public void setRes(int res) {
        this.res = res;
    }

    public UserAvatar(int resId) {
        res = resId;
    }

    public UserAvatar(String mUrl, boolean mSelected) {
        url = mUrl;
        selected = mSelected;
    }

    public UserAvatar(String url) {
        this.url = url;
    }
}
