/*
 * A serializable holder for member profile fields that are public and set directly; until they are
 * filled, the numeric fields stay 0 and the strings stay null.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class JKMemberInfo implements Serializable {
    public String accountId;
    public String allergyDrugs;
    public String avatar;
    public long birthday;
    public String commonDrugs;
    public String consigneePhone;
    public long creationDate;
    public String diseaseHistory;
    public String email;
    public int height;
    public int jobNature;
    public String loginId;
    public int maritalStatus;
    public String memberName;
    public String nickName;
    public int revenues;
    public int sex;
    public int weight;
}
