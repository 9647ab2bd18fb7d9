/*
 * Horizontally scrolling image strip for items typed SwiperImgList, with one picture per room.
 * Each bind builds a new horizontal LinearLayoutManager and CommonAdapter2 for the holder's list,
 * and the floor's rooms are then handed to the adapter. The adapter's convert casts each item to
 * HPRoomBean, loads its headImg and routes clicks to onRoomClicked for the bound floor.
 * isFullWidth returns true for this floor.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能描述：轮播图
 */
public class SwiperImageFloor extends BaseFloorView {

    public SwiperImageFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    /**
     * 判断是否是轮播图Type
     */
    @Override
    public boolean isForViewType(Object bean, int position) {
        return isSwiperType((JKHPItemBean) bean, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_swiper_image;
    }

    /**
     * 底图轮播楼层
     */
    public boolean isSwiperType(JKHPItemBean bean, int position) {
        return "SwiperImgList".equalsIgnoreCase(bean.mItemType);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        // The params of the swiper container, cast as a LinearLayout, serve as the floor's content
        // params.
        return (LinearLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.ry_swiper)).getLayoutParams();
    }

    @Override
    protected void bindContent(ViewHolder holder, final HPFloorBean floorBean, int index) {
        recyclerView = holder.getView(R.id.rv_list);
        // A fresh manager and adapter on every bind replace whatever a recycled holder kept from
        // an earlier floor.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter2(context, R.layout.homepage_hp_item_swiper_img) {
            @Override
            protected void convert(ViewHolder holder,  Object item, int position) {
                // Every item is cast to HPRoomBean, matching the rooms list set below.
                bindSwiperItem(holder, (HPRoomBean) item, position);
            }

            protected void bindSwiperItem(ViewHolder holder, final HPRoomBean room, int index) {
                ImageView imageView = holder.getView(R.id.iv_swiper_img);
                // headImg is loaded as given; unlike the image floors, there is no fallback to a
                // default picture when it is empty.
                ImageLoader2.getInstance().load(mContext, imageView, room.headImg);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The click captures this bind's floorBean, so an adapter built in a later
                        // bind reports its own floor.
                        onRoomClicked(v, floorBean, room);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            // The adapter receives the room list only after it has been attached to the
            // RecyclerView.
            adapter.setData(floorBean.rooms);
        }
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

}
