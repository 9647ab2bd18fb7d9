/*
 * Builds the rows of the awaiting-delivery order list and launches detail, logistics and
 * receipt-confirmation actions from them. getView inflates a new row on every call, reads one
 * OrderInfo and binds its text, image and click handlers. Each handler captures that order's id,
 * type and tracking number. Confirming receipt runs a dialog, then confirmReceive and the response
 * listener. On success the listener removes the row by index, and the activity, reached through a
 * weak reference, is asked to refresh.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderDetailsActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderWaitForReceiverActivity;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.logistics.mvp.LogisticsDetailsActivity;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 待收货adapter
 */
public class OrderWaitForReceiverAdapter extends BaseAdapter {

    /**
     * Holds the list reference exactly as the caller passed it.
     */
    private List<OrderInfo> orders;
    private LayoutInflater inflater;
    /**
     * Weak reference to the hosting activity, used only to call refresh after a confirmed receipt,
     * so a pending request does not by itself keep the activity alive.
     */
    private WeakReference<PCOrderWaitForReceiverActivity> activityRef;
    private Context context;
    private PCOrderWaitForReceiverActivity.OrderRemoveListener listener;

    /**
     * Leaves every field null. getCount and getView read those fields, so only the three-argument
     * constructor yields a working adapter.
     */
    public OrderWaitForReceiverAdapter() {
    }

    public OrderWaitForReceiverAdapter(Context context, List<OrderInfo> orders, PCOrderWaitForReceiverActivity.OrderRemoveListener listener) {
        super();
        // The context is cast to PCOrderWaitForReceiverActivity, so passing any other context
        // throws ClassCastException here.
        this.activityRef = new WeakReference<>((PCOrderWaitForReceiverActivity) context);
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Returns the position boxed as an Integer rather than the OrderInfo.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The incoming convertView is discarded and a new row is inflated on every call, so no
        // listener or state from another position can carry over.
        convertView = inflater.inflate(R.layout.listview_item_all_order_uncompleted_wait_for_receiver, null);
        try {
            final OrderInfo orderInfo = orders.get(position);
            final String orderId = orderInfo.getOrderId();
            final String orderType = orderInfo.getOrderType();
            String orderPic = orderInfo.getOrderPic();
            String orderPrice = orderInfo.getOrderPrice() + "";
            String orderState = orderInfo.getOrderState();
            String orderNum = orderInfo.getOrderNum();
            String orderCreateTime = orderInfo.getOrderCreateTime();
            final String trackingNum = orderInfo.getTrackingNum();

            RelativeLayout goToDetails = (RelativeLayout) convertView.findViewById(R.id.rlGoToDetails);
            TextView orderIdTv = (TextView) convertView.findViewById(R.id.tvOrderId);
            TextView orderPriceTv = (TextView) convertView.findViewById(R.id.tvOrderPrice);
            TextView orderStateTv = (TextView) convertView.findViewById(R.id.tvOrderState);
            TextView orderNumberTv = (TextView) convertView.findViewById(R.id.tvTotalNumber);
            TextView orderTimeTv = (TextView) convertView.findViewById(R.id.tvOrderTime);
            ImageView productPicIv = (ImageView) convertView.findViewById(R.id.ivProductPic);

            // The details screen gets orderType under the key orderStatusName, the same key the
            // logistics screen receives below.
            goToDetails.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    CommonUtils2.logPageView(context, "order_wait_for_receiver_details");
                    Intent intentDetails = new Intent(context, PCOrderDetailsActivity.class);
                    intentDetails.putExtra("orderId", orderId);
                    intentDetails.putExtra("trackingNum", trackingNum);
                    intentDetails.putExtra("orderStatusName", orderType);
                    context.startActivity(intentDetails);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            Button btnCheckLogistics = (Button) convertView.findViewById(R.id.btnCheckLogistics);
            Button btnSureReceiver = (Button) convertView.findViewById(R.id.btnSureReceiver);

            btnCheckLogistics.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    CommonUtils2.logPageView(context, "order_wait_for_receiver_logitics_detials");
                    Intent intentLogistics = new Intent(context, LogisticsDetailsActivity.class);
                    intentLogistics.putExtra("trackingNum", trackingNum);
                    intentLogistics.putExtra("orderId", orderId);
                    intentLogistics.putExtra("orderStatusName", orderType);
                    context.startActivity(intentLogistics);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            btnSureReceiver.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    DialogManager dialogManager = new DialogManager(context);
                    // Receipt is confirmed only after the user accepts the dialog, which can also
                    // be dismissed by touch. position is the row's index at bind time.
                    dialogManager.setSureListener(new DialogManager.SureListener() {
                        @Override
                        public void onClick() {
                            confirmReceive(orderId, position);
                        }
                    });
                    dialogManager.setTouchDismiss(true);
                    dialogManager.showNewVersionDialog("是否确认收货？").show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            btnCheckLogistics.setTag(trackingNum);
            btnSureReceiver.setTag(orderId);

            orderIdTv.setText(orderId);
            orderIdTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonUtils2.copyToClipboard(context, orderId);
                    return true;
                }
            });
            // The integer price is concatenated into a string before formatting, as in the
            // pending-payment list.
            orderPriceTv.setText("¥" + CommonUtils2.formatPrice(orderPrice));
            orderStateTv.setText(orderState);
            orderNumberTv.setText(orderNum);
            orderTimeTv.setText(orderCreateTime);
            ImageUtils.loadImage(context, productPicIv, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 确认收货
     *
     * @param deletePosition
     */
    protected void confirmReceive(String orderId, int deletePosition) {
        // Builds the receipt URL for the order and sends the request with a listener bound to the
        // index to remove when the server reports success.
        String orderReceiverUrl = ApiUrls.OrderUrls.orderReceiverUrl(context, orderId);
        RequestManager.requestApi(context, orderReceiverUrl, getJsonResponseListener(deletePosition), true);
    }

    private JsonResponseListener getJsonResponseListener(final int deletePosition) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                LogUtils2.debug("url", "订单确认收货result----" + response);

                // A result of 0 is success: the row is removed through the listener first, and
                // then the activity refreshes. Only failures show msg, so success produces no
                // toast here.
                if (response.optInt("result") == 0) {
                    listener.onRemove(deletePosition);
                    activityRef.get().refresh();
                } else {
                    ToastUtils.show(context, response.optString("msg"));
                }
            }
        };
    }

}
