/*
 * Gson model of a paged award response that adds paging fields, a lottery count and a list of
 * Award entries to BaseResponse. Each @SerializedName matches its field name, so a field can be
 * renamed without changing the JSON key it reads. All paging numbers arrive as strings and are not
 * converted here, so callers must parse them before doing any arithmetic.
 */
package com.garrevik.jiankemall.domain;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.util.List;

/**
 * 我的奖品
 *
 */
public class MyAwardModel extends BaseResponse {

    /**
     * Gson leaves a field null when its key is missing from the JSON, so any getter in this class
     * may return null.
     */
    @SerializedName("currentpage")
    private String currentpage;
    @SerializedName("pagerows")
    private String pagerows;
    @SerializedName("totalcount")
    private String totalcount;
    @SerializedName("totalpager")
    private String totalpager;
    @SerializedName("lotteryCount")
    private String lotteryCount;

    /**
     * Deserialized into Award objects; null when the key is absent and an empty list when the JSON
     * array is empty.
     */
    @SerializedName("awardLists")
    private List<Award> awardLists;

    public String getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    public String getPagerows() {
        return pagerows;
    }

    public void setPagerows(String pagerows) {
        this.pagerows = pagerows;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getTotalpager() {
        return totalpager;
    }

    public void setTotalpager(String totalpager) {
        this.totalpager = totalpager;
    }

    public String getLotteryCount() {
        return lotteryCount;
    }

    public void setLotteryCount(String lotteryCount) {
        this.lotteryCount = lotteryCount;
    }

    public List<Award> getAwardLists() {
        return awardLists;
    }

    public void setAwardLists(List<Award> awardLists) {
        this.awardLists = awardLists;
    }


    /**
     * Prints each field as name='value', and the award list is rendered by its own toString.
     */
    @Override
    public String toString() {
        return "MyAwardModel{" +
                "currentpage='" + currentpage + '\'' +
                ", pagerows='" + pagerows + '\'' +
                ", totalcount='" + totalcount + '\'' +
                ", totalpager='" + totalpager + '\'' +
                ", lotteryCount='" + lotteryCount + '\'' +
                ", awardLists=" + awardLists +
                '}';
    }
}
