/*
 * Renders one disease category row per item. Each row shows the item's name, and the name is bold
 * and the row selected when isSelect is true. An image is loaded from the item's img unless the
 * adapter was built with showImage false, in which case the icon is hidden.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;

public class DiseaseCategoryAdapter extends CommonAdapter2 {

    //一级分类是否展示图片的控制 默认显示为true
    private boolean showImage = true;

    public DiseaseCategoryAdapter(Context context) {
        super(context, R.layout.jksearch_item_disease_category);
    }

    public DiseaseCategoryAdapter(Context context, boolean showImage) {
        super(context, R.layout.jksearch_item_disease_category);
        this.showImage = showImage;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, Object item, int position) {
        // The adapter is raw-typed, so every item must be a DiseaseCategoryInfo or this cast
        // throws ClassCastException.
        bindCategory(viewHolder, (DiseaseCategoryInfo) item, position);
    }

    protected void bindCategory(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, DiseaseCategoryInfo information, int position) {
        LinearLayout llayCategory = (LinearLayout) viewHolder.getView(R.id.lyt_category);
        ImageView ivCategoryIcon = (ImageView) viewHolder.getView(R.id.iv_category_icon);
        TextView tvCategoryName = (TextView) viewHolder.getView(R.id.tv_category_name);
        tvCategoryName.setText(information.name);
        // Selected state is set on the whole row container, not only on the text.
        llayCategory.setSelected(information.isSelect);
        if (information.isSelect) {
            tvCategoryName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvCategoryName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // With showImage true, the image loader fills the icon from information.img; otherwise the
        // icon is removed from layout with GONE.
        if (showImage) {
            ImageLoader2.getInstance().load(mContext, ivCategoryIcon, information.img);
        } else
            ivCategoryIcon.setVisibility(View.GONE);
    }
}
