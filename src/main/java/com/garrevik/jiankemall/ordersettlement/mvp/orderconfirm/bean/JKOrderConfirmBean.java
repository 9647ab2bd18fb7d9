/*
 * Serializable model of an order-confirmation page: order details, address, settlement and
 * prescription parameters, a per-merchant list, and many page flags. The totals methods walk the
 * merchant list, skip null entries and add up each merchant's own amounts, so they return 0 when
 * the list is null or empty. addMerchant creates the list on first use, and merchants can be
 * looked up by id or by type. Activity and prescription queries delegate to the nested objects and
 * fall back to false, an empty string or null when those objects are absent.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmFeAcgiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认的数据模型
 */

public class JKOrderConfirmBean implements Serializable {
    private static final long serialVersionUID = -5613080360711235933L;
    public OrderDetails mOrderDetails;
    public OrderReceiveAddress mAddress;

    public JKOrderConfirmParams settleParam;
    public JKOrderRxParams rxParams;
    public ArrayList<OrderConfirmFeAcgiResponse.FreePostageBean> freePostage;
    public int isPrivateDelivery;
    public boolean svip;
    public boolean mFirstOrder;//是否首单
    public List<JKPostageInfo> postageInfos;
    public String mPaymentTypes = "";
    /**
     * Defaults to payment type code "99" until one is selected.
     */
    public String mSelectPaymentType = "99";
    public List<JKOrderConfirmMerchant> mMerchantInfoList;
    public boolean mIsAllPurchased;
    public String mDeliveryType;

    //是否展示处方单 true展示
    public boolean mRxExist;
    public boolean mIsClickConsult;
    public boolean confirm;
    public String mIdentityCard = "";
    public JKMedicineUser mMedicineUser;
    //是否展示国际站 true展示
    public boolean mGlobalExist;
    public JKGlobalUser mGlobalUser;
    public String globalUserId = "";

    public boolean isRxInstructionChecked = true;
    //活动
    public JKActivityBean activityExist;
    //自营
    public boolean mSelfSupportExist = false;

    public String rxProductIds = "";
    public List<JKRxTag> mRxTags = new ArrayList<>();
    public String prescriptionCode = "";
    public String prescriptionId = "";
    public boolean isAdvance;
    public boolean advanceSecond;

    public String isUploadIdCard;
    public String medicalRecordUrl;
    public String medicalImageId;
    public String prescriptionImageId;
    public String prescriptionAnswer;
    public boolean isAdvanceProtocolOn = true;
    public boolean mStrictRxExist;
    public String mPrescriptionImages;
    public boolean mIsChangAnExist;

    /**
     * True only when isAdvance is set and advanceSecond is not.
     */
    public boolean isFirstAdvance() {
        return isAdvance && !advanceSecond;
    }

    public boolean isActivityExist() {
        // A null activity object means no activity; otherwise the result also requires flag 1 in
        // its payload.
        if (activityExist != null) {
            return activityExist.isActivityExist();
        }
        return false;
    }

    public String getActivityExistTip() {
        // Gives an empty string when no activity object is set, matching JKActivityBean's own
        // fallback.
        if (activityExist != null) {
            return activityExist.getConfirmOrderTip();
        }
        return "";
    }

    //患者问题列表
    public List<JKOrderRxParams.UserQuestion> getUserQuestions() {
        // Returns null rather than an empty list when the prescription parameters are missing, so
        // callers must check for null.
        if (rxParams == null) {
            return null;
        }
        return rxParams.userInfoQuestionList;
    }

    //获取自营商家
    public JKOrderConfirmMerchant getSelfSupport() {
        // Returns the first non-null merchant whose type is 64 or that is flagged global, in list
        // order, or null when none matches.
        if (mMerchantInfoList != null && mMerchantInfoList.size() > 0) {
            for (JKOrderConfirmMerchant jkOrderConfirmMerchant : mMerchantInfoList) {
                if (jkOrderConfirmMerchant != null && ((64 == jkOrderConfirmMerchant.mMerchantType) || jkOrderConfirmMerchant.isGlobal)) {
                    return jkOrderConfirmMerchant;
                }
            }
        }
        return null;
    }

