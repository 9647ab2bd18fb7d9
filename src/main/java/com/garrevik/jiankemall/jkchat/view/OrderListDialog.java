/*
 * Shows the user's recent orders in a dialog so one can be picked and sent into the chat. show
 * builds the view with a loading animation, wires the close button, row taps and detail link,
 * creates the dialog, and only then asks OrderModel for the first 10 orders with itself as the
 * callback. OrderModel answers through the CommonViewModelCallBack methods: success swaps the
 * spinner for the list, while no records, failure or error shows a toast and closes the dialog.
 * Picking a row closes the dialog and hands a JkChatBean.Order built by toOrderBean to the
 * ResultCallback.
 */
package com.garrevik.jiankemall.jkchat.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsg;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.newmodule.ordernew.CommonViewModelCallBack;
import com.garrevik.jiankemall.newmodule.ordernew.bean.LatestLogistics;
import com.garrevik.jiankemall.newmodule.ordernew.mvvm.OrderModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListDialog extends BaseDialog implements CommonViewModelCallBack {
    private JKLoadingLayout loadingLayout;
    private ListView orderList;
    private TextView footerText;
    private OrderItemAdapter orderAdapter;
    /**
     * Built from the context cast to Activity, so the context must be an Activity.
     */
    private OrderModel orderModel;

    public OrderListDialog(Context context) {
        super(context);
        orderModel = new OrderModel((Activity) context);
    }

    /**
     * Meant to be called once per instance: dismiss clears the context, so a call after closing
     * has no context to inflate with.
     */
    public Dialog show(final ResultCallback resultCallback) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_jkchat_orderlsit, null);
        loadingLayout = rootView.findViewById(R.id.jk_loading);
        loadingLayout.startLoading();
        orderList = rootView.findViewById(R.id.lv_orders);

        // The footer's tv_msg starts hidden and is shown only when a full page arrives; its click
        // listener only records the tap.
        View footerView = View.inflate(context, R.layout.layout_footer_jkchat_orderlist, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        footerText = footerView.findViewById(R.id.tv_msg);
        footerText.setVisibility(View.GONE);
        orderList.addFooterView(footerView);
        orderAdapter = new OrderItemAdapter(context, R.layout.layout_item_jkchat_orderlist);
        // Opening an order's details from a row closes this dialog first; the adapter then
        // launches the detail screen.
        orderAdapter.setDetailClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                OrderListDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        orderList.setAdapter(orderAdapter);
        // The list stays hidden behind the loading view until onLoadSuccess.
        orderList.setVisibility(View.GONE);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                OrderListDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the result is delivered; dismiss does not clear
                // orderAdapter, so getItem still works here.
                OrderListDialog.this.dismiss();
                OrderResponse.OrderLists order = (OrderResponse.OrderLists) orderAdapter.getItem(position);
                if (resultCallback != null && order != null) {
                    JkChatBean.Order bean = toOrderBean(order);
                    resultCallback.onResult(bean);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Assigned before the load starts so that the failure callbacks' dismiss has a dialog to
        // close.
        dialog = DialogHelper2.createDialog(context, rootView);
        // Requests 10 orders, the same count onLoadSuccess uses to decide on the footer.
        orderModel.loadOrderData(0, this, 0, 10);
        return dialog;
    }

    /**
     * ====================================ViewModel回调======================================
     */
    @Override
    public void onLoadNoRecord() {
        ToastUtils.show(context, "暂无订单数据");
        dismiss();
    }

    @Override
    public void onLoadFailure() {
        ToastUtils.show(context, "订单数据加载失败");
        dismiss();
    }

    @Override
    public void onLoadError(String msg) {
        ToastUtils.show(context, msg);
        dismiss();
    }

    @Override
    public void onLoadSuccess(OrderResponse orderResponse) {
        // Returns early if show was never called or the response is missing; the loading view then
        // stays up.
        if (orderAdapter == null || orderResponse == null) {
            return;
        }
        loadingLayout.stopLoading();
        loadingLayout.setVisibility(View.GONE);
        orderList.setVisibility(View.VISIBLE);
        orderAdapter.setData(orderResponse.orderLists);
        // A full page hints at more: with 10 orders the footer text appears, with 9 it stays
        // hidden.
        if (orderAdapter.getCount() >= 10) {
            footerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHandlingOrderSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onHandlingOrderFail(JSONObject jsonObject) {

    }

    @Override
    public void onGetLotteriesCountSuccess(Object o) {

    }

    @Override
    public void onGetLatestLogistics(HashMap<String, LatestLogistics> map) {

    }

    /**
     * Builds the chat message bean; a null order gives null.
     */
    private JkChatBean.Order toOrderBean(OrderResponse.OrderLists orderList) {
        if (orderList != null) {
            // orderInfo ends up as this JSON: for products named A and B it is
            // {"orderCode":id,"orderType":type,"products":[{"productName":"A"},{"productName":"B"}]},
            // with null products skipped.
            JSONObject infoObj = new JSONObject();
            try {
                infoObj.putOpt("orderCode", orderList.orderId);
                infoObj.putOpt("orderType", orderList.originType);
                JSONArray productsArray = new JSONArray();
                if (orderList.orderProducts != null) {
                    for (OrderResponse.OrderLists.OrderProducts orderProduct : orderList.orderProducts) {
                        if (orderProduct != null) {
                            JSONObject productObj = new JSONObject();
                            productObj.putOpt("productName", orderProduct.pName);
                            productsArray.put(productObj);
                        }
                    }
                }
                infoObj.putOpt("products", productsArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JkChatBean.Order msgOrder = new JkChatBean.Order();
            msgOrder.orderCode = orderList.orderId;
            msgOrder.orderType = orderList.originType;
            msgOrder.localOrderStatus = NumberParser.parseInt(orderList.originStatus);
            // First-product fields come from index 0 only, unlike OrderItemAdapter, which skips
            // nulls; if that entry is null they stay unset. The price slot takes the whole order
            // price.
            if (orderList.orderProducts != null && orderList.orderProducts.size() > 0 && orderList.orderProducts.get(0) != null) {
                msgOrder.firstProductName = orderList.orderProducts.get(0).pName;
                msgOrder.firstProductImage = orderList.orderProducts.get(0).pPicture;
                msgOrder.firstProductPrice = orderList.orderPrice;
            }
            msgOrder.totalCount = orderList.totalNumber;
            // Receiver details and createTime are sent empty; timeStr is the moment of picking,
            // not the order's creation time.
            msgOrder.receiverName = "";
            msgOrder.receiverPhone = "";
            msgOrder.receiverAddress = "";
            msgOrder.createTime = "";
            msgOrder.timeStr = JkChatMsg.getCurrentDate();
            msgOrder.orderInfo = infoObj.toString();
            msgOrder.isRX = orderList.isRxExist;
            msgOrder.orderStatusName = orderList.orderStatusName;
            msgOrder.isAdvance = orderList.isAdvance;
            // Comes from the order's isGoOrderConfirm check rather than a stored field.
            msgOrder.isAdvanceSecond = orderList.isGoOrderConfirm();
            return msgOrder;
        }
        return null;
    }

}
