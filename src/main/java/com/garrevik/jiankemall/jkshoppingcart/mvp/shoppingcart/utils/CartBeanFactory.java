/*
 * Turns the cart responses into the flat list of ShoppingCartBean groups shown by the cart, and
 * sets per-product price, limit, postage and saving values along the way. buildCartWithPrizes and
 * buildCartBeans both go through groupByMerchant, which first totals quantities per product code
 * across merchants and then calls buildMerchantProducts once per merchant. buildMerchantProducts
 * fills shared invalid and Rx lists that groupByMerchant turns into their own groups, with a
 * spacer bean after each group. applyShippingTips is a separate later pass over built beans, and
 * applyPromo also records limit counts in ShoppingCartLimitPopup as a side effect.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartMerchantType;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartPostageResponse;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartPromoResponse;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.ShoppingCartLimitPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车Bean分组转化工具类
 *
 * @description 将从接口处获取信息构建成的Bean按照预期情况分组
 */
public class CartBeanFactory {

    /**
     * 构建购物车分组，奖品分组置于最前
     *
     * @param shoppingCartResponse 商品信息
     * @param responseParent       优惠信息
     * @return 返回商品分组
     */
    public static List<ShoppingCartBean> buildCartWithPrizes(ShoppingCartResponse shoppingCartResponse, List<ShoppingCartPromoResponse.MerchantPromo> responseParent) {
        // A null response gives an empty mutable list rather than null, so callers can still add
        // to the result.
        if (null == shoppingCartResponse) {
            return new ArrayList<>();
        }
        // 构建以商户为纬度 商品分组
        List<ShoppingCartBean> shoppingCartBeans = groupByMerchant(shoppingCartResponse.merchants, responseParent, shoppingCartResponse.freePostages);
        // The prize group exists only when the response has prizes and at least one of them
        // survives conversion into a product.
        if (CollectionUtils.isListNotEmpty(shoppingCartResponse.prizes)) {
            ShoppingCartBean prizeShoppingCartBean = new ShoppingCartBean();
            prizeShoppingCartBean.mMerchantName = "\u5956\u54c1";
            // Fixed negative code for this synthetic group, alongside -2 for invalid and -1 for Rx
            // in groupByMerchant, so it cannot clash with real merchant codes built from the
            // response.
            prizeShoppingCartBean.mMerchantCode = "-3";
            prizeShoppingCartBean.mMerchantType = ShoppingCartMerchantType.MERCHANT_PRIZE;
            for (ShoppingCartResponse.OriginalProduct prize : shoppingCartResponse.prizes) {
                if (prize != null) {
                    // Each prize is marked with type 4 before conversion; null prizes are skipped
                    // here and again in buildMerchantProducts.
                    prize.type = 4;
                }
            }
            // 构建商品列表
            prizeShoppingCartBean.mProducts = buildMerchantProducts(shoppingCartResponse.prizes, null, null, null, null, null);
            if (CollectionUtils.isListNotEmpty(prizeShoppingCartBean.mProducts)) {
                // Both inserts go to index 0, so the spacer goes in first and the prize bean lands
                // ahead of it: the result starts prize, spacer, then the merchant groups.
                shoppingCartBeans.add(0, createSpacerBean());
                shoppingCartBeans.add(0, prizeShoppingCartBean);
            }
        }
        return shoppingCartBeans;
    }

    /**
     * 根据购物车List转化为CartBean List。
     *
     * @return CartBean List。
     */
    public static List<ShoppingCartBean> buildCartBeans(List<ShoppingCartResponse.OriginalMerchant> merchants, List<ShoppingCartPromoResponse.MerchantPromo> responseParent,
                                                        List<ShoppingCartPostageResponse> freePostage) {
        // Same grouping as buildCartWithPrizes but with no prize group.
        return groupByMerchant(merchants, responseParent, freePostage);
    }

