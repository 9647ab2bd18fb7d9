/*
 * Holds one merchant's discount state on the order confirm page: the server discount response, the
 * product, freight and invalid coupon lists, the chosen red envelope and cash coupon, the
 * health-coin deduction and the first-order discount. The update methods store a candidate list
 * and recompute a total from the entries already flagged as used or selected. The "Optimal"
 * methods pick the best candidate themselves and set its flags. Choosing product coupons or a red
 * envelope resets the cash coupon and coin deduction, so those must be set afterwards. Coupon and
 * freight-coupon getters read mDiscount, while getDiscounts sums the locally held fields.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmDiscountResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认页面的优惠
 *
 */
public class JKOrderConfirmDiscounts implements Serializable {
    public String mMerchantId = "";
    /**
     * Server discount response, assigned by the merchant's createJKOrderConfirmDiscounts. The
     * coupon and freight-coupon getters and the health-coin checks read it and return 0 or false
     * while it is null.
     */
    public OrderConfirmDiscountResponse mDiscount;
    public List<JKCouponInfo> mCouponInfos;
    /**
     * Locally computed product-coupon total, set by updateCouponInfo and couponOptimal. It is
     * separate from getCouponDiscount, which reads mDiscount.couponDeduction.
     */
    public int mCouponDiscounts;
    public List<JKCouponInfo> mFreightCouponInfos;
    public int mFreightCouponDiscounts;
    public List<JKRedEnvelopInfo> mRedEnvelopeInfos;
    public JKRedEnvelopInfo mRedEnvelopeDiscount;
    public List<JKCouponInfo> mInvalidCouponInfos;
    public JKCashCoupon mCashCouponDiscount;
    public long mUseCoinDiscounts;
    public int mFirstDiscounts;
    public JKHealthCoinInfo mHealthCoinInfo;

    /**
     * Builds the red envelope and cash coupon holders up front so the getters and getDiscounts can
     * read their fields without null checks.
     */
    public JKOrderConfirmDiscounts(String merchantId) {
        mMerchantId = merchantId;
        mRedEnvelopeDiscount = new JKRedEnvelopInfo();
        mCashCouponDiscount = new JKCashCoupon();
    }

    public int getFirstDiscount() {
        return mFirstDiscounts;
    }

    public int getCouponDiscount() {
        return mDiscount == null ? 0 : mDiscount.couponDeduction;
    }

    public int getFreightCouponDiscount() {
        return mDiscount == null ? 0 : mDiscount.postageDeduction;
    }

    public int getRedEnvelopeDiscount() {
        return mRedEnvelopeDiscount.mVValue;
    }

    public String getRedEnvelopeDiscountCode() {
        return mRedEnvelopeDiscount.mVCode;
    }

    public int getCashCouponDiscount() {
        return mCashCouponDiscount.mVValue;
    }

    public String getCashCouponDiscountCode() {
        return mCashCouponDiscount.mVCode;
    }

    public void setFirstDiscount(int firstDiscount) {
        this.mFirstDiscounts = firstDiscount;
    }

    public int getDiscounts() {
        // Adds the local coupon total, red envelope, cash coupon, coin deduction and first-order
        // discount. The freight coupon discount is left out. The long coin field makes the sum a
        // long, so it is cast back to int. Example: 500 + 200 + 0 + 300 + 1000 = 2000.
        return (int) (mCouponDiscounts + mRedEnvelopeDiscount.mVValue + mCashCouponDiscount.mVValue + mUseCoinDiscounts + mFirstDiscounts);
    }

    /**
     * 更新优惠券信息
     *
     * @param couponInfos
     */
    public void updateCouponInfo(List<JKCouponInfo> couponInfos) {
        // A null or empty list keeps the previous list and total unchanged.
        if (couponInfos == null || couponInfos.size() == 0) {
            return;
        }
        mCouponInfos = couponInfos;
        // Recomputes from zero using only entries flagged isCouponUsed. Example: used coupons of
        // 500 and 300 give 800, and unused ones add nothing.
        mCouponDiscounts = 0;
        for (JKCouponInfo info : couponInfos) {
            if (info != null && info.isCouponUsed) {
                mCouponDiscounts += info.mVValue;
            }
        }
        //重置满减优惠券和健康币优惠
        mCashCouponDiscount = new JKCashCoupon();
        // Because coins are cleared here too, a caller that had coins on must turn them on again
        // with updateCoinInfoInfo(true).
        mUseCoinDiscounts = 0;
    }

