/*
 * List adapter that binds one review per row: default avatar, star score, user name, formatted
 * time, trimmed text, a strip of review images and an optional official reply. Sections whose
 * text, images or reply are absent are hidden. Image taps go to a listener that the host sets once
 * on the adapter and that each row picks up when it is bound.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationInfo;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.view.OnImageClickListener;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.view.PDEvaluationImageLayout;

import java.text.SimpleDateFormat;

public class PDEvaluationAdapter extends CommonAdapter<PDEvaluationInfo> {

    /**
     * Read at bind time, so it must be set before rows are bound; rows bound earlier keep the old
     * value.
     */
    private OnImageClickListener imageClickListener;

    public PDEvaluationAdapter(Context context) {
        super(context, R.layout.pd_item_pdevaluation);
    }

    @Override
    protected void convert(CommonViewHolder holder, PDEvaluationInfo evaluationInfo) {
        bindItem(holder, evaluationInfo);
    }

    protected void bindItem(CommonViewHolder holder, PDEvaluationInfo evaluationInfo) {
        // The base convert runs first, so a null item leaves the row as the base left it.
        super.convert(holder, evaluationInfo);
        if (evaluationInfo == null) {
            return;
        }
        ImageView avatarIv = (ImageView) holder.getView(R.id.item_evaluation_user_avatar_iv);
        TextView userNameTv = (TextView) holder.getView(R.id.item_evaluation_use_name_tv);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.item_evaluation_rating_bar);
        TextView dataTv = (TextView) holder.getView(R.id.item_evaluation_create_time_tv);
        TextView contentTv = (TextView) holder.getView(R.id.item_evaluation_content_tv);
        LinearLayout imgContainer = (LinearLayout) holder.getView(R.id.item_evaluation_img_container);
        LinearLayout replyLyt = (LinearLayout) holder.getView(R.id.lyt_official_replay);
        TextView replyTv = (TextView) holder.getView(R.id.tv_official_replay);

        // The avatar is reset to the default drawable on every bind, so a reused row never keeps
        // an earlier image.
        avatarIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pd_evaluation_avatar_default));
        ratingBar.setRating(evaluationInfo.score);
        userNameTv.setText(evaluationInfo.userName);
        // The pattern gives a dotted year.month.day followed by 24-hour time, built with a new
        // formatter for each row.
        dataTv.setText(DateUtils.format2(evaluationInfo.createTime, new SimpleDateFormat("yyyy.MM.dd HH:mm")));

        if (StringUtils.isNotEmpty(evaluationInfo.content)) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(evaluationInfo.content.trim());
        } else {
            contentTv.setVisibility(View.GONE);
        }

        if (evaluationInfo.imgs != null && evaluationInfo.imgs.size() > 0) {
            imgContainer.setVisibility(View.VISIBLE);
            // A fresh image layout is built per bind and given the row position, so an image tap
            // can report which review it belongs to.
            PDEvaluationImageLayout layout = new PDEvaluationImageLayout(mContext,holder.getPosition());
            layout.setImages(evaluationInfo.imgs);
            // Clearing first keeps a reused row from stacking layouts from earlier bindings.
            imgContainer.removeAllViews();
            layout.setOnImageClickListener(imageClickListener);
            imgContainer.addView(layout);
        } else {
            imgContainer.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(evaluationInfo.officialReply)) {
            replyLyt.setVisibility(View.VISIBLE);
            // The reply is inserted into a string resource and parsed as HTML, so markup in the
            // resource or the reply is rendered rather than shown as text.
            replyTv.setText(Html.fromHtml(mContext.getResources().getString(R.string.product_detail_evaluation_official_reply,evaluationInfo.officialReply)));
        } else {
            replyLyt.setVisibility(View.GONE);
        }

    }


    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }
}
