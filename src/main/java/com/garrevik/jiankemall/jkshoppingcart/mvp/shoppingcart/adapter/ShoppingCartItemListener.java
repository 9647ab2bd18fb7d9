/*
 * Event contract the adapter hands to every group and child holder. Child events are keyed by
 * group position and child index, and group events by group position alone.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.view.View;

import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;

/**
 * 购物车条目事件回调
 */
public interface ShoppingCartItemListener {

    /**
     * 子类点击整个Item
     */
    void onChildViewClicked(int groupPosition, int childPosition, View v);

    /**
     * 子类选中
     */
    void onChildSelectChanged(int groupPosition, int childPosition, boolean isSelect);

    /**
     * 子类数量改变
     */
    void onChildQuantityChanged(int groupPosition, int childPosition, int qty);

    /**
     * 子类删除
     */
    void onChildRemoved(int groupPosition, int childPosition);

    /**
     * 子类移动
     */
    void onChildMoved(int groupPosition, int childPosition);

    /**
     * Carries positions only, with no flag or value.
     */
    void onChildCheckChanged(int groupPosition, int childPosition);

    void onChildStockChanged(int groupPosition, int childPosition, boolean updateData);

    /**
     * 组选中
     */
    void onGroupSelectChanged(int groupPosition, boolean isSelect);

    /**
     * 组删除
     */
    void onGroupRemoved(int groupPosition);

    void onGroupCheckChanged(int groupPosition);

    /**
     * The only event keyed by a ShoppingCartBean instead of positions.
     */
    void onProductUpdated(ShoppingCartBean cartBean);
}
