/*
 * Serializable grid tab that pairs an id with a display name; the dialog passes that id on as a
 * component id.
 */
package com.garrevik.jiankemall.basemodule.environment.bean;

import java.io.Serializable;

public class EnvironmentTabBean implements Serializable {
    public int mTabId;
    public String mTabName;

    public EnvironmentTabBean(int id, String name) {
        mTabId = id;
        mTabName = name;
    }
}