    /**
     * 按商户拆分商品，处方与失效商品单独分组。
     *
     * @return CartBeans。
     */
    private static List<ShoppingCartBean> groupByMerchant(List<ShoppingCartResponse.OriginalMerchant> merchants, List<ShoppingCartPromoResponse.MerchantPromo> responseParent,
                                                          List<ShoppingCartPostageResponse> freePostage) {
        List<ShoppingCartBean> shoppingCartBeans = new ArrayList<>();
        if (null == merchants) {
            return shoppingCartBeans;
        }
        // 构建 失效产品Bean
        ShoppingCartBean invalidBean = new ShoppingCartBean();
        // The invalid group's product list is the shared invalidGoods that every
        // buildMerchantProducts call below appends stockout items to.
        invalidBean.mMerchantName = "\u5931\u6548\u4ea7\u54c1";
        invalidBean.mMerchantCode = "-2";
        invalidBean.mMerchantType = ShoppingCartMerchantType.MERCHANT_INVALID;
        List<ShoppingCartProduct> invalidGoods = new ArrayList<>();
        invalidBean.mProducts = invalidGoods;
        // 构建 处方商户Bean
        ShoppingCartBean rxBean = new ShoppingCartBean();
        // The Rx group likewise shares rxGoods, and its name comes from ShoppingCartSettings
        // rather than from the response.
        rxBean.mMerchantName = ShoppingCartSettings.getSetting();
        rxBean.mMerchantCode = "-1";
        rxBean.mMerchantType = ShoppingCartMerchantType.MERCHANT_RX;
        List<ShoppingCartProduct> rxGoods = new ArrayList<>();
        rxBean.mProducts = rxGoods;
        // 商品纬度合计其商品数
        HashMap<String, Integer> productNumMap = new HashMap<>();
        // First pass: sum displayed quantities per product code over all merchants, skipping
        // stockout items; for example code A with 2 at one merchant and 3 at another maps to 5,
        // and both lines then check promo limits against 5.
        for (ShoppingCartResponse.OriginalMerchant merchant : merchants) {
            if (merchant == null || !CollectionUtils.isListNotEmpty(merchant.items)) {
                continue;
            }
            for (ShoppingCartResponse.OriginalProduct originalProduct : merchant.items) {
                if (originalProduct == null || originalProduct.isStockout()) {
                    continue;
                }
                Integer productCodeNum = productNumMap.get(originalProduct.productCode);
                if (productCodeNum == null) {
                    productNumMap.put(originalProduct.productCode, originalProduct.getShowProductNum());
                } else {
                    productNumMap.put(originalProduct.productCode,
                            productCodeNum + originalProduct.getShowProductNum());
                }
            }
        }
        // Second pass builds one bean per non-null merchant, after the totals map is complete.
        for (ShoppingCartResponse.OriginalMerchant merchant : merchants) {
            if (merchant == null) {
                continue;
            }
            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
            shoppingCartBean.mMerchantCode = merchant.merchantCode;
            shoppingCartBean.mMerchantName = merchant.merchantName;
            // 区分是自营，  第三方，还是 全球购
            if ("112".equalsIgnoreCase(shoppingCartBean.mMerchantCode)) {
                shoppingCartBean.mMerchantType = ShoppingCartMerchantType.MERCHANT_GLOBAL;
            } else if ("1".equalsIgnoreCase(shoppingCartBean.mMerchantCode)) {
                // 自营商户保留默认类型
            } else {
                shoppingCartBean.mMerchantType = ShoppingCartMerchantType.MERCHANT_OTHER;
            }
            //商家名称 以responseParent中的名称为准
            applyMerchantName(responseParent, shoppingCartBean);
            //商户包含产品
            if (merchant.items != null && merchant.items.size() > 0) {
                // The shared lists are passed in so that stockout and Rx items leave this
                // merchant's list and land in the common groups.
                shoppingCartBean.mProducts = buildMerchantProducts(merchant.items, findMerchantPromos(responseParent,
                        shoppingCartBean.mMerchantCode), invalidGoods, rxGoods, productNumMap, freePostage);
            }
            // A merchant whose items all moved to the Rx or invalid groups, or who has no items,
            // is left out together with its spacer.
            if (CollectionUtils.isListNotEmpty(shoppingCartBean.mProducts)) {
                shoppingCartBeans.add(shoppingCartBean);
                shoppingCartBeans.add(createSpacerBean());
            }
        }
        // The Rx group is inserted at the front after every merchant has been processed, ending up
        // as rxBean then spacer.
        if (rxGoods.size() > 0) {
            shoppingCartBeans.add(0, createSpacerBean());
            shoppingCartBeans.add(0, rxBean);
        }
        // The invalid group always goes last.
        if (invalidGoods.size() > 0) {
            shoppingCartBeans.add(invalidBean);
            shoppingCartBeans.add(createSpacerBean());
        }
        return shoppingCartBeans;
    }

