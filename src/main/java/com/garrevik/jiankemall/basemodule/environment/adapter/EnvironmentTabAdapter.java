/*
 * Shows environment tabs by name in a list and colours the row at selectedIndex, which starts at
 * the first row.
 */
package com.garrevik.jiankemall.basemodule.environment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentTabBean;

/**
 * 环境Tab列表适配器
 */
public class EnvironmentTabAdapter extends ListBaseAdapter<EnvironmentTabBean> {
    
    private int selectedIndex = 0;
    
    public EnvironmentTabAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without a parent and reused through convertView, so both branches
            // set a colour and a recycled row loses its old highlight.
            convertView = inflater.inflate(R.layout.baselib_item_environment_tab, null);
        }
        EnvironmentTabBean data = items.get(position);
        if (data != null) {
            TextView textView = convertView.findViewById(R.id.tv_name);
            textView.setText(data.mTabName);
            
            if (selectedIndex == position) {
                textView.setTextColor(0xFF2CA3FF);
            } else {
                textView.setTextColor(0xFF000000);
            }
        }
        return convertView;
    }
    
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws the rows so the highlight moves to the new position.
        notifyDataSetChanged();
    }
    
    public EnvironmentTabBean getSelectedTab() {
        if (items != null) {
            // items is never null in ListBaseAdapter, so this reads selectedIndex directly, and
            // that index must lie within the list.
            return items.get(selectedIndex);
        }
        return null;
    }
}
