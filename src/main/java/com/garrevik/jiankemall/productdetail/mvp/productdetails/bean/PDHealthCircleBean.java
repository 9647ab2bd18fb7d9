/*
 * Health-circle card data. getUrl returns an empty string whenever StringUtils.isEmpty reports the
 * url empty.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;

public class PDHealthCircleBean implements Serializable
{
    public String name;
    public String img;
    public String url;
    public int concernNum;
    public int programid;

    public String getUrl(){
        return StringUtils.isEmpty(url) ? "" : url;
    }
}
