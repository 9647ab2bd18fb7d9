/*
 * Bundles the new-user pop-up payload and the activity pop-up payload in one response object.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import java.io.Serializable;

public class UserActivityResponse implements Serializable {


    public UserNewInfo newUserPop;
    public UserActivityPopInfo activePop;
}
