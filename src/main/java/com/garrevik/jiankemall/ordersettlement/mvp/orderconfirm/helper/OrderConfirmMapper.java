/*
 * Turns the order-confirmation settle response into the JKOrderConfirmBean the page reads, and
 * converts coupon, red-envelope, delivery and sub-response data into page beans.
 * settleOrderConfirm copies page-wide flags onto the bean and then rebuilds its merchant list.
 * Each merchant goes through buildMerchant, which uses buildProducts, toOrderProduct and
 * buildGiftProducts; appendAddProducts then attaches add-on products, and discounts and earlier
 * invoice choices are added before addMerchant. The bean is shared mutable state: buildProducts
 * reads its freePostage and writes mRxExist and rxProductIds, so the flags must be copied before
 * merchants are built. The other public statics are stateless converters and response accessors.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper;

import android.annotation.SuppressLint;

import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.JKDeliveryInfo;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.bean.response.BaseFeAcgiResponse;
import com.garrevik.jiankemall.ordersettlement.bean.response.CouponOriginalBean;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmDefaultFeAcgiResponse;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmDiscountResponse;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmFeAcgiResponse;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmOriginalBean;
import com.garrevik.jiankemall.ordersettlement.bean.response.RedEnvelopOriginalBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKGlobalUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;
import com.garrevik.jiankemall.ordersettlement.utils.OrderDataConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 订单确认整理页字段映射类
 */
public class OrderConfirmMapper {