    public boolean isSelfSupportExist() {
        // Reads only the stored flag. It is not derived from the merchant list, so it has to be
        // set separately from what getSelfSupport finds.
        return mSelfSupportExist;
    }


    //品表总计
    public int getOrderSum() {
        // Sums getDiscountsSum over the non-null merchants in int arithmetic, which wraps silently
        // if the total exceeds the int range.
        int orderSum = 0;
        if (mMerchantInfoList != null) {
            for (JKOrderConfirmMerchant merchantInfoBean : mMerchantInfoList) {
                if (merchantInfoBean != null) {
                    orderSum += merchantInfoBean.getDiscountsSum();
                }
            }
        }
        return orderSum;
    }

    //商品总额
    public int getSum() {
        // Uses the same loop and the same per-merchant value as getOrderSum, so the two always
        // return equal results.
        int sum = 0;
        if (mMerchantInfoList != null) {
            for (JKOrderConfirmMerchant merchantInfoBean : mMerchantInfoList) {
                if (merchantInfoBean != null) {
                    sum += merchantInfoBean.getDiscountsSum();
                }
            }
        }
        return sum;
    }

    //运费总额
    public int getFreightSum() {
        // Adds each merchant's getRealFreight; for example, freights 10, 0 and 5 give 15.
        int orderSum = 0;
        if (mMerchantInfoList != null) {
            for (JKOrderConfirmMerchant merchantInfoBean : mMerchantInfoList) {
                if (merchantInfoBean != null) {
                    orderSum += merchantInfoBean.getRealFreight();
                }
            }
        }
        return orderSum;
    }

    //品表优惠
    public float getDiscountSum() {
        // For each merchant, the three discounts are added first and then folded into the int
        // accumulator. The result is widened to float only on return, so it never has a fractional
        // part; for example, merchant totals 3 and 4 give 7.0.
        int activeSum = 0;
        if (mMerchantInfoList != null) {
            for (JKOrderConfirmMerchant bean : mMerchantInfoList) {
                if (bean != null) {
                    activeSum += (bean.getDiscounts() + bean.getSvipDiscount() + bean.getFreightDiscounts());
                }
            }
        }
        return activeSum;
    }

    public boolean addMerchant(JKOrderConfirmMerchant merchant) {
        // Rejects null with false. The list is created lazily so that the first add works on a
        // fresh bean, and duplicates are not checked.
        if (merchant == null) {
            return false;
        }
        if (mMerchantInfoList == null) {
            mMerchantInfoList = new ArrayList<>();
        }
        mMerchantInfoList.add(merchant);
        return true;
    }

    public void clearAllMerchant() {
        // Empties the list in place and keeps the instance; a null list stays null.
        if (CollectionUtils.isListNotEmpty(mMerchantInfoList)) {
            mMerchantInfoList.clear();
        }
    }

    public JKOrderConfirmMerchant getMerchantById(String merchantId) {
        // Linear search on mMerchantId; an empty or null id returns null without scanning. If ids
        // repeat, the first match wins.
        if (StringUtils.isNotEmpty(merchantId) && mMerchantInfoList != null) {
            for (JKOrderConfirmMerchant merchant : mMerchantInfoList) {
                if (merchant != null && merchantId.equals(merchant.mMerchantId)) {
                    return merchant;
                }
            }
        }
        return null;
    }

    public String getRxDiseaseTags() {
        // Joins the content of each selected tag, with a comma after every item. For example,
        // selected A and B give "A,B,". The result is empty when no tag is selected.
        StringBuilder tagBuilder = new StringBuilder();
        if (CollectionUtils.isListNotEmpty(mRxTags)) {
            for (JKRxTag bean : mRxTags) {
                if (bean.isSelected) {
                    tagBuilder.append(bean.content);
                    tagBuilder.append(",");
                }
            }
        }
        return tagBuilder.toString();
    }

    //是否有商家包邮
    public boolean isFreePostage() {
        // True as soon as any non-null merchant reports free postage; false for a null or empty
        // list.
        if (mMerchantInfoList != null) {
            for (JKOrderConfirmMerchant merchantInfoBean : mMerchantInfoList) {
                if (merchantInfoBean != null && merchantInfoBean.isFreePostage()) {
                    return true;
                }
            }
        }
        return false;
    }
}
