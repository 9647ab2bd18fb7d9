/*
 * One merchant group in the shopping cart: merchant identity and type, its product list, and
 * group-level selection and shipping state. The query methods read the products' mIsSelected flags
 * together with the merchant type to answer cart questions: whether prescription or non-drug items
 * are selected, the selected total price, whether a selected item reaches its single-item
 * free-shipping quantity, and the comma-joined product codes. Team (bundle) products are expanded
 * into their pSubProduct entries for the shipping check and the code list, but priced as one unit
 * through getTeamTotalPrice.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShoppingCartBean implements Serializable {

    //  商品类型 （203-购物车中的商品、204-搭配专题商品+购物车中的商品、205-领取的赠品、206-计入优惠的赠品）
    public int pGroupType = 203;

    public String mMerchantName = "";                                  //  店铺名称
    public String mMerchantCode = "";                                  //  店铺Code
    public ShoppingCartMerchantType mMerchantType = ShoppingCartMerchantType.MERCHANT_SELF;          //  店铺的类型
    public List<ShoppingCartProduct> mProducts;                                  //  商品
    public boolean mIsSelected = false;                                //  选中状态
    public boolean mIsShowAddOn = false;                               //  是否显示加价购

    public String mFreeShippingTips = "";                              //  邮费提示
    public int mAddOnFreight = 0;                                      //  加价购


    /**
     * A MERCHANT_SELF group still returns false when pGroupType is 206.
     */
    public boolean isSelfMerchant() {
        return mMerchantType == ShoppingCartMerchantType.MERCHANT_SELF
                && 206 != pGroupType;
    }

    public boolean isInvalidMerchant() {
        return mMerchantType == ShoppingCartMerchantType.MERCHANT_INVALID;
    }

    public boolean isRxMerchant() {
        return mMerchantType == ShoppingCartMerchantType.MERCHANT_RX;
    }

    public boolean isPrize() {
        return mMerchantType == ShoppingCartMerchantType.MERCHANT_PRIZE;
    }

    /**
     * Only prescription groups qualify; a selected group answers true even with no selected
     * product, but a null product list returns false before mIsSelected is checked.
     */
    public boolean isSelectRx() {
        if (!isRxMerchant()) {
            return false;
        }
        if (null == mProducts) {
            return false;
        }
        if (mIsSelected) {
            return true;
        }
        for (ShoppingCartProduct product : mProducts) {
            if (null == product) {
                continue;
            }
            if (product.mIsSelected) {
                return true;
            }
        }
        return false;
    }

    // 是否选中了非药品商品
    public boolean isSelectNoDrug() {
        // Invalid, prescription and prize groups never count; for the rest, the first selected
        // product whose isDrug is false gives true, and null entries are skipped.
        if (isInvalidMerchant()
                || isRxMerchant()
                || isPrize()) {
            return false;
        }
        if (null == mProducts) {
            return false;
        }
        for (ShoppingCartProduct product : mProducts) {
            if (null == product) {
                continue;
            }
            if (product.mIsSelected
                    && !product.isDrug()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取店铺总金额
     *
     * @return 店铺商品总金额
     */
    public int getTotalPrice() {
        // Sums selected products only: a team product adds pTeamAmout times its stored pTeamPrice,
        // any other adds its parsed pPrice times pTeamAmout times pAmount; e.g. a selected item
        // priced 1500 with pAmount 2 and pTeamAmout 1 adds 3000.
        int tmpPrice = 0;

        if (mProducts != null && mProducts.size() > 0) {
            for (ShoppingCartProduct product : mProducts) {
                if (!product.mIsSelected) {
                    continue;
                }
                if (product.isTeam()) {

                    tmpPrice += product.getTeamTotalPrice();
                } else {

                    tmpPrice += product.getTotalPrice();
                }
            }
        }
        return tmpPrice;
    }

    /**
     * 判断店铺是否满足免邮（单品满足免邮）
     *
     * @return 是否满足免邮条件
     */
    public boolean getSingleFreePostage() {
        boolean isFreePostage = false;
        if (mProducts != null && mProducts.size() > 0) {
            // temp keeps a running quantity per pCode across all selected lines and bundle
            // sub-products, so one code spread over several entries counts together; each entry
            // adds getTotalAmout and is checked against its own freePostageNum, e.g. code A with
            // threshold 3 already stored at 2 becomes 3 from a bundle entry of 1 and returns true.
            // Entries with freePostageNum 0 neither count nor trigger.
            HashMap<String, Integer> temp = new HashMap<>();
            for (ShoppingCartProduct product : mProducts) {
                if (!product.mIsSelected) {
                    continue;
                }
                if (product.isTeam()) {
                    if (CollectionUtils.isListEmpty(product.pSubProduct)) {
                        continue;
                    }
                    for (ShoppingCartProduct subProduct : product.pSubProduct) {
                        if (subProduct.freePostageNum > 0) {
                            int freeNum = NumberParser.objectToInt(temp.get(subProduct.pCode)) +
                                    subProduct.getTotalAmout();
                            if (freeNum >= subProduct.freePostageNum) {
                                return true;
                            }
                            temp.put(subProduct.pCode, freeNum);
                        }
                    }
                } else {
                    if (product.freePostageNum > 0) {
                        int freeNum = NumberParser.objectToInt(temp.get(product.pCode)) + product.getTotalAmout();
                        if (freeNum >= product.freePostageNum) {
                            return true;
                        }
                        temp.put(product.pCode, freeNum);
                    }
                }
            }
        }
        // Reached only when no code met its threshold, so the result here is false.
        return isFreePostage;
    }

    /**
     * 判断店铺是否有选中商品
     *
     * @return 是否有选中商品
     */
    public boolean isSelectedProduct() {
        // A selected group answers true at once, even if invalid; otherwise invalid groups give
        // false and the rest give true when any product is selected.
        if (mIsSelected) {
            return mIsSelected;
        }
        if (ShoppingCartMerchantType.MERCHANT_INVALID == mMerchantType) {
            return false;
        }
        if (CollectionUtils.isListNotEmpty(mProducts)) {
            for (ShoppingCartProduct product : mProducts) {
                if (product.mIsSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取所有商品的code,逗号分隔
     *
     * @return 所有商品的code, 逗号分隔
     */
    public String getAllProductCodes() {
        // Each code, including every bundle sub-product's code, is followed by a comma, so two
        // plain items give "A,B," with a trailing comma; duplicate codes are kept, and a null or
        // empty list returns null.
        if (mProducts != null && mProducts.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (ShoppingCartProduct product : mProducts) {
                if (product == null) {
                    continue;
                }
                if (product.isTeam()) {
                    if (CollectionUtils.isListEmpty(product.pSubProduct)) {
                        continue;
                    }
                    for (ShoppingCartProduct subProduct : product.pSubProduct) {
                        if (subProduct == null) {
                            continue;
                        }
                        sb.append(subProduct.pCode);
                        sb.append(",");
                    }
                } else {
                    sb.append(product.pCode);
                    sb.append(",");
                }
            }
            return sb.toString();
        }
        return null;
    }
}