    /**
     * Returns the products that stay in this merchant's group, or null for null input. SKU items
     * each become one product. Other items are folded into one team product per combineId, whose
     * pSubProduct holds the members. teamMap lives only for this call, so the same combineId under
     * two merchants makes two teams.
     */
    private static List<ShoppingCartProduct> buildMerchantProducts(List<ShoppingCartResponse.OriginalProduct> products, List<ShoppingCartPromoResponse.Promo> responsePromos,
                                                                   List<ShoppingCartProduct> invalidGoods, List<ShoppingCartProduct> rxGoods, HashMap<String, Integer> productNumMap,
                                                                   List<ShoppingCartPostageResponse> freePostage) {
        if (products == null) {
            return null;
        }
        List<ShoppingCartProduct> merchantProducts = new ArrayList<>();
        HashMap<String, ShoppingCartProduct> teamMap = new HashMap<>();
        List<ShoppingCartProduct> subProducts = new ArrayList<>();
        for (ShoppingCartResponse.OriginalProduct product : products) {
            if (product == null) {
                continue;
            }
            if (product.isSKUProduct()) {
                ShoppingCartProduct shoppingCartProduct = toCartProduct(product);
                // A failed conversion skips the item.
                if (shoppingCartProduct == null) {
                    computeCheapPrice(shoppingCartProduct);
                    continue;
                }
                // Each product keeps a reference to the shared totals map, not a copy.
                shoppingCartProduct.productNum = productNumMap;
                // A null combineId means only promos with an empty combineId can match a single
                // SKU.
                ShoppingCartPromoResponse.Promo promo = findProductPromo(responsePromos, null, shoppingCartProduct.pCode);
                List<ShoppingCartPromoResponse.GiftInfos> giftInfos = getPromoGifts(promo);
                shoppingCartProduct.pGift = toGiftProducts(giftInfos);
                shoppingCartProduct.pPromo = promo != null ? promo.singlePromo : null;
                // 计算单个还是整个商品
                int num = shoppingCartProduct.getTotalAmout();
                if (productNumMap != null && productNumMap.get(shoppingCartProduct.pCode) != null) {
                    num = productNumMap.get(shoppingCartProduct.pCode);
                }
                applyPromo(shoppingCartProduct, promo, num);
                //应用满减邮费
                applyFreePostage(shoppingCartProduct, freePostage);
                // Totalled after applyPromo so the sum reflects any promo price written into
                // pPrice.
                shoppingCartProduct.pSum = shoppingCartProduct.getTotalPrice();
                //库存不足处理
                if (shoppingCartProduct.isStockout()) {
                    if (invalidGoods != null) {
                        invalidGoods.add(shoppingCartProduct);
                    }
                } else if (shoppingCartProduct.isRxDrug()) {
                    if (rxGoods != null) {
                        rxGoods.add(shoppingCartProduct);
                    }
                } else {
                    merchantProducts.add(shoppingCartProduct);
                }
                // Run after applyPromo so the saving is measured against the promo price.
                computeCheapPrice(shoppingCartProduct);
            } else {
                // 创建 拼团商品
                ShoppingCartProduct shoppingCartProduct = null;
                if (teamMap.containsKey(product.combineId)) {
                    shoppingCartProduct = teamMap.get(product.combineId);
                }
                // Only the first member of a combo creates the team and sets picture, selection,
                // status and addPrice from itself; later members just add sub-products and may
                // rename it.
                if (shoppingCartProduct == null) {
                    shoppingCartProduct = new ShoppingCartProduct();
                    teamMap.put(product.combineId, shoppingCartProduct);
                    shoppingCartProduct.pCode = product.combineId;
                    shoppingCartProduct.pTeamAmout = product.productNum;
                    shoppingCartProduct.pPicture = product.productPic;
                    shoppingCartProduct.mIsSelected = 1 == product.isSelected;
                    shoppingCartProduct.usingCouponMark = product.usingCouponMark;
                    shoppingCartProduct.combineStatus = product.combineStatus;
                    shoppingCartProduct.combineTotalAmount = product.combineTotalAmount;
                    shoppingCartProduct.inventoryTip = product.inventoryTip;
                    shoppingCartProduct.addPrice = product.addPrice;
                    if (1 == product.isRx) {
                        //处方或处方外带
                        shoppingCartProduct.pOTCType = 4;
                    }
                    // The team starts in the merchant list; later members may move it to the
                    // invalid or Rx list.
                    merchantProducts.add(shoppingCartProduct);
                    shoppingCartProduct.pTeamType = 1;
                    shoppingCartProduct.pSubProduct = new ArrayList<ShoppingCartProduct>();
                    shoppingCartProduct.pGift = new ArrayList<ShoppingCartProduct>();
                }
                shoppingCartProduct.productNum = productNumMap;
                //重新设置组合商品名称
                if (StringUtils.isNotEmpty(product.combineName)) {
                    shoppingCartProduct.pName = product.combineName;
                }
                if (shoppingCartProduct.pSubProduct == null) {
                    continue;
                }
                ShoppingCartProduct teamProduct = toCartProduct(product);
                if (teamProduct == null) {
                    continue;
                }
                teamProduct.productNum = productNumMap;
                //处方
                if (teamProduct.isRxDrug()) {
                    shoppingCartProduct.pOTCType = 4;
                }
                //全球购
                if (teamProduct.pOriginType == ProductOriginType.GLOBAL) {
                    shoppingCartProduct.pOriginType = ProductOriginType.GLOBAL;
                }
                //失效或者处方
                if (teamProduct.isStockout()) {
                    shoppingCartProduct.pStockType = teamProduct.pStockType;
                    //处理失效拼团
                    if (invalidGoods != null && !invalidGoods.contains(shoppingCartProduct)) {
                        invalidGoods.add(shoppingCartProduct);
                    }
                    //处理集合中共存情况
                    if (rxGoods != null && rxGoods.contains(shoppingCartProduct)) {
                        rxGoods.remove(shoppingCartProduct);
                    }
                    if (merchantProducts.contains(shoppingCartProduct)) {
                        merchantProducts.remove(shoppingCartProduct);
                    }
                } else {
                    // An Rx member moves a live team into the Rx list. If an earlier member
                    // already made the team stockout, it stays only in the invalid list.
                    if (teamProduct.isRxDrug()) {
                        if (shoppingCartProduct.isStockout()) {
                            //处理处方拼团失效集合中共存情况
                            if (merchantProducts.contains(shoppingCartProduct)) {
                                merchantProducts.remove(shoppingCartProduct);
                            }
                            if (rxGoods != null && rxGoods.contains(shoppingCartProduct)) {
                                rxGoods.remove(shoppingCartProduct);
                            }
                        } else {
                            //处理处方拼团
                            if (rxGoods != null && !rxGoods.contains(shoppingCartProduct)) {
                                rxGoods.add(shoppingCartProduct);
                            }
                            //处理集合中共存情况
                            if (merchantProducts.contains(shoppingCartProduct)) {
                                merchantProducts.remove(shoppingCartProduct);
                            }
                        }
                    }
                }
                // Every member is added, stockout ones included, so the team shows all its parts.
                shoppingCartProduct.pSubProduct.add(teamProduct);
                // Member promos are looked up with the team's combineId, so combo-specific promos
                // win when they come first, but a plain product promo can still match.
                ShoppingCartPromoResponse.Promo promo = findProductPromo(responsePromos, shoppingCartProduct.pCode, teamProduct.pCode);
                teamProduct.pPromo = promo != null ? promo.singlePromo : null;
                // 计算独立控制数量
                int teamNum = teamProduct.getTotalAmout();
                if (productNumMap != null && productNumMap.get(teamProduct.pCode) != null) {
                    teamNum = productNumMap.get(teamProduct.pCode);
                }
                applyPromo(teamProduct, promo, teamNum);
                // 应用满件包邮
                applyFreePostage(teamProduct, freePostage);
                // Gifts from each member's promo pile up in the team's gift list.
                if (shoppingCartProduct.pGift != null) {
                    List<ShoppingCartProduct> teamGiftInfos = toGiftProducts(getPromoGifts(promo));
                    if (teamGiftInfos != null && teamGiftInfos.size() > 0) {
                        shoppingCartProduct.pGift.addAll(teamGiftInfos);
                    }
                }
                // Team totals are recomputed after each member, so the last member leaves the
                // final values; pTeamPrice must be set before computeCheapPrice, which reads it.
                shoppingCartProduct.pSum = shoppingCartProduct.getTeamTotalPrice();
                shoppingCartProduct.pTeamPrice = shoppingCartProduct.setTeamPrice();
                computeCheapPrice(shoppingCartProduct);
                shoppingCartProduct.setTeamStockShortMsg();
            }
        }
        return merchantProducts;
    }

