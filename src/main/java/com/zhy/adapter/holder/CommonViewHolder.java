/*
 * Wraps one RecyclerView item view and caches its child views by id, so repeated binding of the
 * same holder skips findViewById. Each setter fetches its view through getView, applies one change
 * and returns the holder, so calls can be chained.
 */
package com.zhy.adapter.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found under convertView. An id absent from the layout is stored
     * as null, so it is searched again on every call.
     */
    private SparseArray<View> views;
    private View convertView;
    private Context context;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        convertView = itemView;
        views = new SparseArray<>();

    }


    public static CommonViewHolder create(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Inflating against parent with attachToRoot false resolves the layout's LayoutParams from
        // the parent but leaves adding the view to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    // Looks the view up once and caches it by id.
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked. A wrong target type fails with ClassCastException at the
        // caller's assignment, for example setText on an ImageView id.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE rather than INVISIBLE, so they also give up their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
