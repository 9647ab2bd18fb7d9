/*
 * Serializable triple of product code, image URL and name.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDActionBean implements Serializable
{
    public String pCode;
    public String pImgUrl;
    public String pName;
}