    /**
     * Copies one response item into a cart product; it returns null only for null input.
     */
    private static ShoppingCartProduct toCartProduct(ShoppingCartResponse.OriginalProduct orig) {
        if (orig == null) {
            return null;
        }
        ShoppingCartProduct product = new ShoppingCartProduct();
        product.pID = orig.id;
        product.pCode = orig.productCode;
        product.pName = orig.productName;
        product.pPicture = orig.productPic;
        product.pTeamType = orig.getProductType();
        // For combineNum 0 and productNum 3 this gives pAmount 3 and pTeamAmout 1; for combineNum
        // 2 and productNum 3 it gives pAmount 2 and pTeamAmout 3.
        product.pAmount = orig.combineNum == 0 ? orig.productNum : orig.combineNum;
        product.pTeamAmout = orig.combineNum == 0 ? 1 : orig.productNum;
        product.pPacking = orig.packing;
        // The price is kept as a string; applyPromo may later replace it with the promo price.
        product.pPrice = "" + orig.ourPrice;
        product.mIsSelected = 1 == orig.isSelected;
        product.pStockType = orig.getProductStatus();
        product.pExpireMsg = orig.expireMsg;
        product.combineStatus = orig.combineStatus;
        product.inventoryTip = orig.inventoryTip;
        product.addPrice = orig.addPrice;
        product.nearEffectivePeriodProduct = orig.nearEffectivePeriodProduct;
        product.effectivePeriod = orig.effectivePeriod;
        product.productLabel = orig.productLabel;
        if (orig.isGlobal) {
            product.pOriginType = ProductOriginType.GLOBAL;
        }
        // When both flags are set, CHANGAN overrides GLOBAL.
        if (orig.isChangAnDrug) {
            product.pOriginType = ProductOriginType.CHANGAN;
        }
        if (1 == orig.isRx) {
            //处方或处方外带
            product.pOTCType = 4;
        }
        return product;
    }