    /**
     * 原始数据整理
     */
    @SuppressLint("CheckResult")
    public static void settleOrderConfirm(final JKOrderConfirmBean orderConfirmBean,
                                          final OrderConfirmFeAcgiResponse feAcgiResponse,
                                          final OrderConfirmCallback callback) {
        // Reports failure straight away, without mapping, when the response, its settleMain, the
        // merchant list or the bean is missing.
        if (feAcgiResponse == null || feAcgiResponse.data == null
                || feAcgiResponse.data.settleMain == null || feAcgiResponse.data.settleMain.merchants == null
                || orderConfirmBean == null) {
            // On this early path nothing on the bean has been touched yet, so the page keeps
            // whatever it showed before.
            callback.onFailure();
            return;
        }
        final OrderConfirmOriginalBean settleMain = feAcgiResponse.data.settleMain;
        // The mapping runs on the IO scheduler and the callback on the main thread; getData always
        // returns true, so past the checks above failure is reported only when something throws.
        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider<Boolean>() {
            @Override
            public Boolean getData() {
                // Page-wide flags are copied first because buildProducts, called later in this
                // method, reads orderConfirmBean.freePostage while matching products.
                orderConfirmBean.mGlobalExist = settleMain.globalExist;
                orderConfirmBean.mStrictRxExist = settleMain.strictRxExist;
                orderConfirmBean.mIsChangAnExist = settleMain.changAnHospitalExist;
                orderConfirmBean.mFirstOrder = settleMain.firstOrder;
                orderConfirmBean.mPaymentTypes = settleMain.paymentType;
                orderConfirmBean.freePostage = settleMain.freePostage;
                orderConfirmBean.isUploadIdCard = settleMain.isUploadIdCard;
                orderConfirmBean.medicalRecordUrl = settleMain.medicalRecordUrl;
                orderConfirmBean.svip = settleMain.svip;
                orderConfirmBean.isAdvance = feAcgiResponse.data.isAdvance;
                // The second-stage advance flag is derived purely from the presence of
                // orderDetail, not from a field of its own; the same rule is repeated per merchant
                // below.
                orderConfirmBean.advanceSecond = feAcgiResponse.data.orderDetail != null;
                orderConfirmBean.isPrivateDelivery = feAcgiResponse.data.isPrivateDelivery;
                //尾款支付数据填充
                orderConfirmBean.mOrderDetails = new OrderDetails();
                OrderDataConverter.fillOrderDetails(feAcgiResponse.data.orderDetail, orderConfirmBean.mOrderDetails);
                if (feAcgiResponse.data.postage != null) {
                    orderConfirmBean.postageInfos = feAcgiResponse.data.postage.data;
                }
                if (feAcgiResponse.data.settleParam != null) {
                    orderConfirmBean.settleParam = feAcgiResponse.data.settleParam;
                    orderConfirmBean.mSelectPaymentType = feAcgiResponse.data.settleParam.checkedPaymentType;
                    orderConfirmBean.mDeliveryType = feAcgiResponse.data.settleParam.deliveryType;
                }
                // rxParams is filled only when the bean has none yet, so prescription parameters
                // already on the bean survive re-settlement; prescriptionAnswer is then the JSON
                // form of the question list.
                if (feAcgiResponse.data.commonSettingButton != null && orderConfirmBean.rxParams == null) {
                    orderConfirmBean.rxParams = feAcgiResponse.data.commonSettingButton.data;
                    if (orderConfirmBean.rxParams != null) {
                        orderConfirmBean.prescriptionAnswer = JsonUtils.toJson(orderConfirmBean.rxParams.userInfoQuestionList);
                    }
                }
                // The previous merchants are copied out before clearAllMerchant empties the bean,
                // because their invoice info and optional-require choice are carried over to the
                // rebuilt merchants further down; reversing the two steps would lose them.
                List<JKOrderConfirmMerchant> merchantInfo = new ArrayList<>();
                if (CollectionUtils.isListNotEmpty(orderConfirmBean.mMerchantInfoList)) {
                    merchantInfo.addAll(orderConfirmBean.mMerchantInfoList);
                }
                orderConfirmBean.clearAllMerchant();
                for (OrderConfirmOriginalBean.Merchants merchants : settleMain.merchants) {
                    JKOrderConfirmMerchant merchant = buildMerchant(orderConfirmBean, merchants);
                    // buildMerchant yields null only for a null source entry, which is skipped
                    // rather than added.
                    if (merchant == null) continue;
                    // appendAddProducts returns the same merchant object it was given (never null
                    // here), so the add-on list is attached in place.
                    JKOrderConfirmMerchant mAddProductsMerchant = appendAddProducts(merchant, feAcgiResponse.data.settlementAddProductVo);
                    mAddProductsMerchant.setFirstOrder(orderConfirmBean.mFirstOrder);
                    // A new invoice is created for every merchant and tagged with its id; it is
                    // replaced below when an earlier merchant with the same type and id had one.
                    mAddProductsMerchant.mInvoiceInfo = new JKInvoiceInfo();
                    mAddProductsMerchant.mInvoiceInfo.mMerchantId = mAddProductsMerchant.mMerchantId;
                    mAddProductsMerchant.isChangAnExist = settleMain.changAnHospitalExist;
                    // 优惠活动
                    if (CollectionUtils.isListNotEmpty(feAcgiResponse.data.settleInfos)) {
                        // Discounts are matched by merchantCode against the merchant id; entries
                        // missing either code are skipped, and if several match, each rebuilds the
                        // discounts and the last one is what stays in mDiscount.
                        for (OrderConfirmDiscountResponse discount : feAcgiResponse.data.settleInfos) {
                            if (discount == null || StringUtils.isEmpty(discount.merchantCode) || StringUtils.isEmpty(mAddProductsMerchant.mMerchantId))
                                continue;
                            if (discount.merchantCode.equals(mAddProductsMerchant.mMerchantId)) {
                                mAddProductsMerchant.mDiscount = discount;
                                mAddProductsMerchant.svip = settleMain.svip;
                                mAddProductsMerchant.isAdvance = feAcgiResponse.data.isAdvance;
                                mAddProductsMerchant.advanceSecond = feAcgiResponse.data.orderDetail != null;
                                mAddProductsMerchant.createJKOrderConfirmDiscounts();
                            }
                        }
                    }
                    //更新发票
                    if (CollectionUtils.isListNotEmpty(merchantInfo)) {
                        //保留上次页面选择的发票信息
                        for (JKOrderConfirmMerchant m : merchantInfo) {
                            // A previous merchant counts as the same only when both merchant type
                            // and id match; for example a merchant with id "1" keeps its type,
                            // while id "20" became type 65, so the two never match each other.
                            if (m != null && m.mMerchantType == mAddProductsMerchant.mMerchantType
                                    && mAddProductsMerchant.mMerchantId != null
                                    && mAddProductsMerchant.mMerchantId.equals(m.mMerchantId)) {
                                mAddProductsMerchant.mOptionalRequire = m.mOptionalRequire;
                                mAddProductsMerchant.mInvoiceInfo = m.mInvoiceInfo;
                            }
                        }
                    }
                    orderConfirmBean.addMerchant(mAddProductsMerchant);
                }
                // Only the temporary copy is cleared; the merchants it referenced were either
                // dropped or had their invoice info handed over.
                merchantInfo.clear();
                return true;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The boolean from getData is always true when it arrives here, so onSuccess is
                // the normal outcome and onFailure only comes from the error consumer.
                if (aBoolean) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception thrown while mapping lands here on the main thread and is reported
                // as a plain failure, which leaves the bean partly rebuilt.
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * @param orderConfirmBean 订单确认整理页
     * @param merchants        商家数据
     * @return 商家
     */
    private static JKOrderConfirmMerchant buildMerchant(final JKOrderConfirmBean orderConfirmBean, OrderConfirmOriginalBean.Merchants merchants) {
        // Builds one merchant with its products and totals; the order matters, because setSum and
        // the prescription rename both depend on flags that buildProducts sets.
        if (merchants == null) return null;
        JKOrderConfirmMerchant merchant = new JKOrderConfirmMerchant();
        merchant.mMerchantId = merchants.merchantCode;
        merchant.mMerchantName = merchants.merchantName;
        merchant.isInvoiceAllow = merchants.invoiceAllow;
        merchant.postageTitle = merchants.postageTitle;
        merchant.postageContent = merchants.postageContent;
        // Only ids "1" and "112" keep the default merchant type; every other id gets type 65.
        if (!"1".equals(merchant.mMerchantId) && !"112".equals(merchant.mMerchantId)) {
            merchant.mMerchantType = 65;
        }
        merchant.mProducts = buildProducts(orderConfirmBean, merchant, merchants.productList);
        // setSum runs after mProducts is assigned so it sees this merchant's products; when
        // productList was null, mProducts is null.
        merchant.setSum();
        // isRxExsit is set inside buildProducts; here the name is replaced for any merchant
        // holding a prescription item, whereas buildProducts renamed only self-supported ones.
        if (merchant.isRxExsit) {
            merchant.mMerchantName = JKRXSettingManager.getSettleServiceText();
        }
        return merchant;
    }

    /**
     * 加购商品
     *
     * @param mDataProductsMerchant 订单确认整理页商品信息
     * @param addBuyData            加购商品数据
     */
    private static JKOrderConfirmMerchant appendAddProducts(JKOrderConfirmMerchant mDataProductsMerchant, OrderConfirmFeAcgiResponse.AddbuyAcgiResponse addBuyData) {
        // Attaches the add-on product list only to self-supported merchants and only when the
        // add-on response succeeded with a non-empty list; in every other case the merchant comes
        // back unchanged.
        if (mDataProductsMerchant == null) return null;
        if (!mDataProductsMerchant.isSelfSupport()) return mDataProductsMerchant;
        if (addBuyData == null || !addBuyData.isSuccess() || CollectionUtils.isListEmpty(addBuyData.data))
            return mDataProductsMerchant;
        // mAddProducts is replaced rather than appended to, so calling this twice does not
        // duplicate add-on products.
        mDataProductsMerchant.mAddProducts = new ArrayList<>();
        for (OrderConfirmOriginalBean.Merchants.ProductList product : addBuyData.data) {
            JKOrderProduct orderProduct = toOrderProduct(product);
            mDataProductsMerchant.mAddProducts.add(orderProduct);
        }
        return mDataProductsMerchant;
    }

    /**
     * 填充商品信息
     */
    private static List<JKOrderProduct> buildProducts(final JKOrderConfirmBean orderConfirmBean, final JKOrderConfirmMerchant merchant, List<OrderConfirmOriginalBean.Merchants.ProductList> productList) {
        // Converts one merchant's product rows into page products, merging rows that share a
        // combineId into a single combined product with sub-products. A null productList gives
        // null, while a list of only null rows gives an empty list.
        if (productList == null) return null;
        List<JKOrderProduct> productArrayList = new ArrayList<>();
        // The map keys by combineId, so rows of the same combination collapse into one entry,
        // placed in the result at the position where its first row appeared.
        HashMap<String, JKOrderProduct> mCombineProductMaps = new HashMap<>();//key:组合商品编码  value:组合商品数据
        for (OrderConfirmOriginalBean.Merchants.ProductList pl : productList) {
            if (pl == null) continue;
            JKOrderProduct orderProduct = null;
            if (pl.isGlobal) {
                merchant.isGlobal = true;
            }
            // The first prescription row marks both the merchant and the whole bean; later
            // prescription rows do not repeat the rename.
            if (pl.isRx) {
                if (!merchant.isRxExsit) {
                    merchant.isRxExsit = true;
                    orderConfirmBean.mRxExist = true;
                    if (merchant.isSelfSupport()) {
                        merchant.mMerchantName = JKRXSettingManager.getSettleServiceText();
                    }
                }
            }
            if (pl.isTeamProduct()) {//组合商品
                if (mCombineProductMaps.containsKey(pl.combineId)) {
                    orderProduct = mCombineProductMaps.get(pl.combineId);
                }
                if (orderProduct == null) {
                    // The group takes its code, amount, type, coupon mark, total and inventory tip
                    // from the first row of its combination; later rows only add sub-products,
                    // gifts and possibly a newer name.
                    orderProduct = new JKOrderProduct();
                    mCombineProductMaps.put(pl.combineId, orderProduct);
                    productArrayList.add(orderProduct);
                    orderProduct.pCode = pl.combineId;
                    orderProduct.pAmount = pl.productNum;
                    orderProduct.pTeamType = pl.getProductType();
                    orderProduct.pSubProduct = new ArrayList<>();
                    orderProduct.pGift = new ArrayList<>();
                    orderProduct.usingCouponMark = pl.usingCouponMark;
                    orderProduct.combineTotalAmount = pl.combineTotalAmount;
                    orderProduct.inventoryTip = pl.inventoryTip;
                }
                // A later row with a non-empty combineName overwrites the name, so the last
                // non-empty name wins.
                if (StringUtils.isNotEmpty(pl.combineName)) {
                    orderProduct.pName = pl.combineName;
                }
                if (orderProduct.pSubProduct != null) {
                    JKOrderProduct subProduct = toOrderProduct(pl);
                    if (subProduct != null) {
                        // One prescription sub-product is enough to mark the whole group with
                        // pOTCType 4, and one global sub-product marks it global.
                        if (subProduct.isRxDrug()) {
                            orderProduct.pOTCType = 4;
                        }
                        if (subProduct.pOriginType == ProductOriginType.GLOBAL) {
                            orderProduct.pOriginType = ProductOriginType.GLOBAL;
                        }
                        //子商品
                        orderProduct.pSubProduct.add(subProduct);
                        //通过子商品计算组合商品总价
                        orderProduct.pSum = orderProduct.getTeamTotalPrice();
                    }
                }
                if (orderProduct.pGift != null) {
                    // Gifts from every row of the combination accumulate on the group's gift list.
                    List<OrderConfirmOriginalBean.Merchants.ProductList.GiftInfos> giftInfos = pl.giftInfos;
                    List<JKOrderProduct> giftProducts = buildGiftProducts(giftInfos);
                    if (giftProducts != null && giftProducts.size() > 0) {
                        orderProduct.pGift.addAll(giftProducts);
                    }
                }
            } else {//常规商品
                orderProduct = toOrderProduct(pl);
                // A regular product's total comes from getTotalPrice on the values toOrderProduct
                // filled in, before any free-postage count is attached.
                orderProduct.pSum = orderProduct.getTotalPrice();
                orderProduct.isRestrictionSku = pl.isRestrictionSku;
                orderProduct.isRestrictionAvgPrice = pl.isRestrictionAvgPrice;
                orderProduct.promotions = pl.promotions;
                if (orderConfirmBean.freePostage != null) {
                    // The first freePostage entry whose productCode equals the product code
                    // supplies freePostageNum; later entries for the same code are ignored.
                    for (OrderConfirmFeAcgiResponse.FreePostageBean freePostage : orderConfirmBean.freePostage) {
                        if (freePostage.productCode.equals(orderProduct.pCode)) {
                            orderProduct.freePostage = freePostage.freePostageNum;
                            break;
                        }
                    }
                }
                if (orderProduct != null) {
                    orderProduct.pGift = buildGiftProducts(pl.giftInfos);
                    productArrayList.add(orderProduct);
                }
            }
            if (pl.isRx) {
                // Codes are appended with a trailing comma to whatever the bean already holds; for
                // example rows "A" and "B" on an empty string give "A,B,".
                orderConfirmBean.rxProductIds += pl.productCode + ",";
            }
            // This pass concerns products that have a sub-product list, which the combined branch
            // always creates. A matching code sets the sub-product's count, and every non-matching
            // pair resets the group's freePostage to 0.
            if (orderConfirmBean.freePostage != null) {
                for (OrderConfirmFeAcgiResponse.FreePostageBean freePostage : orderConfirmBean.freePostage) {
                    if (orderProduct.pSubProduct != null) {
                        for (JKOrderProduct p : orderProduct.pSubProduct) {
                            if (freePostage.productCode.equals(p.pCode)) {
                                p.freePostage = freePostage.freePostageNum;
                            } else {
                                orderProduct.freePostage = 0;
                            }
                        }
                    }
                }
            }
        }
        // The comparator puts o1 first only when o1 is a product and o2 is not; all other pairs
        // compare as equal, and since Collections.sort is stable those keep their input order.
        Collections.sort(productArrayList, new Comparator() {//商品放前头
            @Override
            public int compare(Object o1, Object o2) {
                return compareProducts((JKOrderProduct) o1, (JKOrderProduct) o2);
            }

            int compareProducts(JKOrderProduct o1, JKOrderProduct o2) {
                if (o1.isProduct()) {
                    return o2.isProduct() ? 0 : -1;//o1:true;o2:false-->o1前
                }
                return 0;
            }
        });
        return productArrayList;
    }

    /**
     * @param pl 商品源头数据
     * @return 商品数据
     */
    private static JKOrderProduct toOrderProduct(OrderConfirmOriginalBean.Merchants.ProductList pl) {
        // Copies one product row into a JKOrderProduct; used for regular products, for
        // sub-products of a combination and for add-on products.
        if (pl == null) return null;
        JKOrderProduct product = new JKOrderProduct();
        product.pCode = pl.productCode;
        product.pName = pl.productName;
        product.pPicture = pl.productPic;
        product.pTeamType = pl.getProductType();
        // With combineNum 0, for example productNum 3, pAmount is 3 and pTeamAmout 1; with
        // combineNum 2 and productNum 5, pAmount is 2 and pTeamAmout 5.
        product.pAmount = pl.combineNum == 0 ? pl.productNum : pl.combineNum;
        product.pTeamAmout = pl.combineNum == 0 ? 1 : pl.productNum;
        product.pPacking = pl.packing;
        // Both prices are kept as their string form, built by concatenating with an empty string.
        product.pPrice = "" + pl.actualPrice;
        product.pMarketPrice = "" + pl.ourPrice;
        product.pTaxRate = NumberParser.parseInt(pl.gtaxRate);
        product.couponUseAllow = pl.merchantCouponUseAllow;
        product.unableUseCouponText = pl.unableUseCouponText;
        product.postageLabel = pl.postageLabel;
        product.inventoryTip = pl.inventoryTip;
        product.nearEffectivePeriodProduct = pl.nearEffectivePeriodProduct;
        product.effectivePeriod = pl.effectivePeriod;
        product.productLabel = pl.productLabel;
        product.lowPagePrice = pl.lowPagePrice;
        product.hignPagePrice = pl.hignPagePrice;
        product.advanceOurPrice = pl.advanceOurPrice;
        product.serviceSum = pl.serviceSum;
        product.isAdvance = pl.isAdvance;
        // isAddbuy depends only on the derived amount being positive, so a regular row with
        // productNum 0 is not marked.
        product.isAddbuy = product.pAmount > 0;
        if (pl.isGlobal) {
            product.pOriginType = ProductOriginType.GLOBAL;
        }
        if (pl.isRx) {
            product.pOTCType = 4;
        }
        return product;
    }

    /**
     * @param giftInfos 赠品源数据
     * @return 赠品商品信息
     */
    private static List<JKOrderProduct> buildGiftProducts(List<OrderConfirmOriginalBean.Merchants.ProductList.GiftInfos> giftInfos) {
        // A null gift list gives null, which the combined branch checks before adding; null
        // entries are skipped and each gift keeps only its code, name and quantity.
        if (giftInfos == null) return null;
        List<JKOrderProduct> giftProducts = new ArrayList<>();
        for (OrderConfirmOriginalBean.Merchants.ProductList.GiftInfos gift : giftInfos) {
            if (gift == null) continue;
            JKOrderProduct giftProduct = new JKOrderProduct();
            giftProduct.pCode = gift.productCode;
            giftProduct.pName = gift.productName;
            giftProduct.pAmount = gift.quantity;
            giftProducts.add(giftProduct);
        }
        return giftProducts;
    }

    /**
     * @param couponData 云券数据
     * @return 云券集合
     */
    public static List<JKCouponInfo> toCouponInfos(CouponOriginalBean couponData) {
        // A null response gives null, while a response without validCoupons gives an empty list;
        // callers must handle both.
        if (couponData == null) return null;
        List<JKCouponInfo> cloudCoupons = new ArrayList<>();
        if (couponData.validCoupons != null) {
            for (CouponOriginalBean.CouponOriginal couponOriginal : couponData.validCoupons) {
                if (couponOriginal == null) continue;
                cloudCoupons.add(toCouponInfo(couponOriginal));
            }
        }
        return cloudCoupons;
    }

    /**
     * @param couponData 作废云券数据
     * @return 作废云券集合
     */
    public static List<JKCouponInfo> toInvalidCouponInfos(CouponOriginalBean couponData) {
        // Same shape as toCouponInfos but reads invalidCoupons; the availability flag still comes
        // from each coupon's disabled field.
        if (couponData == null) return null;
        List<JKCouponInfo> cloudCoupons = new ArrayList<>();
        if (couponData.invalidCoupons != null) {
            for (CouponOriginalBean.CouponOriginal couponOriginal : couponData.invalidCoupons) {
                if (couponOriginal == null) continue;
                cloudCoupons.add(toCouponInfo(couponOriginal));
            }
        }
        return cloudCoupons;
    }

    /**
     * @param couponData 邮资券数据
     * @return 邮资券集合
     */
    public static List<JKCouponInfo> toPostageCouponInfos(CouponOriginalBean couponData) {
        if (couponData == null) return null;
        List<JKCouponInfo> cloudCoupons = new ArrayList<>();
        if (couponData.validPostageCoupons != null) {
            for (CouponOriginalBean.CouponOriginal couponOriginal : couponData.validPostageCoupons) {
                if (couponOriginal == null) continue;
                // Postage coupons are always marked available, whatever their disabled field says,
                // and their used state follows checked.
                JKCouponInfo couponInfo = toCouponInfo(couponOriginal);
                couponInfo.isCouponAvailable = true;
                couponInfo.isCouponUsed = couponOriginal.checked;
                cloudCoupons.add(couponInfo);
            }
        }
        return cloudCoupons;
    }

    /**
     * @param couponInfoList 源云券信息
     * @return 云券信息集合
     */
    public static List<JKCouponInfo> toCouponInfoList(List<CouponOriginalBean.CouponOriginal> couponInfoList) {
        // Unlike the other coupon converters this never returns null: a null or empty input gives
        // an empty list.
        List<JKCouponInfo> cloudCoupons = new ArrayList<>();
        if (CollectionUtils.isListNotEmpty(couponInfoList)) {
            for (CouponOriginalBean.CouponOriginal couponOriginal : couponInfoList) {
                if (couponOriginal == null) continue;
                JKCouponInfo couponInfo = toCouponInfo(couponOriginal);
                couponInfo.isCouponUsed = couponOriginal.checked;
                couponInfo.isCouponAvailable = !couponOriginal.disabled;
                cloudCoupons.add(couponInfo);
            }
        }
        return cloudCoupons;
    }

    /**
     * @param original 云券源数据
     * @return 云券数据
     */
    private static JKCouponInfo toCouponInfo(CouponOriginalBean.CouponOriginal original) {
        // Both dates are formatted with DateUtils.format2 in DateUtils.dateFormat; the code is
        // stored as its string form, and availability is the inverse of disabled.
        if (original == null) return null;
        JKCouponInfo couponInfo = new JKCouponInfo();
        couponInfo.mVCode = "" + original.couponCode;
        couponInfo.mVValue = original.couponValue;
        couponInfo.usingRange = original.usingRange;
        couponInfo.couponRangeValue = original.minConsume;
        couponInfo.couponSortName = original.couponName;
        couponInfo.couponType = original.couponType;
        couponInfo.productCodes = original.productCodes;
        couponInfo.couponValidDate = DateUtils.format2(original.validTime, DateUtils.dateFormat);
        couponInfo.couponActiveDate = DateUtils.format2(original.activeDate, DateUtils.dateFormat);
        couponInfo.isCouponUsed = original.checked;
        couponInfo.isCouponAvailable = !original.disabled;
        return couponInfo;
    }

    /**
     * @param elList 源全民拆数据
     * @return 全民拆信息集合
     */
    public static List<JKRedEnvelopInfo> toRedEnvelopInfos(List<RedEnvelopOriginalBean> elList) {
        // A null input gives null; null entries are skipped, so the result can be shorter than the
        // input.
        if (elList == null) return null;
        List<JKRedEnvelopInfo> mainList = new ArrayList<>();
        for (RedEnvelopOriginalBean el : elList) {
            if (el == null) continue;
            mainList.add(toRedEnvelopInfo(el));
        }
        return mainList;
    }

    /**
     * @param el 源全民拆数据
     * @return 全民拆信息
     */
    private static JKRedEnvelopInfo toRedEnvelopInfo(RedEnvelopOriginalBean el) {
        if (el == null) return null;
        JKRedEnvelopInfo mainInfo = new JKRedEnvelopInfo();
        mainInfo.mVCode = el.id;
        mainInfo.mVValue = el.invitationValue;
        // Red envelopes use DateUtils.formatDateTime for their valid date, unlike coupons, which
        // use format2.
        mainInfo.redEnvelopeValidDate = DateUtils.formatDateTime(el.validTime);
        return mainInfo;
    }

    /**
     * @param deliveryInfos 配送方式数据集合
     * @return 默认的配送方式
     */
    public static JKDeliveryInfo findDefaultDelivery(List<JKDeliveryInfo> deliveryInfos) {
        // Returns the first entry flagged isDefault; when none is flagged the first entry is the
        // default, and a null or empty list gives null.
        if (deliveryInfos == null || deliveryInfos.size() <= 0)
            return null;
        for (int i = 0; i < deliveryInfos.size(); i++) {
            JKDeliveryInfo info = deliveryInfos.get(i);
            if (info.isDefault) {
                return info;
            }
        }
        return deliveryInfos.get(0);
    }

    /**
     * @param acgiResponse 源数据接口
     * @return 接口状态
     */
    public static <T> boolean isResponseSuccess(BaseFeAcgiResponse<T> acgiResponse) {
        // A null response counts as successful here, so a missing sub-response does not turn into
        // a failure.
        if (acgiResponse != null) {
            return acgiResponse.isSuccess();
        }
        return true;
    }

    /**
     * @param acgiResponse 源数据信息
     * @return 源数据信息
     */
    public static <T> T getResponseData(BaseFeAcgiResponse<T> acgiResponse) {
        // Reads data without checking success, so it can hand back data from a failed response.
        if (acgiResponse != null) {
            return acgiResponse.data;
        }
        return null;
    }



    /**
     * A piece of the combined settle answer counts as present when it came back successful and
     * with data; otherwise its caller fetches it on its own.
     */
    private static <T> boolean hasResponseData(BaseFeAcgiResponse<T> acgiResponse) {
        return acgiResponse != null && acgiResponse.isSuccess() && acgiResponse.data != null;
    }

    /**
     * Pairs with extractCoupons: this checks success and non-null data, which the extractor does
     * not, so callers rely on this check before using the extracted value.
     */
    public static boolean hasCoupons(OrderConfirmFeAcgiResponse.CouponsFeAcgiResponse response) {
        return hasResponseData(response);
    }

    public static CouponOriginalBean extractCoupons(OrderConfirmFeAcgiResponse.CouponsFeAcgiResponse response) {
        return getResponseData(response);
    }

    /**
     * Same success-and-data check as hasCoupons, applied to the red-envelope sub-response.
     */
    public static boolean hasRedEnvelops(OrderConfirmFeAcgiResponse.RedEnvelopsFeAcgiResponse response) {
        return hasResponseData(response);
    }

    public static List<RedEnvelopOriginalBean> extractRedEnvelops(OrderConfirmFeAcgiResponse.RedEnvelopsFeAcgiResponse response) {
        return getResponseData(response);
    }

    /**
     * Same check, applied to the coin-balance sub-response before extractCoinBalance is used.
     */
    public static boolean hasCoinBalance(OrderConfirmFeAcgiResponse.CoinBalanceFeAcgiResponse response) {
        return hasResponseData(response);
    }

    public static OrderConfirmFeAcgiResponse.CoinBalanceOriginal extractCoinBalance(OrderConfirmFeAcgiResponse.CoinBalanceFeAcgiResponse response) {
        return getResponseData(response);
    }

    /**
     * Same check, applied to the purchase-log sub-response.
     */
    public static boolean hasPurchaseLog(OrderConfirmFeAcgiResponse.PurchaseLogFeAcgiResponse response) {
        return hasResponseData(response);
    }

    public static List<String> extractPurchaseLog(OrderConfirmFeAcgiResponse.PurchaseLogFeAcgiResponse response) {
        return getResponseData(response);
    }

    /**
     * Same check for the default receive-address sub-response; extractAddress returns its data or
     * null when the wrapper is null.
     */
    public static boolean hasAddress(OrderConfirmDefaultFeAcgiResponse.OrderReceiveAddressFeAcgiResponse response) {
        return hasResponseData(response);
    }

    public static OrderReceiveAddress extractAddress(OrderConfirmDefaultFeAcgiResponse.OrderReceiveAddressFeAcgiResponse response) {
        return getResponseData(response);
    }

    /**
     * Same check for the global-identity list sub-response.
     */
    public static boolean hasIdentities(OrderConfirmDefaultFeAcgiResponse.GlobalUserFeAcgiResponse response) {
        return hasResponseData(response);
    }

    public static List<JKGlobalUser> extractIdentities(OrderConfirmDefaultFeAcgiResponse.GlobalUserFeAcgiResponse response) {
        return getResponseData(response);
    }

    /**
     * Same check for the medicine-user sub-response.
     */
    public static boolean hasPatients(OrderConfirmDefaultFeAcgiResponse.MedicineUserFeAcgiResponse response) {
        return hasResponseData(response);
    }

    public static JKMedicineUser extractPatients(OrderConfirmDefaultFeAcgiResponse.MedicineUserFeAcgiResponse response) {
        return getResponseData(response);
    }

    /**
     * Result of settleOrderConfirm: onSuccess is delivered on the main thread after mapping
     * finishes, and onFailure either synchronously when required response parts are missing or on
     * the main thread after an error.
     */
    public interface OrderConfirmCallback {
        void onSuccess();

        void onFailure();
    }
}
