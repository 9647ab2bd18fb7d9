/*
 * Model of one evaluation page: paging counts and totals, all kept as strings, plus a list of
 * per-review entries.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.util.List;

/**
 * 商品评论model
 */

public class EvaluationResponse extends BaseResponse {

    public String totalcount;
    public String totalpager;
    public String currentpage;
    public String pagerows;
    public String totalStar;
    public String totlalEvaluation;
    /**
     * Each entry holds the reviewer name, star value, text, time and a number, all as strings.
     */
    public List<EvaluationDetialsBean> EvaluationDetials;

    public static class EvaluationDetialsBean {

        public String userName;
        public String star;
        public String evaluationDetials;
        public String evaluateTime;
        public String number;
    }
}
