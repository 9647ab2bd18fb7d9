package com.garrevik.jiankemall.basemodule.page;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 单布局适配器：在 CommonAdapter 之上持有自己的数据列表，提供设置、追加、清空与按位置取数据。
 */
public abstract class CommonAdapter2<T> extends CommonAdapter<T> {

    public CommonAdapter2(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public CommonAdapter2(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas == null ? new ArrayList<T>() : datas);
    }

    /**
     * 替换数据（复制一份，调用方之后改自己的列表不影响适配器）并刷新
     */
    public void setData(List<T> datas) {
        List<T> copy = datas == null ? null : new ArrayList<T>(datas);
        mDatas.clear();
        if (copy != null) {
            mDatas.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 越界返回 null
     */
    public T getItemData(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }
}