    /**
     * 更新运费优惠券信息
     *
     * @param couponInfos
     */
    public void updateFreightCouponInfo(List<JKCouponInfo> couponInfos, int freightSum) {
        if (couponInfos == null || couponInfos.size() <= 0) {
            return;
        }
        mFreightCouponInfos = couponInfos;
        mFreightCouponDiscounts = 0;
        for (JKCouponInfo info : couponInfos) {
            if (info != null && info.isCouponUsed) {
                mFreightCouponDiscounts += info.mVValue;
            }
        }
        // Caps the discount at the freight. Example: used coupons totalling 1000 with freight 600
        // give 600.
        if (mFreightCouponDiscounts > freightSum) {
            mFreightCouponDiscounts = freightSum;
        }
    }

    /**
     * 更新红包优惠信息
     *
     * @param infos
     */
    public void updateRedEnvelopInfo(List<JKRedEnvelopInfo> infos) {
        // Only null is rejected. An empty list is still stored and clears the current selection.
        if (infos == null) {
            return;
        }
        mRedEnvelopeInfos = infos;
        if (mRedEnvelopeDiscount == null) {
            mRedEnvelopeDiscount = new JKRedEnvelopInfo();
        }
        mRedEnvelopeDiscount.mVCode = "";
        mRedEnvelopeDiscount.mVValue = 0;
        // The first selected entry wins, and later selected entries are ignored.
        for (JKRedEnvelopInfo info : infos) {
            if (info != null && info.isRedEnvelopeSelected) {
                mRedEnvelopeDiscount.mVValue = info.mVValue;
                mRedEnvelopeDiscount.mVCode = info.mVCode;
                break;
            }
        }
        //重置满减优惠券和健康币优惠
        mCashCouponDiscount = new JKCashCoupon();
        mUseCoinDiscounts = 0;
    }

    /**
     * Setting a cash coupon always clears the coin deduction through updateCoinInfoInfo(false), so
     * coins must be chosen after the cash coupon.
     */
    public void updateCashCouponInfo(String code, int sum) {
        mCashCouponDiscount.mVCode = code;
        mCashCouponDiscount.mVValue = sum;
        updateCoinInfoInfo(false);
    }

    public void updateCoinInfoInfo(boolean isUseCoin) {
        // When true, copies the stored coin value. If no coin info exists yet, the current
        // deduction stays as it is.
        if (isUseCoin) {
            if (mHealthCoinInfo != null) {
                mUseCoinDiscounts = mHealthCoinInfo.mVValue;
            }
        } else {
            mUseCoinDiscounts = 0;
        }

    }

    /**
     * 更新健康币使用信息
     *
     * @param coinAmount 大于0代表数量选择
     * @param value      大于0代表健康币显示价值相等的现金
     */
    public void updateCoinInfoInfo(long coinAmount, int value) {
        // Creates the coin info lazily. Non-positive arguments leave the matching stored field
        // untouched, so either field can be updated alone.
        if (mHealthCoinInfo == null) {
            mHealthCoinInfo = new JKHealthCoinInfo();
        }
        if (coinAmount > 0) {
            mHealthCoinInfo.mCoinAmount = coinAmount;
        }
        if (value > 0) {
            mHealthCoinInfo.mVValue = value;
        }
    }

    /**
     * 保存不可用优惠券列表
     */
    public void invalidCouponOptimal(List<JKCouponInfo> vCouponInfos) {
        if (vCouponInfos == null || vCouponInfos.size() == 0) {
            return;
        }
        mInvalidCouponInfos = vCouponInfos;
    }

    /**
     * Only stores the list. Totals and flags are not touched.
     */
    public void setCoupons(List<JKCouponInfo> vCouponInfos) {//商品优惠券信息
        if (CollectionUtils.isListEmpty(vCouponInfos)) {
            return;
        }
        mCouponInfos = vCouponInfos;
    }

