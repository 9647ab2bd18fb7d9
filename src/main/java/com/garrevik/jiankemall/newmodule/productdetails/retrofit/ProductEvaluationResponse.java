/*
 * Holds a product's review summary in info (counts, total score, praise percentage) and one page
 * of individual reviews in page.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import java.io.Serializable;
import java.util.List;

public class ProductEvaluationResponse implements Serializable
{
    public EvaluationDetail info;
    public List<EvaluationInfo> page;

    public class EvaluationDetail implements Serializable
    {
        public int totalCount;
        public int highCount;
        public double totalScore;
        public String praiseWithPercent;
    }

    public class EvaluationInfo implements Serializable
    {
        public String accountName;
        public String content;
        public long creationDate;
        public int score;
    }
}
