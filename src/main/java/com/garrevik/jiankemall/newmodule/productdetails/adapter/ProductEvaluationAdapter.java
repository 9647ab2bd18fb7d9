/*
 * Shows product reviews in a list. Each row displays a review's user name, time, text and star
 * rating, and rows are recycled through a tagged ViewHolder. The adapter reads the list it was
 * given without copying it, so its count and rows follow later changes to that list once the
 * adapter is notified.
 */
package com.garrevik.jiankemall.newmodule.productdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.EvaluationResponse;

import java.util.List;

public class ProductEvaluationAdapter extends BaseAdapter {
    private Context mContext;
    private List<EvaluationResponse.EvaluationDetialsBean> mEvaluationDetialsLv;
    private LayoutInflater inflater;

    /**
     * Leaves the list and inflater null, so getCount and getView work only after the two-argument
     * constructor.
     */
    public ProductEvaluationAdapter() {}

    public ProductEvaluationAdapter(Context context, List<EvaluationResponse.EvaluationDetialsBean> evaluationDetialsLv) {
        this.mContext = context;
        this.mEvaluationDetialsLv = evaluationDetialsLv;
        // The inflater is created once and reused for every new row.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mEvaluationDetialsLv.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the review bean. Code that needs the bean must index
        // the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_evaluation_pd, null);
            mViewHolder = new ViewHolder(view);
            // The holder is cached in the view's tag, so a recycled row skips the view lookups.
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        EvaluationResponse.EvaluationDetialsBean bean = mEvaluationDetialsLv.get(i);
        // Each field is set when non-empty and cleared otherwise, so a recycled row does not
        // keep the previous review's text for any empty field.
        if (StringUtils.isNotEmpty(bean.evaluateTime)) {
            mViewHolder.mTimeEvaluationTv.setText(bean.evaluateTime);
        } else {
            mViewHolder.mTimeEvaluationTv.setText("");
        }
        if (StringUtils.isNotEmpty(bean.userName)) {
            mViewHolder.mUsernameEvaluationTv.setText(bean.userName);
        } else {
            mViewHolder.mUsernameEvaluationTv.setText("");
        }
        if (StringUtils.isNotEmpty(bean.evaluationDetials)) {
            mViewHolder.mEvaluateTv.setText(bean.evaluationDetials);
        } else {
            mViewHolder.mEvaluateTv.setText("");
        }
        if (StringUtils.isNotEmpty(bean.star)) {
            // The star string is parsed as a float, so "4.5" shows four and a half stars. Text
            // that is not a number makes parseFloat throw.
            mViewHolder.mEvaluationRb.setRating(Float.parseFloat(bean.star));
        } else {
            mViewHolder.mEvaluationRb.setRating(0f);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_username_evaluation)
        TextView mUsernameEvaluationTv;
        @BindView(R.id.tv_time_evaluation)
        TextView mTimeEvaluationTv;
        @BindView(R.id.rb_evaluation)
        RatingBar mEvaluationRb;
        @BindView(R.id.tv_evaluate)
        TextView mEvaluateTv;

        /**
         * Binds through the generated binding class. The returned Unbinder is not kept, so the
         * fields stay set for the view's lifetime.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
