/*
 * Raw review data for a product: one page of reviews, the labels with their counts, and summary
 * figures in info. transforTags converts labels into PDEvaluationTag items in place, while
 * PDEvaluationMapper reads page, labels and info directly to build the screen's bean.
 */
package com.garrevik.jiankemall.productdetail.bean.response;

import com.garrevik.jiankemall.productdetail.bean.PDEvaluationTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class PDEvaluationResponse implements Serializable {

    public List<ProductEvaluation> page;
    public List<EvaluationLabel> labels;
    public List<PDEvaluationTag> tags;
    public EvaluationInfo info;

    /**
     * Replaces tags with a new list on each call, discarding earlier tags and their selection;
     * null or empty labels give an empty list, and unlike the mapper no tag is marked selected
     * here.
     */
    public void transforTags() {
        tags = new ArrayList<>();
        if (labels != null && labels.size() > 0) {
            for (EvaluationLabel labelItem : labels) {
                PDEvaluationTag pdEvaluationTag = new PDEvaluationTag();
                pdEvaluationTag.tagName = labelItem.labelName;
                pdEvaluationTag.count = labelItem.labelCount;
                tags.add(pdEvaluationTag);
            }
        }
    }

    public class EvaluationInfo implements Serializable {
        public String praiseWithPercent;
        public int totalCount;
        public double totalScore;
        public int labelTotalCount;
        public int highCount;
    }

    public class EvaluationLabel implements Serializable {
        public String labelName;
        public int labelCount;
    }

    public class ProductEvaluation implements Serializable {
        public String accountName;
        public String content;
        public long creationDate;
        public String imageUrl;
        public String reply;
        public int score;// 评分
        public List<String> images;
    }
}
