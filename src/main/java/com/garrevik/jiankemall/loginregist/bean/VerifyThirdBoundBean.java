/*
 * A serializable holder of three flags named qqIsBind, wboIsBind and wxIsBind, which are kept as
 * strings rather than booleans.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class VerifyThirdBoundBean implements Serializable {
    private static final long serialVersionUID = -4086030383300600586L;
    public String qqIsBind;
    public String wboIsBind;
    public String wxIsBind;
}
