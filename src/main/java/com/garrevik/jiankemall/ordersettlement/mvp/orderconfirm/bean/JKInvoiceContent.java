/*
 * Enum of invoice content kinds; each constant pairs a code string in content, which JKInvoiceInfo
 * matches against, with a display label in detail.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

public enum JKInvoiceContent {

    GOODS_DETAIL("0", "商品明细"),
    MEDICINE("1", "药品"),
    FOOD("2", "食品"),
    COSMETICS("3", "化妆品"),
    MEDICAL_DEVICES("4", "医疗器械");

    public String detail;
    public String content;

    /**
     * Sets detail to an empty string so that it is never null.
     */
    JKInvoiceContent(String content) {
        this.content = content;
        detail = "";
    }

    JKInvoiceContent(String content, String detail) {
        this.content = content;
        this.detail = detail;
    }
}
