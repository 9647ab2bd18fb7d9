/*
 * Serializable holder for a success flag and a nested Data carrying a number and URL.
 */
package com.garrevik.jiankemall.newmodule.discover.bean;

import java.io.Serializable;

public class HealthCircleMsgBean implements Serializable {
    public boolean success;
    public Data data;

    public class Data implements Serializable{
        public int num;
        public String url;
    }
}
