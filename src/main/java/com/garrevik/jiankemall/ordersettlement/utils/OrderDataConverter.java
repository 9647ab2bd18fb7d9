/*
 * Turns server order responses into the beans the order screens display, builds chat-order
 * summaries and payment beans, and merges a logistics JSON map into order list entries. The detail
 * path runs fillOrderDetails, which copies header fields and then calls fillOrderProducts; that
 * method groups the flat product rows into normal, combination and gift entries through
 * copyProductFields and attachSubProducts. Totals and Rx flags are computed only after grouping.
 * The list path runs toOrderListBeans, which fills products before computing counts, Rx state and
 * status text, because those steps read what fillListProducts sets. Several steps change the
 * incoming OrderProduct rows in place (pGlobal, mark).
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import com.garrevik.jiankemall.basemodule.bean.JKChatOrderInfo;
import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetailsProduct;
import com.garrevik.jiankemall.ordersettlement.bean.response.Order;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListResponseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless helpers; every shown method is static and works only on its arguments, so calls share
 * no state apart from the beans passed between them.
 */
public class OrderDataConverter {

    /**
     * Fills a caller-owned OrderDetails rather than building one. info.orderProducts must already
     * be a non-null list, or fillOrderProducts returns early and no products, count or Rx flag
     * come from rows.
     */
    public static void fillOrderDetails(Order data, OrderDetails info) {
        if (null == data || null == info) {
            return;
        }
        info.ordersCode = data.ordersCode;
        info.businessId = data.businessId;
        info.businessName = data.businessName;
        info.orderStatus = data.orderStatus;
        /* 订单状态名称 */
        info.orderStatusName = data.orderStatusName;
        info.sum = data.sum;
        info.transportCosts = data.transportCosts;
        info.deliveryAddress = data.deliveryAddress;
        info.consignee = data.consignee;
        info.consigneePhone = data.consigneePhone;
        info.creationDate = data.creationDate;
        info.paymentTime = data.paymentTime;
        info.shippingTime = data.shippingTime;
        info.receivingTime = data.receivingTime;
        info.couponValue = data.couponValue;
        info.ordersIntegral = data.ordersIntegral;
        info.paymentType = data.paymentType;
        info.invoice = data.invoice;
        info.consigneeType = data.consigneeType;
        info.invoiceType = data.invoiceType;
        info.taxPayerNumber = data.taxPayerNumber;
        info.invoiceContent = data.invoiceContent;
        info.orderNotes = data.orderNotes;
        info.orderType = data.orderType;
        info.mallCoinMoney = data.mallCoinMoney;
        info.cashCouponValue = data.cashCouponValue;
        info.discountPrice = data.discountPrice;
        // 全球购
        info.isGlobalOrder = data.isGlobalOrder;
        info.totalFCY = data.totalFCY;
        info.idCardNumber = data.plainIdCardNumber;
        info.isChangAnExist = data.isChangAnExist();
        info.paySource = data.paySource;
        info.waitingPayTime = data.waitingPayTime;
        info.coinNum = data.coinNum;

        // The remaining header fields are copied before fillOrderProducts runs, so each product
        // sees the order-level state that info.isAdvancePriced reads.
        info.warnInfo = data.warnInfo;
        //已省会员费
        info.svipDiscountPrice = data.svipDiscountPrice;
        info.productMoney = data.productMoney;
        info.discountMoney = data.discountMoney;
        info.isAdvance = data.isHFOrder();
        info.refundRemindInfo = data.refundRemindInfo;
        info.advanceSum = data.advanceSum;
        info.advanceOrderStatus = data.advanceOrderStatus;
        /* 产品列表 */
        fillOrderProducts(data, info);
        // Counts items over the grouped list. A combination adds the getTotalAmout of each
        // sub-product instead of its own pAmount. For example, a normal product with pAmount 2
        // plus a combination whose two sub-products each report 3 gives allCount 8.
        int allcount = 0;
        boolean isRxExist = false;
        if (null != info.orderProducts) {
            for (int i = 0; i < info.orderProducts.size(); i++) {
                OrderDetailsProduct product = info.orderProducts.get(i);
                if (product.isTeam()) {
                    if (CollectionUtils.isListEmpty(product.pSubProduct)) {
                        // A combination with no sub-products is skipped entirely: it adds nothing
                        // to the count and its own Rx flag is not checked.
                        continue;
                    }
                    for (JKOrderProduct jkProduct : product.pSubProduct) {
                        allcount += jkProduct.getTotalAmout();
                    }
                } else {
                    allcount += product.pAmount;
                }
                // Only top-level entries are checked here; attachSubProducts has already raised a
                // combination's pOTCType when a sub-product is Rx.
                if (product.isRxDrug()) {
                    isRxExist = true;
                }
            }
        }
        info.allCount = allcount;
        info.isRxExist = isRxExist;

        // Only the most recent status line is known, so the logistics detail holds a one-element
        // list built from the status name and time. With an empty status name, logisticsDetail is
        // left as it was.
        if (StringUtils.isNotEmpty(data.logisticsStatusName)) {
            info.logisticsDetail = new JKLogisticsDetail();
            info.logisticsDetail.logisticsList = new ArrayList<>();
            JKLogisticsDetail.LogisticsInfo lastLogisticsInfo = new JKLogisticsDetail.LogisticsInfo();
            lastLogisticsInfo.description = data.logisticsStatusName;
            lastLogisticsInfo.time = data.logisticsStatusTime;
            info.logisticsDetail.logisticsList.add(lastLogisticsInfo);
        }
    }

