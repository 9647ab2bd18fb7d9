/*
 * Maps a product code to its packing text, as matched by PDBaseProduct's packing lookups.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;


public class PDPackingBean implements Serializable
{
    public String productCode;
    public String packing;
}
