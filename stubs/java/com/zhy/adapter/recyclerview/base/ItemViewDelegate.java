// Stand-in for the zhy baseAdapter library's ItemViewDelegate (not served here): only the members this app calls.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
