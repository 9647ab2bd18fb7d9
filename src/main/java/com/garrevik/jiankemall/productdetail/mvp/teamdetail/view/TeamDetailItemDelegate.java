/*
 * Base for the team detail row delegates, holding the context and an optional listener. The
 * one-argument constructor leaves listener null, so subclasses that call it check for null first.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;

import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDItemBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

public abstract class TeamDetailItemDelegate implements ItemViewDelegate<TDItemBean> {
    protected Context context;
    protected TDDetailListener listener;

    public TeamDetailItemDelegate(Context context) {
        this.context = context;
    }

    public TeamDetailItemDelegate(Context context, TDDetailListener listener) {
        this(context);
        this.listener = listener;
    }
}
