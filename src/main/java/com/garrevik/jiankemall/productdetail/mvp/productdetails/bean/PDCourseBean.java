/*
 * One purchase course: an amount, its promotion price string, unit and a double price.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDCourseBean implements Serializable
{
    public int amount;
    public String promotionPrice;
    public String unit;
    public double price;
}
