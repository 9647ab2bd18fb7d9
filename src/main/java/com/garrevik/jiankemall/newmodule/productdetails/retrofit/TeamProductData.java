/*
 * Describes a product combination: its id, name, texts, discount price, selection state and the
 * member products in promoCombinationRelations. Each member bean derives prescription,
 * bonded-warehouse and purchase-limit flags from its own fields and JKRXSettingManager switches,
 * using the same rules as PDResponse.ProductInfoBean. The combination-level methods scan the
 * members and return true as soon as any non-null member has the flag. A null or empty list, or
 * one holding only nulls, gives false.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;

import java.io.Serializable;
import java.util.List;

public class TeamProductData implements Serializable {
    public int id;
    public String combineId;
    public int skuCode;
    public String num;//商品数量
    public String combination_detail;
    public String combination_effect = "";
    public String suggest_course = "";
    public String combination_name = "";
    public String introduction = "";//商品介绍
    public String precautions = "";//商品注意事项
    public int sort;
    public int discountPrice;
    public int platformId = 1;
    public List<PromoCombinationRelationsBean> promoCombinationRelations;
    public String productCode = "";
    public String addType;
    /**
     * Defaults to "1", so a new combination starts selected.
     */
    public String isSelected = "1";//是否勾选(默认选中)
    public int totalAmount;//商品总数 配合addType使用
    /**
     * Kept apart from totalAmount; both are plain ints with no code here linking them.
     */
    public int total_amount;//通用车服务返回商品总数量

    public static class PromoCombinationRelationsBean implements Serializable {
        public int id;
        public int sub_sku_code;
        public String sub_sku_name = "";
        public int merchantManageCode;//供应商
        public int num;
        public String manufacturer;//厂家
        public String introduction = "";
        public String productImageUrl;//图片url
        public int marketPrice;//市场价
        public int ourPrice;//销售价
        public int jkPrice;//健客价
        public String packing = "";//规格
        public int prescriptionType;//处方类型
        public boolean isAntibiotic;//抗生素
        public int productStatusType;//（1：在售 2：下架 3：缺货）
        public boolean isGlobal;//是否是跨境商品
        public boolean isRxDrug() {
            // "" + prescriptionType turns the int code into text for comparison with "4" and "5".
            return ProductPrescriptionType.RX.equals("" + prescriptionType) || ProductPrescriptionType.RXTX.equals("" + prescriptionType);
        }

        public boolean isLimitOTC() {
            // An antibiotic member is limited when its switch is on. Otherwise it falls through to
            // the prescription check, which uses a separate switch.
            if (isAntibiotic && JKRXSettingManager.isOnlyBuyBioticFromDoctor()) {
                return true;
            }
            return isRxDrug() && JKRXSettingManager.isOnlyBuyRxFromDoctor();
        }

        public boolean isOnlyAdd() {
            return (isAntibiotic || isRxDrug()) && JKRXSettingManager.isOnlyAddInProductDetails();
        }
    }

    /**
     * 组合中是否含有处方药
     */
    public boolean isRxDrug() {
        // Returns at the first member flagged. For example, members [null, {prescriptionType 4}]
        // skip the null and return true on the second.
        if (promoCombinationRelations != null) {
            for (int i = 0; i < promoCombinationRelations.size(); i++) {
                PromoCombinationRelationsBean bean = promoCombinationRelations.get(i);
                if (bean != null) {
                    if (bean.isRxDrug()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 是否为保税仓
     */
    public boolean isGlobal() {
        if (promoCombinationRelations != null) {
            for (int i = 0; i < promoCombinationRelations.size(); i++) {
                PromoCombinationRelationsBean bean = promoCombinationRelations.get(i);
                if (bean != null) {
                    if (bean.isGlobal) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 判断商品是否需要检测加入,抗生素是否只从医生购买
     */
    public boolean isLimitOTC() {
        // True if any single member is limited, so one restricted product limits the whole
        // combination.
        if (promoCombinationRelations != null) {
            for (int i = 0; i < promoCombinationRelations.size(); i++) {
                PromoCombinationRelationsBean bean = promoCombinationRelations.get(i);
                if (bean != null) {
                    if (bean.isLimitOTC()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 只允许加入购物车
     */
    public boolean isOnlyAdd() {
        // Like isLimitOTC, one qualifying member makes the whole combination add-only.
        if (promoCombinationRelations != null) {
            for (int i = 0; i < promoCombinationRelations.size(); i++) {
                PromoCombinationRelationsBean bean = promoCombinationRelations.get(i);
                if (bean != null) {
                    if (bean.isOnlyAdd()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
}