    /**
     * 转换产品
     */
    public static void fillOrderProducts(Order data, OrderDetails info) {
        // Rebuilds info.orderProducts from data.orderProducts. The target list is reused, not
        // replaced, so a null list on either side leaves everything untouched.
        if (null == data || null == info) {
            return;
        }
        List<OrderDetailsProduct> productList = info.orderProducts;
        List<OrderProduct> productsData = data.orderProducts;
        if (null == productsData || null == productList) {
            return;
        }
        // Clearing first means a repeated call replaces the entries instead of appending
        // duplicates.
        productList.clear();
        List<OrderDetailsProduct> normalProduct = new ArrayList<>();
        List<OrderDetailsProduct> teamProduct = new ArrayList<>();
        List<OrderDetailsProduct> giftProduct = new ArrayList<>();
        for (int i = 0; i < productsData.size(); i++) {
            OrderProduct proData = productsData.get(i);
            if (null == proData) {
                continue;
            }
            // Set before copyProductFields, which reads pGlobal to mark the product's origin as
            // global.
            proData.pGlobal = data.isGlobalOrder;
            OrderDetailsProduct product = new OrderDetailsProduct();
            // attachSubProducts appends affiliated gifts to pGift, so the list must exist before
            // it runs.
            product.pGift = new ArrayList<>();
            copyProductFields(proData, product);
            product.advancePriced = info.isAdvancePriced();
            if (proData.isTeam()) {
                // attachSubProducts adds members to pSubProduct without creating it, so it is set
                // up only for combinations.
                product.pSubProduct = new ArrayList<>();
                copyProductFields(proData, product);
                attachSubProducts(product, productsData, data.isGlobalOrder);
                teamProduct.add(product);
            } else if (proData.isUnAffiliatedGift()) {
                giftProduct.add(product);
            } else if (proData.isProduct()) {
                attachSubProducts(product, productsData, data.isGlobalOrder);
                normalProduct.add(product);
            }
        }

        //依次添加普通产品、组合产品和赠品
        productList.addAll(normalProduct);
        productList.addAll(teamProduct);
        productList.addAll(giftProduct);
    }

