/*
 * Describes a product bundle with its texts, prices and the SKUs it contains. isOnlyAdd on the
 * bundle asks each SKU in turn. A SKU is only-add when it is an antibiotic or a prescription drug
 * and the global JKRXSettingManager setting is on. Turning that setting off therefore makes every
 * bundle report false.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;

import java.io.Serializable;
import java.util.List;

public class PDCollocationDetailBean implements Serializable
{

    public int activityId;
    public String combinationDetail;
    public String combinationEffect;
    public String combinationName;
    public String createdBy;
    public long createdDate;
    public String deleteFlag;
    public String id;
    public String lastModifiedBy;
    public long lastModifiedDate;
    public int linePrice;
    public String mainSkuCode;
    public String precautions;
    public int recordVersion;
    public String suggestCourse;
    public int totalAmount;
    public String introduction;
    public String ylIntroduction;
    public String byIntroduction;
    public String lcbxIntroduction;
    public int num;
    public String doctorReview;
    public List<PDCollocationDetailBean.CombinationSkuBosBean> combinationSkuBos;

    /**
     * Stops at the first non-null SKU that is only-add. A null or empty list gives false.
     */
    public boolean isOnlyAdd()
    {
        if (combinationSkuBos != null)
        {
            for (int i = 0; i < combinationSkuBos.size(); i ++)
            {
                CombinationSkuBosBean combinationSkuBosBean = combinationSkuBos.get(i);
                if (combinationSkuBosBean != null && combinationSkuBosBean.isOnlyAdd())
                {
                    return true;
                }
            }
        }

        return false;
    }

    public static class CombinationSkuBosBean implements Serializable
    {

        public String catalogCode;
        public String catalogName;
        public int combinationInfoId;
        public String costPrice;
        public String id;
        public String introduction;
        public boolean isAntibiotic;
        public boolean isGlobal;
        public boolean isRx;
        public int jkPrice;
        public int mainSkuFlag;
        public String manufacturer;
        public int marketPrice;
        public int merchantManageCode;
        public String packing;
        public int prescriptionType;
        public int price;
        public String productImageUrl;
        public int productStatusType;
        public String showInDetailPage;
        public int skuCode;
        public String skuName;
        public int skuStatus;
        public int num;

        /**
         * Decided by prescriptionType alone: values 4 and 5 count as Rx.
         */
        public boolean isRxDrug() {
            return 4 == prescriptionType || 5 == prescriptionType;
        }

        /**
         * The drug check and the global setting must both hold.
         */
        public boolean isOnlyAdd()
        {
            return (isAntibiotic || isRxDrug()) && JKRXSettingManager.isOnlyAddInProductDetails();
        }
    }
}
