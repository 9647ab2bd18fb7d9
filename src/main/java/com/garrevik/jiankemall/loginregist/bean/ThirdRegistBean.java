/*
 * A serializable holder of four public string identifier fields that are set directly.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class ThirdRegistBean implements Serializable {
    private static final long serialVersionUID = -3916600610393389402L;
    public String accountId;
    public String id;
    public String openId;
    public String organizationCode;
}
