/*
 * Serializable response holder for the pairing list: a success flag, a message and the list of
 * team products.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.collocation;

import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

import java.io.Serializable;
import java.util.List;

/**
 * 包含:CollocationBean実体类
 */

public class CollocationBean implements Serializable
{
    public boolean result;
    public String msg;
    public List<TeamProductData> info;
}
