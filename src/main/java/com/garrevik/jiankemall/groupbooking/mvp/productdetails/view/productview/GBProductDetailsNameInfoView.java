/*
 * Item holder for the product name row, showing the name with lottery and new-user group tags, an
 * optional promotional line, and an Rx drug tip. convert casts the item data to
 * GBProductDetailsDataModel and passes it to initTag, which builds the tag list and hands the name
 * and tags to the TagTextView.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.TagTextView;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingTextUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GBProductDetailsNameInfoView extends BaseItemHolder {

    public GBProductDetailsNameInfoView(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_layout_group_booking_nameinfo;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        // Matches item type 1, a value outside the 201–206 range declared in
        // GBProductDetailsItemType.
        return item.mPDItemType == 1;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItemBean, int position) {
        GBProductDetailsDataModel dataModel = (GBProductDetailsDataModel) pdItemBean.mPDData;
        TagTextView tvName = (TagTextView) holder.getView(R.id.tv_product_name);
        this.initTag(tvName, dataModel);

        TextView tvRecommended = (TextView) holder.getView(R.id.tv_product_recommended);
        if (StringUtils.isNotEmpty(dataModel.mFavorable)) {
            tvRecommended.setVisibility(View.VISIBLE);
            tvRecommended.setText(dataModel.mFavorable);
        } else {
            tvRecommended.setVisibility(View.GONE);
        }

        // Only the Rx case changes the tip's visibility.
        if(dataModel.isRxDrug()){
            holder.getView(R.id.tv_rx_tip).setVisibility(View.VISIBLE);
        }
    }

    private void initTag(TagTextView tvName, GBProductDetailsDataModel dataModel) {
        // Returns without touching the view if either the view or the data is missing.
        if (tvName == null || dataModel == null) return;

        tvName.setTagTextSize(14);

        // A model can be both a lottery and a new-user group, giving two tags in that order; with
        // neither, the name is appended with an empty tag list.
        List<TagTextView.TagItem> tags = new ArrayList<>(2);
        if (dataModel.isLotteryGroup()) {
            TagTextView.TagItem lotteryItem = GroupBookingTextUtils.buildTagView("抽奖团", dataModel.activityType);
            tags.add(lotteryItem);
        }
        if (dataModel.isNewUserGroup()) {
            TagTextView.TagItem newUserItem = GroupBookingTextUtils.buildTagView("邀新团", dataModel.activityType);
            tags.add(newUserItem);
        }

        tvName.appendTags(dataModel.pName, tags);
    }
}
