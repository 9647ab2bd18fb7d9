/*
 * Binds the pending-payment order rows of a swipeable list and turns their buttons into server
 * calls and screen launches. The swipe base class asks generateView for a new row and then
 * fillValues to fill it for a position. fillValues reads one OrderInfo, writes its fields into the
 * row and wires every click handler to that order. Cancelling goes through a confirmation dialog,
 * then cancelOrder and the response listener, which on success close the swipe, ask the activity
 * to drop the row and recalculate the total. The checkbox writes each order's selected flag into
 * the shared list and asks the activity to refresh select-all and the price.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderDetailsActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderWaitForPayActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.payconfirm.PayConfirmActivity;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待付款
 */
public class OrderWaitForPayAdapter extends BaseSwipeAdapter {

    /**
     * Holds the same list reference the caller passed, not a copy, so selected flags written by
     * the checkbox handler are seen by anyone holding that list.
     */
    private List<OrderInfo> orderList;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Callbacks into the owning screen: actionListener recomputes the select-all state and the
     * price total, and dataListener removes a cancelled order by index.
     */
    private PCOrderWaitForPayActivity.OrderSelectionListener actionListener;
    private PCOrderWaitForPayActivity.OrderRemoveListener dataListener;

    public OrderWaitForPayAdapter(Context context, List<OrderInfo> orderList, PCOrderWaitForPayActivity.OrderSelectionListener listener, PCOrderWaitForPayActivity.OrderRemoveListener dataListener) {
        super();
        this.context = context;
        this.orderList = orderList;
        this.inflater = LayoutInflater.from(context);
        this.actionListener = listener;
        this.dataListener = dataListener;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    /**
     * Returns the position boxed as an Integer rather than the OrderInfo; code in this adapter
     * reads orderList directly when it needs the order.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called by the swipe base class for each row it binds. A row view may still carry handlers
     * from an earlier binding, so every listener is attached again here to capture this position's
     * order. Any exception while binding is printed and swallowed, which leaves the row partly
     * filled instead of failing the list.
     */
    @Override
    public void fillValues(final int position, View convertView) {
        try {
            final OrderInfo orderInfo = orderList.get(position);
            final String orderId = orderInfo.getOrderId();
            final String orderType = orderInfo.getOrderType();
            String orderPic = orderInfo.getOrderPic();
            int orderPrice = orderInfo.getOrderPrice();
            String orderState = orderInfo.getOrderState();
            String orderNum = orderInfo.getOrderNum();
            String orderCreateTime = orderInfo.getOrderCreateTime();
            final String paymentType = orderInfo.getPaymentType();

            TextView orderIdTv = (TextView) convertView.findViewById(R.id.tvOrderId);
            ImageView productPicIv = (ImageView) convertView.findViewById(R.id.ivProductPic);
            TextView orderPriceTv = (TextView) convertView.findViewById(R.id.tvOrderPrice);
            TextView orderStateTv = (TextView) convertView.findViewById(R.id.tvOrderState);
            TextView orderNumberTv = (TextView) convertView.findViewById(R.id.tvTotalNumber);
            TextView orderTimeTv = (TextView) convertView.findViewById(R.id.tvOrderTime);

            Button btnCancle = (Button) convertView.findViewById(R.id.btnCancle);
            Button btnPay = (Button) convertView.findViewById(R.id.btnPay);

            btnCancle.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    String message = "";
                    // Chooses the cancel warning by discount type. An empty value counts as "0",
                    // while "1" and "2" get their own texts. Any other value, for example "5",
                    // falls to the default and shows the same no-discount text as "0".
                    String discountType = orderInfo.getDiscountType();
                    if (StringUtils.isEmpty(discountType)) {
                        discountType = "0";
                    }
                    switch (discountType) {
                        case "0":
                            message = ShareApplication.getInstance().getResources().getString(R.string.no_discount_order_cancel_tips);
                            break;
                        case "1":
                            message = ShareApplication.getInstance().getResources().getString(R.string.first_single_order_cancel_tips);
                            break;
                        case "2":
                            message = ShareApplication.getInstance().getResources().getString(R.string.preferential_activities_order_cancel_tips);
                            break;
                        default:
                            message = ShareApplication.getInstance().getResources().getString(R.string.no_discount_order_cancel_tips);
                            break;
                    }
                    DialogManager dialogManager = new DialogManager(context);
                    // The order is cancelled only after the user confirms. position is the index
                    // this row had when it was bound, and the response handler later removes by
                    // that index.
                    dialogManager.setSureListener(new DialogManager.SureListener() {
                        @Override
                        public void onClick() {
                            cancelOrder(orderId, position);
                        }
                    });
                    dialogManager.showConfirmDialog(message).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            btnPay.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    CommonUtils2.logPageView(context, "order_pay_right_now");
                    // Builds the payload {"orderIds":[{"orderId":<id>}]} and passes it on as a
                    // string; both catch blocks only print a JSONException and carry on.
                    JSONArray orderArray = new JSONArray();
                    JSONObject orderObj = new JSONObject();
                    try {
                        orderObj.put("orderId", orderId);
                        orderArray.put(orderObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("orderIds", orderArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPayOnline", true);//是否网上支付
                    bundle.putString("orderIds", obj.toString());
                    // context must be an Activity, because the launch casts it to start
                    // PayConfirmActivity for a result; the result comes back to that activity's
                    // onActivityResult under request code 272.
                    Intent intent = new Intent(context, PayConfirmActivity.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 272);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A second cancel button in the row repeats the same discount-based dialog and
            // cancelOrder flow as btnCancle.
            Button btnCancleOrder = (Button) convertView.findViewById(R.id.btnCancleOrder);
            btnCancleOrder.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    String message = "";
                    String discountType = orderInfo.getDiscountType();
                    if (StringUtils.isEmpty(discountType)) {
                        discountType = "0";
                    }
                    switch (discountType) {
                        case "0":
                            message = ShareApplication.getInstance().getResources().getString(R.string.no_discount_order_cancel_tips);
                            break;
                        case "1":
                            message = ShareApplication.getInstance().getResources().getString(R.string.first_single_order_cancel_tips);
                            break;
                        case "2":
                            message = ShareApplication.getInstance().getResources().getString(R.string.preferential_activities_order_cancel_tips);
                            break;
                        default:
                            message = ShareApplication.getInstance().getResources().getString(R.string.no_discount_order_cancel_tips);
                            break;
                    }
                    DialogManager dialogManager = new DialogManager(context);
                    dialogManager.setSureListener(new DialogManager.SureListener() {
                        @Override
                        public void onClick() {
                            cancelOrder(orderId, position);
                        }
                    });
                    dialogManager.showConfirmDialog(message).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // The id text carries a label prefix, but a long press copies only the raw id.
            // Returning true consumes the long press, so no click follows it.
            orderIdTv.setText("订单号" + orderId);
            orderIdTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonUtils2.copyToClipboard(context, orderId);
                    return true;
                }
            });
            // The integer price is turned into a string before formatting, so a value of 1990
            // reaches formatPrice as "1990". The same default icon serves as both placeholder and
            // error image.
            orderPriceTv.setText("¥" + CommonUtils2.formatPrice(orderPrice + ""));
            orderStateTv.setText(orderState);
            orderNumberTv.setText(orderNum);
            orderTimeTv.setText("下单时间:" + orderCreateTime);
            ImageUtils.loadImage(context, productPicIv, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

            // Tapping the row opens the order details. Orders with paymentType "1" are sent with
            // isPayOnLine false, and all others with showTime true. Both kinds carry the discount
            // type exactly as read, with no empty-value default applied.
            convertView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    String discountType = orderInfo.getDiscountType();
                    Intent intent = new Intent(context, PCOrderDetailsActivity.class);
                    if ("1".equals(paymentType)) {
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderType", orderType);
                        intent.putExtra("isPayOnLine", false);
                    } else {
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderType", orderType);
                        intent.putExtra("showTime", true);
                    }
                    intent.putExtra("discountType", discountType);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbSelected);
            // Orders with paymentType "1" hide their checkbox with INVISIBLE rather than GONE, so
            // the row keeps the same layout.
            if ("1".equals(paymentType)) {
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // The listener is attached before setChecked so that restoring the state fires this
            // row's own handler for this position, not one left from an earlier binding. A restore
            // that changes the state therefore also triggers updateSelectAll and calculatePrice.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    orderList.get(position).setSelected(isChecked);
                    actionListener.updateSelectAll();
                    actionListener.calculatePrice();
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
            checkBox.setChecked(orderList.get(position).isSelected());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cancel URL for the order and hands the request to RequestManager. The listener is
     * bound to the row index to remove on success.
     */
    protected void cancelOrder(String orderId, int deletePosition) {
        String cancelOrderUrl = ApiUrls.OrderUrls.cancelOrderUrl(context, orderId);
        RequestManager.requestApi(context, cancelOrderUrl, getJsonResponseListener(deletePosition), true);
    }

    private JsonResponseListener getJsonResponseListener(final int deletePosition) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                LogUtils2.debug("url", "取消订单result----" + response);

                // A result of 0 counts as success. In that case the handler closes the swipe at
                // that index, has the activity remove the order and recomputes the total. Both
                // branches show the server's msg text.
                if (response.optInt("result") == 0) {
                    OrderWaitForPayAdapter.this.closeItem(deletePosition);
                    dataListener.removeOrder(deletePosition);
                    actionListener.calculatePrice();
                    ToastUtils.show(context, response.optString("msg"));
                } else {
                    ToastUtils.show(context, response.optString("msg"));
                }
            }
        };
    }

    /**
     * Returns the same id for every position; the base class and generateView use it to find each
     * row's SwipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Inflates a new row without a parent and looks up its SwipeLayout by the id that
     * getSwipeLayoutResourceId gives. The swipe and double-click listeners attached here have
     * empty bodies.
     */
    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.listview_item_swipe_all_order_uncompleted_wait_for_pay_only_delete_btn, null);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        // 绑定双击的监听
        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
            }
        });
        return view;
    }
}