    /**
     * Null input gives null, and null entries are skipped; only code, name and amount are carried
     * over.
     */
    public static List<ShoppingCartProduct> toGiftProducts(List<ShoppingCartPromoResponse.GiftInfos> giftInfos) {
        if (giftInfos == null) {
            return null;
        }
        List<ShoppingCartProduct> result = new ArrayList<>();
        for (ShoppingCartPromoResponse.GiftInfos giftInfo : giftInfos) {
            if (giftInfo == null) {
                continue;
            }
            ShoppingCartProduct product = new ShoppingCartProduct();
            product.pCode = giftInfo.productCode;
            product.pName = giftInfo.productName;
            product.pAmount = giftInfo.productNum;
            result.add(product);
        }
        return result;
    }

    /**
     * Returns the promo list of the first entry whose merchant code matches, ignoring case, or
     * null when none match.
     */
    private static List<ShoppingCartPromoResponse.Promo> findMerchantPromos(List<ShoppingCartPromoResponse.MerchantPromo> responsePromos, String merchantCode) {
        if (responsePromos == null || false == StringUtils.isNotEmpty(merchantCode)) {
            return null;
        }
        for (ShoppingCartPromoResponse.MerchantPromo promoInfo : responsePromos) {
            if (promoInfo != null && merchantCode.equalsIgnoreCase(promoInfo.merchantCode)) {
                return promoInfo.promo;
            }
        }
        return null;
    }

    /**
     * When both the given combineId and the promo's combineId are non-empty, both ids must match.
     * Otherwise only promos with an empty combineId can match, by product code alone. The first
     * match in list order wins, so a team member can fall back to a plain product promo.
     */
    public static ShoppingCartPromoResponse.Promo findProductPromo(List<ShoppingCartPromoResponse.Promo> promos, String combineId, String productCode) {
        if (promos == null || false == StringUtils.isNotEmpty(productCode)) {
            return null;
        }
        for (ShoppingCartPromoResponse.Promo promo : promos) {
            if (promo == null) {
                continue;
            }
            if (StringUtils.isNotEmpty(combineId) && StringUtils.isNotEmpty(promo.combineId)) {
                if (combineId.equalsIgnoreCase(promo.combineId) && productCode.equalsIgnoreCase(promo.productCode)) {
                    return promo;
                }
            } else if (StringUtils.isEmpty(promo.combineId) && productCode.equalsIgnoreCase(promo.productCode)) {
                return promo;
            }
        }
        return null;
    }

