/*
 * Keeps a single-layout RecyclerView list in the mDatas list inherited from CommonAdapter: pages
 * are appended, the list is cleared on refresh, or one row is removed, and every change redraws
 * the whole list.
 */
package com.garrevik.jiankemall.basemodule.page;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的 adapter：每行同一个布局，数据按页追加（addData），刷新时清空（clearData）。
 */
public abstract class JKPageListAdapter<T> extends CommonAdapter<T> {

    public JKPageListAdapter(Context context, int layoutId) {
        // Hands the base an empty ArrayList, so addAll and clear always have a modifiable list to
        // work on.
        super(context, layoutId, new ArrayList<T>());
    }

    /** 追加一页数据 */
    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        // A null page still triggers a full redraw.
        notifyDataSetChanged();
    }

    /** 清空全部数据 */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** 删除一行；下标越界时不做任何事 */
    public void removeData(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
