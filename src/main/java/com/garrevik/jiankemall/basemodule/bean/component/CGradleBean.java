/*
 * Serializable pair of two public strings, url and gradle, with no logic.
 */
package com.garrevik.jiankemall.basemodule.bean.component;

import java.io.Serializable;

public class CGradleBean implements Serializable {
    public String url;
    public String gradle;
}
