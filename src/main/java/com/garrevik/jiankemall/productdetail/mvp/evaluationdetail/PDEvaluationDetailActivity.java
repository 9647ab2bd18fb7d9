/*
 * Implements EvaluationDetailView as a title-bar activity whose view callbacks are all empty, so
 * any success, update, no-record, failure or error result is received and dropped.
 * getChildrenViewId returns 0 and supplies no layout resource id of its own.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluationdetail;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;

public class PDEvaluationDetailActivity extends JKTitleBarBaseActivity implements EvaluationDetailView {

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    public void onSuccess(Object data, int tag) {

    }

    @Override
    public void onUpdateUI(Object data, int tag) {

    }

    @Override
    public void noRecord(int tag) {

    }

    @Override
    public void onFailure(String msg, int tag) {

    }

    @Override
    public void onError(String msg, int tag) {

    }
}
