/*
 * Extends SimpleListAdapter, passing false for its fourth constructor argument. It overrides
 * notifyDataSetChanged so that after every data refresh the held ListView's height is recomputed
 * through ViewSizeUtils.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.widget.ListView;

import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewSizeUtils;

import java.util.List;

/**
 * 父类，用来解决listview与scrollView一起使用的问题
 */
public abstract class ScrollingListAdapter<T> extends SimpleListAdapter<T>{

    private ListView listView;
    
    public ScrollingListAdapter(Context context, List<T> dataList, int layoutId, ListView listView) {
        super(context, dataList, layoutId, false);
        
        this.listView = listView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // With a null ListView the refresh still happens, but no height is recomputed.
        if (listView != null) {
            // Runs after the superclass refresh, so the new height reflects the updated rows.
            ViewSizeUtils.setListViewHeight(listView, 0);
        }
    }

}
