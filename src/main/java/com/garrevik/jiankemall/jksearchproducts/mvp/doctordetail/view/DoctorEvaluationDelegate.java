/*
 * Renders one review row in the doctor detail list. The adapter picks this delegate for a
 * DoctorDetailitemBean whose itemType is 0, and convert casts its itemData to DoctorEvaluationInfo
 * before filling the review layout. It works alongside DoctorDetailHeadDelegate, which takes type
 * 1 rows of the same list.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailitemBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorEvaluationInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;

/**
 * 描述:
 * 每个评价适配器
 */

public class DoctorEvaluationDelegate implements ItemViewDelegate {
    private Context context;

    public DoctorEvaluationDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearch_item_doctor_evaluation;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Casts without a check, so each list item must be a DoctorDetailitemBean.
        return isEvaluationItem((DoctorDetailitemBean) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        bindEvaluation(holder, (DoctorDetailitemBean) t, position);
    }

    public boolean isEvaluationItem(DoctorDetailitemBean item, int position) {
        // 0: evaluation item
        return item.itemType == 0;
    }

    /**
     * A null row is skipped; a type 0 row whose itemData is not a DoctorEvaluationInfo throws
     * ClassCastException.
     */
    public void bindEvaluation(ViewHolder holder, DoctorDetailitemBean data, int position) {
        if (data == null) {
            return;
        }
        DoctorEvaluationInfo evaluationItem = (DoctorEvaluationInfo) data.itemData;
        // The avatar always shows the default drawable; no user image is loaded for reviews.
        ImageView portraitIv = holder.getView(R.id.item_evaluation_user_avatar_iv);
        TextView nameTv = holder.getView(R.id.item_evaluation_use_name_tv);
        RatingBar ratingbar = holder.getView(R.id.item_evaluation_rating_bar);
        TextView timeTv = holder.getView(R.id.item_evaluation_create_time_tv);
        TextView contentTv = holder.getView(R.id.item_evaluation_content_tv);
        LinearLayout officialReplayLayout = holder.getView(R.id.lyt_official_replay);
        TextView officialReplayTv = holder.getView(R.id.tv_official_replay);
        //设置分组数据
        portraitIv.setImageDrawable(context.getResources().getDrawable(R.drawable.baselib_user_avatar_default));
        ratingbar.setRating(evaluationItem.starNum);
        nameTv.setText(evaluationItem.customerName);
        // createTime is formatted with pattern yyyy.MM.dd, a four-digit year then month and day
        // joined by dots; a new formatter is built on every bind.
        timeTv.setText(DateUtils.format2(evaluationItem.createTime, new SimpleDateFormat("yyyy.MM.dd")));
        // Both branches set visibility, so a reused row never keeps content or the reply block
        // from a previous review; shown text is trimmed of surrounding whitespace.
        if (StringUtils.isNotEmpty(evaluationItem.content)) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(evaluationItem.content.trim());
        } else {
            contentTv.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(evaluationItem.officialReply)) {
            officialReplayLayout.setVisibility(View.VISIBLE);
            // The reply is inserted into a string resource format and parsed as HTML, so markup in
            // the resource or in the reply text is rendered as styling.
            officialReplayTv.setText(Html.fromHtml(context.getResources().getString(R.string.doctor_detail_evaluation_official_reply, evaluationItem.officialReply)));
        } else {
            officialReplayLayout.setVisibility(View.GONE);
        }
    }
}
