/*
 * Binds health-circle question beans to list rows and caps the row count at two. convert has three
 * outcomes. A question with no answer shows a centred placeholder and hides the tag and answer
 * area. An answered question shows its answer text, plus a blue or green tag chosen by the
 * answer's flags. Styling uses resources from mContext, which CommonAdapter supplies from the
 * constructor's context.
 */
package com.garrevik.jiankemall.newmodule.productdetails.healthcircle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleQABean;

/**
 * 商品详情中健康圈问答列表adapter
 */

public class HealthCircleQAInPDAdapter extends CommonAdapter<PDHealthCircleQABean> {
    public HealthCircleQAInPDAdapter(Context context) {
        super(context, R.layout.layout_health_circle_item_qa_in_product);
    }

    @Override
    public int getCount() {
        // The cap only trims what the list asks for, not the stored data. For example, five beans
        // give a count of 2, and one bean gives 1.
        int count = super.getCount();
        // 最多只显示两条
        return count>2?2:count;
    }

    @Override
    protected void convert(CommonViewHolder holder, PDHealthCircleQABean healthCircleQABean) {
        TextView title = (TextView) holder.getView(R.id.health_circle_item_qa_title_tv);
        TextView tag = (TextView) holder.getView(R.id.health_circle_item_qa_tag_tv);
        TextView qaContent = (TextView) holder.getView(R.id.health_circle_item_qa_content_tv);
        View qaView = holder.getView(R.id.health_circle_item_qa_content_view);
        // The views are looked up first, but a null bean returns before anything is set, so the
        // row's views keep whatever they last held.
        if (healthCircleQABean == null) {
            return;
        }
        // The title is trimmed with no null check, so every bean must carry a non-null title.
        title.setText(healthCircleQABean.title.trim());
        if (healthCircleQABean.anwser == null) {
            tag.setVisibility(View.GONE);
            qaContent.setText("等你来答");
            // The placeholder is centred here and set back to NO_GRAVITY in the answered branch,
            // so each bind leaves gravity correct for its own state.
            qaContent.setGravity(Gravity.CENTER_HORIZONTAL);
            qaView.setVisibility(View.GONE);
        } else {
            // Both branches set visibility on the tag and the answer area, so a row last bound in
            // the other state is set right again.
            qaView.setVisibility(View.VISIBLE);
            tag.setVisibility(View.VISIBLE);
            // isPerfect is checked first. An answer with both flags true gets the blue "best
            // answer" tag, not the green one.
            if (healthCircleQABean.anwser.isPerfect) {
                tag.setBackground(mContext.getResources().getDrawable(R.drawable.health_circle_text_bg_border_blue));
                tag.setText("最优回答");
                tag.setTextColor(mContext.getResources().getColor(R.color.health_circle_text_blue));
            } else if (healthCircleQABean.anwser.isNetFriend) {
                tag.setBackground(mContext.getResources().getDrawable(R.drawable.health_circle_text_bg_border_green));
                tag.setText("圈友回答");
                tag.setTextColor(mContext.getResources().getColor(R.color.health_circle_text_green));
            } else {
                // An answer with neither flag set shows its text but no tag.
                tag.setVisibility(View.GONE);
            }
            // The answer content is trimmed with no null check and placed into a formatted string
            // resource, so answered beans need non-null content.
            qaContent.setText(mContext.getResources().getString(R.string.health_circle_qa_anwser, healthCircleQABean.anwser.content.trim()));
            qaContent.setGravity(Gravity.NO_GRAVITY);
        }
    }
}
