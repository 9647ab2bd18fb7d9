/*
 * Question-and-answer item with a title, an answer and a link. getUrl substitutes an empty string
 * for an empty url.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;

public class PDHealthCircleQABean implements Serializable
{
    public String title;
    public Anwser anwser;
    public String url;

    public String getUrl(){
        return StringUtils.isEmpty(url) ? "" : url;
    }

    /**
     * Inner non-static class, so each Anwser belongs to an enclosing PDHealthCircleQABean
     * instance.
     */
    public class Anwser implements Serializable
    {
        public boolean isPerfect;
        public boolean isNetFriend;
        public boolean isDoctor;
        public String content;
    }
}
