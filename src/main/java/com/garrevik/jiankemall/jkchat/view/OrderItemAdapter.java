/*
 * Binds order summaries into list rows for the chat order picker: order number, first product's
 * image, name and packing, price, status, item count and creation time. Tapping a row's detail
 * area first runs the optional detailClickListener, then tracks the event and opens the order
 * detail screen. Items must be OrderResponse.OrderLists, since convert casts every item to that
 * type.
 */
package com.garrevik.jiankemall.jkchat.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.jkchat.support.ConsultEventTracker;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderItemAdapter extends CommonAdapter {
  /**
   * The order list dialog sets this to close itself before the detail screen opens; may be null.
   */
  private View.OnClickListener detailClickListener;

  @Override
  protected void convert(CommonViewHolder holder, Object item) {
    bindOrder(holder, (OrderResponse.OrderLists) item);
  }

  public OrderItemAdapter(Context context, int layoutResId) {
    super(context, layoutResId);
  }

  public void setDetailClickListener(View.OnClickListener detailClickListener) {
    this.detailClickListener = detailClickListener;
  }

  protected void bindOrder(CommonViewHolder helper, OrderResponse.OrderLists orderList) {
    helper.setImageUrl(R.id.iv_product, getProductImage(orderList));
    helper.setText(R.id.tv_order_code, (CharSequence) ("订单编号: " + orderList.orderId));
    helper.setText(R.id.tv_order_content, (CharSequence) getProductName(orderList));
    helper.setText(R.id.tv_order_price, (CharSequence) ("￥" + StringUtils.formatPrice(orderList.orderPrice)));
    helper.setText(R.id.tv_order_status, (CharSequence) orderList.orderStatusName);
    helper.setText(R.id.tv_order_num, (CharSequence) ("共" + orderList.totalNumber + "件商品"));
    String packing = getPacking(orderList);
    // A packing that is empty or the literal text "null" in any case clears the field, so a
    // recycled row does not keep an old spec.
    if (StringUtils.isNotEmpty(packing) && !packing.equalsIgnoreCase("null")) {
      helper.setText(R.id.tv_order_packing, (CharSequence) ("规格：" + packing));
    } else {
      helper.setText(R.id.tv_order_packing, (CharSequence) "");
    }
    // Uses its own fixed pattern rather than DateUtils.DATE_PATTERN.
    helper.setText(R.id.tv_order_time, (CharSequence) DateUtils.formatByPattern(orderList.creationDate, "yyyy.MM.dd HH:mm"));
    // A new listener is attached on every bind so it captures this row's current order.
    helper.getView(R.id.ly_order_detail).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (detailClickListener != null) {
          detailClickListener.onClick(v);
        }
        ConsultEventTracker.trackOrderDetail(orderList.orderId);
        //跳转到详情界面
        Bundle bundle = new Bundle();
        // The bundle carries the order id, origin type and origin status; the origin status goes
        // under the key orderStatusName, not the display name.
        bundle.putString("orderId", orderList.orderId);
        bundle.putString("orderType", orderList.originType);
        bundle.putString("orderStatusName", orderList.originStatus);
        OrderComponentHelper.startOrderDetailActivity(mContext, bundle);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * Returns the name of the first non-null product, skipping null entries; a null order, null list
   * or all-null list gives "". For products [null, P] the result is P's pName.
   */
  private String getProductName(OrderResponse.OrderLists orderList) {
    if (orderList != null) {
      StringBuilder productName = new StringBuilder();
      if (orderList.orderProducts != null) {
        for (int i = 0; i < orderList.orderProducts.size(); i++) {
          OrderResponse.OrderLists.OrderProducts orderProducts =
              orderList.orderProducts.get(i);
          if (orderProducts != null) {
            return orderProducts.pName;
          }
        }
      }
    }
    return "";
  }

  /**
   * Same first-non-null walk as getProductName, but returns the picture path turned into a URL by
   * ImageUrlHelper.
   */
  private String getProductImage(OrderResponse.OrderLists orderList) {
    if (orderList != null) {
      StringBuilder productImageUrl = new StringBuilder();
      if (orderList.orderProducts != null) {
        for (int i = 0; i < orderList.orderProducts.size(); i++) {
          OrderResponse.OrderLists.OrderProducts orderProducts =
              orderList.orderProducts.get(i);
          if (orderProducts != null) {
            return ImageUrlHelper.getImageUrl(orderProducts.pPicture);
          }
        }
      }
    }
    return "";
  }

  /**
   * Same walk again; returns that product's pPacking as is, even when null or empty, and bindOrder
   * decides how to show it.
   */
  private String getPacking(OrderResponse.OrderLists orderList) {
    if (orderList != null && orderList.orderProducts != null) {
      for (int i = 0; i < orderList.orderProducts.size(); i++) {
        OrderResponse.OrderLists.OrderProducts orderProducts =
            orderList.orderProducts.get(i);
        if (orderProducts != null) {
          return orderProducts.pPacking;
        }
      }
    }
    return "";
  }

}
