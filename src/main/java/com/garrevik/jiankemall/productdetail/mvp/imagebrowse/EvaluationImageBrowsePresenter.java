/*
 * Shows evaluation images page by page. loadEvaluations asks the model for one page of 10
 * evaluations. onLoadSuccess parses the reply, turns its images into browse beans through
 * PDEvaluationMapper and hands them to the view. The two methods share currentPage and hasMore.
 * When a page yields no images but was full, the view is asked to fetch the next page instead of
 * receiving anything.
 */
package com.garrevik.jiankemall.productdetail.mvp.imagebrowse;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.productdetail.component.PDEvaluationMapper;
import com.garrevik.jiankemall.productdetail.bean.response.PDEvaluationResponse;
import com.garrevik.jiankemall.productdetail.mvp.imagebrowse.bean.PDEvaluationImageBrowseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * description: 评价图片预览
 */

public class EvaluationImageBrowsePresenter extends BasePresenter2<EvaluationImageBrowseView, EvaluationImageBrowseModel> {

    private int currentPage = 1;
    private boolean hasMore = true;

    @Override
    public void onLoadSuccess(Object object, int requestCode) {
        PDEvaluationResponse eValuationResponse = (PDEvaluationResponse) JsonUtils.fromJson((String) object, (Type) PDEvaluationResponse.class);
        // A page counts as full when it holds 10 or more entries, the same page size that
        // loadEvaluations requests. With 7 entries this is the last page, so hasMore becomes
        // false. A null response or a null page list also ends paging.
        if (eValuationResponse != null && eValuationResponse.page != null && eValuationResponse.page.size() >= 10) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        ArrayList<PDEvaluationImageBrowseBean> evaluations = new ArrayList<>();
        // 当前页没有图片且还有更多时，继续加载下一页
        if (!PDEvaluationMapper.addAllEvaluationImages(eValuationResponse, evaluations)) {
            // Only the page counter moves here. The view is told which page to fetch, and this
            // empty page is never delivered.
            if (isHasMore()) {
                currentPage += 1;
                mView.getEvaluations(currentPage);
                return;
            }
            // On the last page with no images, the empty list is still passed to the view.
            mView.onGetEvaluations(evaluations);
            return;
        }
        mView.onGetEvaluations(evaluations);
    }

    @Override
    public void onLoadNoRecord(int requestCode) {

    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Nothing happens when no model is attached. The given page number replaces the stored one,
     * and hasMore is reset to true before every request.
     */
    public void loadEvaluations(String productCode, String skuCode, int currentPage) {
        if (mModel != null) {
            this.currentPage = currentPage;
            hasMore = true;
            mModel.fetchEvaluations(mActivity, productCode, skuCode, currentPage, 10, this);
        }
    }

}