    /**
     * 优惠券自动选择最优
     */
    public void couponOptimal(List<JKCouponInfo> vCouponInfos, int vPostageSum) {
        if (vCouponInfos == null || vCouponInfos.size() == 0) {
            return;
        }
        mCouponInfos = vCouponInfos;
        int size = vCouponInfos.size();
        int maxValue = 0;
        JKCouponInfo couponInfo = null;
        for (int i = 0; i < size; i++) {
            JKCouponInfo info = vCouponInfos.get(i);
            if (info == null) {
                continue;
            }

            // Only types 2 and 3 compete in this pass, by mVValue. Because of >=, the later coupon
            // wins a tie. Other types are skipped here.
            switch (info.couponType) {
                case 2: //优惠金额大的优先
                    if (info.mVValue >= maxValue) {
                        maxValue = info.mVValue;
                        couponInfo = info;
                    }
                    break;
                case 3: //优惠金额大的优先
                    if (info.mVValue >= maxValue) {
                        maxValue = info.mVValue;
                        couponInfo = info;
                    }
                    break;
            }
        }

        //标记选中的最优优惠券
        if (couponInfo != null) {
            couponInfo.isCouponAvailable = true;
            couponInfo.isCouponUsed = true;
            // Reached only when a type 2 or 3 coupon was found, replacing any earlier total.
            mCouponDiscounts = maxValue;
        }

        //选中的是类型3优惠券，把商品不相交的同类优惠券标记为可用
        if (couponInfo != null && couponInfo.couponType == 3) {
            for (JKCouponInfo info : vCouponInfos) {
                if (info == null || info.couponType != 3) {
                    continue;
                }
                //只处理未使用的同类优惠券
                if (!info.isCouponUsed) {
                    // Intersects the two coupons' productCodes by copying one and calling
                    // retainAll. The chosen coupon is skipped by the isCouponUsed check above.
                    List<String> ids = new ArrayList<String>();
                    ids.addAll(couponInfo.productCodes);
                    ids.retainAll(info.productCodes);
                    //商品没有交集
                    if (CollectionUtils.isListEmpty(ids)) {
                        info.isCouponAvailable = true;
                    }
                }
            }
        }

        // Remaining amount after the chosen coupon and the first-order discount. Example: 10000 -
        // 2000 - 1000 = 7000. Type 1 coupons whose couponRangeValue is at most 7000 then qualify,
        // and the largest is added.
        double value = vPostageSum - maxValue - mFirstDiscounts;//剩余金额判断
        maxValue = 0;
        for (int i = 0; i < size; i++) {
            JKCouponInfo info = vCouponInfos.get(i);
            if (info == null) {
                continue;
            }

            if (info.couponType == 1) {//满足启用金额时，优惠金额大的优先
                if (value >= info.couponRangeValue && info.mVValue >= maxValue) {
                    maxValue = info.mVValue;
                }
            }
        }
        // This pass only adds the type 1 amount. It sets no flags on that coupon.
        mCouponDiscounts += maxValue;
    }

    /**
     * 运费优惠券自动选择最优
     */
    public void freightCouponOptimal(List<JKCouponInfo> vCouponInfos, int freightSum) {
        if (vCouponInfos == null || vCouponInfos.size() <= 0) {
            return;
        }
        mFreightCouponInfos = vCouponInfos;
        // With no freight, the list is still stored but the discount is cleared.
        if (freightSum <= 0) {
            mFreightCouponDiscounts = 0;
            return;
        }
        JKCouponInfo couponInfo = null;
        // Clears every used flag and seeds with the first entry. It moves to a larger coupon while
        // the current one is below the freight, and to a smaller one that still covers it. Example
        // with freight 800 and coupons 500, 1000, 900: 500 becomes 1000, then 900, which is capped
        // to 800 below.
        for (JKCouponInfo tmpCouponInfo : mFreightCouponInfos) {
            tmpCouponInfo.isCouponUsed = false;
            if (couponInfo == null) {
                couponInfo = tmpCouponInfo;
            }
            //如果当前比较优惠券的面额大于选中最优，但是选中最优却小于运费
            if (tmpCouponInfo.mVValue > couponInfo.mVValue && couponInfo.mVValue < freightSum) {
                couponInfo = tmpCouponInfo;
            } else if (tmpCouponInfo.mVValue < couponInfo.mVValue && tmpCouponInfo.mVValue >= freightSum) {
                couponInfo = tmpCouponInfo;
            }
        }
        if (couponInfo != null) {
            couponInfo.isCouponUsed = true;
            mFreightCouponDiscounts = couponInfo.mVValue;
            if (mFreightCouponDiscounts > freightSum) {
                mFreightCouponDiscounts = freightSum;
            }
        }
    }

    /**
     * 红包自动选择最优
     */
    public void redEnvelopeOptimal(List<JKRedEnvelopInfo> vRedEnvelopeInfos, int value) {
        // value only gates the call when it is non-positive. It is not compared with envelope
        // amounts.
        if (vRedEnvelopeInfos == null || vRedEnvelopeInfos.size() == 0 || value <= 0) {
            return;
        }
        mRedEnvelopeInfos = vRedEnvelopeInfos;
        int size = vRedEnvelopeInfos.size();
        double maxValue = 0;
        JKRedEnvelopInfo redEnvelopelInfo = null;
        for (int i = 0; i < size; i++) {
            JKRedEnvelopInfo info = vRedEnvelopeInfos.get(i);
            if (info == null) {
                continue;
            }

            // Clears each entry's selection before the largest one is marked below.
            info.isRedEnvelopeSelected = false;
            if (info.mVValue >= maxValue) {//有多个最优红包，选择靠后的
                maxValue = info.mVValue;
                redEnvelopelInfo = info;
            }
        }
        if (redEnvelopelInfo != null) {
            redEnvelopelInfo.isRedEnvelopeSelected = true;
            mRedEnvelopeDiscount.mVValue = redEnvelopelInfo.mVValue;
            mRedEnvelopeDiscount.mVCode = redEnvelopelInfo.mVCode;
        }
    }

