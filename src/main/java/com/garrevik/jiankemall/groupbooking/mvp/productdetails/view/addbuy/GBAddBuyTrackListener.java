/*
 * Lists the tracking callbacks the add-on-purchase popup fires for each user action: quantity
 * changes, product clicks, commit or skip, and cart. Each one receives a map of event properties,
 * built by the caller.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

import java.util.Map;

/**
 * 凑单弹框埋点方法
 */

public interface GBAddBuyTrackListener {

    /**
     * 数量增加
     */
    void clickAddBuyIncreaseNum(Map trackMap);

    /**
     * 手动输入数量
     */
    void clickAddBuyEditNum(Map trackMap);

    /**
     * 数量减少
     */
    void clickAddBuyDecreaseNum(Map trackMap);

    /**
     * 点击跳转商品
     */
    void clickAddBuyProduct(Map trackMap);

    /**
     * 点击凑单提交
     */
    void clickAddBuyCommit(Map trackMap);

    /**
     * 点击不凑单
     */
    void clickAddBuyNoCommit(Map trackMap);

    void clickAddBuyCart(Map trackMap);
}
