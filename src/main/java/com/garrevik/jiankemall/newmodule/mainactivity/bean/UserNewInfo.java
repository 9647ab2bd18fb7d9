package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import java.io.Serializable;

/**
 * This is the new-user popup entry inside UserActivityResponse.
 */
public class UserNewInfo implements Serializable {

    public String imageUrl;
    public String action;
    public String newUserAward;
}
