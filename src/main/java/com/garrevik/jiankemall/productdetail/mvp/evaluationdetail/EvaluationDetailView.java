/*
 * Declares a view interface that adds no methods of its own to BaseView.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluationdetail;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface EvaluationDetailView extends BaseView {


}
