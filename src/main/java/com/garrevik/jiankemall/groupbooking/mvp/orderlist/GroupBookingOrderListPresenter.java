/*
 * Turns raw responses from the model into calls on the order list view. An order page is parsed,
 * converted to list beans and shown. A logistics request is then sent for orders whose detail type
 * is 4, and finally the view is told whether the list is empty or whether more pages follow. A
 * logistics response is passed to the view as raw text. Orders are requested five at a time.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.GroupBookingOrderListBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.response.GroupBookingOrderListResponse;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingOrderConverter;

import java.lang.reflect.Type;
import java.util.List;

public class GroupBookingOrderListPresenter extends BasePresenter2<GroupBookingOrderListView, GroupBookingOrderListModel> {

    @Override
    public void onLoadSuccess(Object object, int loadType) {
        // Responses that arrive after the view is gone are dropped.
        if (mView == null) {
            return;
        }
        String responseBody;
        switch (loadType) {
            // 订单列表
            case 2: {
                responseBody = (String) object;
                if (StringUtils.isEmpty(responseBody)) {
                    return;
                }
                GroupBookingOrderListResponse orderListResponse = (GroupBookingOrderListResponse) JsonUtils.fromJson(responseBody, (Type) GroupBookingOrderListResponse.class);
                List<GroupBookingOrderListBean> orderListBeans = GroupBookingOrderConverter.toOrderListBeans(orderListResponse);

                // 拼团拉第一屏完后再请求对应订单的物流信息
                mView.showOrderList(orderListBeans);

                // Sent after showOrderList, so the rows already exist when refreshOrderStatus
                // attaches the logistics data.
                loadLogistics(buildOrderCodes(orderListBeans));

                // If parsing gives null, neither the empty state nor the load-more state changes.
                if (orderListResponse != null) {
                    // The empty state needs all three: no content, a total of 0 and page 1. An
                    // empty later page goes through updateLoadMoreState instead.
                    if ((orderListResponse.content == null || orderListResponse.content.size() <= 0)
                            && orderListResponse.total == 0 && orderListResponse.page == 1) {
                        mView.noRecord(loadType);
                    } else {
                        mView.updateLoadMoreState(orderListResponse.last);
                    }
                }
                break;
            }
            // 物流信息
            case 3: {
                responseBody = (String) object;
                mView.refreshOrderStatus(responseBody);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Example: rows A (type 4), B (type 2) and C (type 4) build "A,C,", and the trailing comma is
     * cut to give "A,C". If no row qualifies, the result is an empty string; a null or empty list
     * returns null. The code appended is the list bean's orderCode, while the filter reads the
     * detail bean's type.
     */
    private String buildOrderCodes(List<GroupBookingOrderListBean> orderListBeans) {
        if (orderListBeans == null || orderListBeans.size() <= 0) {
            return null;
        }
        StringBuilder orderCodeBuilder = new StringBuilder();
        for (GroupBookingOrderListBean listBean : orderListBeans) {
            if (listBean == null || listBean.orderDetailBean == null) {
                continue;
            }
            if (listBean.orderDetailBean.orderType != 4) {
                continue;
            }
            orderCodeBuilder.append(listBean.orderCode);
            orderCodeBuilder.append(",");
        }
        // 过滤掉最后一个逗号
        if (orderCodeBuilder.length() > 0 && orderCodeBuilder.lastIndexOf(",") == orderCodeBuilder.length() - 1) {
            orderCodeBuilder.deleteCharAt(orderCodeBuilder.length() - 1);
        }
        return orderCodeBuilder.toString();
    }

    public void loadOrders(String orderType, int pageIndex) {
        if (mModel != null) {
            // 5 is the page size sent to the server.
            mModel.fetchOrders(mActivity, orderType, pageIndex, 5, this);
        }
    }

    public void loadLogistics(String orderLists) {
        if (mModel != null) {
            mModel.fetchLogistics(mActivity, orderLists, this);
        }
    }

    @Override
    public void onLoadNoRecord(int loadType) {
    }

}
