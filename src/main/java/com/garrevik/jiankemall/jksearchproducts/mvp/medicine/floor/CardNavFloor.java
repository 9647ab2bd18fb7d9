/*
 * Shows a floor labelled "CardNavList" as a horizontally scrolling row of cards, one per room,
 * each with a rounded image and a title. Unlike the grid floors, it creates the layout manager and
 * adapter in bindFloorView on every call of that method. An empty room list skips that setup.
 * ly_item serves as both the background view and the source of the margin params, and card clicks
 * go to onViewClick with the floor and room.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 卡片导航
 */
public class CardNavFloor extends BaseFloorDelegate {

    public CardNavFloor(Context context, double layoutRating, int marginCompensation) {
        super(context, layoutRating, marginCompensation);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_fm_floor_category;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return isCardNavList(item, position);
    }

    public boolean isCardNavList(FloorItem item, int position) {
        return "CardNavList".equals(item.label);
    }

    @Override
    protected View getFloorBackgroundView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.ly_item);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        ViewGroup view = holder.getView(R.id.ly_item);
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floor, int position) {
        // With a null or empty room list, the RecyclerView is left exactly as it was.
        if (floor.rooms == null || floor.rooms.size() == 0) {
            return;
        }
        mRecyclerView = holder.getView(R.id.rv_category);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the cards one scrolling row however many rooms there are.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Every room in floor.rooms becomes a card. There is no cap, unlike the mid-category grid.
        mAdapter = new CommonAdapter2(mContext, R.layout.jksearchproduct_item_fm_floor_head_catecory, floor.rooms) {

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
                bindRoom(viewHolder, (FMRoomBean) item, position);
            }

            protected void bindRoom(ViewHolder holder, final FMRoomBean data, int position) {
                holder.setText(R.id.item_category_tv, data.roomTitle);
                ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
                // RoundedCorners(10) rounds the decoded bitmap's corners by 10 pixels. The same
                // default product icon shows while loading and replaces the image if loading
                // fails.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                        .placeholder(mContext.getResources().getDrawable(R.drawable.icon_product_default))
                        .error(mContext.getResources().getDrawable(R.drawable.icon_product_default));
                // Glide.with(mContext) ties the request to that context's lifecycle.
                Glide.with(mContext).load(data.headImg).apply(options).into(ivImg);
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // The final floor and data are captured, so each card reports its own
                        // room.
                        onViewClick(v, floor, data);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }
}
