/*
 * Renders the left column of top-level categories and highlights one row. The fragment calls
 * setSelectedPosition, which redraws every row; bindCategoryItem then styles the row at that index
 * as selected and all others as normal.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchBean;

public class CategoryLeftAdapter extends CommonAdapter {

    /**
     * Highlighted row index; it starts at 0 and only setSelectedPosition changes it.
     */
    private int selectedPosition = 0;

    public CategoryLeftAdapter(Context context) {
        super(context, R.layout.jksearchproducts_item_category_search_left);
    }

    /**
     * Refreshing the whole list is needed so the previously highlighted row is restyled as normal.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        // Items must be CategorySearchBean; any other type makes this cast throw.
        bindCategoryItem(holder, (CategorySearchBean)item);
    }

    protected void bindCategoryItem(CommonViewHolder holder, CategorySearchBean t) {
        // The base binding runs before the null check, so a null item still goes through the
        // common adapter step and only skips the styling below.
        super.convert(holder, t);
        TextView tvNavigationName = (TextView) holder.getView(R.id.tvNavigationName);
        View navigatorLeftHead = holder.getView(R.id.iv_img_selected);

        if (t == null) {
            return;
        }

        tvNavigationName.setText(t.categoryName);

        // Styles depend only on position, so a reused row view is fully restyled each time:
        // selected rows get bold 15 sp blue text, others normal 13 sp dark text.
        if (holder.getPosition() == selectedPosition) {
            tvNavigationName.setSelected(true);
            tvNavigationName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvNavigationName.setTextSize(15);
            tvNavigationName.setTextColor(Color.parseColor("#1096FA"));
            navigatorLeftHead.setVisibility(View.INVISIBLE);

        } else {
            tvNavigationName.setSelected(false);
            tvNavigationName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvNavigationName.setTextSize(13);
            tvNavigationName.setTextColor(Color.parseColor("#222222"));
            navigatorLeftHead.setVisibility(View.INVISIBLE);
        }
    }
}
