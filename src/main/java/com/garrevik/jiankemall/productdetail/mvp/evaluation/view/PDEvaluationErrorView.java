/*
 * Evaluation-specific states for the shared error view. The empty state shows its own message, tip
 * and image and hides the refresh button. The no-network state keeps the base appearance but
 * forces the refresh button visible.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.productdetail.R;

public class PDEvaluationErrorView extends JKErrorView {
    public PDEvaluationErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDEvaluationErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        super.setErrorText("没有相应的评价");
        super.setTipText("看看其它的~");
        super.setErrorImage(R.drawable.pd_icon_evaluation_empty);
        super.setRefreshBtnVisibility(GONE);
    }

    @Override
    public void setNoNetwork() {
        super.setNoNetwork();
        super.setRefreshBtnVisibility(VISIBLE);
    }
}
