/*
 * Renders second-level category rows and binds only the name, leaving id, image and selection
 * state unshown. The adapter is typed to DiseaseCategoryInfo, so no cast is needed.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;

public class DiseaseSubCategoryAdapter extends CommonAdapter2<DiseaseCategoryInfo> {

    public DiseaseSubCategoryAdapter(Context context) {
        super(context, R.layout.jksearch_item_disease_category_sub);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, DiseaseCategoryInfo item, int position) {
        bindSubCategory(viewHolder, item, position);
    }

    protected void bindSubCategory(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, DiseaseCategoryInfo information, int position) {
        // Uses its own row layout and text id, separate from the first-level adapter's.
        TextView tvCategoryName = (TextView) viewHolder.getView(R.id.tv_sub_category_name);
        tvCategoryName.setText(information.name);
    }
}
