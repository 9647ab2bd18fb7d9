/*
 * Carries the home-page header style: the page title, the header background colour and image, and
 * the page background image.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.io.Serializable;

/**
 * 首页头部功能区响应体
 */
public class HPHeaderBean implements Serializable{
    private static final long serialVersionUID = -5695715569089541326L;
    public String pageTitle ;
    public String headBgColor;
    public String headerBgImg;
    public String homeBgImg;
}
