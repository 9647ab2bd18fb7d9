/*
 * Base group-row holder with slots for the group position, a cart bean and the listener. On each
 * bind the adapter sets the position before calling bindBean and sets the listener after it, so
 * bindBean sees whichever listener was applied at creation or on the previous bind.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.viewholders.GroupViewHolder;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;

public class ShoppingCartGroupHolder extends GroupViewHolder {

    protected Context context;
    protected int groupPosition = 0;
    protected ShoppingCartBean cartBean = null;
    protected ShoppingCartItemListener itemListener;

    public ShoppingCartGroupHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public void setItemListener(ShoppingCartItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    /**
     * Empty here, so cartBean stays null unless a subclass assigns it.
     */
    public void bindBean(ShoppingCartBean bean) {

    }


}
