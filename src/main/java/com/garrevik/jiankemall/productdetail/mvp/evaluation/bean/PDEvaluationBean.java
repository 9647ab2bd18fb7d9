/*
 * Holds one product's evaluation summary: score, praise percentage, counts, tags, the evaluation
 * list and the image-browse entries. The two add methods append a further page of results to the
 * existing lists. A null or empty argument leaves the bean unchanged.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation.bean;

import com.garrevik.jiankemall.productdetail.bean.PDEvaluationInfo;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationTag;
import com.garrevik.jiankemall.productdetail.mvp.imagebrowse.bean.PDEvaluationImageBrowseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价bean
 */
public class PDEvaluationBean implements Serializable {
    public double totalScore;
    /**
     * 好评：xx%
     */
    public String praiseWithPercent;
    public int totalCount;
    public int totalImages;
    public List<PDEvaluationInfo> evaluationInfos;
    public List<PDEvaluationTag> evaluationTags;

    /**
     * Starts as an empty list, unlike evaluationInfos, which stays null until the first non-empty
     * page is added.
     */
    public List<PDEvaluationImageBrowseBean> imageBrowseBeans = new ArrayList<PDEvaluationImageBrowseBean>();

    /**
     * Creates the list on first use, then appends. For example, two pages of 10 leave 20 entries
     * in order.
     */
    public void addEvaluationInfos(List<PDEvaluationInfo> evaluationInfos) {
        if (evaluationInfos != null && evaluationInfos.size() > 0) {
            if (this.evaluationInfos == null) {
                this.evaluationInfos = new ArrayList<PDEvaluationInfo>();
            }
            this.evaluationInfos.addAll(evaluationInfos);
        }
    }

    public void addEvaluationImageBrowseBeans(List<PDEvaluationImageBrowseBean> imageBrowseBeans) {
        if (imageBrowseBeans != null && imageBrowseBeans.size() > 0) {
            if (this.imageBrowseBeans == null) {
                this.imageBrowseBeans = new ArrayList<PDEvaluationImageBrowseBean>();
            }
            this.imageBrowseBeans.addAll(imageBrowseBeans);
        }
    }
}
