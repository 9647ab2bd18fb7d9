/*
 * Serializable holder of three CGradleBean entries plus two strings whose names end in ios and
 * android, with no logic.
 */
package com.garrevik.jiankemall.basemodule.bean.component;

import java.io.Serializable;

public class CSearchProductsBean implements Serializable {

    public CGradleBean cSearch;
    public CGradleBean cShowScan;
    public String resultShowEvaluate_ios;
    public String resultShowEvaluate_android;
    public CGradleBean cShowPhoto;
}