    private static List<ShoppingCartPromoResponse.GiftInfos> getPromoGifts(ShoppingCartPromoResponse.Promo promo) {
        return promo != null ? promo.gifts : null;
    }

    /**
     * A positive promoPrice replaces pPrice, and showLimit is set from the quantity passed in. The
     * remaining fields are copied whenever singlePromo exists, even when its price is 0.
     */
    public static void applyPromo(ShoppingCartProduct product, ShoppingCartPromoResponse.Promo promo, int productNum) {
        // 应用活动价及限购状态
        int buyNum = 0;
        if (promo != null &&
                promo.singlePromo != null && promo.singlePromo.promoPrice > 0) {
            buyNum = promo.singlePromo.promoPrice;
            if (promo.singlePromo.isBuyLimit(productNum)) {
                product.showLimit = true;
            } else {
                product.showLimit = false;
            }
            //如果没有弹窗需要， 或者没有wrapper限制
            if (ShoppingCartLimitPopup.isLimitEnabled() == false || product.showLimit == false) {
                ShoppingCartLimitPopup.putLimitCount(product.pCode, productNum);
            }
        }
        if (buyNum > 0) {
            product.pPrice = "" + buyNum;
        }
        if (promo != null && promo.singlePromo != null) {
            if (promo.singlePromo.isStockShortage && StringUtils.isNotEmpty(promo.singlePromo.stockShortageMsg)) {
                product.stockShortMsg = promo.singlePromo.stockShortageMsg;
            }
            product.levels = promo.singlePromo.levels;
            product.isRestrictionSku = promo.singlePromo.isRestrictionSku;
            product.promotions = promo.singlePromo.promotions;
            product.isRestrictionAvgPrice = promo.singlePromo.isRestrictionAvgPrice;
            product.price4NewUser =  promo.singlePromo.price4NewUser;
            //闪购倒计时
            if (promo.singlePromo.flashCountDownTime > 0) {
                // Turns the countdown into an absolute time in epoch milliseconds; for example
                // 60000 becomes now plus 60 seconds.
                product.flashCountDownTime = promo.singlePromo.flashCountDownTime + System.currentTimeMillis();
            }
        }
    }

    //应用满减邮费
    public static void applyFreePostage(ShoppingCartProduct product, List<ShoppingCartPostageResponse> freePostage) {
        // Codes are compared exactly, case included. A later matching entry overwrites an earlier
        // one, and entries with a non-positive count leave the product's value untouched.
        if (null == product || StringUtils.isEmpty(product.pCode) || CollectionUtils.isListEmpty(freePostage)) {
            return;
        }
        for (ShoppingCartPostageResponse obj : freePostage) {
            if (obj == null || StringUtils.isEmpty(obj.productCode) || obj.freePostageNum <= 0) {
                continue;
            }
            if (product.pCode.equals(obj.productCode)) {
                product.freePostageNum = obj.freePostageNum;
            }
        }
    }

    /**
     * 计算节省价格
     *
     * @param product
     */
    private static void computeCheapPrice(ShoppingCartProduct product) {
        //如果此商品不满足叠加活动条件，则返回
        if (product == null || product.addPrice <= 0) {
            return;
        }
        // The saving is addPrice minus the current price; for example addPrice 3000 and pPrice
        // "2500" give 500. A product that is neither a plain product nor a team keeps 0 here, so
        // its saving equals addPrice.
        int curProductPrice = 0;
        if (product.isProduct()) {
            curProductPrice = NumberParser.parseInt(product.pPrice);
        } else if (product.isTeam()) {
            curProductPrice = product.pTeamPrice;
        }
        //可节省金额
        product.cheapPrice = product.addPrice - curProductPrice;
    }


    /**
     * 根据 from(promos) 填充 to(bean) MerchantName
     */
    private static void applyMerchantName(List<ShoppingCartPromoResponse.MerchantPromo> promos, ShoppingCartBean bean) {
        // The first matching entry's name replaces the bean's name, even if that name is null;
        // with no match the bean is left as it was.
        if (promos == null || bean == null) {
            return;
        }
        if (!StringUtils.isNotEmpty(bean.mMerchantCode)) {
            return;
        }
        for (ShoppingCartPromoResponse.MerchantPromo mp : promos) {
            if (mp == null) {
                continue;
            }
            if (!bean.mMerchantCode.equalsIgnoreCase(mp.merchantCode)) {
                continue;
            }
            bean.mMerchantName = mp.merchantName;
            return;
        }
    }

