/*
 * A serializable holder with one string field, isBind.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class PhoneBindBean implements Serializable {
    private static final long serialVersionUID = 5993634798798067050L;
    public String isBind;
}
