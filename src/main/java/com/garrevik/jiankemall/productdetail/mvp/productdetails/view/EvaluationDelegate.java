/*
 * Renders rows with item type code 4 as a review summary: a count header, the first review's name,
 * rating and text, and an optional tag strip. Content shows only when the product has an
 * evaluationResponse with a non-empty page; otherwise the header gets a fixed empty-state text and
 * the content block is hidden. Clicking the root view or a tag logs one analytics event and routes
 * to the evaluation list with the product code and name, plus the checked tag when the click came
 * from the strip.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationTag;
import com.garrevik.jiankemall.productdetail.bean.response.PDEvaluationResponse;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.view.PDEvaluationTagHeader;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EvaluationDelegate extends BaseItemHolder {
    public EvaluationDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_evaluation;
    }

    public boolean isEvaluationType(PDItemBean item, int position) {
        return item.mPDItemType == 4;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isEvaluationType(item, position);
    }

    /**
     * This cast is unchecked. The product may be null, and the later null check handles that for
     * the content, while the root click handler checks it on its own.
     */
    public void bindEvaluation(ViewHolder holder, PDItemBean pdItemBean, int position) {
        final JKPDProduct product = (JKPDProduct) pdItemBean.mPDData;
        View pd_evaluation_root_view = holder.getView(R.id.pd_evaluation_root_view);
        final TextView tv_evaluation_count = holder.getView(R.id.tv_evaluation_count);
        final LinearLayout item_evaluation_content_lyt = holder.getView(R.id.item_evaluation_content_lyt);
        final ImageView item_evaluation_user_avatar_iv = holder.getView(R.id.item_evaluation_user_avatar_iv);
        final TextView item_evaluation_use_name_tv = holder.getView(R.id.item_evaluation_use_name_tv);
        final RatingBar item_evaluation_rating_bar = holder.getView(R.id.item_evaluation_rating_bar);
        final TextView item_evaluation_create_time_tv = holder.getView(R.id.item_evaluation_create_time_tv);
        final TextView item_evaluation_content_tv = holder.getView(R.id.item_evaluation_content_tv);
        final LinearLayout item_evaluation_content_tag_container = holder.getView(R.id.item_evaluation_content_tag_container);

        // The listener is attached before the null check, so it checks the product on its own.
        pd_evaluation_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (product != null) {
                    openEvaluationList(product, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // All four guards must pass; an empty page list counts as having no reviews even if tags
        // or a count exist.
        if (product != null && product.evaluationResponse != null && product.evaluationResponse.page != null && product.evaluationResponse.page.size() > 0) {
            PDEvaluationResponse evaluationResponse = product.evaluationResponse;

            // A new tag header is built on each bind, and removeAllViews before addView stops
            // headers from stacking on a recycled row.
            if (evaluationResponse.tags.size() > 0) {
                item_evaluation_content_tag_container.setVisibility(View.VISIBLE);
                PDEvaluationTagHeader tagLayout = new PDEvaluationTagHeader(mContext);
                tagLayout.setTagsAndFlags(evaluationResponse.tags, true, false);
                tagLayout.setToggleVisible(false);
                item_evaluation_content_tag_container.removeAllViews();
                item_evaluation_content_tag_container.addView(tagLayout);
                // 标签点击跳转
                tagLayout.setOnTagCheckListener(new PDEvaluationTagHeader.OnTagCheckListener() {
                    @Override
                    public void onTagChecked(PDEvaluationTag pdEvaluationTag) {
                        // Reachable only inside the non-null product branch, so openEvaluationList
                        // receives a product here.
                        openEvaluationList(product, pdEvaluationTag);
                    }
                });
            } else {
                item_evaluation_content_tag_container.setVisibility(View.GONE);
            }
            // Without info the count text is not set and keeps whatever the recycled view last
            // held.
            if (evaluationResponse.info != null) {
                tv_evaluation_count.setText("评价(" + evaluationResponse.info.totalCount + ")");
            }
            item_evaluation_content_lyt.setVisibility(View.VISIBLE);
            // The avatar is always reset to the default drawable; the review data supplies no
            // image here.
            item_evaluation_user_avatar_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pd_evaluation_avatar_default));
            if (evaluationResponse.page != null && evaluationResponse.page.size() > 0) {
                // Only the first review of the page is shown.
                PDEvaluationResponse.ProductEvaluation evaluation = evaluationResponse.page.get(0);
                if (evaluation != null) {
                    item_evaluation_use_name_tv.setText(evaluation.accountName);
                    item_evaluation_rating_bar.setRating(evaluation.score);
                    // The date text is set and then its view is hidden, so no date appears in this
                    // row.
                    item_evaluation_create_time_tv.setText(DateUtils.formatByPattern(evaluation.creationDate, DateUtils.dotDatePattern));
                    item_evaluation_create_time_tv.setVisibility(View.GONE);
                    item_evaluation_content_tv.setText(evaluation.content);
                }
            }
        } else {
            // Fixed empty-state text; the content block is hidden in the next step.
            tv_evaluation_count.setText("暂无评价");
            item_evaluation_content_lyt.setVisibility(View.GONE);
        }
    }

    /**
     * 打开评价列表
     */
    private void openEvaluationList(JKPDProduct product, PDEvaluationTag tag) {
        // The type parameter is the same fixed value for root and tag clicks; the caller must pass
        // a non-null product, as both call paths check.
        AnalyticsHelper.trackEventAll("click_productdetail_evaluate",
                new ParamMap().put("productId",product.pCode).put("productName",product.pName).put("type","查看全部").getParams());

        Bundle bundle = new Bundle();
        bundle.putString("productId", product.pCode);
        bundle.putString("productName", product.pName);
        // The tag is put into the bundle only for tag clicks; root clicks pass null and send just
        // the product code and name.
        if (tag != null) {
            bundle.putSerializable("tag", tag);
        }
        RouteNavigator.navigate("/productdetails/PDEvaluationActivity", bundle);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean o, int position) {
        bindEvaluation(holder, o, position);

    }
}
