/*
 * Item type codes that route product-details rows to their holders; holders such as
 * GBProductDetailsGroupInfoView (204) compare mPDItemType against these in isForViewType.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

public class GBProductDetailsItemType {
    public final static int PD_TYPE_GB_PRODUCT_PRICEINFO            = 201;
    public final static int PD_TYPE_GB_PRODUCT_GUARANTEEINFO        = 202;
    public final static int PD_TYPE_GB_PRODUCT_PLAYRULES            = 203;
    public final static int PD_TYPE_GB_PRODUCT_INGROUPINFO          = 204;
    public final static int PD_TYPE_GB_PRODUCT_LOTTERY_PRICEINFO    = 205;
    public final static int PD_TYPE_GB_PRODUCT_ADD_BUY              = 206;
}
