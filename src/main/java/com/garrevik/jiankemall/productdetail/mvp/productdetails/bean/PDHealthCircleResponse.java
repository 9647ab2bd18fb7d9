/*
 * Gson model of a health-circle response: a top-level result flag and Data holding the circle, its
 * questions and an ask link. @SerializedName maps the JSON keys "success", "goAsk", "allAsksUrl"
 * and "data" onto fields with different names.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class PDHealthCircleResponse implements Serializable
{
    @SerializedName(value = "success")
    public boolean result;
    public Data data;

    /**
     * Data and Question are inner non-static classes, so each instance belongs to an enclosing
     * PDHealthCircleResponse.
     */
    public class Data implements Serializable
    {
        @SerializedName(value = "success")
        public boolean result;
        public PDHealthCircleBean cycle;
        public Question questions;

        @SerializedName(value = "goAsk")
        public String qaUrl = "";

        /**
         * Returns an empty string whenever StringUtils.isEmpty reports the link empty.
         */
        public String getQaUrl(){
            return StringUtils.isEmpty(qaUrl) ? "" : qaUrl;
        }
    }

    public class Question implements Serializable
    {
        @SerializedName(value = "goAsk")
        public String qaUrl = "";

        @SerializedName(value = "allAsksUrl")
        public String qaListUrl;

        /**
         * Both getters substitute an empty string for an empty link.
         */
        public String getQaUrl()
        {
            return StringUtils.isEmpty(qaUrl) ? "" : qaUrl;
        }

        public String getQaListUrl()
        {
            return StringUtils.isEmpty(qaListUrl) ? "" : qaListUrl;
        }

        @SerializedName(value = "data")
        public List<PDHealthCircleQABean> qaBeans;
        public int count;

    }
}
