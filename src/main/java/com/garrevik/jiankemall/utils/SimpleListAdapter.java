/*
 * Base list adapter where subclasses supply only bindView. getView obtains a ViewHolder for the
 * row, reusing the one tagged on a recycled view, and passes it the item at that position. When
 * limited is set, the list shows at most four items.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter{
    /**
     * Must not be null, since getCount and getItem read it directly.
     */
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    protected final int layoutId;
    protected boolean limited;

    public SimpleListAdapter(Context context,List<T> items,int layoutId,boolean limited){
        this.limited=false;
        this.inflater= LayoutInflater.from(context);
        this.context=context;
        this.items=items;
        this.layoutId=layoutId;
        this.limited=limited;
    }

    /**
     * Replaces the list reference and tells the attached list view to redraw.
     */
    public void setItems(List<T> items){
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(this.limited){
            // With limited on, 7 items report 4 and 3 items report 3.
            return this.items.size()<=4?this.items.size():4;
        }
        return this.items.size();
    }

    @Override
    public T getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items move.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=this.obtainHolder(i,view,viewGroup);
        this.bindView(viewHolder,this.getItem(i));
        return viewHolder.getRoot();
    }

    private ViewHolder obtainHolder(int position,View view,ViewGroup viewGroup){
        return ViewHolder.obtain(this.context,view,viewGroup,this.layoutId,position);
    }

    public abstract void bindView(ViewHolder viewHolder,T data);
}
