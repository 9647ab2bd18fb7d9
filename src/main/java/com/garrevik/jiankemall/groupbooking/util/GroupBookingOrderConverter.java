/*
 * Maps group-booking order responses into detail and list beans, then into chat and payment
 * payloads. toOrderDetailBean copies response fields and converts the main and extra products
 * through toProduct. It then derives a numeric order type and a Chinese status label from status,
 * refund status and lottery status, via setOrderTypeByStatus and setLotteryOrderType.
 * toOrderListBeans wraps one detail bean per response, and attachLogistics later fills logistics
 * into those list items from a JSON map keyed by order code. toChatOrderInfo and openPayConfirm
 * both read a finished detail bean.
 */
package com.garrevik.jiankemall.groupbooking.util;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.bean.JKChatOrderInfo;
import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.bean.response.OrderDetailResponse;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.GroupBookingOrderListBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.response.GroupBookingOrderListResponse;
import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupBookingOrderConverter {

    public static GroupBookingOrderDetailBean toOrderDetailBean(OrderDetailResponse response){
        if(response == null){ return null;}

        GroupBookingOrderDetailBean orderBean = new GroupBookingOrderDetailBean();
        orderBean.groupUuid = response.orderGroupUuid;
        orderBean.orderCode = response.orderCode;
        orderBean.bussinessName = response.businessName;
        orderBean.groupOrderType = response.orderType;
        orderBean.orderStatus = response.orderStatus;
        orderBean.createTime = response.createdDate;
        orderBean.totalAmount = response.money;
        // totalAmount and realAmount both take response.money, and nothing is subtracted here.
        orderBean.realAmount = response.money;
        orderBean.totalCount = response.amount;
        // The user at index 0 is marked as the group initiator; any other index, or a missing one,
        // is not.
        orderBean.isGrouper = response.currentUserIndex == 0? true : false;
        orderBean.memberAmountNeed = response.memberAmount;
        orderBean.memberAmountIn = response.memberCount;
        orderBean.consigneeName = response.consigneeName;
        orderBean.consigneePhone = response.consigneePhone2;
        orderBean.consigneeAddress = response.deliveryAddress;
        orderBean.lotteryStatus = response.lotteryStatus;

        orderBean.isRx = response.rxFlag;
        orderBean.childOrderCode = response.childOrderCode;
        // For prescription orders, the displayed business name is replaced by the settlement
        // service text from JKRXSettingManager.
        if(orderBean.isRx){
            orderBean.bussinessName = JKRXSettingManager.getSettleServiceText();
        }

        if(response.invoice != null){
            JKInvoiceInfo invoiceInfo = new JKInvoiceInfo();
            // Invoice type codes are stored as strings by concatenation.
            invoiceInfo.invoiceType = response.invoice.invoiceType + "";
            invoiceInfo.consigneeType = response.invoice.type + "";
            invoiceInfo.consigneeName = response.invoice.name;
            invoiceInfo.content = response.invoice.content;

            orderBean.invoiceInfo = invoiceInfo;
        }
        
        if(response.orderProduct != null){
            // toProduct never returns null, so the fields below can be set directly on its result.
            Product product = toProduct(response.orderProduct);
            product.pVendorType = response.businessId;
            product.isGroupBooking = true;
            orderBean.orderProductType = response.orderProduct.orderProductType;
            if (response.rxFlag) {
                // Only the main product gets pOTCType 4 for prescription orders; the extra
                // products are left as toProduct built them.
                product.pOTCType = 4;
            }
            orderBean.product = product;
        }
        
        // When the response has no extra products, extendProducts is not assigned here.
        if(CollectionUtils.isListNotEmpty(response.extendOrderProducts)){

            List<Product> extendProducts = new ArrayList<>();
            orderBean.extendProducts = extendProducts;
            for(OrderDetailResponse.OrderProductBean orderProductBean : response.extendOrderProducts){
                Product product = toProduct(orderProductBean);
                orderBean.extendProducts.add(product);
            }
        }
        
        // Sets orderType and orderTypeDes from response fields. If response.status matches no
        // case, both keep whatever the bean already held.
        setOrderTypeByStatus(orderBean, response);

        return orderBean;
    }

    /**
     * For a null input this returns an empty Product rather than null. The code and actual price
     * are stored as strings by concatenation.
     */
    private static Product toProduct(OrderDetailResponse.OrderProductBean orderProductBean) {
        Product p = new Product();
        if(orderProductBean == null){ return p; }

        p.pName = orderProductBean.productName;
        p.pCode = orderProductBean.productCode + "";
        p.pPacking = orderProductBean.packing;
        p.pAmount = orderProductBean.amount;
        p.pPrice = orderProductBean.actualPrice + "";
        p.pPicture = ImageUrlHelper.normalizeImageUrl(orderProductBean.productImageUrl);

        return  p;
    }

    /**
     * Runs in two passes. The first maps status to an order type and label. The second overrides
     * that result for failed groups (status 3 or 5) using refundStatus.
     */
    private static void setOrderTypeByStatus(GroupBookingOrderDetailBean bean, OrderDetailResponse response){
        if(bean == null || response == null){ return; }

        //普通状态
        switch (response.status){
            // Status 0 and status 9 both map to orderType 1.
            case 0:
            case 9:
                bean.orderType = 1;
                bean.orderTypeDes ="待付款";
                break;
            case 1:
                bean.orderType = 3;
                bean.orderTypeDes ="拼团中";
                break;
            case 2:
                bean.orderType = 4;
                bean.orderTypeDes ="拼团成功";
                // On success, group orders (response orderType 3) go on to the lottery mapping.
                // Otherwise, special-product orders (orderProductType 2) get orderType 20 but keep
                // the success label.
                if(isGroupOrder(response)){
                    setLotteryOrderType(bean, response);
                }else if(isSpecialProductOrder(response)){
                    bean.orderType = 20;
                }
                break;
            case 3:
                bean.orderType = 7;
                bean.orderTypeDes ="拼团失败，退款失败";
                break;
            case 4:
                bean.orderType = 2;
                bean.orderTypeDes ="已取消";
                break;
            case 5:
                bean.orderType = 6;
                bean.orderTypeDes ="拼团失败，已退款";
                break;
            default:
                break;
        }

        //拼团失败时按退款状态
        if(response.status == 3 || response.status == 5){
            switch (response.refundStatus){
                case 2:
                    bean.orderType = 6;
                    bean.orderTypeDes ="拼团失败，已退款";
                    break;
                case 1:
                    bean.orderType = 5;
                    bean.orderTypeDes ="拼团失败，退款中";
                    break;
                case 3:
                    bean.orderType = 7;
                    bean.orderTypeDes ="拼团失败，退款失败";
                    break;
                case 0:
                    bean.orderType = 8;
                    bean.orderTypeDes ="拼团失败，退款失败";
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Both checks return false on a null response instead of throwing.
     */
    public static boolean isGroupOrder(OrderDetailResponse response) {
        return response != null && response.orderType == 3;
    }

    public static boolean isSpecialProductOrder(OrderDetailResponse response){
        return response != null && response.orderProduct != null && response.orderProduct.orderProductType == 2;
    }


    /**
     * The second block checks only lotteryStatus, so it runs and overrides the first block even
     * when status is not 2. Example: status 2, lotteryStatus 2, refundStatus 2 gives 16 first,
     * then 17.
     */
    public static void setLotteryOrderType(GroupBookingOrderDetailBean bean, OrderDetailResponse response){
        if(bean == null || response == null){ return; }

        //状态
        if(response.status == 2){
            switch (response.lotteryStatus){
                case 2:
                    bean.orderType = 16;
                    bean.orderTypeDes ="未中奖，退款中";
                    break;
                case 1:
                    bean.orderType = 19;
                    bean.orderTypeDes ="恭喜中奖";
                    // A winning order on a special product gets orderType 21 instead of 19, with
                    // the same label.
                    if(isSpecialProductOrder(response)){
                        bean.orderType = 21;
                    }
                    break;
                // Any lotteryStatus other than 1 or 2, including 0, maps to orderType 9.
                default:
                    bean.orderType = 9;
                    bean.orderTypeDes ="拼团成功，待抽奖";
                    break;
            }
        }

        //抽奖退款
        if(response.lotteryStatus == 2){
            switch (response.refundStatus){
                case 2:
                    bean.orderType = 17;
                    bean.orderTypeDes ="未中奖，已退款";
                    break;
                case 1:
                    bean.orderType = 16;
                    bean.orderTypeDes ="未中奖，退款中";
                    break;
                case 3:
                    bean.orderType = 18;
                    bean.orderTypeDes ="未中奖，退款失败";
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Never returns null: null or empty content yields an empty list. Each item's orderCode is
     * copied from its own detail bean.
     */
    public static List<GroupBookingOrderListBean> toOrderListBeans(GroupBookingOrderListResponse response){

        List<GroupBookingOrderListBean> orders = new ArrayList<>();
        if(response == null || response.content == null || response.content.size() <= 0){ return  orders; }

        for(OrderDetailResponse detailResponse : response.content){

            // Each response is fully converted, including its derived order type, before it is
            // wrapped.
            GroupBookingOrderDetailBean orderDetailBean = toOrderDetailBean(detailResponse);

            GroupBookingOrderListBean orderItem = new GroupBookingOrderListBean();
            orderItem.orderCode = orderDetailBean.orderCode;
            orderItem.orderDetailBean = orderDetailBean;

            orders.add(orderItem);
        }


        return orders;
    }

    /**
     * Returns true if at least one order received logistics. It returns false for empty input, an
     * empty parsed map, or no matching order code.
     */
    public static boolean attachLogistics(List<GroupBookingOrderListBean> orderBeans, final String orderLogistics) {
        boolean isFinished = false;

        if(StringUtils.isEmpty(orderLogistics) || orderBeans == null || orderBeans.size() <= 0){ return isFinished; }

        // The JSON is read as an object whose keys are order codes. Each matching value is
        // serialized again below and parsed as a LogisticsInfo.
        Map<String, Object> resultMap = (Map<String, Object>) JsonUtils.fromJson(orderLogistics, (Type) Map.class);

        if(resultMap == null || resultMap.size() <= 0) return isFinished;

        for(GroupBookingOrderListBean orderItem : orderBeans){

            if(StringUtils.isEmpty(orderItem.orderCode)){
                continue;
            }

            Object value = resultMap.get(orderItem.orderCode);
            if (value == null) {
                continue;
            }

            // A conversion failure for one order is printed and skipped, so the remaining orders
            // are still processed.
            try {
                String subString = JsonUtils.toJson(value);
                JKLogisticsDetail.LogisticsInfo logisticsInfo = (JKLogisticsDetail.LogisticsInfo) JsonUtils.fromJson(subString, (Type) JKLogisticsDetail.LogisticsInfo.class);

                JKLogisticsDetail logisticsDetail = new JKLogisticsDetail();
                // Each matched order gets a new single-entry list that replaces any earlier
                // logisticsDetail.
                logisticsDetail.logisticsList = new ArrayList<>();

                logisticsDetail.logisticsList.add(logisticsInfo);
                orderItem.logisticsDetail = logisticsDetail;

                isFinished = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return isFinished;
    }

    /**
     * Builds a JSON summary holding the order code, the status label and at most the main
     * product's name. It also fills the flat fields of the chat card.
     */
    public static JKChatOrderInfo toChatOrderInfo(GroupBookingOrderDetailBean orderInfo){
        if(orderInfo == null){ return null; }

        JSONObject orderInfoJsonObject = new JSONObject();
        try {
            orderInfoJsonObject.putOpt("orderCode", orderInfo.orderCode);
            orderInfoJsonObject.putOpt("orderType", orderInfo.orderTypeDes);

            JSONArray productsArray = new JSONArray();
            if(orderInfo.product != null){
                Product product = orderInfo.product;
                JSONObject productObject = new JSONObject();
                productObject.putOpt("productName", product.pName);
                productsArray.put(productObject);
            }
            orderInfoJsonObject.putOpt("products", productsArray);
        }  catch (Exception e){
            e.printStackTrace();
        }


        JKChatOrderInfo chatOrderInfo = new JKChatOrderInfo();
        chatOrderInfo.mOrderCode = orderInfo.orderCode;
        chatOrderInfo.mOrderStatus = orderInfo.orderTypeDes;
        if(orderInfo.product != null){
            chatOrderInfo.mFirstProductName = orderInfo.product.pName;
            chatOrderInfo.mFirstProductImage = orderInfo.product.pPicture;
        }
        // Amounts are stringified by concatenation, so a realAmount of 25.0 becomes "25.0".
        chatOrderInfo.mPrice = orderInfo.realAmount+"";
        chatOrderInfo.mTotlaCount = orderInfo.totalCount+"";
        chatOrderInfo.mCurTimeStr = DateUtils.getCurrentDateTime();
        chatOrderInfo.mOrderInfoStr = orderInfoJsonObject.toString();
        chatOrderInfo.mOrderFromType = 1;

        return  chatOrderInfo;
    }

    /**
     * Builds a group-booking payment bean from the detail bean and opens the pay confirm route
     * with online payment flagged. A null bean does nothing.
     */
    public static void openPayConfirm(GroupBookingOrderDetailBean orderDetailBean){
        if(orderDetailBean == null){return;}
        JKOrderPaymentBean orderPaymentBean = new JKOrderPaymentBean();
        orderPaymentBean.mIsGroupBooking = true;
        orderPaymentBean.mOrderIdsStr = orderDetailBean.orderCode;
        orderPaymentBean.mTotalPay = orderDetailBean.realAmount+"";
        orderPaymentBean.mGroupUuid = orderDetailBean.groupUuid;
        orderPaymentBean.mIsGrouper = orderDetailBean.isGrouper;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isPayOnline", true);
        bundle.putSerializable("order_pay_info", orderPaymentBean);
        RouteNavigator.navigate("/ordersettlement/PayConfirmActivity", bundle);
    }
}
