/*
 * Name and value pair for an instruction row, with mItemType defaulting to 100.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDInstructionBean implements Serializable
{
    public String name;
    public String value;

    public int mItemType = 100;
}
