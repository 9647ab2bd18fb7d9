/*
 * A floor with one extra last flag; it inherits every field from HPFloorBean.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.io.Serializable;

public class HPMhyFloorBean extends HPFloorBean implements Serializable{
    public boolean last;
}
