/*
 * Serializable detail of a product combination, with one CombinationSkuBosBean per SKU in the
 * combination. Prescription rules come from rxRuleSetting through getRxSetting, which substitutes
 * a fresh default JKProductRxSetting when the field is null, so isOnlyAdd and isLimitOTC need no
 * null check. Each CombinationSkuBosBean decides its own only-add state from its antibiotic flag,
 * its prescriptionType and a global switch read from JKRXSettingManager.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import com.garrevik.jiankemall.basemodule.bean.product.JKProductRxSetting;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;

import java.io.Serializable;
import java.util.List;

public class CollocationDetailBean implements Serializable {

    public String combinationName;
    public String combinationDetail;

    public int activityId;
    public int combinationStatus;
    public String combinationEffect;
    public String id;
    public String suggestCourse;
    public String byIntroduction;
    public String precautions;
    public String lcbxIntroduction;
    public String ylIntroduction;
    public int linePrice;
    public String mainSkuCode;
    public int totalAmount;
    public int recordVersion;
    public String createdBy;
    public long createdDate;
    public String lastModifiedBy;
    public long lastModifiedDate;
    public String deleteFlag;
    public String doctorReview;
    public String introduction;
    public int num;

    public List<CombinationSkuBosBean> combinationSkuBos;
    public JKProductRxSetting rxRuleSetting;


    /**
     * Never returns null; a missing rxRuleSetting yields a new default instance on each call, and
     * that instance is not assigned back, so changes made to it are lost.
     */
    public JKProductRxSetting getRxSetting() {
        return rxRuleSetting == null ? new JKProductRxSetting() : rxRuleSetting;
    }

    public boolean isOnlyAdd() {
        return getRxSetting().onlyAdd();
    }

    public boolean isLimitOTC() {
        return getRxSetting().onlyBuyRxFromDoctor();
    }

    public static class CombinationSkuBosBean implements Serializable {

        public boolean isGlobal;
        public String introduction;
        public int mainSkuFlag;
        public String id;
        public String manufacturer;
        public String catalogName;
        public String catalogCode;
        public int combinationInfoId;
        public int skuCode;
        public String skuName;
        public String packing;
        public String showInDetailPage;
        public String costPrice;
        public int price;
        public int jkPrice;
        public int productStatusType;
        public int marketPrice;
        public int merchantManageCode;
        public int skuStatus;
        public boolean isAntibiotic;
        public boolean isRx;
        public int num;

        /**
         * 1:普通商品；2:国采商品；
         * 3:处方外用；4:处方内服；5:甲类非处方；6:乙类非处方
         */
        public int prescriptionType;

        public String productImageUrl;// 商品图片

        /**
         * True only for prescriptionType 4 or 5; every other code in the list above, including 3,
         * gives false.
         */
        public boolean isRxDrug() {
            return 4 == prescriptionType
                    || 5 == prescriptionType;
        }

        /**
         * Needs both parts: the SKU is an antibiotic or passes isRxDrug, and the global
         * product-detail only-add switch is on; e.g. an antibiotic with prescriptionType 1 still
         * returns true while the switch is on.
         */
        public boolean isOnlyAdd() {
            return (isAntibiotic || isRxDrug())
                    && JKRXSettingManager.isOnlyAddInProductDetails();
        }
    }
}
