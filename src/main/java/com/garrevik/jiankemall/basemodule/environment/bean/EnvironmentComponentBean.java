/*
 * Serializable record of one component's environment state: the chosen environment id, its URL
 * set, the override switch and the log flag.
 */
package com.garrevik.jiankemall.basemodule.environment.bean;

import java.io.Serializable;

public class EnvironmentComponentBean implements Serializable {
    public int mCId;
    public String mCName;
    public int mEnviId;
    public EnvironmentUrlBean mEnvironment;
    public boolean mEnviSetting = false;
    public boolean debugLog = false;
}
