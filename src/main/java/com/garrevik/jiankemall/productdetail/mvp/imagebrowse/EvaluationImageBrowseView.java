/*
 * Callbacks that the image-browse presenter drives: onGetEvaluations receives the list of images,
 * and getEvaluations is asked for a given page when the current page held no images.
 */
package com.garrevik.jiankemall.productdetail.mvp.imagebrowse;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.productdetail.mvp.imagebrowse.bean.PDEvaluationImageBrowseBean;

import java.util.List;

/**
 * description: 评价图片预览
 */

public interface EvaluationImageBrowseView extends BaseView{

    void onGetEvaluations(List<PDEvaluationImageBrowseBean> evaluationList);
    void getEvaluations(int currentPage);

}
