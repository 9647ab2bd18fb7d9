/*
 * Renders a list of orders as rows whose layout and buttons depend on each order's type code, and
 * turns row actions into server requests or screen launches. getView picks one create...View
 * builder from the type string; each builder inflates a fresh layout, fills the shared
 * order-number, price, state, count, time and picture views, and wires a details link plus
 * type-specific buttons. Cancel, remind, confirm-receipt, delete and buy-again send requests
 * through RequestManager with listeners made by the build...Callback methods. Cancel and delete
 * remove the order from the shared orders list and call callback.onOrderUpdated. Pay, evaluate and
 * buy-again buttons share this adapter's own onClick, which reads the order id from the button's
 * tag, so each builder stores the id with setTag before returning the row.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCLotteryActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderAllNewActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderDetailsActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderEditEvaluateActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.logistics.mvp.LogisticsDetailsActivity;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.payconfirm.PayConfirmActivity;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;
import com.garrevik.jiankemall.utils.AddCartLoadingUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.CartDialog;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that never reuses the convertView it is given, so every getView call inflates new views
 * and attaches new listeners. The orders list is held by reference, as passed to the constructor,
 * so removals made here after cancel or delete are seen by the owner of that list, and changes the
 * owner makes show up here on the next redraw.
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used to inflate rows, start screens and show toasts and dialogs; the pay path casts it to
     * Activity, so that button needs an Activity context.
     */
    private Context context;
    /**
     * Shared, mutable list behind the rows: getCount reads its size, getView indexes it, and the
     * cancel and delete listeners remove entries from it.
     */
    private List<OrderInfo> orders;
    private LayoutInflater inflater;
    /**
     * Told onOrderUpdated after an order is removed from the list, and onRefreshRequested after a
     * receipt is confirmed.
     */
    private PCOrderAllNewActivity.OrderActionListener callback;

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param orders      数据集合
     * @param callback  回调接口
     */
    public OrderListAdapter(Context context, List<OrderInfo> orders, PCOrderAllNewActivity.OrderActionListener callback) {
        // Keeps the arguments as given; the inflater is taken once from the same context and
        // reused by the builders that inflate through it.
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the OrderInfo; a caller wanting the
     * order must index the orders list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Ids equal positions, so an order's id changes once an earlier order is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Chooses the row builder from the order's type string. Types 4, 7 and 8 share the buy-again
     * row; 5 goes to the finished row, 3 to wait-evaluate, 2 to wait-receive, 1 to the refund row,
     * 0 to the uncompleted row and 6 to the drawback row. Example: type "8" yields
     * createBuyAgainView, while "9" keeps the placeholder.
     */
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        // The placeholder is inflated on every call and only survives when no branch matches; the
        // constant-first equals calls mean a null type also falls through to it instead of
        // throwing.
        View view = inflater.inflate(R.layout.item_no_result_tips, null);
        //获取数据
        final OrderInfo info = orders.get(position);
        final String orderType = info.getOrderType();
        if ("4".equals(orderType) || "8".equals(orderType) || "7".equals(orderType)) {
            view = createBuyAgainView(info, position);
        } else if ("5".equals(orderType)) {
            view = createFinishedView(info);
        } else if ("3".equals(orderType)) {
            //代表待评价
            view = createWaitEvaluateView(info, position);
        } else if ("2".equals(orderType)) {
            view = createWaitReceiveView(info, position);
        } else if ("1".equals(orderType)) {
            view = createRefundView(info);
        } else if ("0".equals(orderType)) {
            view = createUncompletedView(info, position);
        } else if ("6".equals(orderType)) {
            view = createDrawbackView(info);
        }
        return view;
    }

    /**
     * Read-only row for type 6: it fills the common fields and links to the details screen, with
     * no action buttons. The order id and type are captured as finals because the click and
     * long-click listeners read them later.
     */
    private View createDrawbackView(final OrderInfo info) {
        View drawbackView = inflater.inflate(R.layout.listview_item_all_order_uncompleted_drawback_for_confirm, null);
        final String orderId = info.getOrderId();
        final String orderType = info.getOrderType();
        final String orderPic = info.getOrderPic();
        String orderPrice = "" + info.getOrderPrice();
        String orderState = info.getOrderState();
        String totalNum = info.getOrderNum();
        String orderCreateTime = info.getOrderCreateTime();

        TextView tvOrderId = (TextView) drawbackView.findViewById(R.id.tvOrderId);
        ImageView ivProductPic = (ImageView) drawbackView.findViewById(R.id.ivProductPic);
        TextView tvOrderPrice = (TextView) drawbackView.findViewById(R.id.tvOrderPrice);
        TextView tvOrderState = (TextView) drawbackView.findViewById(R.id.tvOrderState);
        TextView tvTotalNum = (TextView) drawbackView.findViewById(R.id.tvTotalNumber);
        TextView tvCreateTime = (TextView) drawbackView.findViewById(R.id.tvOrderTime);

        tvOrderId.setText("订单号" + orderId);
        tvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the bare id, without the 订单号 prefix shown in the text, and returns true
                // so the long press is consumed and no normal click follows.
                CommonUtils2.copyToClipboard(context, orderId);
                return true;
            }
        });
        // The price was already made a String, so the second "" prefix changes nothing; the
        // formatted price gets the ¥ sign in front.
        tvOrderPrice.setText("¥" + CommonUtils2.formatPrice("" + orderPrice));
        tvOrderState.setText(orderState);
        tvTotalNum.setText(totalNum);
        tvCreateTime.setText("下单时间:" + orderCreateTime);

        // The picture URL goes through decodeText before loading, and the same default drawable
        // serves as both placeholder and error image.
        ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

        RelativeLayout rlGoToDetails = (RelativeLayout) drawbackView.findViewById(R.id.rlGoToDetails);
        rlGoToDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The page-view event is logged before the details screen starts; this row sends
                // the details screen only orderId and orderType.
                CommonUtils2.logPageView(context, "all_orders_the_order_details");
                //跳转到订单详情页
                Intent intent = new Intent(context, PCOrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return drawbackView;
    }

    /**
     * 未完成订单——包含（待付款、待发货）
     *
     * @param info     要显示的订单
     * @param position 位置
     */
    private View createUncompletedView(final OrderInfo info, final int position) {
        // Row for type 0, where the payment type picks one of two layouts. Payment type "1" gives
        // the wait-for-shipment layout with cancel and remind buttons; any other value, null
        // included, gives the wait-for-payment layout with cancel and pay buttons. The common
        // views and the details link are filled after the branch, which relies on both layouts
        // using the same view ids.
        View uncompletedView;
        final String orderId = info.getOrderId();
        final String orderType = info.getOrderType();
        String orderPic = info.getOrderPic();
        String orderPrice = "" + info.getOrderPrice();
        String orderState = info.getOrderState();
        String totalNum = info.getOrderNum();
        String orderCreateTime = info.getOrderCreateTime();
        final String paymentType = info.getPaymentType();
        if ("1".equals(paymentType)) {
            //货到付款
            //inflate待发货的布局
            uncompletedView = inflater.inflate(R.layout.listview_item_all_order_uncompleted_wait_for_sendout, null);
            // Both branches attach the same cancel handler: pick a tip from the discount type, ask
            // for confirmation, and call cancelOrder with this row's position only from the
            // confirm press.
            Button btnCancle = (Button) uncompletedView.findViewById(R.id.btnCancle);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CommonUtils2.logPageView(context, "all_orders_the_order_cancel");
                    //取消订单  提示是否确定取消、取消后删除
                    String tip = "";
                    String ordertype = info.getDiscountType();
                    // 订单优惠信息：0无优惠，1首单，2有优惠活动
                    if (StringUtils.isEmpty(ordertype)) {
                        //如果为空说明不是首单
                        ordertype = "0";
                    }
                    switch (ordertype) {
                        case "0":
                            tip = ShareApplication.getInstance().getResources().getString(R.string.no_discount_order_cancel_tips);
                            break;
                        case "1":
                            tip = ShareApplication.getInstance().getResources().getString(R.string.first_single_order_cancel_tips);
                            break;
                        case "2":
                            tip = ShareApplication.getInstance().getResources().getString(R.string.preferential_activities_order_cancel_tips);
                            break;
                        default:
                            tip = ShareApplication.getInstance().getResources().getString(R.string.no_discount_order_cancel_tips);
                            break;
                    }
                    // A new DialogManager is made per tap, and its sure listener is set before the
                    // dialog is shown; cancelOrder is reached only through that listener, so
                    // leaving the dialog any other way sends nothing.
                    DialogManager dialogManager = new DialogManager(context);
                    dialogManager.setSureListener(new DialogManager.SureListener() {
                        @Override
                        public void onClick() {
                            cancelOrder(orderId, position);
                        }
                    });
                    dialogManager.showConfirmDialog(tip).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Remind sends its request at once, with no confirmation, and unlike the refund row's
            // remind button it logs no page-view event.
            Button btnRemindToSend = (Button) uncompletedView.findViewById(R.id.btnRemindToSend);
            btnRemindToSend.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    remindToSend(orderId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            //待付款  inflate待付款的布局
            uncompletedView = inflater.inflate(R.layout.listview_item_all_order_uncompleted_wait_for_pay, null);
            Button btnCancle = (Button) uncompletedView.findViewById(R.id.btnCancle);
            Button btnPay = (Button) uncompletedView.findViewById(R.id.btnPay);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CommonUtils2.logPageView(context, "all_orders_the_order_cancel");
                    //取消订单  提示是否确定取消、取消后删除
                    String tip = "";
                    String ordertype = info.getDiscountType();
                    // 订单优惠信息：0无优惠，1首单，2有优惠活动
                    if (StringUtils.isEmpty(ordertype)) {
                        //如果为空说明不是首单
                        ordertype = "0";
                    }
                    switch (ordertype) {
                        case "0":
                            tip = ShareApplication.getInstance().getResources().getString(R.string.no_discount_order_cancel_tips);
                            break;
                        case "1":
                            tip = ShareApplication.getInstance().getResources().getString(R.string.first_single_order_cancel_tips);
                            break;
                        case "2":
                            tip = ShareApplication.getInstance().getResources().getString(R.string.preferential_activities_order_cancel_tips);
                            break;
                        default:
                            tip = ShareApplication.getInstance().getResources().getString(R.string.no_discount_order_cancel_tips);
                            break;
                    }
                    DialogManager dialogManager = new DialogManager(context);
                    dialogManager.setSureListener(new DialogManager.SureListener() {
                        @Override
                        public void onClick() {
                            cancelOrder(orderId, position);
                        }
                    });
                    dialogManager.showConfirmDialog(tip).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Pay is routed to this adapter's onClick, which reads the order id from the tag set
            // next; both happen before the row is returned, so any tap finds the tag in place.
            btnPay.setOnClickListener(this);
            btnPay.setTag(orderId);
        }
        TextView tvOrderId = (TextView) uncompletedView.findViewById(R.id.tvOrderId);
        ImageView ivProductPic = (ImageView) uncompletedView.findViewById(R.id.ivProductPic);
        TextView tvOrderPrice = (TextView) uncompletedView.findViewById(R.id.tvOrderPrice);
        TextView tvOrderState = (TextView) uncompletedView.findViewById(R.id.tvOrderState);
        TextView tvTotalNum = (TextView) uncompletedView.findViewById(R.id.tvTotalNumber);
        TextView tvCreateTime = (TextView) uncompletedView.findViewById(R.id.tvOrderTime);

        tvOrderId.setText("订单号" + orderId);
        tvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonUtils2.copyToClipboard(context, orderId);
                return true;
            }
        });
        tvOrderPrice.setText("¥" + CommonUtils2.formatPrice("" + orderPrice));
        tvOrderState.setText(orderState);
        tvTotalNum.setText(totalNum);
        tvCreateTime.setText("下单时间:" + orderCreateTime);

        ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

        RelativeLayout rlGoToDetails = (RelativeLayout) uncompletedView.findViewById(R.id.rlGoToDetails);
        rlGoToDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_order_details");
                //跳转到订单详情页
                Intent intent = new Intent(context, PCOrderDetailsActivity.class);
                // Cash-on-delivery orders open details with isPayOnLine false, and all others get
                // showTime true instead, so the details screen receives just one of the two flags
                // from this row.
                if ("1".equals(paymentType)) {
                    //1代表货到付款
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderType", orderType);
                    intent.putExtra("isPayOnLine", false);
                } else {
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderType", orderType);
                    intent.putExtra("showTime", true);
                }
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return uncompletedView;
    }

    /**
     * 订单取消
     *
     * @param orderId 订单id
     * @param position
     */
    protected void cancelOrder(String orderId, int position) {
        // Builds the cancel URL for this order and sends it. The listener is built now, so the
        // order at position is captured when the request goes out, not when the reply comes back.
        String url = ApiUrls.OrderUrls.cancelOrderUrl(context, orderId);
        RequestManager.requestApi(context, url, buildCancelOrderCallback(position), true);
    }

    /**
     * Captures the order at position, or null when position is past the end, e.g. position 5 with
     * 5 orders. On result 0 the captured order is removed with List.remove(Object), which matches
     * by equals, so if the list shifted in the meantime the captured order is removed rather than
     * whatever now sits at that index. Then onOrderUpdated is called, a success toast shown and
     * the page's static isNeedRefresh flag set; these run whether or not remove found the order.
     * Any other result shows the server's msg.
     */
    private JsonResponseListener buildCancelOrderCallback(final int position) {
        final OrderInfo cancelled = position < orders.size() ? orders.get(position) : null;
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                LogUtils2.debug("url", "取消订单result----" + jsonObject);
                if (jsonObject.optInt("result") == 0) {
                    // 取消成功后从列表移除并刷新
                    orders.remove(cancelled);
                    callback.onOrderUpdated();

                    ToastUtils.show(context, "取消订单成功");
                    PCOrderAllNewActivity.isNeedRefresh = true;
                } else {
                    ToastUtils.show(context, jsonObject.optString("msg"));
                }
            }
        };
    }

    /**
     * 待发货订单
     *
     * @param info
     */
    private View createRefundView(OrderInfo info) {
        // Row for type 1. It reuses the wait-for-shipment layout, relabels its cancel button to
        // 申请退款 and then hides that button, so the remind button and the details link are the parts
        // the user can tap. The hidden button still carries a handler that opens the consultation
        // chat, going through login first when the user is logged out.
        View refundView = inflater.inflate(R.layout.listview_item_all_order_uncompleted_wait_for_sendout, null);
        //取消按钮
        Button btnRefund = (Button) refundView.findViewById(R.id.btnCancle);
        btnRefund.setText("申请退款");
        //提醒发货按钮
        Button btnRemindToSend = (Button) refundView.findViewById(R.id.btnRemindToSend);

        final String orderId = info.getOrderId();
        final String orderType = info.getOrderType();
        String orderPic = info.getOrderPic();
        String orderPrice = "" + info.getOrderPrice();
        String orderState = info.getOrderState();
        String totalNum = info.getOrderNum();
        String orderCreateTime = info.getOrderCreateTime();

        TextView tvOrderId = (TextView) refundView.findViewById(R.id.tvOrderId);
        ImageView ivProductPic = (ImageView) refundView.findViewById(R.id.ivProductPic);
        TextView tvOrderPrice = (TextView) refundView.findViewById(R.id.tvOrderPrice);
        TextView tvOrderState = (TextView) refundView.findViewById(R.id.tvOrderState);
        TextView tvTotalNum = (TextView) refundView.findViewById(R.id.tvTotalNumber);
        TextView tvCreateTime = (TextView) refundView.findViewById(R.id.tvOrderTime);

        tvOrderId.setText("订单号" + orderId);
        tvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonUtils2.copyToClipboard(context, orderId);
                return true;
            }
        });
        btnRemindToSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_remind_to_send");
                remindToSend(orderId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // INVISIBLE keeps the button's space in the layout, so the remind button stays where it
        // would be with the button shown; an invisible view receives no taps.
        btnRefund.setVisibility(View.INVISIBLE);
        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //申请退款   判断是否登录
                if (AppPreferences.isLogin(context)) {
                    Intent intent = new Intent(context, JkChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jk_chat_title", "用药咨询");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    LoginRegistManager manager = LoginRegistManager.getInstance(context, null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                            Intent intent = new Intent(context, JkChatActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("jk_chat_title", "用药咨询");
                            intent.putExtras(bundle1);
                            context.startActivity(intent);
                        }
                    });
                    manager.startService("start_login_activity");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvOrderPrice.setText("¥" + CommonUtils2.formatPrice("" + orderPrice));
        tvOrderState.setText(orderState);
        tvTotalNum.setText(totalNum);
        tvCreateTime.setText("下单时间:" + orderCreateTime);

        ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

        RelativeLayout rlGoToDetails = (RelativeLayout) refundView.findViewById(R.id.rlGoToDetails);
        rlGoToDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_order_details");
                //跳转到订单详情页
                Intent intent = new Intent(context, PCOrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return refundView;
    }


    /**
     * 提醒发货
     *
     * @param orderId 订单id
     */
    protected void remindToSend(String orderId) {
        // Builds the remind URL and sends it; the only feedback is a toast from the listener, and
        // the list is left as it is.
        String url = ApiUrls.OrderUrls.remindToSendGoodsUrl(context, orderId);
        RequestManager.requestApi(context, url, buildRemindCallback(), true);
    }

    /**
     * The whole response is logged, and the server's msg is toasted whether result is 0 or not, so
     * the result code makes no visible difference and the list is not touched.
     */
    private JsonResponseListener buildRemindCallback() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                LogUtils2.debug("url", "提醒发货result----" + jsonObject);
                if (jsonObject.optInt("result") == 0) {
                    ToastUtils.show(context, jsonObject.optString("msg"));
                } else {
                    ToastUtils.show(context, jsonObject.optString("msg"));
                }
            }
        };
    }

    /**
     * 待收货订单
     *
     * @param info
     */
    private View createWaitReceiveView(OrderInfo info, int position) {
        // Row for type 2, with logistics, confirm-receipt and details actions. The tracking number
        // is captured once and passed to both the logistics screen and the details screen,
        // together with orderId and orderType.
        View waitReceiverView = inflater.inflate(R.layout.listview_item_all_order_uncompleted_wait_for_receiver, null);

        final String orderId = info.getOrderId();
        final String orderType = info.getOrderType();
        String orderPic = info.getOrderPic();
        String orderPrice = "" + info.getOrderPrice();
        String orderState = info.getOrderState();
        String totalNum = info.getOrderNum();
        String orderCreateTime = info.getOrderCreateTime();
        final String trackingNum = info.getTrackingNum();

        TextView tvOrderId = (TextView) waitReceiverView.findViewById(R.id.tvOrderId);
        ImageView ivProductPic = (ImageView) waitReceiverView.findViewById(R.id.ivProductPic);
        TextView tvOrderPrice = (TextView) waitReceiverView.findViewById(R.id.tvOrderPrice);
        TextView tvOrderState = (TextView) waitReceiverView.findViewById(R.id.tvOrderState);
        TextView tvTotalNum = (TextView) waitReceiverView.findViewById(R.id.tvTotalNumber);
        TextView tvCreateTime = (TextView) waitReceiverView.findViewById(R.id.tvOrderTime);

        tvOrderId.setText("订单号" + orderId);
        tvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonUtils2.copyToClipboard(context, orderId);
                return true;
            }
        });
        tvOrderPrice.setText("¥" + CommonUtils2.formatPrice("" + orderPrice));
        tvOrderState.setText(orderState);
        tvTotalNum.setText(totalNum);
        tvCreateTime.setText("下单时间:" + orderCreateTime);

        ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

        // Viewing logistics needs no request: this listener opens the logistics screen with the
        // captured tracking number, order id and type.
        Button btnCheckLogistics = (Button) waitReceiverView.findViewById(R.id.btnCheckLogistics);
        btnCheckLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //查看物流
                Intent intent = new Intent(context, LogisticsDetailsActivity.class);
                intent.putExtra("trackingNum", trackingNum);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button btnSureReceiver = (Button) waitReceiverView.findViewById(R.id.btnSureReceiver);
        RelativeLayout rlGoToDetails = (RelativeLayout) waitReceiverView.findViewById(R.id.rlGoToDetails);
        btnSureReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Confirm receipt asks first through showNewVersionDialog with the
                // ensure_receive_goods text, and only the sure press calls confirmReceipt; no
                // show() is chained on this call, unlike the showConfirmDialog calls elsewhere.
                DialogManager dialogManager = new DialogManager(context);
                dialogManager.setSureListener(new DialogManager.SureListener() {
                    @Override
                    public void onClick() {
                        //确认收货
                        confirmReceipt(orderId);
                    }
                });
                dialogManager.showNewVersionDialog(context.getResources().getString(R.string.ensure_receive_goods));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rlGoToDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_order_details");
                //订单详情
                Intent intent = new Intent(context, PCOrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                intent.putExtra("trackingNum", trackingNum);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return waitReceiverView;
    }

    /**
     * 确认收货
     *
     * @param orderId 订单id
     */
    protected void confirmReceipt(String orderId) {
        // Sends the receipt confirmation. The list is not edited here; on success the listener
        // asks the owner to refresh through the callback instead.
        String url = ApiUrls.OrderUrls.orderReceiverUrl(context, orderId);
        RequestManager.requestApi(context, url, buildConfirmReceiptCallback(), true);
    }

    /**
     * On result 0 it first calls onRefreshRequested, then shows a dialog offering a lottery: the
     * cancel button is hidden and the sure button relabelled 去抽奖, and pressing it opens the
     * lottery screen. Any other result toasts the server's msg.
     */
    private JsonResponseListener buildConfirmReceiptCallback() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                LogUtils2.debug("url", "订单确认收货result----" + jsonObject);
                if (jsonObject.optInt("result") == 0) {
                    callback.onRefreshRequested();

                    DialogManager dialogManager = new DialogManager(context);
                    dialogManager.setSureListener(new DialogManager.SureListener() {
                        @Override
                        public void onClick() {
                            context.startActivity(new Intent(context, PCLotteryActivity.class));
                        }
                    });
                    dialogManager.showConfirmDialog("订单完成，获得一次抽奖机会！").show();
                    dialogManager.getCancelButton().setVisibility(View.GONE);
                    dialogManager.getSureButton().setText("去抽奖");
                } else {
                    ToastUtils.show(context, jsonObject.optString("msg"));
                }
            }
        };
    }

    /**
     * 删除订单
     *
     * @param orderId  订单id
     * @param position
     */
    protected void deleteOrder(String orderId, int position) {
        // Called from the confirm dialogs of the buy-again and wait-evaluate rows, with position
        // being the row index handed to that row's builder in getView.
        String url = ApiUrls.OrderUrls.deleteOrderUrl(context, orderId);
        RequestManager.requestApi(context, url, buildDeleteOrderCallback(position), true);
    }

    /**
     * Captures the order at position when the request is built, or null when position is past the
     * end. onOrderUpdated is called only when result is 0 and remove actually found that order;
     * the server's msg is toasted in every case. Example: if the order had already been cancelled
     * out of the list, remove returns false and only the toast appears.
     */
    private JsonResponseListener buildDeleteOrderCallback(final int position) {
        final OrderInfo deleted = position < orders.size() ? orders.get(position) : null;
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                LogUtils2.debug("url", "删除订单result----" + jsonObject);
                // The order taken when the request was sent is removed, so a list that changed
                // while the request was in flight loses no other order.
                if (jsonObject.optInt("result") == 0 && orders.remove(deleted)) {
                    callback.onOrderUpdated();
                    ToastUtils.show(context, jsonObject.optString("msg"));
                } else {
                    ToastUtils.show(context, jsonObject.optString("msg"));
                }
            }
        };
    }

    /**
     * 已完成订单
     *
     * @param info 要显示的item信息
     */
    private View createFinishedView(OrderInfo info) {
        // Row for type 5: read-only like the drawback row, with copy-on-long-press and the details
        // link as its only actions. It inflates with View.inflate and the context instead of the
        // stored inflater.
        View completedView = View.inflate(context, R.layout.listview_item_all_order_completed_activity_finish, null);
        final String orderId = info.getOrderId();
        final String orderType = info.getOrderType();
        String orderPic = info.getOrderPic();
        String orderPrice = "" + info.getOrderPrice();
        String orderState = info.getOrderState();
        String totalNum = info.getOrderNum();
        String orderCreateTime = info.getOrderCreateTime();

        TextView tvOrderId = (TextView) completedView.findViewById(R.id.tvOrderId);
        ImageView ivProductPic = (ImageView) completedView.findViewById(R.id.ivProductPic);
        TextView tvOrderPrice = (TextView) completedView.findViewById(R.id.tvOrderPrice);
        TextView tvOrderState = (TextView) completedView.findViewById(R.id.tvOrderState);
        TextView tvTotalNum = (TextView) completedView.findViewById(R.id.tvTotalNumber);
        TextView tvCreateTime = (TextView) completedView.findViewById(R.id.tvOrderTime);

        tvOrderId.setText("订单号" + orderId);
        tvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonUtils2.copyToClipboard(context, orderId);
                return true;
            }
        });
        tvOrderPrice.setText("¥" + CommonUtils2.formatPrice("" + orderPrice));
        tvOrderState.setText(orderState);
        tvTotalNum.setText(totalNum);
        tvCreateTime.setText("下单时间:" + orderCreateTime);

        ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

        RelativeLayout rlGoToDetails = (RelativeLayout) completedView.findViewById(R.id.rlGoToDetails);
        rlGoToDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_order_details");
                //跳转到订单详情页
                Intent intent = new Intent(context, PCOrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return completedView;
    }


    /**
     * 待评价
     */
    private View createWaitEvaluateView(final OrderInfo info, final int position) {
        // Row for type 3. The delete button gets a confirm-then-delete handler but is then set to
        // GONE, which takes it out of both layout and touch handling; evaluate goes through
        // onClick with the order id in its tag. The order number here is shown as 订单号: with a
        // colon, unlike the other rows.
        View evaluateView = View.inflate(context, R.layout.listview_item_all_order_completed_wait_for_evaluate, null);
        final String orderId = info.getOrderId();
        final String orderType = info.getOrderType();
        String orderPic = info.getOrderPic();
        String orderPrice = "" + info.getOrderPrice();
        String orderState = info.getOrderState();
        String totalNum = info.getOrderNum();
        String orderCreateTime = info.getOrderCreateTime();

        Button btnDelete = (Button) evaluateView.findViewById(R.id.btnDelete);
        TextView tvOrderId = (TextView) evaluateView.findViewById(R.id.tvOrderId);
        TextView tvOrderPrice = (TextView) evaluateView.findViewById(R.id.tvOrderPrice);
        TextView tvOrderState = (TextView) evaluateView.findViewById(R.id.tvOrderState);
        TextView tvTotalNum = (TextView) evaluateView.findViewById(R.id.tvTotalNumber);
        TextView tvCreateTime = (TextView) evaluateView.findViewById(R.id.tvOrderTime);
        ImageView ivProductPic = (ImageView) evaluateView.findViewById(R.id.ivProductPic);

        tvOrderId.setText("订单号:" + orderId);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_order_delete");
                //删除订单
                DialogManager dialogManager = new DialogManager(context);
                dialogManager.setSureListener(new DialogManager.SureListener() {
                    @Override
                    public void onClick() {
                        deleteOrder(orderId, position);
                    }
                });
                dialogManager.showConfirmDialog("您确定删除该订单？").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnDelete.setVisibility(View.GONE);
        tvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonUtils2.copyToClipboard(context, orderId);
                return true;
            }
        });
        // orderPrice is already a String, so passing it without the extra "" prefix gives the same
        // text as the other rows.
        tvOrderPrice.setText("¥" + CommonUtils2.formatPrice(orderPrice));
        tvOrderState.setText(orderState);
        tvTotalNum.setText(totalNum);
        tvCreateTime.setText("下单时间:" + orderCreateTime);

        ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
        Button btnEvaluate = (Button) evaluateView.findViewById(R.id.btnEvaluate);
        btnEvaluate.setOnClickListener(this);
        btnEvaluate.setTag(orderId);
        // Details from this row add orderLeft "2", the same extra onClick passes to the evaluate
        // screen.
        evaluateView.findViewById(R.id.rlGoToDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_order_details");
                //跳转到订单详情页
                Intent intent = new Intent(context, PCOrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                intent.putExtra("orderLeft", "2");
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return evaluateView;
    }


    /**
     * @param info 订单数据
     */
    private View createBuyAgainView(final OrderInfo info, final int position) {
        // Row for types 4, 7 and 8: delete with confirmation, buy again, and the details link.
        // Delete passes this row's position to deleteOrder, whose listener captures the order at
        // that index when the request is sent.
        View completedView = View.inflate(context, R.layout.listview_item_all_order_completed_reciever_wait_buy_again, null);
        final String orderId = info.getOrderId();
        final String orderType = info.getOrderType();
        String orderPic = info.getOrderPic();
        String orderPrice = "" + info.getOrderPrice();
        String orderState = info.getOrderState();
        String totalNum = info.getOrderNum();
        String orderCreateTime = info.getOrderCreateTime();

        Button btnDelete = (Button) completedView.findViewById(R.id.btnDelete);
        TextView tvOrderId = (TextView) completedView.findViewById(R.id.tvOrderId);
        ImageView ivProductPic = (ImageView) completedView.findViewById(R.id.ivProductPic);
        TextView tvOrderPrice = (TextView) completedView.findViewById(R.id.tvOrderPrice);
        TextView tvOrderState = (TextView) completedView.findViewById(R.id.tvOrderState);
        TextView tvTotalNum = (TextView) completedView.findViewById(R.id.tvTotalNumber);
        TextView tvCreateTime = (TextView) completedView.findViewById(R.id.tvOrderTime);

        tvOrderId.setText("订单号" + orderId);
        tvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonUtils2.copyToClipboard(context, orderId);
                return true;
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_order_delete");
                //删除订单
                DialogManager dialogManager = new DialogManager(context);
                dialogManager.setSureListener(new DialogManager.SureListener() {
                    @Override
                    public void onClick() {
                        deleteOrder(orderId, position);
                    }
                });
                dialogManager.showConfirmDialog("您确定删除该订单？").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvOrderPrice.setText("¥" + CommonUtils2.formatPrice("" + orderPrice));
        tvOrderState.setText(orderState);
        tvTotalNum.setText(totalNum);
        tvCreateTime.setText("下单时间:" + orderCreateTime);

        ImageUtils.loadImage(context, ivProductPic, CommonUtils2.decodeText(orderPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

        RelativeLayout rlGoToDetails = (RelativeLayout) completedView.findViewById(R.id.rlGoToDetails);
        rlGoToDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "all_orders_the_order_details");
                //跳转到订单详情页
                Intent intent = new Intent(context, PCOrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Buy again goes through onClick, which reads this tag and calls addToCart with the order
        // id.
        Button btnBuyAgain = (Button) completedView.findViewById(R.id.btnBuyAgain);
        btnBuyAgain.setTag(orderId);
        btnBuyAgain.setOnClickListener(this);
        return completedView;
    }

    /**
     * Shared handler for the evaluate, buy-again and pay buttons, each carrying its order id in
     * the tag; it switches on the view id. Evaluate opens the evaluate editor with orderLeft "2",
     * buy again logs a page view and calls addToCart, and pay builds a one-order payload for the
     * payment screen. The btnCheckLogistics case does nothing, and the click is tracked for
     * analytics after every case, including ids that match none.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Resource ids as case labels must be compile-time constants, which holds for R ids in an
        // application module but not in a library module.
        switch (v.getId()) {
            case R.id.btnEvaluate:
                Intent intent = new Intent(context, PCOrderEditEvaluateActivity.class);
                intent.putExtra("orderId", (String) v.getTag());
                intent.putExtra("orderLeft", "2");
                context.startActivity(intent);
                break;
            case R.id.btnBuyAgain://再次购买操作
                CommonUtils2.logPageView(context, "all_orders_buy_againt");
                addToCart((String) v.getTag());
                break;
            case R.id.btnCheckLogistics:
                break;
            case R.id.btnPay:
                CommonUtils2.logPageView(context, "all_orders_the_immediate_payment");
                // Payload for a single order, built by concatenating the tag into a string.
                // Example: tag 1234 becomes {"orderIds":[{"orderId":"1234"}]}, which is sent as a
                // string extra next to isPayOnline true.
                JSONArray jsonArray = new JSONArray();
                JSONObject jo = new JSONObject();
                try {
                    jo.put("orderId", "" + v.getTag());
                    jsonArray.put(jo);
                    JSONObject json = new JSONObject();
                    try {
                        //只有一笔订单
                        json.put("orderIds", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle btnPayData = new Bundle();
                    btnPayData.putBoolean("isPayOnline", true);
                    btnPayData.putString("orderIds", json.toString());
                    // The pay screen is started for a result with request code 0x110 on the
                    // context cast to Activity, so that activity's onActivityResult receives the
                    // code; a context that is not an Activity makes the cast throw
                    // ClassCastException.
                    Intent payIntent = new Intent(context, PayConfirmActivity.class);
                    payIntent.putExtras(btnPayData);
                    ((Activity) context).startActivityForResult(payIntent, 0x110);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 再次购买操作
     *
     * @param orderId 订单id
     */
    protected void addToCart(String orderId) {
        // Shows a loading dialog, then sends the rebuy request; the dialog is handed to the
        // listener, which dismisses it when the reply arrives.
        String url = ApiUrls.OrderUrls.rebuyUrl(context, orderId);
        try {
            final Dialog dialog = AddCartLoadingUtils.showAddCartLoadingDialog(context, "正在加入购物车,请稍后...");
            dialog.show();
            RequestManager.requestApi(context, url, buildAddToCartCallback(dialog), false);
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the loading dialog first, whatever the result. On result 0 it reads
     * info.invalidProducts: if it holds any entries, a CartDialog lists those products under a
     * success header and offers to keep shopping or go to the cart; if it is empty, the user goes
     * straight to the cart. Both cart paths set ShoppingCartFragment.isNeedMeasure to true before
     * going.
     */
    private JsonResponseListener buildAddToCartCallback(final Dialog dialog) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                dialog.dismiss();
                if (jsonObject.optInt("result") == 0) {
                    JSONObject infoJo = jsonObject.optJSONObject("info");
                    final JSONArray invalidProducts = infoJo.optJSONArray("invalidProducts");
                    if (invalidProducts.length() > 0) {
                        // 显示购物车缺货弹窗
                        CartDialog cartDialog = new CartDialog(context);
                        cartDialog.setConfirmListener(new CartDialog.OnDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ShoppingCartFragment.isNeedMeasure = true;
                                ShoppingCartUtils.goShoppingCartPage(context, null);
                            }
                        });
                        // The cancel listener does nothing, so choosing 继续购物 starts no screen and
                        // the user stays on this list.
                        cartDialog.setCancelListener(new CartDialog.OnDialogCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        // The message is HTML markup appended to the builder that
                        // ApiUrls.resetSharedBuilder returns; CartDialog.create gets it along with
                        // the two button labels and the invalid product array.
                        StringBuilder sb = ApiUrls.resetSharedBuilder();
                        String message = sb.append("<font color='#444444'><b>成功加入购物车！</b></font><br/><font color='#999999'>以下产品或赠品暂时无货，不能加入购物车</font>").toString();
                        cartDialog.create(message, "继续购物", "进入购物车", invalidProducts).show();
                    } else {
                        ShoppingCartFragment.isNeedMeasure = true;
                        ShoppingCartUtils.goShoppingCartPage(context, null);
                    }
                } else {
                    // A non-zero result toasts the server's msg; the loading dialog was already
                    // dismissed at the top.
                    ToastUtils.show(context, jsonObject.optString("msg"));
                }
            }
        };
    }
}
