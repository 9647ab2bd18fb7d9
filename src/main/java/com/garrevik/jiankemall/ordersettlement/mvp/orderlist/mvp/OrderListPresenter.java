/*
 * Sits between OrderListView and OrderListModel. Each action forwards to the model with the
 * presenter itself as the LoadListener, and replies return through onLoadSuccess keyed by load id.
 * Order-changing actions first show the loading view (code 256), and every reply hides it (code
 * 257). An order-list reply is parsed and shown, then marked as the last page or as no record, and
 * it triggers a logistics request for orders that have logistics.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListResponseBean;
import com.garrevik.jiankemall.ordersettlement.utils.OrderDataConverter;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class OrderListPresenter extends BasePresenter2<OrderListView, OrderListModel> {

    /**
     * 加载订单列表
     * @param waitType 订单类型
     */
    public void loadOrderList(String waitType, int nowPage) {
        // Page size is fixed at 5. When mModel is null, this and every other action silently does
        // nothing.
        if (mModel != null)
            mModel.loadOrderList(mActivity, waitType, nowPage, 5, this);
    }

    /**
     * 确认收货
     */
    public void confirmReceipt(String orderCode) {
        if (mModel != null) {
            showLoading();
            mModel.confirmReceipt(mActivity, orderCode, this);
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderCode, String cancelReason) {
        if (mModel != null) {
            showLoading();
            mModel.cancelOrder(mActivity, orderCode, cancelReason, this);
        }
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderCode) {
        if (mModel != null) {
            showLoading();
            mModel.deleteOrder(mActivity, orderCode, this);
        }
    }

    public void rebuyOrder(String orderCode) {
        if (mModel != null) {
            showLoading();
            mModel.rebuyOrder(mActivity, orderCode, this);
        }
    }


    /**
     * 加载物流信息
     *
     * @param orderCodeStr 所有需加载物流信息的订单编码集合 middleString："orderCode1,orderCode2,orderCode3"
     */
    public void loadLogistics(String orderCodeStr) {
        // An empty string reaches the model, which then returns without making a request.
        if (mModel != null)
            mModel.loadLogistics(mActivity, orderCodeStr, this);
    }


    /**
     * Left empty because the empty-list case is handled inside case 1.
     */
    @Override
    public void onLoadNoRecord(int load_id) {

    }

    @Override
    public void onLoadSuccess(Object list, int load_id) {
        if (mView==null) return;
        // 257: hide the progress view
        mView.onUpdateUI(null, 257);

        switch (load_id) {
            case 1: // order list
                String jsonData = ((String) list);
                if (StringUtils.isEmpty(jsonData)) return;
                OrderListResponseBean responseBean = (OrderListResponseBean) JsonUtils.fromJson(jsonData, (Type) OrderListResponseBean.class);
                List<OrderListBean> orderList = OrderDataConverter.toOrderListBeans(responseBean);
                mView.showOrders(orderList);
                // The logistics reply comes back here as id 6, hides the progress view again and
                // goes to mView.onSuccess.
                loadLogistics(joinOrderCodes(orderList));


                if (responseBean != null) {
                    // Traced: a first page with empty content, totalElements 0 and number 1 gives
                    // noRecord. An empty later page, say number 3, still reaches setLastPage with
                    // responseBean.last.
                    if ((responseBean.content != null && responseBean.content.size() > 0) || responseBean.totalElements != 0 || responseBean.number != 1)//处理分页加载的时候没有数据的情况
                        mView.setLastPage(responseBean.last);
                    else
                        mView.noRecord(load_id);
                }
                break;
            // If parsing fails, the error is only printed and the view gets no rebuy result. A
            // missing "result" reads as false and a missing "msg" reads as "".
            case 7: // rebuy
                try {
                    JSONObject data = new JSONObject(((String) list));
                    boolean result = data.optBoolean("result");
                    String msg = data.optString("msg");
                    mView.showRebuyResult(result, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Ids 2, 4, 5 and 6 land here. For id 5 the object is the order code, not the response
            // body.
            default:
                mView.onSuccess(list, load_id);
        }
    }

    private void showLoading() {
        // 256: show the loading view
        if (mView!=null) mView.onUpdateUI(null, 256);
    }

    /**
     * Example: orders A and C with logistics and B without give "A,C". A null or empty list, or a
     * list with no logistics orders, gives "".
     */
    private String joinOrderCodes(List<OrderListBean> orderList) {
        String orderCodeStr = "";

        //加载物流信息 所有需加载物流信息的订单编码集合
        if (orderList != null && orderList.size() > 0) {
            //拼接有物流信息的订单
            StringBuilder sb = new StringBuilder();
            for (OrderListBean order : orderList) {
                if (order != null && order.orderInfo != null && order.orderInfo.hasLogistics()) {
                    sb.append(order.orderCode);
                    sb.append(",");
                }
            }

            //如果有物流信息的订单，去掉末尾一个","
            if (sb.length() > 0 && sb.lastIndexOf(",") == sb.length() - 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            orderCodeStr = sb.toString();
        }

        return orderCodeStr;
    }
}
