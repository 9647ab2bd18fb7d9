/*
 * Callbacks the review presenter uses to drive the screen: summary on the first page, the row list
 * on later pages, footer state and opening the image browser.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationInfo;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.bean.PDEvaluationBean;

import java.util.List;

public interface PDEvaluationView extends BaseView {
    void showSummary(PDEvaluationBean bean);
    void showEvaluations(List<PDEvaluationInfo> list);
    void showFooterLoading();
    void showNoMoreData();
    void setFooterHasMore(boolean hasMore);
    void openImageBrowse(Bundle extras);
}
