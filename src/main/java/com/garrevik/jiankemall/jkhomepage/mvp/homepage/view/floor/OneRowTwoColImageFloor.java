/*
 * Image floor of two pictures side by side, used for items typed OneRowTwoCol in any letter case.
 * Room 0 fills the left picture and room 1 the right, following the order in which bindImages
 * registers them; any further rooms are not shown.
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
 * 功能描述：一行两个图片
 */
public class OneRowTwoColImageFloor extends BaseImageFloor {
    public OneRowTwoColImageFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    /**
     * 判断是否是一行两个图片Type
     */
    @Override
    public boolean isForViewType(Object bean, int position) {
        return isOneRowTwoColType((JKHPItemBean) bean, position);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_onerow_twocol;
    }

    /**
     * 一行两个图片
     */
    public boolean isOneRowTwoColType(JKHPItemBean bean, int position) {
        return "OneRowTwoCol".equalsIgnoreCase(bean.mItemType);
    }


    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        // The layout params of the container wrapping both pictures serve as the floor's content
        // params.
        return (LinearLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.ly_container_brand)).getLayoutParams();
    }


    @Override
    protected void bindImages(ViewHolder holder) {
        // Left is registered before right, and that order maps room 0 to the left picture.
        addImageView((ImageView) holder.getView(R.id.iv_left_container_brand));
        addImageView((ImageView) holder.getView(R.id.iv_right_container_brand));
    }
}
