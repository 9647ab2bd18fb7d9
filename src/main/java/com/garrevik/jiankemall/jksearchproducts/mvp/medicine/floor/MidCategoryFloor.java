/*
 * Lays out a floor labelled "MidCatetory" as a four-column grid of category icons with titles,
 * capped at eight cells, which is at most two rows. The layout manager and adapter are created
 * anew on each bindFloorView call, and an empty room list skips that setup. ly_item is returned as
 * the floor background view. Each cell's click goes to onViewClick with the floor and its room.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 中分类楼层
 */
public class MidCategoryFloor extends BaseFloorDelegate {

    public MidCategoryFloor(Context context, double layoutRating, int marginCompensation) {
        super(context, layoutRating, marginCompensation);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_fm_floor_category_child;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return isMidCategory(item, position);
    }

    public boolean isMidCategory(FloorItem item, int position) {
        return "MidCatetory".equals(item.label);
    }

    @Override
    protected View getFloorBackgroundView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.ly_item);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floor, int position) {
        // A null or empty list returns before the RecyclerView is touched, leaving it as it was.
        if (floor.rooms == null || floor.rooms.size() == 0) {
            return;
        }
        mRecyclerView = holder.getView(R.id.rv_datas);
        // The four columns here match the position < 4 test below, which marks the first row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new CommonAdapter2(mContext, R.layout.jksearchproduct_item_fm_floor_category_child, floor.rooms) {

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int i) {
                bindRoom(viewHolder, (FMRoomBean) item, i);
            }

            protected void bindRoom(ViewHolder holder, final FMRoomBean data, int position) {
                // A null room leaves that cell unbound, with no text, image or click listener set.
                if (data == null) {
                    return;
                }
                holder.setText(R.id.tv_text, data.roomTitle);
                // item_bottom is visible only at positions 0 to 3, the first row. With eight
                // rooms, positions 4 to 7 hide it.
                holder.setVisible(R.id.item_bottom, position < 4);
                ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
                // The default product icon shows until the headImg loads.
                ImageLoader2.getInstance().loadWithPlaceholder(mContext, ivImg, data.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_default));
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        onViewClick(v, floor, data);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Caps the cell count at eight. For example, 5 rooms give 5 cells, and 12 rooms
                // give 8, so rooms 9 to 12 are never bound.
                return Math.min(super.getItemCount(), 8);
            }
        };
        mRecyclerView.setAdapter(mAdapter);

    }
}
