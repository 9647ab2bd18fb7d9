package com.garrevik.jiankemall.basemodule.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 单布局适配器：按 layoutId 建行，行内容由子类在 convert 里绑定；
 * 不传布局的子类自己重写 getView。
 */
public class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> datas = new ArrayList<>();
    protected int mLayoutId;

    public CommonAdapter(Context context) {
        this(context, 0);
    }

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public void setData(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        if (position >= 0 && position < datas.size()) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 越界返回 null
     */
    public T getItemData(int position) {
        if (position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        if (convertView == null) {
            viewHolderCreated(holder);
        }
        convert(holder, getItemData(position));
        return holder.getConvertView();
    }

    /**
     * Called once for each newly inflated item view, before its first convert.
     */
    protected void viewHolderCreated(CommonViewHolder holder) {
    }

    protected void convert(CommonViewHolder holder, T item) {
    }
}
