/*
 * A/B-test marker for the detail page, with a test flag and an int isHiddenSize value.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDAbTest implements Serializable
{
    public boolean isTestIng;
    public int isHiddenSize;
}
