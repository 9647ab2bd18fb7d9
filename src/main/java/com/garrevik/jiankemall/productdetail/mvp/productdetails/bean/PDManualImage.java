/*
 * Image URL paired with the URL of the action it opens.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDManualImage implements Serializable
{
    public String imgUrl;
    public String actionUrl;
}
