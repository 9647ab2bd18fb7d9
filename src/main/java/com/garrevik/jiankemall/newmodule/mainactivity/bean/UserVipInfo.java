/*
 * Membership record. The start and end times are kept as strings, so comparing them requires
 * parsing first.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import java.io.Serializable;

public class UserVipInfo implements Serializable {

    public String startTime;
    public String endTime;
    public String accountId;
    public boolean vip;
}
