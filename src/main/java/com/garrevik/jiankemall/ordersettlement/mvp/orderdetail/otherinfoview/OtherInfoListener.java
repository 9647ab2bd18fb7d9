/*
 * Callbacks, passed to each info view's constructor, for invoice, consult, product and
 * team-product clicks.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview;

public interface OtherInfoListener {

    void onClickInvoice();

    void onClickConsult();

    void onClickProduct(String storeId, String productId, String spuName);

    void onClickTeamProduct(String teamId);
}
