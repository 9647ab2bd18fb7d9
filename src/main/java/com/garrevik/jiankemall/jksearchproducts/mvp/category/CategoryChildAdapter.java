/*
 * Binds child-category rows to the jksearchproducts_item_category_search_right layout. Each row
 * shows the item's name and loads its picUrl into the image, with the default product icon as the
 * placeholder. The base adapter calls convert for every row, and convert hands the item to
 * bindItem.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.category;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchChildBean;

public class CategoryChildAdapter extends CommonAdapter {

    public CategoryChildAdapter(Context context) {
        super(context, R.layout.jksearchproducts_item_category_search_right);
    }

    protected void bindItem(CommonViewHolder holder, final CategorySearchChildBean bean) {
        super.convert(holder, bean);

        ImageView ivMedicineImg = (ImageView) holder.getView(R.id.iv_medicine_img);
        TextView tvMedicineName = (TextView) holder.getView(R.id.tv_medicine_name);

        // A null item returns after the base binding, so the name and image are not set for that
        // row.
        if (bean == null) {
            return;
        }
        tvMedicineName.setText(bean.itemName);
        ImageLoader2.getInstance().loadWithPlaceholder(mContext, ivMedicineImg, bean.picUrl, mContext.getResources().getDrawable(R.drawable.icon_product_default));

    }

    @Override
    protected void convert(CommonViewHolder holder, Object itemData) {
        // Any item that is not a CategorySearchChildBean throws ClassCastException at this cast.
        bindItem(holder, (CategorySearchChildBean) itemData);
    }

}
