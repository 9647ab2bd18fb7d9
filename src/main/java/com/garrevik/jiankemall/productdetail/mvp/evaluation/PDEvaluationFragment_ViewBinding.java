/*
 * Binds the review fragment's six view fields by looking up each id in the given root view, and
 * clears them all again on unbind. It must be built after the layout exists;
 * Utils.findRequiredView throws when an id is missing, naming the field in its message.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.productdetail.R;

public class PDEvaluationFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value marks the bindings as already cleared.
     */
    private PDEvaluationFragment marget;

    public PDEvaluationFragment_ViewBinding(PDEvaluationFragment target, View source) {
        this.marget = target;

        // mRatingView and mDataView are bound as plain View, the other four with a type check.
        target.mRatingView = Utils.findRequiredView(source, R.id.lyt_top_rating, "field 'mRatingView'");
        target.mTotalRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_evaluation_total, "field 'mTotalRatingBar'", RatingBar.class);
        target.mPraiseTv = Utils.findRequiredViewAsType(source, R.id.tv_praise_evalution, "field 'mPraiseTv'", TextView.class);
        target.mEvaluationLv = Utils.findRequiredViewAsType(source, R.id.lv_evaluation, "field 'mEvaluationLv'", ListView.class);
        target.mDataView = Utils.findRequiredView(source, R.id.lyt_evaluation_data, "field 'mDataView'");
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.evaluation_error_view, "field 'mErrorView'", JKErrorView.class);
    }

    @Override
    public void unbind() {
        PDEvaluationFragment target = this.marget;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.marget = null;

        target.mRatingView = null;
        target.mTotalRatingBar = null;
        target.mPraiseTv = null;
        target.mEvaluationLv = null;
        target.mDataView = null;
        target.mErrorView = null;
    }
}