    /**
     * Copies one server row into a display product. It may clear proData.mark, so the caller's row
     * changes too.
     */
    public static void copyProductFields(OrderProduct proData, OrderDetailsProduct product) {
        if (null == proData || null == product) {
            return;
        }
        product.pCode = proData.productCode;
        product.pName = proData.productName;
        // Blanking the mark makes toTeamType return 0, so a standalone gift is never treated as
        // part of a combination.
        if (proData.isUnAffiliatedGift()) {
            proData.mark = "";
        }
        product.pTeamType = toTeamType(proData.mark);
        product.pPacking = proData.packing;
        product.pAmount = proData.amount;
        // String concatenation keeps the numeric ourPrice as text; the list path uses actualPrice
        // instead.
        product.pPrice = proData.ourPrice + "";
        product.pPicture = proData.productImageUrl;
        product.pOTCType = proData.prescriptionType;
        product.pSum = proData.actualPrice;
        product.pTax = proData.fcy;
        product.productLabels = proData.productLabels;
        product.usingCouponMark = proData.usingCouponMark;
        product.combineTotalAmount = proData.combineTotalAmount;
        product.isRestrictionSku = proData.isRestrictionSku;
        product.isRestrictionAvgPrice = proData.isRestrictionAvgPrice;
        product.promotions = proData.promotions;
        product.productTag = proData.productTag;
        product.productTagLabel = proData.productTagLabel;
        // 预售范围价格
        product.lowPagePrice = proData.lowPagePrice;
        product.hignPagePrice = proData.hignPagePrice;
        product.advanceOurPrice = proData.advanceOurPrice;
        product.serviceSum = proData.serviceSum;
        // Only the exact value 1 counts as advance; any other value is false.
        product.isAdvance = proData.advance == 1;
        product.mainProductCode = proData.mainProductCode;

        product.isVirtualProduct = proData.isVirtual();
        // 组合品取组合id
        if (product.isTeamProduct()) {
            product.pCode = proData.combinationId;
        }
        // 评价状态
        product.evaluateStatus = proData.evaluateStatus;
        // 进口
        if (proData.pGlobal) {
            product.pOriginType = ProductOriginType.GLOBAL;
        }
    }

    /**
     * Scans the whole row list for each parent, so grouping costs one pass per top-level product.
     * A row can be a member of a combination or a gift tied to a product code, and isSubProduct
     * and isProductGift decide the match.
     */
    public static void attachSubProducts(OrderDetailsProduct product,
                                         List<OrderProduct> productsData, boolean isGlobal) {
        boolean isOTC = false;
        for (int i = 0; i < productsData.size(); i++) {
            OrderProduct proData = productsData.get(i);
            if (null == proData) {
                continue;
            }
            // Members and gifts reach copyProductFields through this loop rather than
            // fillOrderProducts, so their global flag is set here as well.
            proData.pGlobal = isGlobal;
            if (product.isTeam() && proData.isSubProduct(product.pCode)) {
                OrderDetailsProduct subPro = new OrderDetailsProduct();
                copyProductFields(proData, subPro);
                // Splits the row's total quantity per set. For example, a combination bought twice
                // (pAmount 2) with a member row of amount 6 gives pTeamAmout 2 and a per-set
                // pAmount of 3.
                subPro.pTeamAmout = product.pAmount;
                subPro.pAmount = proData.amount / product.pAmount;
                // A combination without its own picture takes one from the earliest matching
                // member that supplies a non-empty picture.
                if (StringUtils.isEmpty(product.pPicture)) {
                    product.pPicture = subPro.pPicture;
                }
                product.pSubProduct.add(subPro);
                if (subPro.isRxDrug()) {
                    isOTC = true;
                }
            } else if (proData.isProductGift(product.pCode)) {
                OrderDetailsProduct gift = new OrderDetailsProduct();
                copyProductFields(proData, gift);
                product.pGift.add(gift);
            }
        }
        // A single Rx member is enough to set the parent's pOTCType to 4, which the Rx checks in
        // fillOrderDetails then see on the parent.
        if (isOTC) {
            product.pOTCType = 4;
        }
    }

