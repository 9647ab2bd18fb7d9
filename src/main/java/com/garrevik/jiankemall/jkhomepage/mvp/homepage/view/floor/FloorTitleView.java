/*
 * Renders a homepage list item whose type is "FloorTitle" as a single title line taken from the
 * floor's first room. The margin, padding and background hooks inherited from BaseFloorView all
 * resolve to the same ly_title container. bindContent writes the title text and colour, and
 * onBindBackground later applies the floor's background colour to that same text.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 楼层标题视图
 */

public class FloorTitleView extends BaseFloorView {

    public FloorTitleView(Context context, double ratio, int width) {
        super(context, ratio, width);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_title;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isFloorTitleItem((JKHPItemBean) item, position);
    }

    public boolean isFloorTitleItem(JKHPItemBean item, int position) {
        // Matching ignores case, so "floortitle" also selects this view; position is not
        // consulted, and isForViewType requires the item to be a JKHPItemBean.
        return "FloorTitle".equalsIgnoreCase(item.mItemType);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        // All three layout hooks return the ly_title view, so margins, padding and background land
        // on one container.
        View view = holder.getView(R.id.ly_title);
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    @Override
    protected View getPaddingView(ViewHolder holder) {
        View paddingView = holder.getView(R.id.ly_title);
        return paddingView;
    }

    @Override
    protected View getBackgroundView(ViewHolder holder) {
        View paddingView = holder.getView(R.id.ly_title);
        return paddingView;
    }

    @Override
    protected void bindContent(ViewHolder holder, HPFloorBean bean, int position) {
        // A null or empty room list leaves the title views as they were, which on a recycled
        // holder means the previous floor's title stays.
        if (CollectionUtils.isListEmpty(bean.rooms)) return;
        // Only the first room feeds the title; any further rooms are ignored.
        HPRoomBean room = bean.rooms.get(0);
        if (room != null) {
            holder.setText(R.id.tv_title, room.roomTitle);
            // Whatever colour this sets is then overwritten by the next block: roomTitleColor if
            // non-empty, otherwise black. Only a non-empty but unparsable roomTitleColor lets this
            // result stand.
            if (StringUtils.isNotEmpty(room.titleColor)) {
                try {
                    int color = Color.parseColor(room.titleColor);
                    holder.setTextColor(R.id.tv_title, color);
                } catch (Exception e) {
                    // invalid color string, keep current color
                }
            }
            if (StringUtils.isNotEmpty(room.roomTitleColor)) {
                try {
                    holder.setTextColor(R.id.tv_title, Color.parseColor(room.roomTitleColor));
                } catch (Exception e) {
                    // invalid color string, keep current color
                }
            } else {
                holder.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.baselib_color_black));
            }
        }
    }

    @Override
    protected void onBindBackground(ViewHolder holder) {
        // Sets the title's text colour, not its background, to the value from
        // getBackgroundColor().
        holder.setTextColor(R.id.tv_title, getBackgroundColor());
    }
}
