/*
 * Multi-type list adapter over the mDatas list inherited from MultiItemTypeAdapter, with helpers
 * that replace, append or remove items and then redraw everything. setData(T), addItem and addData
 * all append one item; updateDatas is setData(List).
 */
package com.garrevik.jiankemall.basemodule.page;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多布局（楼层）适配器：每种楼层是一个 ItemViewDelegate，数据由页面整体设置或逐项追加、移除。
 */
public class MultiItemAdapter<T> extends MultiItemTypeAdapter<T> {

    public MultiItemAdapter(Context context, List<T> datas) {
        // A null list becomes an empty one, so later add and clear calls have a list to change.
        super(context, datas == null ? new ArrayList<T>() : datas);
    }

    /**
     * 替换全部数据并刷新
     */
    public void setData(List<T> datas) {
        // Guards against being passed mDatas itself: clearing first would empty the source, so
        // that case only redraws.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 追加一项并刷新
     */
    public void setData(T data) {
        addData(data);
    }

    public void updateDatas(List<T> datas) {
        setData(datas);
    }

    public void addData(T data) {
        if (data != null) {
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T data) {
        addData(data);
    }

    public void addItems(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void remove(T data) {
        if (mDatas.remove(data)) {
            notifyDataSetChanged();
        }
    }
}