    /**
     * Maps a mark string to a team type: "7" or "17" gives 1, "8" or "18" gives 2, "3" gives 3,
     * "13" gives 4, and any other value gives 0. A null or empty mark returns 0 before the switch,
     * so switching on null never happens.
     */
    public static int toTeamType(String mark) {
        int ret = 0;
        if (!StringUtils.isNotEmpty(mark)) {
            return ret;
        }
        switch (mark) {
            case "7":
            case "17":
                ret = 1;
                break;
            case "8":
            case "18":
                ret = 2;
                break;
            case "3":
                ret = 3;
                break;
            case "13":
                ret = 4;
                break;
        }
        return ret;
    }

    /**
     * Builds the order card sent into chat from an already filled OrderDetails, so
     * fillOrderDetails must run first for allCount, isRxExist and the grouped products. Returns
     * null for null input.
     */
    public static JKChatOrderInfo toChatOrderInfo(OrderDetails data) {
        if (null == data) {
            return null;
        }
        JSONObject orderInfo = new JSONObject();
        // The JSON payload lists the order code, the order type and one name per product, with
        // combinations flattened into their members. putOpt leaves out keys whose value is null.
        // If building fails, the exception is printed and the payload keeps whatever was added
        // before the failure.
        try {
            orderInfo.putOpt("orderCode", data.ordersCode);
            orderInfo.putOpt("orderType", data.orderType);
            JSONArray productList = new JSONArray();
            if (null != data.orderProducts) {
                for (OrderDetailsProduct product : data.orderProducts) {
                    if (null == product) {
                        continue;
                    }
                    if (product.isTeam()) {
                        for (JKOrderProduct orderProduct : product.pSubProduct) {
                            if (null == orderProduct) {
                                continue;
                            }
                            JSONObject pro = new JSONObject();
                            pro.putOpt("productName", orderProduct.pName);
                            productList.put(pro);
                        }
                    } else {
                        JSONObject pro = new JSONObject();
                        pro.putOpt("productName", product.pName);
                        productList.put(pro);
                    }
                }
            }
            orderInfo.putOpt("products", productList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JKChatOrderInfo result = new JKChatOrderInfo();
        result.mOrderCode = data.ordersCode;
        // The status field receives the order type string, while the numeric orderStatus goes into
        // mLocallStatus.
        result.mOrderStatus = data.orderType;
        result.mOrderStatusName = data.orderStatusName;
        result.mLocallStatus = data.orderStatus;
        // Takes the name and picture of the first normal product or combination, skipping
        // standalone gifts. Because fillOrderProducts puts normal products first, a normal product
        // wins over a combination when both exist.
        if (null != data.orderProducts) {
            for (OrderDetailsProduct product : data.orderProducts) {
                if (product.isProduct() || product.isTeam()) {
                    result.mFirstProductName = product.pName;
                    result.mFirstProductImage = product.pPicture;
                    break;
                }
            }
        }
        result.mPrice = data.sum + "";
        //获取产品总数量
        result.mTotlaCount = data.allCount + "";
        // The time is taken when the card is built, not when the order was made.
        result.mCurTimeStr = DateUtils.getCurrentDateTime();
        result.mOrderInfoStr = orderInfo.toString();
        result.mIsRX = data.isRxExist;
        result.isAdvance = data.isAdvance;
        return result;
    }

    /**
     * Packs the payment screen's inputs into one bean, field for field, with no checks or
     * conversion.
     */
    public static JKOrderPaymentBean buildPaymentBean(String mOrderIdsStr,
                                                      String mTotalPay,
                                                      String mFreightValue,
                                                      boolean mIsRXOrder,
                                                      String mPaySource) {
        JKOrderPaymentBean paymentBean = new JKOrderPaymentBean();
        paymentBean.mOrderIdsStr = mOrderIdsStr;
        paymentBean.mTotalPay = mTotalPay;
        paymentBean.mFreightValue = mFreightValue;
        paymentBean.mIsRXOrder = mIsRXOrder;
        paymentBean.mPaySource = mPaySource;
        return paymentBean;
    }

    /**
     * 获取订单列表数据
     */
    public static List<OrderListBean> toOrderListBeans(OrderListResponseBean listOrderInfo) {
        // Returns an empty list, never null, when the response or its content is missing;
        // otherwise it returns one bean per content entry, in server order.
        List<OrderListBean> listTobeRet = new ArrayList<>();
        if (listOrderInfo == null || listOrderInfo.content == null) {
            return listTobeRet;
        }
        List<OrderListResponseBean.ContentBean> listOrder = listOrderInfo.content;
        for (OrderListResponseBean.ContentBean orderListTemp : listOrder) {
            OrderListBean orderListBeanTemp = new OrderListBean();
            orderListBeanTemp.orderCode = orderListTemp.ordersCode;
            orderListBeanTemp.orderInfo = new OrderListOrderInfo();
            // 填充产品
            fillListProducts(orderListBeanTemp.orderInfo, orderListTemp);
            orderListBeanTemp.orderInfo.freight = orderListTemp.transportCosts;
            orderListBeanTemp.orderInfo.merchantName = orderListTemp.businessName; // 商家名
            orderListBeanTemp.orderInfo.orderCode = orderListTemp.ordersCode; // 订单号
            // This raw status is only provisional; fillOrderTypeInfo always replaces orderType
            // with its own code.
            orderListBeanTemp.orderInfo.orderType = orderListTemp.orderStatus; // 订单类型
            orderListBeanTemp.orderInfo.totalPrice = orderListTemp.sum;
            orderListBeanTemp.orderInfo.totalAmount = sumTotalAmount(orderListBeanTemp.orderInfo.products);
            orderListBeanTemp.orderInfo.orderStatus = orderListTemp.orderStatus;
            orderListBeanTemp.orderInfo.orderStatusName = orderListTemp.orderStatusName;
            orderListBeanTemp.orderInfo.refundStatus = orderListTemp.refundStatus;
            orderListBeanTemp.orderInfo.isGlobal = orderListTemp.isGlobalOrder;
            // 支付方式
            orderListBeanTemp.orderInfo.paySource = orderListTemp.paySource;
            // 订单释放时间
            orderListBeanTemp.orderInfo.waitPayTime = orderListTemp.waitingPayTime + System.currentTimeMillis();
            // For orders holding a prescription drug, the merchant name shows the configured
            // service text instead of the business name.
            if (orderListBeanTemp.orderInfo.isRx) {
                orderListBeanTemp.orderInfo.merchantName = JKRXSettingManager.getSettleServiceText();
            }
            // Called after orderStatusName and refundStatus are copied, because it builds the
            // description from both.
            fillOrderTypeInfo(orderListBeanTemp.orderInfo, orderListTemp);
            // Keeps the server's raw order type string, which the chat card later sends as its
            // order type.
            orderListBeanTemp.orderInfo.originType = orderListTemp.orderType;
            {
                // 发票信息
                orderListBeanTemp.orderInfo.invoiceInfo = new JKInvoiceInfo();
                orderListBeanTemp.orderInfo.invoiceInfo.businessName = orderListTemp.businessName;
                orderListBeanTemp.orderInfo.invoiceInfo.consigneeName = orderListTemp.consignee;
                // Prefixing with "" turns the numeric types into the strings the invoice bean
                // holds.
                orderListBeanTemp.orderInfo.invoiceInfo.consigneeType = "" + orderListTemp.consigneeType;
                orderListBeanTemp.orderInfo.invoiceInfo.mMerchantId = orderListTemp.businessId;
                orderListBeanTemp.orderInfo.invoiceInfo.mReceiverName = orderListTemp.consignee;
                orderListBeanTemp.orderInfo.invoiceInfo.invoiceType = "" + orderListTemp.invoiceType;
                orderListBeanTemp.orderInfo.invoiceInfo.content = orderListTemp.invoiceContent;
                orderListBeanTemp.orderInfo.invoiceInfo.taxpayerIdentifier = orderListTemp.taxPayerNumber;
                orderListBeanTemp.orderInfo.invoiceInfo.invoiceTitle = orderListTemp.invoice;
            }
            // 补充预售相关信息
            orderListBeanTemp.orderInfo.isAdvance = orderListTemp.isHFOrder();
            orderListBeanTemp.orderInfo.predictDeliveryTime = orderListTemp.predictDeliveryTime;
            orderListBeanTemp.orderInfo.advanceOrderStatus = orderListTemp.advanceOrderStatus;
            orderListBeanTemp.orderInfo.advanceSum = orderListTemp.advanceSum;
            orderListBeanTemp.orderInfo.lowPagePrice = orderListTemp.lowPagePrice;
            orderListBeanTemp.orderInfo.hignPagePrice = orderListTemp.hignPagePrice;
            listTobeRet.add(orderListBeanTemp);
        }
        return listTobeRet;
    }

    /**
     * 依据订单类型及订单状态设置订单类型和描述
     */
    private static void fillOrderTypeInfo(OrderListOrderInfo orderInfo, OrderListResponseBean.ContentBean listOrderInfo) {
        // Works out the numeric list orderType from the server orderType string, the orderStatus
        // threshold of 100 and the isRx flag, so isRx must already be set by fillListProducts. An
        // empty type, "canceled", "refundCompleteTransaction" and any unknown type all give 1.
        if (orderInfo == null || listOrderInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(listOrderInfo.orderType)) {
            orderInfo.orderTypeDes = "";
            orderInfo.orderType = 1;
        } else {
            switch (listOrderInfo.orderType) {
                case "waitPay":
                    orderInfo.orderTypeDes = "";
                    orderInfo.orderType = 0;
                    break;
                case "waitDelivery":
                    // For example, "waitDelivery" with orderStatus 50 and no Rx product falls to
                    // the third branch and gives 5; the same status with an Rx product gives 3,
                    // and status 120 gives 2 with Rx or 4 without.
                    if (listOrderInfo.orderStatus >= 100 && orderInfo.isRx) {
                        orderInfo.orderTypeDes = "";
                        orderInfo.orderType = 2;
                    } else if (listOrderInfo.orderStatus < 100 && orderInfo.isRx) {
                        orderInfo.orderTypeDes = "药师审核中，货到付款";
                        orderInfo.orderType = 3;
                    } else if (listOrderInfo.orderStatus < 100) {
                        orderInfo.orderTypeDes = "待发货，货到付款";
                        orderInfo.orderType = 5;
                    } else {
                        orderInfo.orderTypeDes = "";
                        orderInfo.orderType = 4;
                    }
                    break;
                case "waitReceiving":
                    orderInfo.orderTypeDes = "";
                    if (listOrderInfo.orderStatus < 100) {
                        orderInfo.orderTypeDes = "待收货，货到付款";
                        orderInfo.orderType = 7;
                    } else {
                        orderInfo.orderType = 6;
                    }
                    break;
                case "waitEvaluate":
                    orderInfo.orderTypeDes = "";
                    orderInfo.orderType = 8;
                    break;
                case "completeTransaction":
                    orderInfo.orderTypeDes = "";
                    orderInfo.orderType = 9;
                    break;
                case "canceled":
                    orderInfo.orderTypeDes = "";
                    orderInfo.orderType = 1;
                    break;
                case "refundCompleteTransaction":
                    orderInfo.orderTypeDes = "";
                    orderInfo.orderType = 1;
                    break;
                default:
                    orderInfo.orderTypeDes = "";
                    orderInfo.orderType = 1;
                    break;
            }
        }

        // 使用订单状态名称作为描述
        orderInfo.orderTypeDes = orderInfo.orderStatusName;

        // 补充退款状态
        if (StringUtils.isNotEmpty(orderInfo.refundStatus)) {
            orderInfo.orderTypeDes += "(" + orderInfo.refundStatus + ")";
        }
    }

    /**
     * 填充产品列表
     */
    private static void fillListProducts(OrderListOrderInfo orderInfo,
                                         OrderListResponseBean.ContentBean listOrderInfo) {
        // Fills orderInfo.products from the raw rows and sets orderInfo.isRx. Null input or an
        // empty row list leaves both as they were.
        if (orderInfo == null || listOrderInfo == null) {
            return;
        }
        if (listOrderInfo.orderProducts == null || listOrderInfo.orderProducts.size() <= 0) {
            return;
        }
        // First pass: indexes combination rows by productCode so member rows can find their set
        // count. With duplicate codes the first row is kept.
        Map<String, OrderProduct> mapTemp = new HashMap<>();
        for (OrderProduct productInfo : listOrderInfo.orderProducts) {
            if (!productInfo.isTeam()) {
                continue;
            }
            if (mapTemp.get(productInfo.productCode) != null) {
                continue;
            }
            mapTemp.put(productInfo.productCode, productInfo);
        }
        for (OrderProduct productInfo : listOrderInfo.orderProducts) {
            OrderListProduct product = new OrderListProduct();
            product.pName = productInfo.productName;
            product.pPrice = productInfo.actualPrice + "";
            product.pAmount = productInfo.amount;
            product.pPacking = productInfo.packing;
            product.pTax = productInfo.fcy;
            product.pPicture = ImageUrlHelper.normalizeImageUrl(productInfo.productImageUrl);
            product.pCode = productInfo.productCode + "";
            product.pOTCType = productInfo.prescriptionType;
            product.evaluateStatus = productInfo.evaluateStatus;
            product.isAdvance = productInfo.advance == 1;
            product.lowPagePrice = productInfo.lowPagePrice;
            product.hignPagePrice = productInfo.hignPagePrice;
            // Normalizes a null mark in the caller's row to "", then blanks it for standalone
            // gifts, so toTeamType returns 0 for such gifts.
            if (productInfo.mark == null) {
                productInfo.mark = "";
            }
            if (productInfo.isUnAffiliatedGift()) {
                productInfo.mark = "";
            }
            product.pTeamType = toTeamType(productInfo.mark);
            // Combination header rows are skipped here, so the list shows only the member rows,
            // never the combination row itself.
            if (productInfo.isTeam()) {
                continue;
            } else if (productInfo.isTeamProduct()) {
                // A member whose combinationId matches an indexed combination gets a per-set
                // amount. For example, a combination amount of 3 and a row amount of 9 give
                // pTeamAmout 3 and pAmount 3. Without a match the row keeps its full amount.
                if (StringUtils.isNotEmpty(productInfo.combinationId)) {
                    if (mapTemp.get(productInfo.combinationId) != null) {
                        OrderProduct teamProduct = mapTemp.get(productInfo.combinationId);
                        product.pTeamAmout = teamProduct.amount;
                        product.pAmount = productInfo.amount / teamProduct.amount;
                    }
                }
            }
            if (listOrderInfo.isGlobalOrder) {
                product.pOriginType = ProductOriginType.GLOBAL;
            }
            // Any listed Rx product marks the whole order as Rx, which toOrderListBeans and
            // fillOrderTypeInfo then read.
            if (product != null && product.isRxDrug()) {
                orderInfo.isRx = true;
            }
            orderInfo.products.add(product);
        }
    }

    /**
     * 计算产品总数量
     */
    private static int sumTotalAmount(List<OrderListProduct> pro) {
        // Adds getTotalAmout of every non-null item, so a null or empty list gives 0.
        int result = 0;
        if (pro != null) {
            for (OrderListProduct item : pro) {
                if (item != null) {
                    result += item.getTotalAmout();
                }
            }
        }
        return result;
    }

    /**
     * The list counterpart of toChatOrderInfo, built from a filled OrderListOrderInfo. The order
     * type it sends is the raw originType rather than the numeric list code.
     */
    public static JKChatOrderInfo toChatOrderInfoFromList(OrderListOrderInfo data) {
        if (null == data) {
            return null;
        }
        JSONObject orderInfo = new JSONObject();
        try {
            orderInfo.putOpt("orderCode", data.orderCode);
            orderInfo.putOpt("orderType", data.originType);
            JSONArray productList = new JSONArray();
            if (null != data.products) {
                for (OrderListProduct product : data.products) {
                    if (null == product) {
                        continue;
                    }
                    if (product.isTeam()) {
                        for (JKOrderProduct orderProduct : product.pSubProduct) {
                            if (null == orderProduct) {
                                continue;
                            }
                            JSONObject pro = new JSONObject();
                            pro.putOpt("productName", orderProduct.pName);
                            productList.put(pro);
                        }
                    } else {
                        JSONObject pro = new JSONObject();
                        pro.putOpt("productName", product.pName);
                        productList.put(pro);
                    }
                }
            }
            orderInfo.putOpt("products", productList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JKChatOrderInfo result = new JKChatOrderInfo();
        result.mOrderCode = data.orderCode;
        result.mOrderStatus = data.originType;
        result.mOrderStatusName = data.orderStatusName;
        // Only an entry that reports isProduct can supply the first name and picture here; no
        // combination fallback exists as in the detail version.
        if (null != data.products) {
            for (OrderListProduct product : data.products) {
                if (product.isProduct()) {
                    result.mFirstProductName = product.pName;
                    result.mFirstProductImage = product.pPicture;
                    break;
                }
            }
        }
        result.mPrice = data.totalPrice + "";
        result.mTotlaCount = data.totalAmount + "";
        result.mCurTimeStr = DateUtils.getCurrentDateTime();
        result.mOrderInfoStr = orderInfo.toString();
        result.mIsRX = data.isRx;
        result.isAdvance = data.isAdvance;
        // Only this list version sets isAdvanceSecond, taking it from isGoOrderConfirm.
        result.isAdvanceSecond = data.isGoOrderConfirm();
        return result;
    }

    /**
     * 将物流数据拼接到订单列表中
     */
    public static boolean attachLogistics(List<OrderListBean> list, String res) {
        // Reads res as a JSON object keyed by order code and gives each matching list entry a
        // one-element logistics detail. Returns true if at least one entry received logistics, and
        // false for empty input or no match.
        boolean result = false;
        if (StringUtils.isEmpty(res) || null == list || list.size() <= 0) {
            return result;
        }
        // The unchecked cast relies on the parsed JSON being an object; each value stays a generic
        // map until it is converted below.
        Map<String, Object> logisticsList = (Map<String, Object>) JsonUtils.fromJson(res, (Type) Map.class);
        if (null == logisticsList || logisticsList.size() <= 0) {
            return result;
        }

        for (OrderListBean orderInfo : list) {
            // Entries with no order code or no key in the map keep their existing logisticsDetail.
            if (StringUtils.isEmpty(orderInfo.orderCode)) {
                continue;
            }
            Object logisticInfo = logisticsList.get(orderInfo.orderCode);
            if (null == logisticInfo) {
                continue;
            }
            try {
                // Converting the generic map back to JSON and parsing it again as LogisticsInfo is
                // how the untyped value becomes the typed bean.
                JKLogisticsDetail.LogisticsInfo lastLogisticsInfo = (JKLogisticsDetail.LogisticsInfo)
                        JsonUtils.fromJson(JsonUtils.toJson(logisticInfo), (Type) JKLogisticsDetail.LogisticsInfo.class);
                JKLogisticsDetail detail = new JKLogisticsDetail();
                detail.logisticsList = new ArrayList<>();
                detail.logisticsList.add(lastLogisticsInfo);
                orderInfo.logisticsDetail = detail;
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 根据是否有处方药返回配置的头部处方药提示文案
     */
    public static String getRxHint(OrderDetails orderInfo) {
        // Reads isRxExist, which fillOrderDetails computes, so it needs a filled OrderDetails.
        // Null input or an order with no Rx drug gives an empty string.
        if (orderInfo == null) {
            return "";
        }
        return orderInfo.isRxExist ? JKRXSettingManager.getEcommerceHeaderInfo() : "";
    }
}
