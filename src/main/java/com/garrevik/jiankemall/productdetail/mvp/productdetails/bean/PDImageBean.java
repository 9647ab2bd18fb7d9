/*
 * Pair of small and big URLs for one product image.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDImageBean implements Serializable
{
    public String smaImageUrl;
    public String bigImageUrl;
}
