/*
 * Loads review pages through the model and turns responses into view calls. loadEvaluations
 * records page, product and tag before requesting ten items, and the callbacks read those values,
 * so each response is handled against the latest request. Page 1 rebuilds the summary bean, later
 * pages are filled into it, and hasMore, read by the fragment's scroll listener, follows the page
 * size.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.productdetail.bean.response.PDEvaluationResponse;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.bean.PDEvaluationBean;
import com.garrevik.jiankemall.productdetail.component.PDEvaluationMapper;

import java.io.Serializable;
import java.lang.reflect.Type;

public class PDEvaluationPresenter extends BasePresenter2<PDEvaluationView, PDEvaluationModel> {
    /**
     * Built from the page-1 response and reused by later pages and image browsing; null until a
     * first page has loaded.
     */
    private PDEvaluationBean evaluationBean;

    private String productCode;
    private String evaluationTag;
    private int pageNum = 1;
    private boolean hasMore = false;

    @Override
    public void onLoadNoRecord(int requestCode) {
        if (mView == null) return;
        mView.onUpdateUI(null, 1);
        // No-record is only reported for page 1; on later pages an empty result ends loading and
        // shows the no-more footer.
        if (requestCode == 2 && pageNum == 1) {
            mView.noRecord(2);
        } else if (requestCode == 2) {
            hasMore = false;
            mView.showNoMoreData();
        }
    }

    @Override
    public void onLoadError(String errorMsg, int requestCode) {
        super.onLoadError(errorMsg, requestCode);
        if (mView == null) return;
        mView.onUpdateUI(null, 1);
    }

    @Override
    public void onLoadFailure(String failureMsg, int requestCode) {
        super.onLoadFailure(failureMsg, requestCode);
        if (mView == null) return;
        mView.onUpdateUI(null, 1);
    }

    @Override
    public void onLoadSuccess(Object s, int requestCode) {
        if (mView == null) return;
        mView.onUpdateUI(null, 1);
        if (requestCode == 2) {
            String result = (String) s;
            PDEvaluationResponse response = (PDEvaluationResponse) JsonUtils.fromJson(result, (Type) PDEvaluationResponse.class);
            // A missing response or empty page counts as no record: no-data on page 1, end of
            // paging later.
            if (response == null || response.page == null || response.page.size() <= 0) {
                onLoadNoRecord(2);
                return;
            }
            if (pageNum == 1) {
                evaluationBean = PDEvaluationMapper.toEvaluationBean(response, evaluationTag);
                mView.showSummary(evaluationBean);
            } else {
                if (evaluationBean != null) {
                    PDEvaluationMapper.fillEvaluationInfos(response, evaluationBean);
                    mView.showEvaluations(evaluationBean.evaluationInfos);
                }
            }
            // Ten is the requested page size: a full page of 10 assumes more may follow, while 7
            // items ends paging. An exact multiple of 10 costs one extra empty request, which ends
            // in onLoadNoRecord.
            if (response.page != null && response.page.size() >= 10) {
                hasMore = true;
                mView.setFooterHasMore(true);
            } else {
                hasMore = false;
                mView.showNoMoreData();
            }
        }
    }


    public boolean hasMore() {
        return hasMore;
    }

    public void openImageBrowse(int position, int index) {
        Bundle bundle = new Bundle();
        // The tapped image's place in the combined image list is the row's imageIndex plus its
        // index in the row, for example 4 + 1 = 5.
        bundle.putInt("image_index", evaluationBean.evaluationInfos.get(position).imageIndex + index);
        bundle.putSerializable("image_list", (Serializable) (evaluationBean.imageBrowseBeans));
        bundle.putInt("page_num", pageNum);
        bundle.putString("product_code", productCode);
        bundle.putString("evaluation_label", evaluationTag);
        if (mView != null) {
            mView.openImageBrowse(bundle);
        }
    }

    public void loadEvaluations(String productCode, String tagname, int pageNum) {
        if (mModel == null) return;
        this.pageNum = pageNum;
        this.productCode = productCode;
        this.evaluationTag = tagname;
        // Only a first page shows the loading dialog, resets hasMore and makes sure the footer is
        // attached; later pages load behind the footer.
        if (pageNum == 1 && mView != null) {
            mView.onUpdateUI(null, 0);
            hasMore = true;
            mView.showFooterLoading();
        }
        mModel.requestEvaluations(mActivity, productCode, tagname, pageNum, 10, this);
    }

}
