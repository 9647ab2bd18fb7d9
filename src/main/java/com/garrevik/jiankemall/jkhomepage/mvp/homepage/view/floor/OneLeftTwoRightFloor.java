/*
 * Image floor with one large picture on the left and two stacked on the right, used for items
 * typed OneLeftTwoRight in any letter case. Rooms 0, 1 and 2 fill the left, right-top and
 * right-bottom images, because bindImages registers the slots in that order.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能描述：1+2
 */
public class OneLeftTwoRightFloor extends BaseImageFloor {
    public OneLeftTwoRightFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    /**
     * 判断是否是1+2 Type
     */
    @Override
    public boolean isForViewType(Object bean, int position) {
        return isOneLeftTwoRightType((JKHPItemBean) bean, position);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_oneleft_tworight;
    }

    /**
     * 1+2
     */
    public boolean isOneLeftTwoRightType(JKHPItemBean bean, int position) {
        return "OneLeftTwoRight".equalsIgnoreCase(bean.mItemType);
    }


    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        // The layout params of the container wrapping all three images serve as the floor's
        // content params.
        return (LinearLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.ly_container_welfare)).getLayoutParams();
    }


    @Override
    protected void bindImages(ViewHolder holder) {
        // Registration order fixes the room mapping; reordering these calls changes which room
        // each picture shows.
        addImageView((ImageView) holder.getView(R.id.iv_left_container_welfare));
        addImageView((ImageView) holder.getView(R.id.iv_right_top_welfare));
        addImageView((ImageView) holder.getView(R.id.iv_right_bottom_welfare));
    }
}
