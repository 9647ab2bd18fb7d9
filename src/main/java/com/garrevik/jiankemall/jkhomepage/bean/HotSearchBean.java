/*
 * Holds one hot search word for the home head: the keyword text that is shown and the action
 * string that a tap on it runs. It is Serializable, so it can be put into a Bundle or Intent
 * extra.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.io.Serializable;

/**
 * A hot search word of the home head: the word shown and the action a tap on it runs.
 */
public class HotSearchBean implements Serializable {

    private String keyword;
    private String action;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAction() {
        return action;
    }
}
