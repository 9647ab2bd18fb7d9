/*
 * A floor that also carries the header style fields, nested floor objects for the top-left icon,
 * the header ad and the header menu ad, and a list of hot-search words.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class HPNewHeadViewFloorBean extends HPFloorBean implements Serializable {

    private static final long serialVersionUID = 3268916537970960440L;

    public String pageTitle ;
    public String headBgColor;
    public String headerBgImg;
    public String homeBgImg;

    public HPFloorBean topLeftIcon;
    public HPFloorBean headAd;        //headAd广告内容
    public HPFloorBean headMenuAd;

    public List<HotSearchBean> hotWords;

}
