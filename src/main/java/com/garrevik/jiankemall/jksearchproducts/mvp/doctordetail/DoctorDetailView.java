package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

/**
 * Description : 医生详情的接口类
 */

public interface DoctorDetailView extends BaseView {

    /**
     * 设置是否还有更多
     *
     * @param hasMore
     */
    void setHasMore(boolean hasMore);

    /**
     * 获取评论总数
     *
     * @param total
     */
    void onGetEvaluationTotal(int total);
}