    /**
     * 判断是否可以使用优惠券
     *
     * @return
     */
    public boolean isCanUseCoupon() {
        // True whenever a list is stored, whatever the used flags say.
        return mCouponInfos != null && mCouponInfos.size() > 0;
    }

    /**
     * 判断是否使用了优惠券
     *
     * @return
     */
    public boolean isUseCoupon() {
        // Based on the server's couponDeduction, not on the local mCouponDiscounts.
        return getCouponDiscount() > 0;
    }

    /**
     * 判断是否可以使用运费优惠券
     *
     * @return
     */
    public boolean isCanUseFreightCoupon() {
        return mFreightCouponInfos != null && mFreightCouponInfos.size() > 0;
    }

    /**
     * 判断是否使用了运费优惠券
     *
     * @return
     */
    public boolean isUseFreightCoupon() {
        return getFreightCouponDiscount() > 0;
    }

    /**
     * 获得优惠券优惠文案
     *
     * @return
     */
    public String getCouponDiscounts() {
        int sum = getCouponDiscount();
        // Returns an empty string for zero. The freight version below formats with
        // CommonUtils2.formatCents, while this one uses StringUtils.formatAmount.
        return sum > 0 ? "-￥" + StringUtils.formatAmount(sum + "") : "";
    }

    /**
     * 获得运费优惠券优惠文案
     *
     * @return
     */
    public String getFreightCouponDiscounts() {
        int sum = getFreightCouponDiscount();
        return sum > 0 ? "-￥" + CommonUtils2.formatCents(sum + "") : "";
    }

    /**
     * 判断是否可以使用现金红包优惠
     *
     * @return
     */
    public boolean isCanUseRedEnvelope() {
        return mRedEnvelopeInfos != null && mRedEnvelopeInfos.size() > 0;
    }

    /**
     * 判断是否使用了现金红包
     *
     * @return
     */
    public boolean isUseRedEnvelop() {
        // Based on the locally chosen red envelope value.
        return mRedEnvelopeDiscount != null && mRedEnvelopeDiscount.mVValue > 0;
    }

    /**
     * 获得现金红包优惠文案
     *
     * @return
     */
    public String getRedEnvelopeDiscounts() {
        return (mRedEnvelopeDiscount != null && mRedEnvelopeDiscount.mVValue > 0) ? "-￥" + StringUtils.formatAmount(mRedEnvelopeDiscount.mVValue + "") : "";
    }

    /**
     * 判断是否使用了满减优惠券
     *
     * @return
     */
    public boolean isUseCashCoupon() {
        return (mCashCouponDiscount != null && mCashCouponDiscount.mVValue > 0);
    }

    /**
     * 获得满减优惠券优惠文案
     *
     * @return
     */
    public String getCashCouponDiscounts() {
        return (mCashCouponDiscount != null && mCashCouponDiscount.mVValue > 0) ? "-￥" + StringUtils.formatAmount(mCashCouponDiscount.mVValue + "") : "";
    }

    /**
     * 判断是否可以使用健康币优惠
     *
     * @return
     */
    public boolean isCanUseHealthCoin() {
        // Based on the server's coinCanDeduction.coinAmount, not on the local mHealthCoinInfo.
        if (mDiscount != null && mDiscount.coinCanDeduction != null &&
                mDiscount.coinCanDeduction.coinAmount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否使用了健康币优惠
     *
     * @return
     */
    public boolean isUseHealthCoin() {
        // Reads the server's coinDeduction, while mUseCoinDiscounts is the local coin deduction.
        return mDiscount != null && mDiscount.coinDeduction > 0;
    }

    /***
     * 健康币个数
     * @return
     */
    public long getHealthCoinAmount() {
        // Returns 0 until updateCoinInfoInfo(long, int) has created the coin info.
        long coinAmount = 0;
        if (mHealthCoinInfo != null) {
            coinAmount = mHealthCoinInfo.mCoinAmount;
        }
        return coinAmount;
    }

    /***
     * 健康币能折换金额
     * @return
     */
    public long getHealthCoinValue() {
        // Reads the server value, not mHealthCoinInfo.mVValue.
        if (mDiscount != null && mDiscount.coinCanDeduction != null) {
            return mDiscount.coinCanDeduction.value;
        }
        return 0;
    }
}
