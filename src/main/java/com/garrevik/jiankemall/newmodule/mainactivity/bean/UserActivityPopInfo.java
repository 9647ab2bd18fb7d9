/*
 * Serializable payload for an activity pop-up: an image url, an action string and a numeric id.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import java.io.Serializable;

public class UserActivityPopInfo implements Serializable {

    public String imageUrl;
    public String action;
    public int id;
}
