/*
 * Shows a floor's rooms as a product grid and reports taps on them. updataAdapterData feeds the
 * floor's room list into the adapter built by getRecyclerViewAdapter. Each row shows name,
 * introduction, price and image, plus an optional pairing line, and either a new-user-price badge
 * or a tag row. A tap goes through onViewClick, which drops it when the floor or room is null, and
 * then to onClickAction, which logs the product's code, name and large image URL.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HelpYouFloorView extends BaseHelpYouView<HPFloorBean> {

    public HelpYouFloorView(Context context, HPFloorBean bean) {
        super(context, bean);
    }

    @Override
    protected void updataAdapterData(HPFloorBean floorBean) {
        // If the adapter does not exist yet, the call has no effect and the rooms are not kept.
        if(mAdapter!= null){
            mAdapter.setData(floorBean.rooms);
        }
    }

    @Override
    protected CommonAdapter2 getRecyclerViewAdapter() {
        // Rows use the help-you item layout; their data arrives later through setData in
        // updataAdapterData, not through this constructor.
        CommonAdapter2 adapter = new CommonAdapter2<HPRoomBean>(mContext, R.layout.homepage_hp_item_help_you) {

            @Override
            protected void convert(ViewHolder holder, HPRoomBean bean, int position) {
                convertItem(holder, bean, position);
            }

            protected void convertItem(ViewHolder holder, final HPRoomBean bean, int position){
                holder.setText(R.id.tv_name_gridview, bean.productName);
                holder.setText(R.id.tv_effect_gridview, bean.introduction);

                TextView tv = holder.getView(R.id.tv_price_gridview);
                // ourPrice is parsed into an int before formatting; 10 and 14 are passed through
                // to getPriceText as they stand.
                tv.setText(StringUtils.getPriceText(NumberParser.parseInt(bean.ourPrice), 10, 14));

                ImageView ivPic = holder.getView(R.id.iv_pic_gridview);
                ImageLoader2.getInstance().load(mContext, ivPic, ImageUrlHelper.getLargeUrl(bean.productImageUrl));
                View lyCollocation = holder.getView(R.id.ly_collocation);
                // Both branches set visibility because holders are recycled; a row reused from one
                // that had a pairing text would otherwise keep showing it.
                if(StringUtils.isNotEmpty(bean.collocationStr)){
                    lyCollocation.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_collocationStr, bean.collocationStr);
                }else{
                    lyCollocation.setVisibility(View.GONE);
                }

                ViewGroup lyTag = holder.getView(R.id.ly_helpyou_tag);
                ImageView ivNewUserPrice = holder.getView(R.id.iv_new_user_price);
                // The badge and the tag row are exclusive. With a new-user price, the tags are
                // hidden and createTag is skipped; otherwise the tags are rebuilt from
                // productSign.
                if(bean.hasNewUserPrice){
                    ivNewUserPrice.setVisibility(View.VISIBLE);
                    lyTag.setVisibility(View.GONE);
                }else{
                    ivNewUserPrice.setVisibility(View.GONE);
                    lyTag.setVisibility(View.VISIBLE);
                    createTag(lyTag, bean.productSign);
                }


                ViewGroup lyRoot = holder.getView(R.id.ly_item_gridview);
                lyRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // mBindData is read when the tap happens, not when the row is bound, so
                        // the click reports whichever floor is bound at that moment; the analytics
                        // SDK then records the click.
                        onViewClick(v, mBindData, bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };

        return adapter;
    }

    public void onViewClick(View v, HPFloorBean floorBean, HPRoomBean bean) {
        if(floorBean==null || bean ==null){
            return;
        }

        onClickAction(floorBean, bean);
    }

    /**
     * Protected so a subclass can change what a tap does. Here it only logs the event through
     * HomeJumpHelper, using the same large-image URL the row loads.
     */
    protected void onClickAction(HPFloorBean floorBean, HPRoomBean bean) {
        HomeJumpHelper.logEvent(bean.productCode,bean.productName, ImageUrlHelper.getLargeUrl(bean.productImageUrl));
    }

}
