/*
 * Loads the signed-in user's orders page by page and runs order actions (cancel, confirm receipt,
 * delete, remind to ship, buy again, lottery count), reporting every outcome to a
 * CommonViewModelCallBack. For the list, loadOrderData maps a tab index to a server type string
 * and fetches it through ApiOrder. dealOrderData then rebuilds the OrderResponseNew result as the
 * older OrderResponse shape, nesting combination sub-items under their parent product and gifts
 * under the product they belong to. On the waiting-for-receipt tab it also asks for the latest
 * logistics of the listed orders. One lazily created ApiOrder is reused across calls, mContext is
 * the Activity given to every request, and clearRefer drops that Activity and cancels the most
 * recent logistics request.
 */
package com.garrevik.jiankemall.newmodule.ordernew.mvvm;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.api.ApiBuyAgainCallBack;
import com.garrevik.jiankemall.httprequest.api.ApiGetAllOrder;
import com.garrevik.jiankemall.httprequest.api.ApiGetOrdersByType;
import com.garrevik.jiankemall.httprequest.api.ApiOrder;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponseNew;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.ordernew.CommonViewModelCallBack;
import com.garrevik.jiankemall.newmodule.ordernew.bean.LatestLogistics;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModel {
    /**
     * Activity handed to every request and cast back to Activity for the logistics call;
     * clearRefer sets it to null, so requests started afterwards receive a null context.
     */
    private Activity mContext;
    /**
     * Created on first use by whichever ApiOrder-based method runs first, then shared by all later
     * calls of this instance.
     */
    private ApiOrder mApiOrder = null;
    /**
     * Assigned only in getLatestLogistics and overwritten on each call, so clearRefer can cancel
     * only the latest logistics request.
     */
    private HttpRequest mSmartRetrofit;   //异步请求基类

    /**
     * Only stores the Activity; no request starts until a public method is called.
     */
    public OrderModel(Activity context) {
        mContext = context;
    }

    /**
     * 获取抽奖数量
     */
    public void getLotteriesCount(CommonViewModelCallBack commonViewModelCallBack) {
        if (mApiOrder == null)
            mApiOrder = new ApiOrder();
        // The count is passed on as object.toString(). A successful call with a null object
        // triggers no callback at all.
        mApiOrder.getLotteriesCount(mContext, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (commonViewModelCallBack != null && object != null)
                    commonViewModelCallBack.onGetLotteriesCountSuccess(object.toString());
            }

            @Override
            public void onError(String errorMsg) {
                // Errors and network failures are reported through the success method with null,
                // so the receiver must read null as "no count available".
                if (commonViewModelCallBack != null)
                    commonViewModelCallBack.onGetLotteriesCountSuccess(null);
            }

            @Override
            public void onFailure() {
                if (commonViewModelCallBack != null)
                    commonViewModelCallBack.onGetLotteriesCountSuccess(null);
            }
        });
    }

    /**
     * Public entry for the order list; passes all arguments unchanged to getOrderData.
     */
    public void loadOrderData(int key_tab_title, CommonViewModelCallBack commonViewModelCallBack, int currentPage, int pageRows) {
        getOrderData(key_tab_title, commonViewModelCallBack, currentPage, pageRows);
    }

    private void getOrderData(final int key_tab_title, final CommonViewModelCallBack commonViewModelCallBack, int currentPage, int pageRows) {
        // Taken before the request is sent, so the logged time covers the network round trip but
        // not the conversion in dealOrderData, which runs after logAmount.
        final long loadStartTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("page", "订单列表页");
        map.put("nodeType", "开始");

        // Tab index to server type: 0 all, 1 waitPay, 2 waitDelivery, 3 waitReceiving, 4
        // waitEvaluate. Any other index keeps the initial "all".
        String type = "all";
        switch (key_tab_title) {
            case 0:
                type = "all";
                break;
            case 1:
                type = "waitPay";
                break;
            case 2:
                type = "waitDelivery";
                break;
            case 3:
                type = "waitReceiving";
                break;
            case 4:
                type = "waitEvaluate";
                break;
        }

        if (mApiOrder == null) {
            mApiOrder = new ApiOrder();
        }
        // Every outcome logs the load time before the callback is invoked. Unlike
        // getLotteriesCount, the callback is used here without a null check, so callers must pass
        // a non-null one.
        mApiOrder.getOrderData(type, currentPage, pageRows, mContext, new ApiCallback<OrderResponseNew>() {
            @Override
            public void onSuccess(OrderResponseNew orderResponseNew) {
                loadTimeSensorsAnalytics(loadStartTime);
                CommonUtils2.logAmount("orderList_loadTime", loadStartTime);
                dealOrderData(key_tab_title, orderResponseNew, commonViewModelCallBack);
            }

            @Override
            public void onError(String errorMsg) {
                loadTimeSensorsAnalytics(loadStartTime);
                CommonUtils2.logAmount("orderList_loadTime", loadStartTime);
                commonViewModelCallBack.onLoadError(errorMsg);
            }

            @Override
            public void onFailure() {
                loadTimeSensorsAnalytics(loadStartTime);
                CommonUtils2.logAmount("orderList_loadTime", loadStartTime);
                commonViewModelCallBack.onLoadFailure();
            }
        });
    }

    /**
     * 处理订单数据
     */
    private void dealOrderData(int key_tab_title, OrderResponseNew orderResponse, CommonViewModelCallBack commonViewModelCallBack) {
        // Paging fields move across under their old names: total becomes totalpager, page becomes
        // currentpage, size becomes pagerows.
        OrderResponse newOrder = new OrderResponse();
        newOrder.totalpager = orderResponse.total;
        newOrder.currentpage = orderResponse.page;
        newOrder.pagerows = orderResponse.size;

        //拼接出单号
        StringBuilder builder = new StringBuilder();

        // totalcount is the number of orders on this page, not the server total; ten orders give
        // "10". When content is null or empty, totalcount is "0" and orderLists is never assigned.
        if (orderResponse.content != null && orderResponse.content.size() > 0) {
            newOrder.totalcount = orderResponse.content.size() + "";
            ArrayList<OrderResponse.OrderLists> orderLists = new ArrayList<>();

            for (int index = 0; index < orderResponse.content.size(); index++) {
                OrderResponseNew.Order order = orderResponse.content.get(index);
                OrderResponse.OrderLists orderList = new OrderResponse.OrderLists();
                builder.append(order.ordersCode);
                if (index < orderResponse.content.size() - 1) {
                    builder.append(",");
                }
                orderList.creationDate = order.creationDate;
                orderList.orderId = order.ordersCode;
                // The prescription flag is computed once and fed to both getOrderType and
                // getOrderStatus, so the label and the status code follow the same rule.
                orderList.isRxExist = order.isRxExist();
                orderList.isChangAnExist = order.isChangAnExist();
                // originType and originStatus keep the raw server values, while orderType and
                // orderStatus hold the derived label and code.
                orderList.originType = order.orderType;
                orderList.orderType = getOrderType(order.orderType, order.orderStatus, orderList.isRxExist);

                orderList.orderStatusName = order.orderStatusName;

                // The refund text is wrapped in parentheses only when present; otherwise
                // refundStatus is left unset.
                if (StringUtils.isNotEmpty(order.refundStatus)) {
                    orderList.refundStatus = "(" + order.refundStatus + ")";
                }
                orderList.orderPrice = order.sum;
                orderList.shopName = order.businessName;
                orderList.transportCost = order.transportCosts;
                orderList.originStatus = order.orderStatus;
                orderList.orderStatus = getOrderStatus(order.orderType, order.orderStatus, orderList.isRxExist);
                orderList.isGlobalOrder = order.isGlobalOrder;
                // Products go through the regrouping in getOrderProductList only when the order
                // has any; otherwise orderProducts is left unset.
                if (order.orderProducts != null && order.orderProducts.size() > 0) {
                    orderList.orderProducts = getOrderProductList(order.orderProducts);
                }
                orderList.totalNumber = orderList.getTotalNumber() + "";
                orderList.isAdvance = order.isHFOrder();
                orderList.advanceOrderStatus = order.advanceOrderStatus;
                orderLists.add(orderList);
            }
            newOrder.orderLists = orderLists;
        } else {
            newOrder.totalcount = "0";
        }

        String orderCodes = builder.toString();
        // Logistics are requested only on tab 3 (waitReceiving) and only when at least one order
        // code was collected. The request starts before onLoadSuccess, but its result comes later
        // through onGetLatestLogistics.
        if (StringUtils.isNotEmpty(orderCodes) && key_tab_title == 3) {
            getLatestLogistics(mContext, orderCodes, commonViewModelCallBack);
        }

        commonViewModelCallBack.onLoadSuccess(newOrder);
    }

    /**
     * Maps the server order type to the display label; unknown types give "". Only waitDelivery is
     * matched regardless of case. With a prescription item, status "50" gives "药师审核中，货到付款" and
     * "120" gives "药师审核中". Without one, or with a non-numeric status, the label stays "待发货".
     */
    private String getOrderType(String orderType, String orderStatus, boolean isRxExist) {
        String newOrderType = "";
        if ("waitPay".equals(orderType)) {
            newOrderType = "待付款";
        } else if ("waitDelivery".equalsIgnoreCase(orderType)) {
            newOrderType = "待发货";
            //若含有处方药，按订单状态改变显示文字
            if (isRxExist && StringUtils.isNumeric(orderStatus)
                    && Integer.parseInt(orderStatus) < 100) {
                newOrderType = "药师审核中，货到付款";
            } else if (isRxExist && StringUtils.isNumeric(orderStatus) && Integer.parseInt(orderStatus) >= 100) {
                newOrderType = "药师审核中";
            } else {
                if (StringUtils.isNumeric(orderStatus) && Integer.parseInt(orderStatus) < 100) {
                    newOrderType = "待发货";
                }
            }
        } else if ("waitReceiving".equals(orderType)) {
            newOrderType = "待收货";
        } else if ("waitEvaluate".equals(orderType)) {
            newOrderType = "待评价";
        } else if ("canceled".equals(orderType)) {
            newOrderType = "已取消";
        } else if ("completeTransaction".equals(orderType)) {
            newOrderType = "已完成";
        }
        return newOrderType;
    }

    /**
     * Maps the server type and status to the numeric status code used by the list; unknown types
     * fall back to "8", the same as canceled.
     */
    private String getOrderStatus(String orderType, String orderStatus, boolean isRxExist) {
        String newOrderStatus = "8";
        if ("waitPay".equals(orderType)) {
            newOrderStatus = "0";
        } else if ("waitDelivery".equals(orderType)) {
            // Statuses 35, 37 and 38 are checked first, so they give "10" whether or not a
            // prescription item exists. A prescription order with status "35" gives "10", not
            // "11".
            if (StringUtils.isNumeric(orderStatus)
                    && (Integer.parseInt(orderStatus) == 35 || Integer.parseInt(orderStatus) == 37
                    || Integer.parseInt(orderStatus) == 38)) {
                newOrderStatus = "10";
            } else if (isRxExist
                    && StringUtils.isNumeric(orderStatus) && Integer.parseInt(orderStatus) <= 20) {
                newOrderStatus = "11";
            } else if (isRxExist
                    && StringUtils.isNumeric(orderStatus)
                    && Integer.parseInt(orderStatus) >= 100 && Integer.parseInt(orderStatus) < 130) {
                newOrderStatus = "12";
            } else {
                // 待发货
                if (StringUtils.isNumeric(orderStatus) && Integer.parseInt(orderStatus) < 100)
                    newOrderStatus = "9";
                else
                    newOrderStatus = "1";
            }
        } else if ("waitReceiving".equals(orderType)) {
            newOrderStatus = "2";
        } else if ("waitEvaluate".equals(orderType)) {
            newOrderStatus = "3";
        } else if ("canceled".equals(orderType)) {
            newOrderStatus = "8";
        } else if ("completeTransaction".equals(orderType)) {
            newOrderStatus = "4";
        }
        return newOrderStatus;
    }

    /**
     * 处理订单产品列表
     */
    public ArrayList<OrderResponse.OrderLists.OrderProducts> getOrderProductList(ArrayList<OrderResponseNew.OrderProduct> orderProducts) {
        ArrayList<OrderResponse.OrderLists.OrderProducts> pGift = new ArrayList<>();//赠品
        ArrayList<OrderResponse.OrderLists.OrderProducts> pParent = new ArrayList<>();//组合主品
        ArrayList<OrderResponse.OrderLists.OrderProducts> pSub = new ArrayList<>();//子品
        ArrayList<OrderResponse.OrderLists.OrderProducts> pProducts = new ArrayList<>();//其他普通品
        for (int i = 0; i < orderProducts.size(); i++) {
            OrderResponseNew.OrderProduct orderProduct = orderProducts.get(i);
            // Copies each server product into the older product shape before it is sorted into a
            // group.
            OrderResponse.OrderLists.OrderProducts product = new OrderResponse.OrderLists.OrderProducts();
            product.pAmount = orderProduct.amount;
            product.pCode = orderProduct.productCode;
            product.pMark = orderProduct.mark;
            product.pName = orderProduct.productName;
            product.pPacking = orderProduct.packing;
            product.pPicture = orderProduct.productImageUrl;
            product.pPrice = orderProduct.actualPrice;
            product.combinationId = orderProduct.combinationId;
            product.prescriptionType = orderProduct.prescriptionType;
            product.fcy = orderProduct.fcy;
            if ("3".equals(orderProduct.mark)) {
                pGift.add(product);
            } else if ("7".equals(orderProduct.mark) || "17".equals(orderProduct.mark)) {
                pParent.add(product);
            } else if ("8".equals(orderProduct.mark) || "18".equals(orderProduct.mark)) {
                pSub.add(product);
            } else {
                pProducts.add(product);
            }
        }
        // Order matters here. Parents are appended to the main list first, so the gift step can
        // attach gifts to combination parents as well as ordinary products.
        pProducts = dealSubProductData(pProducts, pParent, pSub);
        pProducts = dealGiftData(pProducts, pGift);
        return pProducts;
    }

    /**
     * When there are no parents, the list comes back unchanged and all sub-items are dropped.
     * Otherwise each sub-item attaches to the first parent whose pCode equals its combinationId.
     * Sub-items without a match are dropped. The parents are then appended to productsS, which is
     * modified in place and returned.
     */
    private ArrayList<OrderResponse.OrderLists.OrderProducts> dealSubProductData(ArrayList<OrderResponse.OrderLists.OrderProducts> productsS, ArrayList<OrderResponse.OrderLists.OrderProducts> productsP, ArrayList<OrderResponse.OrderLists.OrderProducts> productsC) {
        if (productsP == null || productsP.size() == 0
                ) {
            return productsS;
        }
        for (int i = 0; i < productsC.size(); i++) {
            for (int j = 0; j < productsP.size(); j++) {
                if (productsC.get(i) != null && StringUtils.isNotEmpty(productsC.get(i).combinationId) && productsC.get(i).combinationId.equals(productsP.get(j).pCode)) {
                    OrderResponse.OrderLists.OrderProducts.PSubProduct pSubProduct = new OrderResponse.OrderLists.OrderProducts.PSubProduct();
                    pSubProduct.subName = productsC.get(i).pName;
                    pSubProduct.subCode = productsC.get(i).pCode;
                    pSubProduct.subPacking = productsC.get(i).pPacking;
                    // Per-set quantity uses integer division of the child amount by the parent
                    // amount: child 6 and parent 2 give "3", and child 5 and parent 2 give "2".
                    int amount = NumberParser.parseInt(productsC.get(i).pAmount)
                            / NumberParser.parseInt(productsP.get(j).pAmount);
                    pSubProduct.subAmount = amount + "";
                    pSubProduct.subPrice = productsC.get(i).pPrice;
                    pSubProduct.subPicture = productsC.get(i).pPicture;
                    pSubProduct.prescriptionType = productsC.get(i).prescriptionType;
                    pSubProduct.fcy = productsC.get(i).fcy;
                    if (productsP.get(j).pSubProduct == null) {
                        productsP.get(j).pSubProduct = new ArrayList<>();
                    }
                    productsP.get(j).pSubProduct.add(pSubProduct);
                    // i indexes the whole sub-item list, so only the parent matched by the very
                    // first sub-item has its picture replaced with that sub-item's picture.
                    if (i == 0) {
                        productsP.get(j).pPicture = pSubProduct.subPicture;
                    }
                    // Stops at the first matching parent, so each sub-item is attached to at most
                    // one parent.
                    break;
                }
            }
        }

        productsS.addAll(productsP);

        return productsS;
    }

    /**
     * Gifts with an empty combinationId, or one that parses to 0, are appended to productsS as
     * standalone entries. Other gifts are added as a PGift to the first product whose pCode equals
     * their combinationId, and gifts with no match are dropped.
     */
    private ArrayList<OrderResponse.OrderLists.OrderProducts> dealGiftData(ArrayList<OrderResponse.OrderLists.OrderProducts> productsS, ArrayList<OrderResponse.OrderLists.OrderProducts> productsP) {
        if (productsP == null || productsP.size() == 0
                ) {
            return productsS;
        }
        for (int i = 0; i < productsP.size(); i++) {
            if (productsP.get(i) != null &&
                    ((StringUtils.isNotEmpty(productsP.get(i).combinationId) &&
                            Integer.parseInt(productsP.get(i).combinationId) == 0)
                    || StringUtils.isEmpty(productsP.get(i).combinationId))) {
                // Because standalone gifts are added to productsS inside this loop, later gifts
                // also search among them when looking for a matching product.
                productsS.add(productsP.get(i));

            } else {
                for (int j = 0; j < productsS.size(); j++) {
                    if (productsP.get(i) == null || !StringUtils.isNotEmpty(productsP.get(i).combinationId)) {
                        continue;
                    }
                    if (productsP.get(i).combinationId.equals(productsS.get(j).pCode)) {
                        OrderResponse.OrderLists.OrderProducts.PGift pGift = new OrderResponse.OrderLists.OrderProducts.PGift();
                        pGift.gName = productsP.get(i).pName;
                        pGift.gAmount = productsP.get(i).pAmount;
                        if (productsS.get(j).pGift == null) {
                            productsS.get(j).pGift = new ArrayList<>();
                        }
                        productsS.get(j).pGift.add(pGift);
                        break;
                    }
                }
            }
        }
        return productsS;
    }

    /**
     * 获取网络数据
     */
    private void getAllOrderData(final CommonViewModelCallBack commonViewModelCallBack, int currentPage, int pageRows) {
        // Login name and token are read through the top Activity of the stack, not through
        // mContext.
        String loginName = AppPreferences.getLoginName(ActivityStackManager.getInstance().getTopActivity());
        TreeMap<String, String> params = new TreeMap<>();
        params.put("currentPage", "" + currentPage);
        params.put("pageRows", "" + pageRows);
        params.put("versionCode", "10");
        params.put("loginName", loginName);
        String signStr = RequestManager.signSortedParams(params, AppPreferences.getAccessToken(ActivityStackManager.getInstance().getTopActivity()));

        ApiGetAllOrder api = new ApiGetAllOrder();
        api.getAllOrder(currentPage + "", pageRows + "", "10", loginName, signStr, new ApiCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse orderResponse) {
                // A response the server marks as unsuccessful is reported as onLoadFailure here,
                // while getDifferTypeOrderData reports the same case as onLoadNoRecord.
                if (orderResponse.isSuccess()) {
                    commonViewModelCallBack.onLoadSuccess(orderResponse);
                } else if (!orderResponse.isSuccess()) {
                    commonViewModelCallBack.onLoadFailure();
                }
            }

            @Override
            public void onError(String errorMsg) {
                commonViewModelCallBack.onLoadError(errorMsg);
            }

            @Override
            public void onFailure() {
                commonViewModelCallBack.onLoadFailure();
            }

        }, mContext);
    }

    /**
     * 获得不同状态下的订单
     */
    private void getDifferTypeOrderData(int type, final CommonViewModelCallBack commonViewModelCallBack, int currentPage, int pageRows) {
        String loginName = AppPreferences.getLoginName(ActivityStackManager.getInstance().getTopActivity());
        TreeMap<String, String> params = new TreeMap<>();
        params.put("currentPage", "" + currentPage);
        params.put("pageRows", "" + pageRows);
        params.put("versionCode", "10");
        params.put("loginName", loginName);
        String signStr = RequestManager.signSortedParams(params, AppPreferences.getAccessToken(ActivityStackManager.getInstance().getTopActivity()));

        ApiGetOrdersByType api = new ApiGetOrdersByType();
        // The order type is converted to a string and sent alongside the signed paging parameters.
        api.getOrderByType(currentPage + "", pageRows + "", "10", loginName, type + "", signStr, new ApiCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse orderResponse) {
                if (orderResponse.isSuccess()) {
                    commonViewModelCallBack.onLoadSuccess(orderResponse);
                } else if (!orderResponse.isSuccess()) {
                    commonViewModelCallBack.onLoadNoRecord();
                }
            }

            @Override
            public void onError(String errorMsg) {
                System.out.println("!!!!!!!!!!!!!!错误");
                commonViewModelCallBack.onLoadError(errorMsg);
            }

            @Override
            public void onFailure() {
                commonViewModelCallBack.onLoadFailure();
            }

        }, mContext);
    }

    /**
     * 取消订单
     */
    public void cancleOrder(String orderID, final CommonViewModelCallBack commonViewModelCallBack) {
        if (mApiOrder == null) {
            mApiOrder = new ApiOrder();
        }
        mApiOrder.cancelOrder(orderID, mContext, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", "取消成功");
                    commonViewModelCallBack.onHandlingOrderSuccess(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", errorMsg);
                    commonViewModelCallBack.onHandlingOrderFail(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", "网络不给力");
                    commonViewModelCallBack.onHandlingOrderFail(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提醒发货
     */
    public void remind2send(String orderCode, final CommonViewModelCallBack commonViewModelCallBack) {
        // Uses RequestManager with a URL built from the order code, not ApiOrder.
        String url = ApiUrls.OrderUrls.remindToSendGoodsUrl(mContext, orderCode);
        LogUtils2.log("JkLog", url);
        RequestManager.requestApi(mContext, url, new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                // optInt returns 0 when "result" is missing, so a response without that field
                // counts as success. The whole response object is passed on in both cases.
                if (jsonObject.optInt("result") == 0) {
                    commonViewModelCallBack.onHandlingOrderSuccess(jsonObject);
                } else {
                    commonViewModelCallBack.onHandlingOrderFail(jsonObject);
                }
            }
        }, true);
    }

    /**
     * 确定收货
     */
    public void ensureReceived(String orderID, final CommonViewModelCallBack commonViewModelCallBack) {
        if (mApiOrder == null) {
            mApiOrder = new ApiOrder();
        }
        mApiOrder.sureReceived(orderID, mContext, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", "确认收货成功！");
                    commonViewModelCallBack.onHandlingOrderSuccess(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                JSONObject jObject = new JSONObject();
                try {
                    // An empty or null error text is replaced by a default failure message, so
                    // "msg" is always set here.
                    jObject.put("msg", StringUtils.isEmpty(errorMsg) ? "确认收货失败！" : errorMsg);
                    commonViewModelCallBack.onHandlingOrderFail(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", "网络不给力");
                    commonViewModelCallBack.onHandlingOrderFail(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderID, final CommonViewModelCallBack commonViewModelCallBack) {
        if (mApiOrder == null) {
            mApiOrder = new ApiOrder();
        }
        mApiOrder.deleteOrder(orderID, mContext, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", "删除成功");
                    commonViewModelCallBack.onHandlingOrderSuccess(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", errorMsg);
                    commonViewModelCallBack.onHandlingOrderFail(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", "网络不给力");
                    commonViewModelCallBack.onHandlingOrderFail(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 再次购买
     */
    public void buyAgain(String orderCode, final CommonViewModelCallBack commonViewModelCallBack) {

        // The raw response string is parsed and passed on whole as the success object.
        ApiBuyAgainCallBack api = new ApiBuyAgainCallBack();
        api.getBuyAgain(orderCode, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    commonViewModelCallBack.onHandlingOrderSuccess(jObject);
                } catch (JSONException e) {
                    // A response that is not valid JSON is routed through onError, so the caller
                    // gets onHandlingOrderFail with a fixed message.
                    onError("购买失败，请稍后重试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", errorMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called outside the try block, so the callback fires even if building the message
                // fails.
                commonViewModelCallBack.onHandlingOrderFail(jObject);
            }

            @Override
            public void onFailure() {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("msg", "网络不给力哟，请稍后重试");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commonViewModelCallBack.onHandlingOrderFail(jObject);
            }
        }, mContext);
    }

    /**
     * 获取一组订单的最新物流信息
     */
    public void getLatestLogistics(Context context, String orderCodes, final CommonViewModelCallBack callBack) {
        // Sends the comma-joined codes as "ordersCodes" with a bearer token header read from the
        // application instance. context must be an Activity, because it is cast to one below.
        String url = RequestUrlUtils.ORDER_HOST + "/v2/orders/logistics/latest";
        Map<String, String> params = new HashMap<>();
        params.put("ordersCodes", orderCodes);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        mSmartRetrofit = new HttpRequest.HttpRequestBuilder().setActivity((Activity) context)
                .setParams(params).setUrl(url).setHeaders(headers)
                .build().execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String json) {
                        // An empty body returns silently, so the callback gets nothing, the same
                        // as for a failed request.
                        if (StringUtils.isEmpty(json)) {
                            return;
                        }

                        HashMap<String, LatestLogistics> map = new HashMap<>();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Expects a JSON object whose values are objects. Each key is kept
                            // unchanged as a map key, and its value is converted to
                            // LatestLogistics. Values that are not objects are skipped.
                            Iterator iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                JSONObject latestLogisticsJson = jsonObject.optJSONObject(key);
                                if (latestLogisticsJson == null) {
                                    continue;
                                }
                                LatestLogistics latestLogistics = (LatestLogistics) JsonUtils.fromJson(
                                        latestLogisticsJson.toString(), (Type) LatestLogistics.class
                                );
                                if (latestLogistics != null) {
                                    map.put(key, latestLogistics);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The callback fires only when at least one entry was parsed.
                        if (callBack != null && map.size() > 0) {
                            callBack.onGetLatestLogistics(map);
                        }
                    }
                });
    }

    /**
     * 神策埋点
     */
    private void loadTimeSensorsAnalytics(long loadStartTime) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "订单列表页");
        map.put("nodeType", "结束");
        map.put("loadTime", System.currentTimeMillis() - loadStartTime + "");
    }

    /**
     * Call this when the owning screen goes away. It drops the Activity reference, then cancels
     * and releases the latest logistics request if one was started.
     */
    public void clearRefer() {
        if (mContext != null) {
            mContext = null;
        }
        if (mSmartRetrofit != null) {
            mSmartRetrofit.cancel();
            mSmartRetrofit.release();
        }
    }

}
