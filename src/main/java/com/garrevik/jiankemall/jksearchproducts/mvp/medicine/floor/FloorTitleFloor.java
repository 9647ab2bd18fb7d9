/*
 * Draws a section title row for floors labelled "FloorTitle", taking all text and styling from the
 * first room: title, optional subtitle, optional title colour and an optional "more" link.
 * ly_title is the template view, the source of its margin params and the click target that passes
 * the floor and room to onViewClick. The "more" text and arrow show only when the room has an
 * action.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 搜索页楼层显示标题
 */
public class FloorTitleFloor extends BaseFloorDelegate {

    public FloorTitleFloor(Context context, double layoutRating, int marginCompensation) {
        super(context, layoutRating, marginCompensation);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproducts_layout_fm_floor_title;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return "FloorTitle".equals(item.label);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        ViewGroup view = (ViewGroup) holder.getView(R.id.ly_title);
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return holder.getView(R.id.ly_title);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floor, int position) {
        if (CollectionUtils.isListEmpty(floor.rooms)) {
            return;
        }
        // Only the first room is used; any other rooms are ignored.
        final FMRoomBean room = floor.rooms.get(0);
        if (room != null) {
            holder.setText(R.id.tv_title, room.roomTitle);
            if (StringUtils.isNotEmpty(room.subTitle)) {
                holder.setVisible(R.id.ly_subtitle, true);
                holder.setText(R.id.tv_subtitle, room.subTitle);
            } else {
                // INVISIBLE rather than GONE keeps the space the subtitle area takes up.
                holder.getView(R.id.ly_subtitle).setVisibility(View.INVISIBLE);
            }
            if (StringUtils.isNotEmpty(room.titleColor)) {
                // Color.parseColor accepts values such as "#FF5500", "#80FF5500" or names like
                // "red", and throws IllegalArgumentException otherwise. The empty catch keeps the
                // current text colour, so "FF5500" without the "#" changes nothing.
                try {
                    int color = Color.parseColor(room.titleColor);
                    holder.setTextColor(R.id.tv_title, color);
                } catch (Exception ex) {

                }
            }
            // An empty action hides both the "more" text and its arrow. A non-empty one shows
            // them.
            if (StringUtils.isEmpty(room.action)) {
                holder.setVisible(R.id.tv_more, false);
                holder.setVisible(R.id.iv_more, false);
            } else {
                holder.setVisible(R.id.tv_more, true);
                holder.setVisible(R.id.iv_more, true);
            }
            // Without actionText, tv_more keeps whatever text it already holds.
            if (StringUtils.isNotEmpty(room.actionText)) {
                holder.setText(R.id.tv_more, room.actionText);
            }
            // The listener is set whether or not action is empty, so the row is always clickable.
            holder.setOnClickListener(R.id.ly_title, new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    onViewClick(v, floor, room);
                }
            });
        }
    }
}
