/*
 * Binds each ProductEvaluateInfo to a row whose views sit in a ViewHolder stored as the row's tag,
 * so a recycled row skips the view lookups. Count and items are read straight from the shared
 * list.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.domain.ProductEvaluateInfo;

import java.util.List;

/**
 * 商品评论列表：用户名、评论时间、星级和评论内容。传入的列表直接持有，页面追加后刷新即可。
 */
public class EvaluationAdapter extends BaseAdapter {
    /**
     * The caller's own list, not a copy: adding to it and then calling notifyDataSetChanged shows
     * the new entries.
     */
    private List<ProductEvaluateInfo> evaluations;
    private LayoutInflater inflater;

    public EvaluationAdapter(Context context, List<ProductEvaluateInfo> evaluations) {
        this.evaluations = evaluations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is made only here and travels with the view
            // through setTag.
            convertView = inflater.inflate(R.layout.item_evaluation_pd, null);
            holder = new ViewHolder();
            holder.userNameText = (TextView) convertView.findViewById(R.id.tv_username_evaluation);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_evaluation);
            holder.starBar = (RatingBar) convertView.findViewById(R.id.rb_evaluation);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_evaluate);
            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder, so only the texts and rating are set again
            // below, overwriting whatever the row showed before.
            holder = (ViewHolder) convertView.getTag();
        }
        ProductEvaluateInfo evaluation = evaluations.get(position);
        holder.userNameText.setText(evaluation.getUserName());
        holder.timeText.setText(evaluation.getRecordDate());
        holder.contentText.setText(evaluation.getDetailContent());
        // Star text "4.5" shows 4.5 stars; empty or unparseable text such as "abc" shows 0, so a
        // bad value never stops the row from binding.
        float star = 0f;
        try {
            if (StringUtils.isNotEmpty(evaluation.getEvaluateStar())) {
                star = Float.parseFloat(evaluation.getEvaluateStar());
            }
        } catch (NumberFormatException e) {
        }
        holder.starBar.setRating(star);
        return convertView;
    }

    static class ViewHolder {
        TextView userNameText;
        TextView timeText;
        RatingBar starBar;
        TextView contentText;
    }
}
