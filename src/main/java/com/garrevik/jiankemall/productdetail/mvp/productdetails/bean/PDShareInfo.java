/*
 * Serializable holder for the detail page's share hint text and share-award flag.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

/**
 * 商品详情页分享相关信息
 */
public class PDShareInfo implements Serializable{
    public String shareTip;//分享有礼提示
    public boolean isShareAward;//是否分享有奖
}
