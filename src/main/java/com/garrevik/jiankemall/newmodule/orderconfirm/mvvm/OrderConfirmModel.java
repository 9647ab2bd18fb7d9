/*
 * Loads the data behind an order settlement screen and submits the order. The constructor starts a
 * settlement request, and a pool thread converts its merchant and product list into one shared
 * OrderConfirmBean held in mOrderConfirmBean. That conversion then starts the default-address,
 * coupon and red-envelope requests, and each fills its own part of the same bean. The address
 * answer chains into a freight query, while the coupon and red-envelope answers are joined through
 * requestCount before a coin-deduction query runs. Results reach the screen through ModelListener,
 * mostly as updateUI calls carrying the whole bean. isAddressSuccess and isCouponSuccess together
 * gate a single isCouldCommitOrder(true) signal.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.mvvm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.okhttp.JKOkHttpParamKey;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;
import com.garrevik.jiankemall.httprequest.okhttp.RequestUrlManager;
import com.garrevik.jiankemall.newmodule.LocalBroadCastManager;
import com.garrevik.jiankemall.newmodule.medicineuser.bean.MedicineUser;
import com.garrevik.jiankemall.newmodule.orderconfirm.OrderConfirmInterface;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon.RealCouponModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon.UseCouponModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.CashCouponsModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.DefaultAddressModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderConfirmBean;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderConfirmRealModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderInfoBaseModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderInfoModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.QueryFreightModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.RealRedEnvelopsModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.useredenvelope.UseRedEnvelopeModel;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.QueryFreightBean;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.ThreadPoolManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Consumer;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmModel {
    /**
     * Receives every result and loading state. It may be null: many callbacks check it before use,
     * and the requests still run and fill mOrderConfirmBean without it.
     */
    private ModelListener modelListener;

    /**
     * Built by dataTransfer and then filled in place by the address, coupon, red-envelope, freight
     * and coin answers. It stays null until the first settlement answer has been converted, and
     * postage replaces it with whatever bean it is given.
     */
    private OrderConfirmBean mOrderConfirmBean;

    /**
     * Counts the coupon and red-envelope answers of the current round. Each of those two requests
     * adds one on success, error and failure alike. synCouponData acts once the count passes 1 and
     * then sets it back to 0.
     */
    private int requestCount = 0;
    //是否成功返回邮费地址
    private boolean isAddressSuccess = false;
    //是否成功返回优惠券
    private boolean isCouponSuccess = false;

    /**
     * Starts loading as soon as the model exists. The settlement request goes out first, so
     * loadingShow reaches the listener before construction returns. Next, the coin balance cached
     * in preferences is shown at once, and the fresh balance request then overwrites it when it
     * answers.
     */
    public OrderConfirmModel(ModelListener modelListener) {
        this.modelListener = modelListener;
        requestOrderConfirmInfo();
        if (modelListener!=null){
            String coin = AppPreferences.getMyCoinNum(ShareApplication.getInstance());
            modelListener.upDateJKCoinBalance(coin);
        }
        requestMyJKCoinBalence();
    }

    /**
     * Adds nothing to OrderConfirmInterface.DataToUIListener; the body is empty and only gives
     * that listener a name tied to this model.
     */
    public interface ModelListener extends OrderConfirmInterface.DataToUIListener {

    }

    //数据加载完的时候调用---神策数据统计
    private void loadTimeSensorsAnalytics(long startTime){
        // Builds an end-of-load map for the page, with loadTime as the milliseconds since
        // startTime; for example, a start at t and an end at t+350 give "350".
        Map<String,String> map = new HashMap<>();
        map.put("page", "结算页");
        map.put("nodeType", "结束");
        long endTime = System.currentTimeMillis();
        String loadTime = String.valueOf(endTime - startTime);
        map.put("loadTime", loadTime);
    }

    /**
     * 请求订单列表数据
     */
    public void requestOrderConfirmInfo() {
        // Captured once and closed over by all three callbacks, so the elapsed time they log
        // always counts from just before the request is sent.
        final long startTime = System.currentTimeMillis();
        Map<String,String> map = new HashMap<>();
        map.put("page", "结算页");
        map.put("nodeType", "开始");

        // Stage 1 is marked before the request. The success callback marks stage 2 for the same
        // path, and both failure callbacks mark stage 3.
        TimingStats.markTiming(1, "/settle/cartToSettle", 0L);

        // Loading is shown before the request goes out, and every callback below dismisses it
        // again.
        if (modelListener != null) {
            modelListener.loadingShow();
        }
        // No query parameters are sent. The body is asked for as a raw String so that it can be
        // parsed here with Gson, and the top activity serves as the request context.
        OkHttpRequestUtils.getInstance().requestByGet(RequestUrlManager.SHOPPINGCART_SETTLE_URL, null,
                String.class, ActivityStackManager.getInstance().getTopActivity(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        loadTimeSensorsAnalytics(startTime);
                        TimingStats.markTiming(2, "/settle/cartToSettle", 0L);
                        CommonUtils2.logAmount("calculatePage_loadTime",startTime);
                        if (modelListener != null) {
                            modelListener.loadingDismiss();
                        }
                        // A null body only dismisses the loading view, so in that case the screen
                        // gets neither layout 56 nor layout 57.
                        if (obj != null) {
                            final String baseModelString = (String) obj;
                            try {
                                final OrderInfoBaseModel baseResponse = new Gson().fromJson(baseModelString, OrderInfoBaseModel.class);
                                // Only an answer with at least one merchant counts as usable. A
                                // null result, a null merchant list and an empty list all fall
                                // through to layout 57.
                                if (baseResponse != null && baseResponse.merchants != null && baseResponse.merchants.size() != 0) {
                                    if (modelListener != null) {
                                        modelListener.whatLayoutShow(56);
                                    }
                                    //线程池优化点
                                    ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Shadows the outer startTime, so the debug line below
                                            // measures the conversion alone.
                                            final long startTime = System.currentTimeMillis();
                                            dataTransfer(baseResponse);
                                            // The first bean is handed to the UI through the main
                                            // looper. This post is queued and not awaited, so the
                                            // requests further down can already be sent before the
                                            // first updateUI runs.
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtils2.debug("sensor time", "tranfor time -->>" + (System.currentTimeMillis() - startTime));
                                                    // This runs on the main thread after dataTransfer
                                                    // has finished. The purchase check started here
                                                    // reads the raw settlement answer and not the
                                                    // converted bean.
                                                    if (modelListener != null) {
                                                        //第一次返回的数据
                                                        modelListener.updateUI(mOrderConfirmBean);
                                                        modelListener.loadFinish();
                                                    }
                                                    //获取用户已购买的实体商品
                                                    getPurchasedProduct(baseResponse);
                                                }
                                            });
                                            // The address, coupon and red-envelope answers all
                                            // write into mOrderConfirmBean, which is why they are
                                            // started only after dataTransfer has built it in this
                                            // same runnable.
                                            queryDefaultAddress();
                                            // Reset just before the pair of requests starts, so a
                                            // count left over from an earlier round cannot make
                                            // synCouponData fire after only one of this round's
                                            // answers.
                                            requestCount = 0;
                                            //请求邮费券会调用synCouponData()方法，所以调用方式要注意
                                            //不然会出现鸡和蛋的问题，一直调用不出来
                                            requestQueryCouponsInfo();
                                            requestQueryRedEnvelops();
                                        }
                                    });
                                } else {
                                    // Layout 57 appears for an empty merchant list, a parse
                                    // exception and both failure callbacks; layout 56 appears only
                                    // when there are merchants.
                                    if (modelListener != null) {
                                        modelListener.whatLayoutShow(57);
                                    }
                                }
                            } catch (Exception e) {
                                if (modelListener != null) {
                                    modelListener.whatLayoutShow(57);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Failure paths log the same timing as success, so every attempt is
                        // measured. They then show layout 57 and dismiss loading.
                        loadTimeSensorsAnalytics(startTime);
                        TimingStats.markTiming(3, "/settle/cartToSettle", 0L);
                        CommonUtils2.logAmount("calculatePage_loadTime",startTime);
                        if (modelListener != null) {
                            modelListener.whatLayoutShow(57);
                        }
                        if (modelListener != null) {
                            modelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Same handling as onError; the callback simply carries no message.
                        loadTimeSensorsAnalytics(startTime);
                        TimingStats.markTiming(3, "/settle/cartToSettle", 0L);
                        CommonUtils2.logAmount("calculatePage_loadTime",startTime);
                        if (modelListener != null) {
                            modelListener.whatLayoutShow(57);
                        }
                        if (modelListener != null) {
                            modelListener.loadingDismiss();
                        }
                    }
                });
    }

    /**
     * Converts the server answer into a new OrderConfirmBean. It copies the page-level flags, then
     * builds one OrderInfoModel per non-null merchant, turning that merchant's lines into single
     * SKUs, award items and combination groups. The new bean replaces mOrderConfirmBean at once,
     * before productInfoList is assigned at the very end. A null or empty merchant list therefore
     * leaves a fresh bean whose productInfoList this method never sets.
     */
    public void dataTransfer(OrderInfoBaseModel baseResponse) {
        if (baseResponse == null) {
            return;
        }
        mOrderConfirmBean = new OrderConfirmBean();
        mOrderConfirmBean.changAnHospitalExist = baseResponse.changAnHospitalExist;
        mOrderConfirmBean.strictRxExist = baseResponse.strictRxExist;
        mOrderConfirmBean.globalExist = baseResponse.globalExist;
        mOrderConfirmBean.firstOrder = baseResponse.firstOrder;
        // The server's paymentType is stored as couldSelectPayMode.
        mOrderConfirmBean.couldSelectPayMode = baseResponse.paymentType;

        // Collects one OrderInfoModel per merchant in server order. It becomes the bean's
        // productInfoList only after the loop ends.
        ArrayList<OrderInfoModel> sellerLists = new ArrayList<>();
        if (baseResponse.merchants == null || baseResponse.merchants.size() == 0) {
            return;
        }
        // Null merchants are skipped, so they leave no entry and later indexes simply close up.
        for (int i = 0; i < baseResponse.merchants.size(); i++) {
            OrderInfoModel orderInfoModel = new OrderInfoModel();
            OrderInfoBaseModel.Merchants merchants = baseResponse.merchants.get(i);
            if (merchants == null) {
                continue;
            }
            //商家ID
            orderInfoModel.sellerId = merchants.merchantCode;
            // sellerType is derived from merchantCode. "1" gives 64, "112" in any letter case
            // gives 66, and every other code, null included, gives 65. Later steps attach coupons,
            // red envelopes and coin data only to sellers of type 64 or 66.
            if ("1".equals(merchants.merchantCode)) {
                orderInfoModel.sellerType = 64;
            } else if ("112".equalsIgnoreCase(merchants.merchantCode)) {
                orderInfoModel.sellerType = 66;
            } else {
                orderInfoModel.sellerType = 65;
            }
            //商家名字
            orderInfoModel.sellerName = merchants.merchantName;
            // A merchant without products is still listed; its product field is just left
            // unassigned.
            if (merchants.productList == null || merchants.productList.size() == 0) {
                sellerLists.add(orderInfoModel);
                continue;
            }
            // Filled by the second pass below, one entry per group taken from mMapGroup.
            ArrayList<OrderInfoModel.Product> productLists = new ArrayList<>();
            //去除组合产品id相同的商品，避免多层循环
            // key值为combineId，非组合商品为type_productCode_id
            LinkedHashMap<String, ArrayList<OrderInfoBaseModel.Merchants.ProductList>> mMapGroup = new LinkedHashMap<>();
            // First pass: groups this merchant's lines into mMapGroup. Being a LinkedHashMap, it
            // keeps the order in which each group's first line arrived, and the second pass emits
            // products in that order. A non-combined line whose type, productCode and id match an
            // earlier line replaces that entry's list but keeps its position.
            for (int j = 0; j < merchants.productList.size(); j++) {
                OrderInfoBaseModel.Merchants.ProductList productListBase = merchants.productList.get(j);
                //同一个组合套餐的产品的集合
                ArrayList<OrderInfoBaseModel.Merchants.ProductList> productLists1 = new ArrayList<>();
                if (productListBase != null) {
                    // Any prescription line marks both the whole bean and this merchant. For
                    // merchant code "1", the seller name is also replaced with the configured
                    // settle service text.
                    if (productListBase.isRx) {
                        mOrderConfirmBean.rxExist = true;
                        orderInfoModel.isRxExsit = true;
                        if ("1".equals(merchants.merchantCode)) {//自营店铺的处方Title显示为用户的处方服务信息
                            orderInfoModel.sellerName = JKRXSettingManager.getSettleServiceText();
                        }
                    }
                    // Each line without a combineId gets its own one-element group. For example,
                    // type 1 with productCode P1 and id 7 is keyed "1_P1_7".
                    if (StringUtils.isEmpty(productListBase.combineId)) {
                        productLists1.add(productListBase);
                        String key = productListBase.type + "_" + productListBase.productCode+"_"+productListBase.id;
                        mMapGroup.put(key, productLists1);
                        continue;
                    } else {
                        // The first line of a combination collects every later line that shares
                        // its combineId. When the outer loop reaches those later lines, their key
                        // already exists, so each combination is gathered only once.
                        if (mMapGroup.get(productListBase.combineId) == null) {
                            productLists1.add(productListBase);
                            for (int k = j + 1; k < merchants.productList.size(); k++) {
                                OrderInfoBaseModel.Merchants.ProductList product = merchants.productList.get(k);
                                if (product != null && productListBase.combineId.equals(product.combineId)) {
                                    productLists1.add(product);
                                }
                            }
                            mMapGroup.put(productListBase.combineId, productLists1);
                        }
                    }
                } else {
                    continue;
                }
            }
            // Second pass: turns each group into one OrderInfoModel.Product. A one-element group
            // without a combineId becomes a plain product, and a group of two or more becomes one
            // combination product. A combination with a single line matches neither branch and
            // adds nothing.
            Set<Map.Entry<String, ArrayList<OrderInfoBaseModel.Merchants.ProductList>>> set = mMapGroup.entrySet();
            if (set != null) {
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<OrderInfoBaseModel.Merchants.ProductList>> me = (Map.Entry) iterator.next();
                    ArrayList<OrderInfoBaseModel.Merchants.ProductList> mList = me.getValue();
                    if (mList != null) {
                        if (mList.size() == 1) {
                            OrderInfoBaseModel.Merchants.ProductList productListBase = mList.get(0);
                            // Besides the combineId check, a null line is passed over here without
                            // adding a product.
                            if (productListBase != null && StringUtils.isEmpty(productListBase.combineId)) {
                                OrderInfoModel.Product product = new OrderInfoModel.Product();
                                product.productCode = productListBase.productCode;
                                // The line's type decides the product's shape. Type 1 becomes a
                                // SKU product (productType 16), types 4 and 5 become award
                                // products (productType 18, awardType 32 or 33), and any other
                                // type is still added with only productCode set.
                                switch (productListBase.type) {
                                    case 1://普通SKU商品
                                        product.productType = 16;
                                        OrderInfoModel.Product.SkuProduct sku = new OrderInfoModel.Product.SkuProduct();
                                        sku.id = productListBase.id;
                                        sku.imgUrl = productListBase.productPic;
                                        sku.productName = productListBase.productName;
                                        sku.price = productListBase.actualPrice;
                                        sku.productAmount = productListBase.productNum;
                                        sku.productQualification = productListBase.packing;
                                        sku.isGlobal = productListBase.isGlobal;
                                        sku.taxRate = productListBase.gtaxRate;
                                        // gifts is assigned only when the line has at least one
                                        // gift entry, so a line without gifts leaves sku.gifts at
                                        // its SkuProduct default.
                                        ArrayList<OrderInfoModel.Product.SkuProduct.Gifts> gifts = new ArrayList<>();
                                        if (productListBase.giftInfos != null && productListBase.giftInfos.size() != 0) {
                                            int giftCount = productListBase.giftInfos.size();
                                            for (int k = 0; k < giftCount; k++) {
                                                OrderInfoBaseModel.Merchants.ProductList.GiftInfos skuGiftInfo = productListBase.giftInfos.get(k);
                                                if (skuGiftInfo != null) {
                                                    OrderInfoModel.Product.SkuProduct.Gifts gift = new OrderInfoModel.Product.SkuProduct.Gifts();
                                                    gift.giftAmount = skuGiftInfo.quantity;
                                                    gift.giftName = skuGiftInfo.productName;
                                                    gifts.add(gift);
                                                }
                                            }
                                            sku.gifts = gifts;
                                        }
                                        product.skuProduct = sku;
                                        break;
                                    // Types 4 and 5 share the award fields; the nested switch
                                    // below only sets awardType.
                                    case 4:
                                    case 5:
                                        product.productType = 18;
                                        OrderInfoModel.Product.AwardProduct awardProduct = new OrderInfoModel.Product.AwardProduct();
                                        awardProduct.imgUrl = productListBase.productPic;
                                        awardProduct.awardName = productListBase.productName;
                                        awardProduct.awardPrice = productListBase.actualPrice;
                                        awardProduct.awardAmount = productListBase.productNum;
                                        awardProduct.awardQualification = productListBase.packing;
                                        switch (productListBase.type) {
                                            case 4:
                                                awardProduct.awardType = 32;
                                                break;
                                            case 5:
                                                awardProduct.awardType = 33;
                                                break;
                                            default:
                                                break;
                                        }
                                        product.awardProduct = awardProduct;
                                        break;
                                    default:
                                        break;
                                }
                                productLists.add(product);
                            }
                        } else {
                            // Builds the group's ordered member list. At most one type 2 line goes
                            // first, because the loop stops at the first one, and then every type
                            // 3 line follows in order. Lines of any other type are left out of the
                            // group.
                            int size = mList.size();
                            ArrayList<OrderInfoBaseModel.Merchants.ProductList> products;//一条组合产品数据
                            products = new ArrayList<>();
                            for (int k = 0; k < size; k++) {
                                OrderInfoBaseModel.Merchants.ProductList product = mList.get(k);
                                if (product == null) {
                                    continue;
                                }
                                if (product.type == 2) {
                                    products.add(product);
                                    break;
                                }
                            }
                            OrderInfoModel.Product product_1 = new OrderInfoModel.Product();
                            ArrayList<OrderInfoModel.Product.GroupProduct.ChildProduct> childProducts = new ArrayList<>();
                            for (int k = 0; k < size; k++) {
                                OrderInfoBaseModel.Merchants.ProductList product = mList.get(k);
                                if (product == null) {
                                    continue;
                                }
                                // Second scan over the same group; it runs only after the type 2
                                // search, so type 3 lines always come after the head.
                                if (product.type == 3) {
                                    products.add(product);
                                }
                            }
                            // Every multi-line group becomes productType 17, even when no member
                            // matched type 2 or 3 and childList ends up empty.
                            product_1.productType = 17;
                            OrderInfoModel.Product.GroupProduct groupProduct = new OrderInfoModel.Product.GroupProduct();
                            double totalPrice = 0;
                            for (int k = 0; k < products.size(); k++) {
                                OrderInfoBaseModel.Merchants.ProductList product = products.get(k);
                                if (product == null) {
                                    continue;
                                }
                                // The first member supplies the group's combineId, productCode,
                                // name, picture, quantity and global flag. That member is the type
                                // 2 line when there is one, otherwise the first type 3 line.
                                if (k == 0) {
                                    product_1.combineId = product.combineId;
                                    product_1.productCode = product.combineId;
                                    groupProduct.imgUrl = product.productPic;
                                    groupProduct.groupAmount = product.productNum;
                                    groupProduct.productName = product.combineName;
                                    groupProduct.isGlobal = product.isGlobal;
                                }
                                // groupPrice is the sum of actualPrice times combineNum over all
                                // members. For example, a type 2 line at 10 with combineNum 1 plus
                                // a type 3 line at 5 with combineNum 2 give 10 + 10 = 20.
                                totalPrice += product.actualPrice * product.combineNum;
                                OrderInfoModel.Product.GroupProduct.ChildProduct mChildProduct = new OrderInfoModel.Product.GroupProduct.ChildProduct();
                                mChildProduct.id = product.id;
                                mChildProduct.imgUrl = product.productPic;
                                mChildProduct.price = product.actualPrice;
                                // The child quantity is combineNum multiplied by productNum; for
                                // example, 2 and 3 give 6.
                                mChildProduct.productAmount = product.combineNum * product.productNum;
                                mChildProduct.productId = product.productCode;
                                mChildProduct.productName = product.productName;
                                mChildProduct.productQualification = product.packing;
                                mChildProduct.isGlobal = product.isGlobal;
                                mChildProduct.taxRate = product.gtaxRate;
                                // As with single SKUs, gifts is set on the child only when the
                                // member has at least one gift entry.
                                ArrayList<OrderInfoModel.Product.SkuProduct.Gifts> gifts = new ArrayList<>();
                                if (product.giftInfos == null || product.giftInfos.size() == 0) {
                                    //没有礼品
                                } else {
                                    int giftCount = product.giftInfos.size();
                                    for (int k_1 = 0; k_1 < giftCount; k_1++) {
                                        OrderInfoBaseModel.Merchants.ProductList.GiftInfos skuGiftInfo = product.giftInfos.get(k_1);
                                        if (skuGiftInfo != null) {
                                            OrderInfoModel.Product.SkuProduct.Gifts gift = new OrderInfoModel.Product.SkuProduct.Gifts();
                                            gift.giftAmount = skuGiftInfo.quantity;
                                            gift.giftName = skuGiftInfo.productName;
                                            gifts.add(gift);
                                        }
                                    }
                                    mChildProduct.gifts = gifts;
                                }
                                childProducts.add(mChildProduct);
                            }
                            // The price is set after the loop, so it includes every non-null
                            // member.
                            groupProduct.groupPrice = totalPrice;
                            groupProduct.childList = childProducts;
                            product_1.groupProduct = groupProduct;
                            productLists.add(product_1);
                        }
                    } else {
                        continue;
                    }
                }
            }
            // The merchant is added only after all its groups are converted, so the UI never sees
            // a half-built seller.
            orderInfoModel.product = productLists;
            sellerLists.add(orderInfoModel);
        }
        mOrderConfirmBean.productInfoList = sellerLists;
    }

    /**
     * Converts the answer's prizes into award products (productType 18, without an awardType).
     * When there is at least one, the list goes to the first seller of type 64. A new seller of
     * type 64 with sellerId "1" is also inserted at the front of productInfoList, carrying the
     * same list. It does nothing unless the bean and its productInfoList already exist.
     */
    private void dataTransferPrize(OrderInfoBaseModel baseResponse) {
        if (baseResponse != null && mOrderConfirmBean != null && mOrderConfirmBean.productInfoList != null) {
            if (baseResponse.prizes != null) {
                List<OrderInfoModel.Product> productList = new ArrayList<>();
                for (OrderInfoBaseModel.Merchants.ProductList product : baseResponse.prizes) {
                    if (product != null) {
                        OrderInfoModel.Product iProduct = new OrderInfoModel.Product();
                        iProduct.productCode = product.productCode;
                        iProduct.productType = 18;

                        OrderInfoModel.Product.AwardProduct awardProduct = new OrderInfoModel.Product.AwardProduct();
                        awardProduct.imgUrl = product.productPic;
                        awardProduct.awardName = product.productName;
                        awardProduct.awardPrice = product.actualPrice;
                        awardProduct.awardAmount = product.productNum;
                        awardProduct.awardQualification = product.packing;
                        iProduct.awardProduct = awardProduct;

                        productList.add(iProduct);
                    }
                }

                if (productList.size() > 0) {
                    for (OrderInfoModel orderInfoModel : mOrderConfirmBean.productInfoList) {
                        if (orderInfoModel != null && orderInfoModel.sellerType == 64) {
                            orderInfoModel.mPrizes = productList;
                            break;

                        }
                    }

                    OrderInfoModel orderInfoModel = new OrderInfoModel();
                    orderInfoModel.sellerId = "1";
                    orderInfoModel.sellerType = 64;
                    orderInfoModel.sellerName = "示例自营";
                    orderInfoModel.mPrizes = productList;

                    mOrderConfirmBean.productInfoList.add(0, orderInfoModel);
                }
            }
        }
    }

    /**
     * 把JSON数组包装成以arrayName为键的JSON对象
     */
    public static String remakeJsonData(String jsonString, String arrayName) throws JSONException {
        // Wraps a bare JSON array so Gson can map it onto a named field. For example, "[1,2]" with
        // arrayName "redEnvelops" gives {"redEnvelops":[1,2]}. Text that is not a JSON array
        // throws JSONException to the caller.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray(jsonString);
        jsonObject.put(arrayName, jsonArray);
        return jsonObject.toString();
    }

    /**
     * Asks the order host for the purchase log, a JSON list of strings. The bean is marked
     * all-purchased when every prescription line in the settlement answer has its productCode in
     * that list. Non-prescription lines and lines with an empty productCode are ignored. The UI is
     * refreshed only when the flag gets set; an empty or failed answer changes nothing.
     */
    private void getPurchasedProduct(final OrderInfoBaseModel baseModel) {
        String url = RequestUrlUtils.ORDER_HOST + "/purchaseLog";
        Map<String, String> headers = new HashMap<>();
        // The bearer token from preferences is sent as the Authorization header, as in every
        // request to the order host in this class.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
        HttpRequest.create(ActivityStackManager.getInstance().getTopActivity(), url, headers, null, null).execute(new HttpCallback<String>() {
            @Override
            public void onSuccess(final String jsonResult) {
                if (StringUtils.isEmpty(jsonResult)) {
                    return;
                }
                List<String> listString = JsonUtils.fromJsonList(jsonResult, String.class);
                // Starts true and is cleared by the first prescription line whose productCode is
                // missing from the list; both loops then stop.
                boolean isAllPurchased = true;
                if (listString != null && listString.size() > 0 && baseModel != null && baseModel.merchants.size() > 0) {
                    for (OrderInfoBaseModel.Merchants merchants : baseModel.merchants) {
                        if (merchants != null && merchants.productList != null && merchants.productList.size() > 0) {
                            for (OrderInfoBaseModel.Merchants.ProductList product : merchants.productList) {
                                if (product != null && StringUtils.isNotEmpty(product.productCode)) {
                                    if (product.isRx) {//剔除非处方
                                        if (listString.indexOf(product.productCode) < 0) {
                                            isAllPurchased = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (!isAllPurchased) {
                            break;
                        }
                    }
                } else {
                    // An empty log, a null baseModel or a merchant-less answer all count as not
                    // all purchased.
                    isAllPurchased = false;
                }

                // Both conditions are needed. With no prescription lines at all, isAllPurchased
                // stays true, but rxExist then keeps the flag from being set.
                if (mOrderConfirmBean.rxExist && isAllPurchased) {
                    mOrderConfirmBean.isAllPurchased = true;
                    if (modelListener != null) {
                        modelListener.updateUI(mOrderConfirmBean);
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取可用红包券列表
     */
    public void requestQueryRedEnvelops() {
        // Red envelopes arrive as a bare JSON array, so the body is wrapped under "redEnvelops"
        // before Gson maps it onto RealRedEnvelopsModel.
        TimingStats.startInterface("/settle/redEnvelops", System.currentTimeMillis());
        OkHttpRequestUtils.getInstance().requestByGet(RequestUrlManager.REDENVELOPS_URL, null,
                String.class, ActivityStackManager.getInstance().getTopActivity(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        TimingStats.finishInterface("/settle/redEnvelops", System.currentTimeMillis());
                        // Counted on every outcome, so this round can still close when the other
                        // request is the one that fails.
                        requestCount++;
                        if (obj != null) {
                            final String baseModelString = (String) obj;
                            try {
                                String jsonString = remakeJsonData(baseModelString, "redEnvelops");
                                final RealRedEnvelopsModel baseResponse = new Gson().fromJson(jsonString, RealRedEnvelopsModel.class);
                                //线程池优化点
                                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        redEnvelopsDataTransform(baseResponse);
                                    }
                                });
                            } catch (JSONException e) {
                                // Text that cannot be wrapped skips the transform but still calls
                                // synCouponData, so the round can close.
                                synCouponData();
                            }
                        } else {
                            synCouponData();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Failures add to the count and go straight to synCouponData, just as an
                        // empty body does.
                        TimingStats.failInterface("/settle/redEnvelops", System.currentTimeMillis());
                        requestCount++;
                        synCouponData();
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.failInterface("/settle/redEnvelops", System.currentTimeMillis());
                        requestCount++;
                        synCouponData();
                    }
                });
    }

    /**
     * Maps each non-null red envelope to a UseRedEnvelopeModel holding its id, its value and a
     * validTime formatted by DateUtils.formatAsDate. It then attaches the list to the bean and
     * finally checks whether the coupon round is complete.
     */
    private void redEnvelopsDataTransform(RealRedEnvelopsModel baseResponse) {
        if (baseResponse == null && baseResponse.redEnvelops == null) {
            return;
        }
        ArrayList<UseRedEnvelopeModel> useRedEnvelopeModelList = new ArrayList<>();
        for (int i = 0; i < baseResponse.redEnvelops.size(); i++) {
            RealRedEnvelopsModel.RedEnvelops redEnvelops = baseResponse.redEnvelops.get(i);
            if (redEnvelops != null) {
                UseRedEnvelopeModel model = new UseRedEnvelopeModel();
                model.redEnvelopeId = redEnvelops.id;
                model.redEnvelopeValue = redEnvelops.invitationValue;
                model.redEnvelopeValidDate = DateUtils.formatAsDate(redEnvelops.validTime);
                useRedEnvelopeModelList.add(model);
            }
        }

        //只设置到第一个类型为64或66的商家
        if (mOrderConfirmBean != null && mOrderConfirmBean.productInfoList != null
                && mOrderConfirmBean.productInfoList.size() != 0) {
            // The same list object is stored on the seller, so later changes to that list show up
            // in the bean.
            for (int k = 0; k < mOrderConfirmBean.productInfoList.size(); k++) {
                OrderInfoModel infoModel = mOrderConfirmBean.productInfoList.get(k);
                if (infoModel != null &&
                        (infoModel.sellerType == 64 || infoModel.sellerType == 66)) {
                    mOrderConfirmBean.productInfoList.get(k).mUseRedEnvelopeModelList = useRedEnvelopeModelList;
                    break;
                }
            }
        }
        synCouponData();
    }

    /**
     * 请求可用优惠券数据
     */
    public void requestQueryCouponsInfo() {
        // Coupons are fetched with the QUERY_COUPONS_PARAM key set to "APP". The answer is mapped
        // by couponDataTransform and, like the red-envelope answer, counted toward requestCount on
        // every outcome.
        TimingStats.startInterface("/settle/coupons", System.currentTimeMillis());
        Map<String, String> maps = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.QUERY_COUPONS_PARAM, new String[]{"APP"});
        OkHttpRequestUtils.getInstance().requestByGet(RequestUrlManager.QUERY_COUPONS_URL, maps,
                String.class, ActivityStackManager.getInstance().getTopActivity(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        TimingStats.finishInterface("/settle/coupons", System.currentTimeMillis());
                        requestCount++;
                        if (obj != null) {
                            final String baseModelString = (String) obj;
                            try {
                                final RealCouponModel baseResponse = new Gson().fromJson(baseModelString, RealCouponModel.class);
                                //线程池优化点
                                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        couponDataTransform(baseResponse);
                                    }
                                });
                            } catch (Exception e) {
                                // Catches any exception from Gson or from scheduling the task, so
                                // a bad body still reaches synCouponData.
                                synCouponData();
                            }
                        } else {
                            synCouponData();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/settle/coupons", System.currentTimeMillis());
                        requestCount++;
                        synCouponData();
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.failInterface("/settle/coupons", System.currentTimeMillis());
                        requestCount++;
                        synCouponData();
                    }
                });
    }

    /**
     * 是否可以提交订单
     */
    private void isCouldCommitOrder() {
        // The check runs as a task posted to the main looper, so the two flags are read and
        // cleared there whichever callback thread asked for it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both the address and the coupon round must have finished. The flags are cleared
                // before the listener is notified, so another call cannot send a second true until
                // both are set again. With a null listener, the flags stay set.
                if (isCouponSuccess && isAddressSuccess) {
                    if (modelListener != null) {
                        isCouponSuccess = false;
                        isAddressSuccess = false;
                        modelListener.isCouldCommitOrder(true);
                    }
                }
            }
        });
    }

    /**
     * Flattens three coupon groups into one list in a fixed order: couponAcValid as couponType 2,
     * then couponInValid as couponType 1, then sinCouponValid as couponType 3 with its
     * productCodes. Postage coupons go to a separate list and keep the couponType the server sent.
     * A null answer returns before synCouponData is called.
     */
    private void couponDataTransform(RealCouponModel baseResponse) {
        if (baseResponse == null) {
            return;
        }

        ArrayList<UseCouponModel> useCouponModelLists = new ArrayList<>();
        if (baseResponse.couponAcValid != null && baseResponse.couponAcValid.size() != 0) {
            int count = baseResponse.couponAcValid.size();
            for (int i = 0; i < count; i++) {
                RealCouponModel.Coupon coupon = baseResponse.couponAcValid.get(i);
                if (coupon != null) {
                    UseCouponModel useCouponModel = new UseCouponModel();
                    useCouponModel.couponValue = coupon.couponValue;
                    useCouponModel.couponRangeValue = coupon.minConsume;
                    useCouponModel.couponId = coupon.couponCode;
                    useCouponModel.couponSortName = coupon.couponName;
                    useCouponModel.couponType = 2;
                    useCouponModel.couponRangeGroup = coupon.usingRange;
                    String aDate = DateUtils.formatAsDate(coupon.activeDate);
                    String vDate = DateUtils.formatAsDate(coupon.validTime);
                    // Validity is the formatted start and end joined by "~", with every hyphen
                    // turned into a dot; for example, "A-B" and "C-D" become "A.B~C.D".
                    useCouponModel.couponValidDate = (aDate + "~" + vDate).replaceAll("-", ".");
                    useCouponModelLists.add(useCouponModel);
                }
            }
        }
        if (baseResponse.couponInValid != null && baseResponse.couponInValid.size() != 0) {
            int count = baseResponse.couponInValid.size();
            for (int i = 0; i < count; i++) {
                RealCouponModel.Coupon coupon = baseResponse.couponInValid.get(i);
                if (coupon != null) {
                    UseCouponModel useCouponModel = new UseCouponModel();
                    useCouponModel.couponValue = coupon.couponValue;
                    useCouponModel.couponRangeValue = coupon.minConsume;
                    useCouponModel.couponSortName = coupon.couponName;
                    useCouponModel.couponId = coupon.couponCode;
                    useCouponModel.couponType = 1;
                    useCouponModel.couponRangeGroup = coupon.usingRange;
                    String aDate = DateUtils.formatAsDate(coupon.activeDate);
                    String vDate = DateUtils.formatAsDate(coupon.validTime);
                    useCouponModel.couponValidDate = (aDate + "~" + vDate).replaceAll("-", ".");
                    useCouponModelLists.add(useCouponModel);
                }
            }
        }
        if (baseResponse.sinCouponValid != null && baseResponse.sinCouponValid.size() != 0) {
            int s_count = baseResponse.sinCouponValid.size();

            for (int m = 0; m < s_count; m++) {
                RealCouponModel.SinCoupon sinCoupon = baseResponse.sinCouponValid.get(m);
                if (sinCoupon != null) {
                    UseCouponModel useCouponModel = new UseCouponModel();
                    useCouponModel.couponValue = sinCoupon.couponValue;
                    useCouponModel.couponRangeValue = sinCoupon.minConsume;
                    useCouponModel.couponSortName = sinCoupon.couponName;
                    useCouponModel.couponId = sinCoupon.couponCode;
                    useCouponModel.couponType = 3;
                    useCouponModel.couponRangeGroup = sinCoupon.usingRange;
                    useCouponModel.productCodes = sinCoupon.productCodes;
                    String aDate = DateUtils.formatAsDate(sinCoupon.activeDate);
                    String vDate = DateUtils.formatAsDate(sinCoupon.validTime);
                    useCouponModel.couponValidDate = (aDate + "~" + vDate).replaceAll("-", ".");
                    useCouponModelLists.add(useCouponModel);
                }
            }
        }

        //邮费列表数据
        ArrayList<UseCouponModel> couponFreightList = new ArrayList<>();
        // Postage coupons take the same fields as product coupons, but they are collected apart so
        // that the seller can keep them in mFreightCouponList.
        if (baseResponse.validPostageCoupons!=null&&baseResponse.validPostageCoupons.size()>0){
            for (RealCouponModel.SinCoupon sinCoupon : baseResponse.validPostageCoupons) {
                if (sinCoupon == null){
                    continue;
                }
                UseCouponModel useCouponModel = new UseCouponModel();
                useCouponModel.couponValue = sinCoupon.couponValue;
                useCouponModel.couponRangeValue = sinCoupon.minConsume;
                useCouponModel.couponSortName = sinCoupon.couponName;
                useCouponModel.couponId = sinCoupon.couponCode;
                useCouponModel.couponType = sinCoupon.couponType;
                useCouponModel.couponRangeGroup = sinCoupon.usingRange;
                useCouponModel.productCodes = sinCoupon.productCodes;
                String aDate = DateUtils.formatAsDate(sinCoupon.activeDate);
                String vDate = DateUtils.formatAsDate(sinCoupon.validTime);
                useCouponModel.couponValidDate = (aDate + "~" + vDate).replaceAll("-", ".");
                couponFreightList.add(useCouponModel);
            }
        }

        // Only the first seller of type 64 or 66 receives the lists; every other seller keeps
        // whatever lists it already had.
        if (mOrderConfirmBean != null && mOrderConfirmBean.productInfoList != null && mOrderConfirmBean.productInfoList.size() != 0) {
            for (int k = 0; k < mOrderConfirmBean.productInfoList.size(); k++) {
                OrderInfoModel infoModel = mOrderConfirmBean.productInfoList.get(k);
                if (infoModel != null &&
                        (infoModel.sellerType == 64 || infoModel.sellerType == 66)) {
                    mOrderConfirmBean.productInfoList.get(k).mUseCouponModelList = useCouponModelLists;
                    mOrderConfirmBean.productInfoList.get(k).mFreightCouponList = couponFreightList;
                    break;
                }
            }
        }
        synCouponData();
    }

    /**
     * Closes a coupon and red-envelope round. Nothing happens until both answers have been
     * counted. The first call after that resets the count, sets isCouponSuccess and runs the
     * commit check. On the main looper it then refreshes the UI and requests the coin deduction. A
     * later call in the same round finds the count back at 0 and does nothing.
     */
    private void synCouponData() {
        if (requestCount > 1) {
            requestCount = 0;
            isCouponSuccess = true;
            isCouldCommitOrder();
            // The UI update and the coin request are posted together, so the deduction amount is
            // worked out from the bean as it stands when the task runs.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (modelListener != null) {
                        modelListener.updateUI(mOrderConfirmBean);
                    }
                    requestJKCoinInfo();
                }
            });
        }
    }

    /**
     * 现金券金额
     */
    public void cashCouponsCheck(String cashCouponCode, long consumeAmount,
                                 final OrderConfirmInterface.CashCouponsListener mListener) {
        // Checks a cash coupon code against consumeAmount, which is sent as its decimal string. A
        // non-zero cashValue goes to the caller's listener, and a zero value shows the server's
        // message if there is one. Parse errors are ignored, and network errors show the error
        // message or a default text.
        Map<String, String> maps = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.CASH_COUPONS_CHECK_PARAM,
                new String[]{cashCouponCode, consumeAmount + ""});
        TimingStats.startInterface("/settle/cashCoupon", System.currentTimeMillis());
        OkHttpRequestUtils.getInstance().requestByGet(RequestUrlManager.CASH_COUPONS_CHECK_URL, maps, String.class,
                ActivityStackManager.getInstance().getTopActivity(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        TimingStats.finishInterface("/settle/cashCoupon", System.currentTimeMillis());
                        if (obj != null) {
                            final String baseModelString = (String) obj;
                            try {
                                final CashCouponsModel baseResponse = new Gson().fromJson(baseModelString, CashCouponsModel.class);
                                if (baseResponse.cashValue != 0 && mListener != null) {
                                    mListener.getCashCoupons(baseResponse.cashValue);
                                } else {
                                    if (StringUtils.isNotEmpty(baseResponse.message)) {
                                        modelListener.toastShow(baseResponse.message);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/settle/cashCoupon", System.currentTimeMillis());
                        if (StringUtils.isNotEmpty(msg)) {
                            modelListener.toastShow(msg);
                        } else {
                            modelListener.toastShow("网络不给力");
                        }
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.failInterface("/settle/cashCoupon", System.currentTimeMillis());
                        modelListener.toastShow("网络不给力");
                    }
                });
    }

    /**
     * Copies the default address into a ReceiveAddress on the bean, reports it through
     * updateAddress and then starts the freight query with the updated bean.
     */
    private void addressDataDeal(DefaultAddressModel baseResponse) {
        if (baseResponse == null) {
            return;
        }
        OrderConfirmBean.ReceiveAddress address = new OrderConfirmBean.ReceiveAddress();
        address.addressId = baseResponse.id;
        //收货人联系电话
        if (StringUtils.isNotEmpty(baseResponse.consigneePhone2)) {
            // consigneePhone2 wins when it is non-empty, otherwise consigneePhone1 is used; when
            // both are empty, contactPhone is not assigned.
            address.contactPhone = baseResponse.consigneePhone2;
        } else if (StringUtils.isNotEmpty(baseResponse.consigneePhone1)) {
            address.contactPhone = baseResponse.consigneePhone1;
        }
        //收货人身份证号
        address.idCardNumber = baseResponse.idCardNumber;
        //省编码
        address.provinceCode = baseResponse.provinceCode;
        //省名字
        address.provinceName = baseResponse.provinceName;
        //市编码
        address.cityCode = baseResponse.cityCode;
        //市名字
        address.cityName = baseResponse.cityName;
        //区编码
        address.regionCode = baseResponse.regionCode;
        //区名字
        address.regionName = baseResponse.regionName;
        //详细地址
        address.detailAddress = baseResponse.customArea;
        //默认地址
        address.isDefaultAddress = baseResponse.isDefault;
        //收货人姓名
        address.receiveName = baseResponse.consignee;
        // Needs mOrderConfirmBean to exist; this runs only after dataTransfer, which starts the
        // address request.
        mOrderConfirmBean.receiveAddress = address;
        if (modelListener != null) {
            modelListener.updateAddress(mOrderConfirmBean);
        }
        postage(mOrderConfirmBean);
    }

    /**
     * 默认的地址
     */
    public void queryDefaultAddress() {
        // Loads the default delivery address. isAddressSuccess is set on success, error and
        // failure alike, so the commit gate waits only for this request to finish, not for an
        // address to exist.
        TimingStats.startInterface("/deliveryAddresses/default", System.currentTimeMillis());
        OkHttpRequestUtils.getInstance().requestByGet(RequestUrlManager.QUERY_DEFAULT_ADDRESS_URL, null,
                String.class, ActivityStackManager.getInstance().getTopActivity(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        TimingStats.finishInterface("/deliveryAddresses/default", System.currentTimeMillis());
                        isAddressSuccess = true;
                        if (obj != null) {
                            final String baseModelString = (String) obj;
                            try {
                                final DefaultAddressModel baseResponse = new Gson().fromJson(baseModelString, DefaultAddressModel.class);
                                // Parsing and the freight query that follows both run inside the
                                // try, so an exception from either one is ignored and the commit
                                // check below still runs.
                                addressDataDeal(baseResponse);
                            } catch (Exception e) {
                            }
                        }
                        //地址还是要去调的哦
                        isCouldCommitOrder();
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/deliveryAddresses/default", System.currentTimeMillis());
                        isAddressSuccess = true;
                        isCouldCommitOrder();
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.failInterface("/deliveryAddresses/default", System.currentTimeMillis());
                        isAddressSuccess = true;
                        isCouldCommitOrder();
                    }
                });
    }

    /**
     * 提交订单
     */
    public void settleCommit(final OrderConfirmBean mOrderConfirmBean) {
        // Builds the submit payload from the bean it is given, not from mOrderConfirmBean. The
        // payload holds the address id, a pay mode code, one child object per seller, the chosen
        // coupons, red envelope, cash coupon and coin deduction, the prescription image, and the
        // patient and member ids. It is then posted as JSON. Every result path dismisses loading
        // and records the outcome.
        if (mOrderConfirmBean == null) {
            return;
        }

        // An empty id is sent when no address has been loaded or chosen.
        String deliveryAddressId = "";
        if (mOrderConfirmBean.receiveAddress != null) {
            deliveryAddressId = mOrderConfirmBean.receiveAddress.addressId;
        }

        String payModeId = "";
        // Pay mode text maps to a code: "在线支付" gives "99", "货到付款" gives "1", and any other text
        // also gives "99".
        switch (mOrderConfirmBean.payMode) {
            case "在线支付":
                payModeId = "99";
                break;
            case "货到付款":
                payModeId = "1";
                break;
            default:
                payModeId = "99";
                break;
        }
        String identityCard = mOrderConfirmBean.identityCard;
        String redEnvelope = "", cashCoupon = "";


        // Reassigned for every seller, so the value left after the loop is the last seller's. It
        // is used only for the analytics event after a successful submit.
        String invoiceType = "不开";
        JSONArray couponArray = new JSONArray();
        JSONArray childrenJsonArray = new JSONArray();
        String jkCoinCountDeduction = "";
        String jkCoinDeduction = "";
        JSONObject patientImageJObj = null;
        // Attached only when prescriptionImages is non-empty; the whole string goes under the
        // single key prescriptionImage1.
        if (StringUtils.isNotEmpty(mOrderConfirmBean.prescriptionImages)) {
            patientImageJObj = new JSONObject();
            try {
                patientImageJObj.putOpt("prescriptionImage1", mOrderConfirmBean.prescriptionImages);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String patientInfoId = mOrderConfirmBean.patientInfoId;

        String memberId = mOrderConfirmBean.globalUserId;
        if (mOrderConfirmBean.productInfoList != null && mOrderConfirmBean.productInfoList.size() != 0) {
            for (int i = 0; i < mOrderConfirmBean.productInfoList.size(); i++) {
                OrderInfoModel mInfoModel = mOrderConfirmBean.productInfoList.get(i);
                // Sellers other than types 64 and 66 always send deliveryType "0". Those two send
                // the bean's deliveryType, which freightDataDeal sets.
                String deliveryType = "0";
                if ("1".equals(mInfoModel.invoiceType)) {
                    invoiceType = "电子";
                } else if ("2".equals(mInfoModel.invoiceType)) {
                    invoiceType = "纸质";
                } else {
                    invoiceType = "不开";
                }
                if (mInfoModel != null) {
                    // When several sellers carry a cash coupon or a red envelope, the last
                    // non-empty one is sent.
                    if (StringUtils.isNotEmpty(mInfoModel.cashCouponCode)) {
                        cashCoupon = mInfoModel.cashCouponCode;
                    }
                    if (StringUtils.isNotEmpty(mInfoModel.redEnvelopId)) {
                        redEnvelope = mInfoModel.redEnvelopId;
                    }
                    // Coupons and used postage coupons from every seller are merged into one
                    // couponArray of couponCode and couponType objects.
                    if (mInfoModel.couponList != null && mInfoModel.couponList.size() != 0) {
                        for (int k = 0; k < mInfoModel.couponList.size(); k++) {
                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("couponCode", mInfoModel.couponList.get(k).couponCode);
                                jobj.put("couponType", mInfoModel.couponList.get(k).couponType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            couponArray.put(jobj);
                        }
                    }

                    //增加已使用的邮费券
                    if (mInfoModel.mUsedFreightCopponList!=null && mInfoModel.mUsedFreightCopponList.size()>0){
                        for (int k = 0; k < mInfoModel.mUsedFreightCopponList.size(); k++) {
                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("couponCode", mInfoModel.mUsedFreightCopponList.get(k).couponCode);
                                jobj.put("couponType", mInfoModel.mUsedFreightCopponList.get(k).couponType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            couponArray.put(jobj);
                        }
                    }

                    // The coin deduction comes only from sellers of type 64 or 66 with mUseJKCoin
                    // above 0, using the coinAmount fetched by requestJKCoinInfo. A later such
                    // seller overwrites an earlier one.
                    if (mInfoModel.sellerType == 64 || mInfoModel.sellerType == 66) {
                        if (mInfoModel.mUseJKCoin > 0) {
                            if (mInfoModel.mJKCoinDeduction != null) {
                                jkCoinDeduction = mInfoModel.mJKCoinDeduction.coinAmount + "";
                            }
                            jkCoinCountDeduction = mInfoModel.mUseJKCoin + "";
                        }
                        deliveryType = mOrderConfirmBean.deliveryType;
                    }

                    // Each seller becomes one child object whose keys come from SETTLE_CHILD_PARAM
                    // and whose values are the ones passed here.
                    Map<String, String> childParams = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SETTLE_CHILD_PARAM, mInfoModel.invoiceTitle, mInfoModel.optionalRequire, mInfoModel.freight,
                            mInfoModel.sum, mInfoModel.sellerId, mInfoModel.invoiceType, mInfoModel.consigneeType,
                            mInfoModel.consigneeName, mInfoModel.taxPayerNumber, mInfoModel.content, deliveryType);
                    JSONObject jsonObject = new JSONObject(childParams);
                    childrenJsonArray.put(jsonObject);
                }
            }
        }

        // The app channel is read from the top activity's meta-data and sent as the third source
        // value.
        String appMarket = CommonUtils2.getMetaData(ActivityStackManager.getInstance().getTopActivity(), "UMENG_CHANNEL");
        Map<String, String> parentParams = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SETTLE_SOURCE_PARAM, new String[]{null, null, appMarket});

        // A null source map stops the submit before loading is shown, so the listener hears
        // nothing at all.
        if (parentParams == null) {
            return;
        }
        // Parameters are built with the NoNull variant, while the nested child and source maps are
        // wrapped as JSONObject values.
        Map mParam = OkHttpRequestUtils.JkRequestParametersNoNull(JKOkHttpParamKey.SETTLE_PARAM, deliveryAddressId, childrenJsonArray, payModeId, couponArray,
                redEnvelope, cashCoupon, identityCard, new JSONObject(parentParams), jkCoinDeduction, jkCoinCountDeduction,
                patientImageJObj, patientInfoId, "V2", memberId);
        modelListener.loadingShow();
        TimingStats.startInterface("/settle/settle", System.currentTimeMillis());
        // Copied into a final local so that the success callback can log it.
        final String finalInvoiceType = invoiceType;
        OkHttpRequestUtils.getInstance().requestByPostJson(RequestUrlManager.SETTLE_URL, mParam, String.class, "", ActivityStackManager.getInstance().getTopActivity(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        TimingStats.finishInterface("/settle/settle", System.currentTimeMillis());
                        // A submit with pay mode "货到付款" is logged as a timed event before the
                        // answer is looked at.
                        if ("货到付款".equals(mOrderConfirmBean.payMode)) {
                            CommonUtils2.logTimedEvent(ActivityStackManager.getInstance().getTopActivity(), "支付方式", "type", "货到付款");
                        }
                        modelListener.loadingDismiss();
                        if (obj != null) {
                            final String baseModelString = (String) obj;
                            try {
                                OrderConfirmRealModel orderConfirmRealModel = new Gson().fromJson(baseModelString, OrderConfirmRealModel.class);
                                // Only a non-empty orderCodes list counts as a placed order. An
                                // empty list, a parse error and a null body all show the same
                                // failure toast.
                                if (orderConfirmRealModel.orderCodes != null && orderConfirmRealModel.orderCodes.size() != 0) {
                                    modelListener.settleCommit(orderConfirmRealModel);
                                } else {
                                    modelListener.toastShow("提交订单失败");
                                }
                            } catch (Exception e) {
                                modelListener.toastShow("提交订单失败");
                            }
                        } else {
                            modelListener.toastShow("提交订单失败");
                        }
                        // The cart refresh broadcasts and the tracking run after a success answer
                        // and after onError, whatever the body held. onFailure tracks the failure
                        // but sends no broadcast.
                        sendUpdateBroadcast();
                        commitOrderTrack(true);
                        CommonUtils2.logSimpleEvent(ShareApplication.getInstance(), "order_bill_type",
                                "发票类型", finalInvoiceType);
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/settle/settle", System.currentTimeMillis());
                        modelListener.loadingDismiss();
                        if (StringUtils.isNotEmpty(msg)) {
                            modelListener.toastShow(msg);
                            // Only errors with a message are logged as a page event, with that
                            // message as the reason.
                            CommonUtils2.logPageEvent(ShareApplication.getInstance(), "order_confirmation_submint_order2",
                                    "失败原因", msg);
                        } else {
                            modelListener.toastShow("提交订单失败");
                        }
                        sendUpdateBroadcast();
                        commitOrderTrack(false);
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.failInterface("/settle/settle", System.currentTimeMillis());
                        modelListener.loadingDismiss();
                        modelListener.toastShow("网络不给力");
                        commitOrderTrack(false);
                    }
                });
    }

    /**
     * Logs the pay-click result as a timed event; the status text is the only thing that differs
     * between success and failure.
     */
    private void commitOrderTrack(boolean isSuccess){
        String status = "请求失败";
        if (isSuccess){
            status = "请求成功";
        }
        CommonUtils2.logTimedEvent(ShareApplication.getInstance(), "结算页去支付", "type", status);
    }

    /**
     * Sends two local broadcast actions, one after the other, so listeners on either action can
     * refresh the cart.
     */
    private void sendUpdateBroadcast() {
        LocalBroadCastManager.getInstance().sendLocalBroadcast("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");
        LocalBroadCastManager.getInstance().sendLocalBroadcast("broadcast_action_update_shoppingcart");
    }

    /**
     * Requests freight for every non-null seller of the given bean, and that bean also becomes
     * mOrderConfirmBean. Each seller's total is its discountsSum when that is not negative,
     * otherwise its sum, plus mUseJKCoin. The answer goes to freightDataDeal; on failure only
     * timing is recorded.
     */
    public void postage(OrderConfirmBean mOrderConfirmBean) {
        this.mOrderConfirmBean = mOrderConfirmBean;
        if (this.mOrderConfirmBean == null || this.mOrderConfirmBean.productInfoList == null) {
            return;
        }

        ArrayList<QueryFreightBean> queryFreightBeans = new ArrayList<>();
        //区编码
        String addressCode = "";

        if (this.mOrderConfirmBean.receiveAddress != null) {
            addressCode = this.mOrderConfirmBean.receiveAddress.regionCode;
        }

        for (int i = 0; i < this.mOrderConfirmBean.productInfoList.size(); i++) {
            OrderInfoModel orderInfoModel = this.mOrderConfirmBean.productInfoList.get(i);
            if (orderInfoModel == null) {
                continue;
            }

            QueryFreightBean queryFreightBean = new QueryFreightBean();
            queryFreightBean.merchantCode = orderInfoModel.sellerId;
            // For example, discountsSum 80.5 and mUseJKCoin 10 give 90.5, which is sent below as
            // 90 after the int cast.
            if (orderInfoModel.discountsSum >= 0.0) {
                queryFreightBean.total = orderInfoModel.discountsSum + orderInfoModel.mUseJKCoin;
            } else {
                queryFreightBean.total = orderInfoModel.sum + orderInfoModel.mUseJKCoin;
            }
            queryFreightBeans.add(queryFreightBean);
        }
        // Sellers are added as indexed keys sellerInfos[i].merchantCode and sellerInfos[i].total.
        // Because null sellers never entered queryFreightBeans, the indexes run from 0 with no
        // gaps.
        Map requestParams = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.POSTAGE_PARAM, new String[]{"APP"});
        for (int i = 0; i < queryFreightBeans.size(); i++) {
            QueryFreightBean queryFreightBean = queryFreightBeans.get(i);
            if (queryFreightBean == null) {
                continue;
            }
            requestParams.put("sellerInfos[" + i + "].merchantCode", queryFreightBean.merchantCode);
            requestParams.put("sellerInfos[" + i + "].total", (int) queryFreightBean.total);
        }

        // deliveryType is sent only when the bean already holds one, for example from an earlier
        // freightDataDeal.
        if (!TextUtils.isEmpty(mOrderConfirmBean.deliveryType)){
            requestParams.put("deliveryType", mOrderConfirmBean.deliveryType);
        }
        TimingStats.startInterface("/settle/postage", System.currentTimeMillis());
        OkHttpRequestUtils.getInstance().requestByGets(RequestUrlManager.POSTAGE_URL, requestParams,
                String.class, "", ActivityStackManager.getInstance().getTopActivity(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        TimingStats.finishInterface("/settle/postage", System.currentTimeMillis());
                        if (obj != null) {
                            final String baseModelString = (String) obj;
                            try {
                                // The body is a bare JSON list; a parse error skips
                                // freightDataDeal, so the UI is not refreshed for this answer.
                                List<QueryFreightModel> queryFreightLists = JsonUtils.fromJsonList(baseModelString, QueryFreightModel.class);
                                freightDataDeal(queryFreightLists);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/settle/postage", System.currentTimeMillis());
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.failInterface("/settle/postage", System.currentTimeMillis());
                    }
                });
    }

    /**
     * Matches each seller with a non-empty sellerId to the first freight entry whose merchantCode
     * equals it, ignoring case. It then copies the postage, the delivery options and the default
     * option onto that seller. The UI is refreshed even when nothing matched or the list was
     * empty.
     */
    private void freightDataDeal(List<QueryFreightModel> queryFreightLists) {
        if (mOrderConfirmBean.productInfoList != null && mOrderConfirmBean.productInfoList.size() != 0) {
            if (queryFreightLists != null && queryFreightLists.size() > 0) {
                for (int i = 0; i < mOrderConfirmBean.productInfoList.size(); i++) {
                    OrderInfoModel orderInfoModel = mOrderConfirmBean.productInfoList.get(i);
                    if (orderInfoModel != null && StringUtils.isNotEmpty(orderInfoModel.sellerId)) {
                        String sellerId = orderInfoModel.sellerId;
                        for (int k = 0; k < queryFreightLists.size(); k++) {
                            QueryFreightModel queryFreightModel = queryFreightLists.get(k);
                            if (queryFreightModel != null &&
                                    sellerId.equalsIgnoreCase(queryFreightModel.merchantCode)) {
                                orderInfoModel.freight = queryFreightModel.postage;
                                orderInfoModel.deliveryVos = queryFreightModel.deliveryVos;
                                orderInfoModel.delivery = getDefaultDeliveryVos(queryFreightModel.deliveryVos);
                                // The bean holds a single deliveryType, so with several matching
                                // sellers the last one that has a delivery option decides it.
                                if (orderInfoModel.delivery != null) {
                                    mOrderConfirmBean.deliveryType = orderInfoModel.delivery.deliveryType;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (modelListener != null) {
            modelListener.updateUI(mOrderConfirmBean);
        }
    }

    /**
     * 请求抵扣币信息
     */
    private void requestJKCoinInfo() {
        // Sums the amounts of every seller of type 64 or 66, using discountsSum when it is not
        // negative and sum otherwise. For example, discountsSum 50 on one seller plus discountsSum
        // -1 with sum 30 on another give 80.
        double orderAmount = 0;
        if (mOrderConfirmBean != null && mOrderConfirmBean.productInfoList != null &&
                mOrderConfirmBean.productInfoList.size() != 0) {

            for (int i = 0; i < mOrderConfirmBean.productInfoList.size(); i++) {
                OrderInfoModel infoModel = mOrderConfirmBean.productInfoList.get(i);
                if (infoModel != null &&
                        (infoModel.sellerType == 64 || infoModel.sellerType == 66)) {
                    if (infoModel.discountsSum >= 0.0) {
                        orderAmount += infoModel.discountsSum;
                    } else {
                        orderAmount += infoModel.sum;
                    }
                }
            }
        }
        // With no bean or no sellers, the request still goes out, with an amount of 0.
        requestJKCoinInfo(orderAmount);
    }

    /**
     * 请求抵扣币信息
     *
     * @param orderAmount 商品总价格(减去优惠券后的价格)
     */
    public void requestJKCoinInfo(double orderAmount) {

        // Posts orderAmount with the bearer header. Every outcome ends in jkCoinDataDeal, so the
        // UI is refreshed whether or not a deduction arrived.
        TimingStats.startInterface("/v1/coin/deduction", System.currentTimeMillis());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
        Map<String, String> mForm = new HashMap<>();
        // The amount is truncated to a whole number before being sent; for example, 89.9 becomes
        // "89".
        mForm.put("orderAmount", (long) orderAmount + "");
        new HttpRequest.HttpRequestBuilder().
                setContext(ActivityStackManager.getInstance().getTopActivity()).
                setUrl(RequestUrlUtils.ORDER_HOST + "/v1/coin/deduction").
                setHeaders(headers).
                setParams(mForm).
                build().
                execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        TimingStats.finishInterface("/v1/coin/deduction", System.currentTimeMillis());
                        LogUtils2.debug("requestJKCoinInfo", jsonResult);
                        if (StringUtils.isNotEmpty(jsonResult)) {
                            // An empty body is passed on as null, which clears any earlier
                            // deduction on the seller.
                            OrderInfoModel.JKCoinDeduction jkCoinDeduction = (OrderInfoModel.JKCoinDeduction) JsonUtils.fromJson(jsonResult, (Type) OrderInfoModel.JKCoinDeduction.class);
                            jkCoinDataDeal(jkCoinDeduction);
                        } else {
                            jkCoinDataDeal(null);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/v1/coin/deduction", System.currentTimeMillis());
                        if (StringUtils.isNotEmpty(msg)) {
                            modelListener.toastShow(msg);
                        } else {
                            modelListener.toastShow("网络不给力");
                        }
                        // A failed call also passes null, so a stale deduction is never kept after
                        // an error.
                        jkCoinDataDeal(null);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(String msg) {
                        TimingStats.failInterface("/v1/coin/deduction", System.currentTimeMillis());
                        modelListener.toastShow("网络不给力");
                        jkCoinDataDeal(null);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Stores the deduction on the first seller of type 64 or 66, where settleCommit reads its
     * coinAmount, and then refreshes the UI; a null value clears it.
     */
    private void jkCoinDataDeal(OrderInfoModel.JKCoinDeduction jkCoinBean) {
        if (mOrderConfirmBean != null && mOrderConfirmBean.productInfoList != null &&
                mOrderConfirmBean.productInfoList.size() != 0) {
            for (int k = 0; k < mOrderConfirmBean.productInfoList.size(); k++) {
                OrderInfoModel infoModel = mOrderConfirmBean.productInfoList.get(k);
                if (infoModel != null &&
                        (infoModel.sellerType == 64 || infoModel.sellerType == 66)) {
                    mOrderConfirmBean.productInfoList.get(k).mJKCoinDeduction = jkCoinBean;
                    break;
                }
            }
        }
        if (modelListener != null) {
            modelListener.updateUI(mOrderConfirmBean);
        }
    }

    /**
     * 请求抵扣币余额
     */
    private void requestMyJKCoinBalence() {

        // Fetches the coin balance and reports its "balance" field. An empty answer returns before
        // reporting or finishing the timing, and an unparseable one reports "0".
        TimingStats.startInterface("/v1/coin/balance",System.currentTimeMillis());

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
        new HttpRequest.HttpRequestBuilder().
                setUrl(RequestUrlUtils.ORDER_HOST + "/v1/coin/balance").
                setHeaders(headers).
                setContext(ActivityStackManager.getInstance().getTopActivity()).
                build().
                execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        LogUtils2.debug("requestMyJKCoinBalence", jsonResult);
                        if (StringUtils.isEmpty(jsonResult)) {
                            return;
                        }
                        JSONObject jsobj;
                        // Default kept when the JSON cannot be parsed, so the listener still gets
                        // a value.
                        String coin = "0";
                        try {
                            jsobj = new JSONObject(jsonResult);
                            coin = jsobj.optString("balance");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (modelListener != null) {
                            modelListener.upDateJKCoinBalance(coin);
                        }
                        TimingStats.finishInterface("/v1/coin/balance",System.currentTimeMillis());
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/v1/coin/balance",System.currentTimeMillis());
                    }

                    @Override
                    public void onFailure(String msg) {
                        TimingStats.failInterface("/v1/coin/balance",System.currentTimeMillis());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Returns the first option flagged isDefault, otherwise the first option; for example, [A,
     * B(default)] gives B and [A, C] gives A. A null or empty list gives null.
     */
    public QueryFreightModel.DeliveryVos getDefaultDeliveryVos(List<QueryFreightModel.DeliveryVos> deliveryVosList) {
        if (deliveryVosList != null && deliveryVosList.size() > 0) {
            for (int i = 0; i < deliveryVosList.size(); i++) {
                QueryFreightModel.DeliveryVos delivery = deliveryVosList.get(i);
                if (delivery.isDefault) {
                    return delivery;
                }
            }
            return deliveryVosList.get(0);
        }
        return null;
    }

    /**
     * 上传处方单照片
     */
    public void uploadPhoto(final String photoPath) {
        // Uploads a prescription photo in two steps. First the request body is built from the file
        // through RxSchedulers.fetchIoToMain, then the consumer sends the upload with the bearer
        // header. A non-empty url in the answer goes to onUpdatePhotoSuccess, and an empty path
        // does nothing.
        if (StringUtils.isEmpty(photoPath)) {
            return;
        }

        TimingStats.startInterface("/upload?module=prescriptionSign", System.currentTimeMillis());

        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider<RequestBody>() {
            @Override
            public RequestBody getData() {
                // The body is built as a "file" part from the path, with 200 passed through to
                // pictureUpload.
                RequestBody requestBody = CommonUtils.pictureUpload("file", photoPath, 200);
                return requestBody;
            }
        }).subscribe(new Consumer<RequestBody>() {
            @Override
            public void accept(RequestBody requestBody) throws Exception {
                HttpRequest.create(ActivityStackManager.getInstance().getTopActivity(), RequestUrlUtils.UPLOADER_HOST + "/upload?module=prescriptionSign", headers, null, requestBody)
                        .executeUpload(new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String jsonResult) {
                                TimingStats.finishInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                                if (StringUtils.isNotEmpty(jsonResult)) {
                                    JSONObject jsobj;
                                    String imgurl = "";
                                    try {
                                        jsobj = new JSONObject(jsonResult);
                                        imgurl = jsobj.optString("url");
                                        // Both a listener and a non-empty url are needed before
                                        // success is reported.
                                        if (modelListener != null && StringUtils.isNotEmpty(imgurl)) {
                                            modelListener.onUpdatePhotoSuccess(imgurl);
                                        }
                                        // Once the body parses as JSON, the method returns here,
                                        // so the error callback below is reached only for an empty
                                        // body or text that is not JSON.
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (modelListener != null) {
                                    modelListener.onUpdatePhotoError("图片上传失败，请重新选择图片");
                                }
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onError(String msg) {
                                TimingStats.failInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                                if (modelListener != null) {
                                    modelListener.onUpdatePhotoError("图片上传失败，请重新选择图片");
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                TimingStats.failInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                                if (modelListener != null) {
                                    String errInfo = "图片上传失败，请重新选择图片";
                                    // Any failure message without that phrase gets the generic
                                    // text.
                                    if (StringUtils.isNotEmpty(msg) && msg.contains("超出最大限制")) { // 图片上传超过大小限制时的错误提示
                                        errInfo = "上传文件大小超出最大限制，请重新选择图片";
                                    }
                                    modelListener.onUpdatePhotoError(errInfo);
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure while building the body reports the same generic upload error as a
                // failed request.
                if (modelListener != null) {
                    modelListener.onUpdatePhotoError("图片上传失败，请重新选择图片");
                }
            }
        });
    }

    /**
     * 获取默认用药人
     */
    public void getDefaultMedicineUser() {
        // Fetches the default medicine user. Only a parsed user with a non-empty id reaches
        // getMedicineUser; errors only record timing.
        TimingStats.startInterface("/patients/default", System.currentTimeMillis());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
        String path = RequestUrlUtils.ORDER_HOST + "/patients/default";
        HttpRequest.create(ActivityStackManager.getInstance().getTopActivity(), path, headers, null, null)
                .execute(new com.garrevik.jiankemall.basemodule.http.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        TimingStats.finishInterface("/patients/default", System.currentTimeMillis());
                        if (StringUtils.isNotEmpty(jsonResult)) {
                            MedicineUser medicineUser = (MedicineUser) JsonUtils.fromJson(jsonResult, (Type) MedicineUser.class);
                            // An empty id is treated as no user, so the listener is not called.
                            if (medicineUser != null && StringUtils.isNotEmpty(medicineUser.getId())
                                    && modelListener != null) {
                                modelListener.getMedicineUser(medicineUser);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/patients/default", System.currentTimeMillis());
                    }

                    @Override
                    public void onFailure(String msg) {
                        TimingStats.failInterface("/patients/default", System.currentTimeMillis());
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 初始化默认用药人
     */
    public void initMedicineUser() {
        // Follows the same flow as getDefaultMedicineUser, but against the _init path, and
        // delivers the returned user to the same getMedicineUser callback.
        TimingStats.startInterface("/patients/_init", System.currentTimeMillis());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
        String path = RequestUrlUtils.ORDER_HOST + "/patients/_init";
        HttpRequest.create(ActivityStackManager.getInstance().getTopActivity(), path, headers, null, null)
                .execute(new com.garrevik.jiankemall.basemodule.http.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        TimingStats.finishInterface("/patients/_init", System.currentTimeMillis());
                        if (StringUtils.isNotEmpty(jsonResult)) {
                            MedicineUser medicineUser = (MedicineUser) JsonUtils.fromJson(jsonResult, (Type) MedicineUser.class);
                            // Same rule as the default lookup: a user reaches getMedicineUser only
                            // when it has a non-empty id.
                            if (medicineUser != null && StringUtils.isNotEmpty(medicineUser.getId())
                                    && modelListener != null) {
                                modelListener.getMedicineUser(medicineUser);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        TimingStats.failInterface("/patients/_init", System.currentTimeMillis());
                    }

                    @Override
                    public void onFailure(String msg) {
                        TimingStats.failInterface("/patients/_init", System.currentTimeMillis());
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
