/*
 * Serializable set of up to three optional ad slots, each a PDActivityItem with link, image and
 * text styling fields.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDActivityAd implements Serializable
{
    public PDActivityItem activityAd;
    public PDActivityItem mainImageAd;
    public PDActivityItem navAd;

    public static class PDActivityItem implements Serializable
    {
        public String actionUrl;
        public String imgUrl;
        public String text;
        public String textColor;
        public String subText;
    }
}
