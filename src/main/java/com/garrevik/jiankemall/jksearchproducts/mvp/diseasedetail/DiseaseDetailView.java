package com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

/**
 * 疾病详情 View 接口
 *
 */

public interface DiseaseDetailView extends BaseView {
}
