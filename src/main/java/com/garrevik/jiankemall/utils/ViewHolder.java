/*
 * Row holder for SimpleListAdapter. The constructor inflates the row layout once and stores the
 * holder as the root view's tag, so obtain can recover it from a recycled view and only update its
 * position. findView caches each found child in a SparseArray keyed by id, so a found view is
 * looked up in the layout only once.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder{

    private final SparseArray<View> views;

    private int position;

    private View itemView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position){
        this.views=new SparseArray<View>();
        this.position=position;
        // Inflated with the parent so its layout params apply, but not attached, since the list
        // attaches the returned row itself.
        this.itemView= LayoutInflater.from(context).inflate(layoutId,parent,false);
        itemView.setTag(this);
    }

    public static ViewHolder obtain(Context context,View convertView, ViewGroup parent, int layoutId, int position){
        if(convertView==null){
            return new ViewHolder(context,parent,layoutId,position);
        }
        else{
            // The recycled view must have been made by this class, because its tag is cast to
            // ViewHolder.
            ViewHolder holder=(ViewHolder) convertView.getTag();
            holder.position=position;
            return holder;
        }
    }

    public <T extends View> T findView(int viewId){
        View view=this.views.get(viewId);
        if(view==null){
            view=this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or the assignment
        // throws ClassCastException.
        return (T) view;
    }

    public View getRoot(){
        return this.itemView;
    }

    public ViewHolder setText2(int viewId,String value){
        TextView textView=this.findView(viewId);
        textView.setText(value);
        // Returns this, so several setText2 calls can be chained.
        return this;
    }

    public int getPosition(){
        return position;
    }
}
