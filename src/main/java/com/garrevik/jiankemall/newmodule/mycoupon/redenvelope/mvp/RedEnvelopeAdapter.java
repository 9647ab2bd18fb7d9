/*
 * Fills one row of the item layout from a MyRedEnvelopeModel. The value, name, range and validity
 * text are written only when present: value greater than zero, strings not empty. Otherwise the
 * TextView keeps whatever it showed before. A bottom view is shown only on the last row. The
 * background and status tag depend on redEnvelopeState. The row's first background is kept as a
 * view tag so state "0" can restore it after a gray state was applied to the same view.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.mvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.MyRedEnvelopeModel;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RedEnvelopeAdapter extends CommonAdapter2<MyRedEnvelopeModel> {

    public RedEnvelopeAdapter(Context ctx) {
        super(ctx, R.layout.item_my_redenvelope_valid);
    }

    @Override
    protected void convert(ViewHolder holder, MyRedEnvelopeModel myRedEnvelopeModel, int position) {

        // All views are looked up before the null check. A null model returns with the row left as
        // its previous bind set it.
        TextView mRedEnvelopeValueTV = (TextView) holder.getView(R.id.tv_redenvelope_valid_value);
        ImageView mRedEnvelopeUseImg = (ImageView) holder.getView(R.id.iv_use_redenvelope_valid);

        TextView mRedEnvelopeSortNameTV = (TextView) holder.getView(R.id.tv_redenvelope_valid_sort_name);
        TextView mRedEnvelopeUseRangeTV = (TextView) holder.getView(R.id.tv_redenvelope_valid_use_range);
        TextView mRedEnvelopeUseValidityTV = (TextView) holder.getView(R.id.tv_redenvelope_valid_validity);
        View mBottomVw = holder.getView(R.id.vw_redenvelope_valid_bottom);
        ImageView imgInvalid = (ImageView) holder.getView(R.id.iv_item_invalid_status);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ly_redenvelope_valid_value);

        if (myRedEnvelopeModel == null) {
            return;
        }
        // A value of 0 or less leaves the text unchanged; for example, 5 is shown as "5".
        if (myRedEnvelopeModel.redEnvelopeValue > 0) {
            mRedEnvelopeValueTV.setText(myRedEnvelopeModel.redEnvelopeValue + "");
        }
        if (StringUtils.isNotEmpty(myRedEnvelopeModel.redEnvelopeName)) {
            mRedEnvelopeSortNameTV.setText(myRedEnvelopeModel.redEnvelopeName);
        }
        if (StringUtils.isNotEmpty(myRedEnvelopeModel.redEnvelopeUseRange)) {
            mRedEnvelopeUseRangeTV.setText(myRedEnvelopeModel.redEnvelopeUseRange);
        }
        if (StringUtils.isNotEmpty(myRedEnvelopeModel.redEnvelopeValidDate)) {
            mRedEnvelopeUseValidityTV.setText(myRedEnvelopeModel.redEnvelopeValidDate);
        }

        // With getItemCount() equal to 3, only position 2 shows the bottom view, and positions 0
        // and 1 hide it.
        if (position == getItemCount() - 1) {
            mBottomVw.setVisibility(View.VISIBLE);
        } else {
            mBottomVw.setVisibility(View.GONE);
        }
        // States "1" and "2" set a gray background and tag; "0" restores the row's original
        // background and hides the tag. A null state throws here.
        if (ll.getTag(R.id.ly_redenvelope_valid_value) == null) {
            // The tag is written only while it is null, so it keeps the background from the first
            // bind. Later gray backgrounds never replace it. It is stored as a one-element
            // Drawable array under the layout's own id.
            ll.setTag(R.id.ly_redenvelope_valid_value, new Drawable[]{ll.getBackground()});
        }
        // A state other than "0", "1" or "2" changes neither the background nor either image.
        switch (myRedEnvelopeModel.redEnvelopeState) {
            case "0":
                // 未使用
                ll.setBackgroundDrawable(((Drawable[]) ll.getTag(R.id.ly_redenvelope_valid_value))[0]);
                imgInvalid.setVisibility(View.GONE);
                if (myRedEnvelopeModel.isRedEnvelopeOverdue) {
                    mRedEnvelopeUseImg.setVisibility(View.VISIBLE);
                } else {
                    mRedEnvelopeUseImg.setVisibility(View.GONE);
                }
                break;
            case "1":
                // 已使用
                ll.setBackgroundResource(R.drawable.coupon_page_discount_coupon_gray);

                // States "1" and "2" do not touch mRedEnvelopeUseImg, so it keeps the visibility
                // from the row's earlier bind.
                imgInvalid.setVisibility(View.VISIBLE);
                imgInvalid.setImageResource(R.drawable.my_red_packet_page_tag_been_used);
                break;
            case "2":
                // 已过期
                ll.setBackgroundResource(R.drawable.coupon_page_discount_coupon_gray);

                imgInvalid.setVisibility(View.VISIBLE);
                imgInvalid.setImageResource(R.drawable.my_red_packet_page_tag_out_of_date);

                break;
        }
    }
}
