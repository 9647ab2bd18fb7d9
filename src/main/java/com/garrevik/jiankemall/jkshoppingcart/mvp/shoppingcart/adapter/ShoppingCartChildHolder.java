/*
 * Base child-row holder that keeps the row's group bean, its group and child positions, and the
 * cart item listener, all set by the adapter during binding. bindProduct draws nothing here, so a
 * child row shows product data only through a subclass that overrides it.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.viewholders.ChildViewHolder;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartExpandableBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;

public class ShoppingCartChildHolder extends ChildViewHolder {

    protected Context context;
    protected int groupPosition;
    protected int childPosition;
    protected ShoppingCartExpandableBean groupData;
    protected ShoppingCartItemListener itemListener;

    public ShoppingCartChildHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public void setItemListener(ShoppingCartItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setGroupData(ShoppingCartExpandableBean groupData) {
        this.groupData = groupData;
    }

    /**
     * Refreshed on each bind that has a non-null product, just before bindProduct.
     */
    public void setPosition(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void bindProduct(final ShoppingCartProduct product) {

    }

}
