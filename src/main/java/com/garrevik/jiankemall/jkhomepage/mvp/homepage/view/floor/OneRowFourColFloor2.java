/*
 * Image floor of four pictures in a single row, used for items typed OneRowFourCol in any letter
 * case. bindImages registers the four slots from the first to the fourth column, so room i goes to
 * column i+1 and a fifth room has no slot.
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
 * 功能描述：一列4个图片楼层
 */
public class OneRowFourColFloor2 extends BaseImageFloor {
    public OneRowFourColFloor2(Context context, double scale, int width) {
        super(context,scale,width);
    }

    /**
     * 判断是否是一列四个图片Type
     */
    @Override
    public boolean isForViewType(Object bean, int position) {
        return isOneRowFourColType((JKHPItemBean) bean, position);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_onerow_fourcol;
    }

    /**
     * 一列四个图片
     */
    public boolean isOneRowFourColType(JKHPItemBean bean, int position) {
        return "OneRowFourCol".equalsIgnoreCase(bean.mItemType);
    }


    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        // The layout params of the row container serve as the floor's content params.
        return (LinearLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.ly_container_column4_classify)).getLayoutParams();
    }


    @Override
    protected void bindImages(ViewHolder holder) {
        // A missing view is skipped by addImageView, which would move every later room one column
        // to the left.
        addImageView((ImageView) holder.getView(R.id.iv_one_column_classify));
        addImageView((ImageView) holder.getView(R.id.iv_two_column_classify));
        addImageView((ImageView) holder.getView(R.id.iv_three_column_classify));
        addImageView((ImageView) holder.getView(R.id.iv_four_column_classify));
    }
}
