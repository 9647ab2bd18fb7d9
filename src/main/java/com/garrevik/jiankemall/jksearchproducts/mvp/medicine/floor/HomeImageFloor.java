/*
 * Shows a single banner image for floors labelled "HomeImg", taken from the first room's headImg,
 * inside the ly_ad container. ly_ad supplies the template margin params and view. Its click sends
 * the floor and first room to onViewClick. Rooms after the first are ignored.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 图片楼层
 */
public class HomeImageFloor extends BaseFloorDelegate {

    public HomeImageFloor(Context context, double layoutRating, int marginCompensation) {
        super(context, layoutRating, marginCompensation);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_fm_floor_image;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return "HomeImg".equals(item.label);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        LinearLayout view = (LinearLayout) holder.getView(R.id.ly_ad);
        // The cast to LinearLayout.LayoutParams needs ly_ad's parent to be a LinearLayout. The
        // value is returned as the wider MarginLayoutParams type.
        return (LinearLayout.LayoutParams) view.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.ly_ad);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floor, int position) {
        // Returns before get(0) when there are no rooms, so no image or click listener is set.
        if (CollectionUtils.isListEmpty(floor.rooms)) {
            return;
        }
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        final FMRoomBean room = floor.rooms.get(0);
        // A null room or empty headImg skips loading, so the ImageView keeps its current drawable.
        if (room != null && StringUtils.isNotEmpty(room.headImg)) {
            ImageLoader2.getInstance().load(mContext, ivImg, room.headImg);
        }
        ViewGroup ll_ad = (ViewGroup) holder.getView(R.id.ly_ad);
        // The listener is set even when room is null, so onViewClick can then receive a null room.
        if (ll_ad != null) {
            ll_ad.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    onViewClick(v, floor, room);
                }
            });
        }
    }
}
