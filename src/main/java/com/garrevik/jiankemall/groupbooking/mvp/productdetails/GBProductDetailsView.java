/*
 * Marker view contract for the group-booking detail screen, adding nothing to ProductDetailView.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.ProductDetailView;

public interface GBProductDetailsView extends ProductDetailView {
}
