/*
 * Holds one merchant's block on the order confirm page: identity, products, delivery, invoice,
 * money totals and the server discount response mDiscount. Each discount-changing method first
 * calls createJKOrderConfirmDiscounts, which lazily builds a JKOrderConfirmDiscounts and copies
 * mDiscount into it. It then delegates to that object and calls updateMerchantSumInfo, whose body
 * is empty. Display totals read mDiscount and fall back to 0 or mFreight. The amount available to
 * each discount kind is local mSum minus the discounts chosen before it.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.ordersettlement.bean.JKDeliveryInfo;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmDiscountResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单商家信息
 *
 */
public class JKOrderConfirmMerchant implements Serializable {
    public String mMerchantName = "";
    public String mMerchantId = "";
    /**
     * isUseDiscounts and isSelfSupport both return true for type 64 or for a global merchant.
     */
    public int mMerchantType = 64;//商家类型（自营）
    /**
     * 原商品总额，不包括折后，折前
     */
    public int mSum;
    /**
     * 原物品税费，不包括折后，折前
     */
    public int mTax;
    /**
     * 订单总额，折后
     */
    public int mDiscountsSum;
    /**
     * 运费
     */
    public int mFreight;
    public List<JKOrderProduct> mProducts;
    public JKDeliveryInfo mCurrentDeliveryInfo;
    public List<JKDeliveryInfo> mDeliveryInfos;
    public JKOrderConfirmDiscounts mJKOrderConfirmDiscounts;
    public JKInvoiceInfo mInvoiceInfo;
    public String mOptionalRequire;
    public List<JKOrderProduct> mAddProducts;
    /**
     * 是否是预售第二步
     */
    public boolean advanceSecond;
    //优惠信息
    public OrderConfirmDiscountResponse mDiscount;
    /**
     * 治疗商品
     */
    public boolean isInterrogation;
    /**
     * 商品是否预售 false 全款;true 定金
     */
    public boolean isAdvance;
    /**
     * 是否国际购商品
     */
    public boolean isGlobal;
    /**
     * 运费文案
     */
    public String postageTitle;
    /**
     * 运费文案
     */
    public List<String> postageContent;
    /**
     * 是否含有处方药
     */
    public boolean isRxExsit;
    /**
     * 是否是s_vip商品
     */
    public boolean svip;
    /**
     * 开具发票
     */
    public boolean isInvoiceAllow;
    /**
     * 是否在长安城内
     */
    public boolean isChangAnExist;

