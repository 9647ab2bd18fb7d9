/*
 * Fills a single-entry layout for a floor labelled "DoctorInfo" with the first room's doctor
 * details: photo, name, title, hospital and skills. Only rooms.get(0) is read, and any further
 * rooms are ignored. The whole item view becomes the click target, handing the floor and that room
 * to onViewClick. ly_item provides the template view and its margin params.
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
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 医生信息楼层
 */
public class DoctorInfoFloor extends BaseFloorDelegate {

    public DoctorInfoFloor(Context context, double layoutRating, int marginCompensation) {
        super(context, layoutRating, marginCompensation);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_fm_floor_one;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return isDoctorInfo(item, position);
    }

    public boolean isDoctorInfo(FloorItem item, int position) {
        return "DoctorInfo".equals(item.label);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        ViewGroup view = holder.getView(R.id.ly_item);
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.ly_item);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floor, int position) {
        // Returning early on an empty list makes sure get(0) below has an element.
        if (CollectionUtils.isListEmpty(floor.rooms)) {
            return;
        }
        final FMRoomBean room = floor.rooms.get(0);
        // A null first room leaves every view and the click listener as they were.
        if (room != null) {
            ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
            ImageLoader2.getInstance().load(mContext, ivImg, room.headImg);
            holder.setText(R.id.tv_name, room.name);
            holder.setText(R.id.tv_doctortitle, room.doctorTitle);
            // The labels are built in code: "隶属：" means "affiliated with" and "擅长：" means "good
            // at".
            holder.setText(R.id.tv_hospitalName, "隶属：" + room.hospitalName);
            holder.setText(R.id.tv_skill, "擅长：" + room.skill);
            // The listener sits on the item's root view, so a tap anywhere on the entry counts.
            holder.getConvertView().setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    onViewClick(v, floor, room);
                }
            });
        }
    }
}
