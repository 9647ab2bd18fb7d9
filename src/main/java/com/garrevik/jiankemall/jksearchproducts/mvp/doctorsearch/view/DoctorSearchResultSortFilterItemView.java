/*
 * A single selectable chip for the filter panel: every constructor inflates the item layout into
 * this view and keeps its tv_filter_content text view, which setContent fills and setSelect
 * drives.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorSearchResultSortFilterItemView extends LinearLayout {

    private Context mContext;
    private TextView contentView;

    public DoctorSearchResultSortFilterItemView(Context context) {
        super(context);

        initView(context);
    }

    public DoctorSearchResultSortFilterItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initView(context);
    }

    public DoctorSearchResultSortFilterItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.jksearch_item_doctor_search_result_sort_filter, this);
        contentView = view.findViewById(R.id.tv_filter_content);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Sets the selected state on the text view only, not on this container, so any selected-state
     * styling has to come from that text view.
     */
    public void setSelect(boolean select) {
        contentView.setSelected(select);
    }
}
