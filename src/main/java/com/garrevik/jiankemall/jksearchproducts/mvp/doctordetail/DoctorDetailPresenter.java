package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailitemBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorEvaluationInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorEvaluationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:DoctorDetailPresenter类  医生详情逻辑层
 */
public class DoctorDetailPresenter extends BasePresenter2<DoctorDetailView, DoctorDetailModel> {

    /**
     * Page size doubles as the "has more" threshold; a page with fewer than 10 valid items ends
     * paging.
     */
    private int pageSize = 10;
    /**
     * pageNum is the next page to ask for: it starts at 1 and grows with each page that arrives;
     * loadEvaluations resets it to 1 before its request.
     */
    private int pageNum = 1;

    @Override
    public void onLoadSuccess(Object data, int taskId) {
        if (mView == null) {
            return;
        }
        switch (taskId) {
            case 1:
            case 2:
            case 3:
                mView.onSuccess(data, taskId);
                break;
            case 4:
                // Task 4 data is always the DoctorEvaluationResponse bean, because the model
                // parses it before the callback.
                DoctorEvaluationResponse response = (DoctorEvaluationResponse) data;
                List<DoctorDetailitemBean> evaluationItems = new ArrayList<>();
                if (CollectionUtils.isListNotEmpty(response.list)) {
                    for (DoctorEvaluationInfo evaluation : response.list) {
                        // Null entries are skipped, so a full page with nulls can report no more
                        // pages even when the server has more.
                        if (evaluation != null) {
                            DoctorDetailitemBean evItem = new DoctorDetailitemBean();
                            evItem.itemType = 0;
                            evItem.itemData = evaluation;
                            evaluationItems.add(evItem);
                        }
                    }
                }
                pageNum++;
                mView.onSuccess(evaluationItems, taskId);
                // Example: with pageSize 10, a page of 10 items keeps paging on, while a page of 7
                // turns it off.
                mView.setHasMore(evaluationItems.size() >= pageSize);
                mView.onGetEvaluationTotal(response.total);
                break;
        }
    }

    @Override
    public void onLoadNoRecord(int taskId) {
        if (mView != null) {
            mView.noRecord(taskId);
        }
    }

    /**
     * 加载医生详情
     */
    public void loadDoctorDetail(String doctorId) {
        if (mModel != null) {
            mModel.getDoctorDetail(mActivity, doctorId, this);
        }
    }

    /**
     * 关注医生
     *
     * @param doctorId 医生Id
     */
    public void focusDoctor(String doctorId) {
        if (mModel != null) {
            mModel.focusDoctor(mActivity, doctorId, this);
        }
    }

    /**
     * 取消关注
     *
     * @param doctorId 医生Id
     */
    public void unfocusDoctor(String doctorId) {
        if (mModel != null) {
            mModel.unfocusDoctor(mActivity, doctorId, this);
        }
    }

    /**
     * 加载评价
     *
     * @param doctorId 医生Id
     */
    public void loadEvaluations(String doctorId) {
        if (mModel != null) {
            pageNum = 1;
            mModel.getDoctorEvaluation(mActivity, doctorId, "", pageSize, pageNum, this);
        }
    }

    /**
     * 加载更多评价
     *
     * @param doctorId 医生Id
     */
    public void loadMoreEvaluations(String doctorId) {
        if (mModel != null) {
            // The page number goes up only when its page arrives, so a failed load asks for the
            // same page next time.
            mModel.getDoctorEvaluation(mActivity, doctorId, "", pageSize, pageNum, this);
        }
    }

}
