/*
 * Holds the account record parsed in LoginPresenter.fetchAccountInfo, which saves id, loginName
 * and a non-empty phoneStr into AppPreferences.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class GetLoginNameBean implements Serializable {
    private static final long serialVersionUID = 218341550740836382L;
    public String email;
    public String id;
    public String loginName;
    public String organizationCode;
    public String phoneStr;
    public int status;
}
