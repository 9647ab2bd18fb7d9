/*
 * Wraps a PDBaseProduct with an item type that defaults to 0.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDItemBean implements Serializable
{
    public PDBaseProduct mPDData;
    public int mPDItemType = 0;
}
