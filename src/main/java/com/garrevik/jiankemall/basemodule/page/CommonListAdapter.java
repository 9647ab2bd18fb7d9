package com.garrevik.jiankemall.basemodule.page;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * RecyclerView 单布局列表适配器：每行按 layoutId 建立，行内容由子类在 convert 里绑定；数据用 setData 整体替换。
 */
public abstract class CommonListAdapter<T> extends MultiItemAdapter<T> {

    public CommonListAdapter(Context context, final int layoutId) {
        super(context, null);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonListAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
