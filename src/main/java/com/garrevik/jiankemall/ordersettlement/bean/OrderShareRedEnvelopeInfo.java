/*
 * Wraps share red-envelope data: title, content, count, link, share texts and a flag whose values
 * 0 and 1 are the constants here. isEmpty reports the no-envelope case.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import java.io.Serializable;

/**
 * <p>
 * 微信分享
 * </p>
 */

public class OrderShareRedEnvelopeInfo implements Serializable {

    //0代表有分享红包 1代表无分享红包
    public static final int STATUS_RED_ENVELOPE_VALID = 0;
    public static final int STATUS_RED_ENVELOPE_EMPTY = 1;

    public class OrderShareRedEnvelopeData implements Serializable {
        public String title;             //红包标题
        public String content;           //红包内容
        public int num;                  //红包数量
        public String url;               //红包URL
        public int flag;                 //0代表有分享红包 1代表无分享红包

        public String sharingTitle;             //分享标题
        public String sharingContent;           //分享内容
        public String sharingImage;             //分享图片
    }

    public OrderShareRedEnvelopeData data;

    public boolean isEmpty(){
        // Only flag 1 counts as empty; a null data payload returns false.
        return this.data != null && this.data.flag == STATUS_RED_ENVELOPE_EMPTY;
    }

}