    public boolean isUseDiscounts() {
        if (64 == mMerchantType
                || isGlobal) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSelfSupport() {
        if (64 == mMerchantType
                || isGlobal) {
            return true;
        } else {
            return false;
        }
    }

    public int getRealFreight() {
        //没有优惠信息时使用自身的运费
        return mDiscount == null ? mFreight : mDiscount.postageFee;
    }

    public int getDiscounts() {
        // Only the server's coupon and coin deductions count here. Freight and svip deductions are
        // not included.
        return mDiscount == null ? 0 : mDiscount.couponDeduction + mDiscount.coinDeduction;
    }

    public String getInvoiceInfoStr() {
        if (mInvoiceInfo != null) {
            return mInvoiceInfo.getInvoiceShowText();
        }
        return "";
    }

    /**
     * 更新优惠券信息
     *
     * @param couponInfos
     */
    public void updateCouponInfos(List<JKCouponInfo> couponInfos) {
        // Must run first so the discounts object holds the current mDiscount before it is updated.
        createJKOrderConfirmDiscounts();
        mJKOrderConfirmDiscounts.updateCouponInfo(couponInfos);
        updateMerchantSumInfo();
    }

    /**
     * 更新运费优惠券信息
     *
     * @param couponInfos
     */
    public void updateFreightCouponInfos(List<JKCouponInfo> couponInfos) {
        createJKOrderConfirmDiscounts();
        // Caps the freight coupon total at the local mFreight, not at the server postageFee.
        mJKOrderConfirmDiscounts.updateFreightCouponInfo(couponInfos, mFreight);
        updateMerchantSumInfo();
    }

    /**
     * 更新现金红包优惠信息
     *
     * @param infos
     */
    public void updateRedEnvelopInfo(List<JKRedEnvelopInfo> infos) {
        createJKOrderConfirmDiscounts();
        mJKOrderConfirmDiscounts.updateRedEnvelopInfo(infos);
        updateMerchantSumInfo();
    }

    /**
     * Empty hook, yet every discount update calls it after delegating.
     */
    public void updateMerchantSumInfo() {
    }

    /**
     * 获得运费优惠
     *
     * @return
     */
    public int getFreightDiscounts() {
        return mDiscount == null ? 0 : mDiscount.postageDeduction;
    }

    public void updateFreightDiscounts() {
        createJKOrderConfirmDiscounts();
        // Re-runs the best-choice pick on the stored list with the current freight. A null stored
        // list makes the call return without changes.
        mJKOrderConfirmDiscounts.freightCouponOptimal(mJKOrderConfirmDiscounts.mFreightCouponInfos, mFreight);
        updateMerchantSumInfo();
    }

    public int getSum() {
        return mDiscount == null ? 0 : mDiscount.productMoney;
    }

    public int getDiscountsSum() {
        return mDiscount == null ? 0 : mDiscount.orderMoney;
    }

    public int getSvipDiscount() {
        return mDiscount == null ? 0 : mDiscount.svipDeduction;
    }

    /**
     * @return
     * @Title: getPostageSum
     * @Description: 获得总额=商品总额-优惠，不小于0
     */

    public int getPostageSum() {
        // Server productMoney minus coupon and coin deductions, floored at 0.
        return getCalculateSum();
    }

    public int getTax() {
        return mDiscount == null ? 0 : mDiscount.taxFee;
    }

    public void setTax() {
        // Always reset first, so non-global merchants or an empty product list end with 0 tax.
        mTax = 0;
        if (!isGlobal) {
            return;
        }
        if (mProducts == null || mProducts.size() <= 0) {
            return;
        }
        for (JKOrderProduct orderProduct : mProducts) {
            if (!orderProduct.isGlobal()) {
                continue;
            }
            mTax += orderProduct.getTotalTax();
        }
        mTax = CommonUtils2.calcPercent(mTax + "", 1);
    }

    public void setSum() {
        // Rebuilds mSum from each non-null product's pSum, then recomputes tax and calls the hook.
        mSum = 0;
        if (mProducts != null) {
            for (JKOrderProduct orderProduct : mProducts) {
                if (orderProduct != null) {
                    mSum += orderProduct.pSum;
                }
            }
        }
        setTax();
        updateMerchantSumInfo();
    }

    /**
     * 获得满减优惠券可使用的金额
     *
     * @return
     */
    public int getCashCouponSum() {
        int discount = 0;
        if (mJKOrderConfirmDiscounts != null) {//减去已经使用的红包、优惠券和首单优惠
            // Example: mSum 10000 minus envelope 500, server coupon 2000 and first-order 1000
            // leaves 6500. There is no floor, so the result can go negative.
            discount = mJKOrderConfirmDiscounts.getRedEnvelopeDiscount() + mJKOrderConfirmDiscounts.getCouponDiscount() + mJKOrderConfirmDiscounts.getFirstDiscount();
        }
        return mSum - discount;
    }

    /**
     * 获得健康币可使用的金额
     *
     * @return
     */
    public int getUseHealthCoinSum() {
        int discount = 0;
        if (mJKOrderConfirmDiscounts != null) {
            // Same as getCashCouponSum but also subtracts the chosen cash coupon, so coins apply
            // last.
            discount = mJKOrderConfirmDiscounts.getRedEnvelopeDiscount() + mJKOrderConfirmDiscounts.getCouponDiscount()
                    + mJKOrderConfirmDiscounts.getCashCouponDiscount() + mJKOrderConfirmDiscounts.getFirstDiscount();
        }
        return mSum - discount;
    }

    /**
     * 保存不可用优惠券列表
     */
    public void invalidCouponOptimal(List<JKCouponInfo> vCouponInfos) {
        createJKOrderConfirmDiscounts();
        mJKOrderConfirmDiscounts.invalidCouponOptimal(vCouponInfos);
        updateMerchantSumInfo();
    }

    public void couponOptimal(List<JKCouponInfo> vCouponInfos) {
        createJKOrderConfirmDiscounts();
        // Only stores the list. No best coupon is chosen and no flags change.
        mJKOrderConfirmDiscounts.setCoupons(vCouponInfos);
        updateMerchantSumInfo();
    }

    /**
     * 更新运费优惠券信息
     */
    public void freightCouponOptimal(List<JKCouponInfo> vCouponInfos) {
        createJKOrderConfirmDiscounts();
        // With freightSum 0, the cap in updateFreightCouponInfo sets the discount to 0 whenever a
        // used coupon has a positive value.
        mJKOrderConfirmDiscounts.updateFreightCouponInfo(vCouponInfos, 0);
        updateMerchantSumInfo();
    }

    /**
     * 红包自动选择最优
     */
    public void redEnvelopeOptimal(List<JKRedEnvelopInfo> vRedEnvelopeInfos) {
        createJKOrderConfirmDiscounts();
        // The envelope base is mSum minus the server coupon and first-order discount. It only
        // gates the pick when it is non-positive.
        mJKOrderConfirmDiscounts.redEnvelopeOptimal(vRedEnvelopeInfos, getUseEnvelopeSum());
        updateMerchantSumInfo();
    }

    /**
     * 更新健康币使用信息
     *
     * @param coinAmount 大于0代表数量选择
     * @param value      大于0代表健康币显示价值相等的現金
     */
    public void sethealthCoinInfo(long coinAmount, int value) {
        // Unlike the other setters, this does not call updateMerchantSumInfo.
        createJKOrderConfirmDiscounts();
        mJKOrderConfirmDiscounts.updateCoinInfoInfo(coinAmount, value);
    }

    /**
     * 设置首单优惠
     */
    public void setFirstDiscount(int firstDiscount) {
        createJKOrderConfirmDiscounts();
        mJKOrderConfirmDiscounts.setFirstDiscount(firstDiscount);
        updateMerchantSumInfo();
    }

    /**
     * 是否包邮
     *
     * @return
     */
    public boolean isFreePostage() {
        if (null != mProducts) {
            for (JKOrderProduct info : mProducts) {

                if (null == info) {
                    continue;
                }

                // One product whose quantity reaches its own positive freePostage threshold makes
                // the whole merchant free. Example: freePostage 3 and pAmount 3 gives true, while
                // freePostage 0 never qualifies.
                if (info.freePostage > 0 && info.pAmount >= info.freePostage) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @Title: setFirstOrder
     * @Description: 设置首单优惠
     */
    public void setFirstOrder(boolean vIsFirstBuy) {
        if (vIsFirstBuy) {
            // Applies a fixed first-order amount of 1000. False leaves any earlier value in place.
            setFirstDiscount(1000);
        }
    }

    public void setJKCashCoupon(JKCashCoupon cashCoupon) {
        if (cashCoupon == null) {
            return;
        }
        createJKOrderConfirmDiscounts();
        mJKOrderConfirmDiscounts.updateCashCouponInfo(cashCoupon.mVCode, cashCoupon.mVValue);
        updateMerchantSumInfo();
    }

    public int getUseCouponSum() {
        int discount = 0;
        if (mJKOrderConfirmDiscounts != null) {//减去已经使用的红包和首单优惠
            // The coupon base excludes the coupon itself, so it only subtracts the envelope and
            // first-order discount.
            discount = mJKOrderConfirmDiscounts.getRedEnvelopeDiscount() + mJKOrderConfirmDiscounts.getFirstDiscount();
        }
        return mSum - discount;
    }

    public int getUseEnvelopeSum() {
        int discount = 0;
        if (mJKOrderConfirmDiscounts != null) {//减去已经使用的优惠券和首单优惠
            discount = mJKOrderConfirmDiscounts.getCouponDiscount() + mJKOrderConfirmDiscounts.getFirstDiscount();
        }
        return mSum - discount;
    }

    public void createJKOrderConfirmDiscounts() {
        if (mJKOrderConfirmDiscounts == null) {
            // Created once, but mDiscount is re-copied on every call so the object tracks the
            // latest server response.
            mJKOrderConfirmDiscounts = new JKOrderConfirmDiscounts(mMerchantId);
        }
        mJKOrderConfirmDiscounts.mDiscount = mDiscount;
    }


    /**
     * @return
     * @Title: getCalculateSum
     * @Description: 计算总计金额  不能小于0
     */

    private int getCalculateSum() {
        // Example: 10000 - 2500 = 7500. A negative difference returns 0.
        int postageSum = getSum() - getDiscounts();
        return postageSum < 0 ? 0 : postageSum;
    }

}