    /**
     * @param beans 购物车分组
     * @param freightFreeThreshold 免运费的门槛
     */
    public static void applyShippingTips(List<ShoppingCartBean> beans, int freightFreeThreshold, boolean hideFreeShippingTips) {
        // Sets add-on tip fields only on the first self-run bean, and does nothing when the list
        // is empty, the threshold is not positive or the remote switch is off. Beans in the list
        // must not be null.
        if (beans == null || beans.size() <= 0) {
            return;
        }
        if (false == freightFreeThreshold > 0) {
            return;
        }
        //如果配置项未打开，则不显示凑单提示
        if (false == RemoteConfig.isAddToCartShown()) {
            return;
        }
        ShoppingCartBean selfMerchant = null;
        ShoppingCartBean rxMerchant = null;
        boolean isRxSelected = false;
        boolean isNoDrugSelected = false;
        for (ShoppingCartBean bean : beans) {
            if (bean.isRxMerchant() && rxMerchant == null) {
                rxMerchant = bean;
            }
            if (bean.isSelfMerchant() && selfMerchant == null) {
                selfMerchant = bean;
            }
            if (bean.isSelectRx()) {
                isRxSelected = true;
            }
            if (bean.isSelectNoDrug()) {
                isNoDrugSelected = true;
            }
        }
        // Missing groups are replaced by empty beans so the checks below cannot fail on null; tips
        // written into a fresh self bean are discarded.
        if (rxMerchant == null) {
            rxMerchant = new ShoppingCartBean();
        }
        if (selfMerchant == null) {
            selfMerchant = new ShoppingCartBean();
        }
        //需要隐藏时清空凑单提示
        if (hideFreeShippingTips) {
            selfMerchant.mFreeShippingTips = "";
            selfMerchant.mIsShowAddOn = false;
            return;
        }
        //如果已经达到包邮了，则直接返回。
        boolean isRxFreePostage = rxMerchant.getSingleFreePostage();
        boolean isSelfFreePostage = selfMerchant.getSingleFreePostage();
        int totalPrice = 0;
        //如果开启处方与非处方分开结算，则按照单独结算判断
        if (JKRXSettingManager.isCartRxAndNotDrug()) {
            if (isRxFreePostage || isSelfFreePostage) {
                selfMerchant.mFreeShippingTips = "";
                selfMerchant.mIsShowAddOn = false;
                return;
            }
            totalPrice = selfMerchant.getTotalPrice() + rxMerchant.getTotalPrice();
        } else {
            if (isRxSelected && false == isNoDrugSelected) {
                selfMerchant.mFreeShippingTips = "";
                selfMerchant.mIsShowAddOn = false;
                return;
            }
            if (isSelfFreePostage) {
                selfMerchant.mFreeShippingTips = "";
                selfMerchant.mIsShowAddOn = false;
                return;
            }
            totalPrice = selfMerchant.getTotalPrice();
        }
        //距免邮门槛的差额，未达到门槛则提示
        int addOnNum = freightFreeThreshold - totalPrice;
        if (addOnNum <= 0) {
            selfMerchant.mFreeShippingTips = "";
            selfMerchant.mIsShowAddOn = false;
        } else if (totalPrice > 0) {
            //免邮文案
            String str = RemoteConfig.getCartTip(StringUtils.formatPrice("" + addOnNum));
            //组合文案
            String buttonTitle = RemoteConfig.getCartButtonTitle();
            // Tip text and button title are joined by three spaces; mAddOnFreight keeps the raw
            // shortfall.
            selfMerchant.mFreeShippingTips = str + "   " + buttonTitle;
            selfMerchant.mIsShowAddOn = true;
            selfMerchant.mAddOnFreight = addOnNum;
        } else {
            selfMerchant.mFreeShippingTips = "";
            selfMerchant.mIsShowAddOn = false;
        }
    }

    public static ShoppingCartBean createSpacerBean() {
        ShoppingCartBean space = new ShoppingCartBean();
        // Spacers have an empty but non-null product list and group type 206.
        space.mProducts = new ArrayList<>(0);
        space.pGroupType = 206;
        return space;
    }
}
