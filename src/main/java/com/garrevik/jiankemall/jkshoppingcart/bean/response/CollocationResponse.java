/*
 * Models a product combination response: a result flag, a message and a list of CollocationTeam
 * bundles, each listing its sub-products. Each CollocationTeam check scans
 * promoCombinationRelations and returns true as soon as one non-null SubProduct matches, so a
 * single restricted member restricts the whole bundle. The SubProduct restriction checks combine
 * prescriptionType and isAntibiotic with switches read from JKRXSettingManager on every call, so
 * the same object can give different answers if those settings change.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean.response;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;

import java.io.Serializable;
import java.util.List;

public class CollocationResponse implements Serializable {
    public String msg;
    public List<CollocationTeam> info; // 组合信息
    public boolean result; // 是否操作成功

    /**
     * Non-static inner class, so creating one needs an enclosing CollocationResponse instance.
     */
    public class CollocationTeam implements Serializable{
        public String id; // 组合ID
        public int platformId= 1; // 平台ID
        public String combination_detail; // 组合详情
        public String combination_effect= ""; // 组合功效
        public String skuCode; // 主商品SKU编码
        public String suggest_course= ""; // 建议疗程
        public String combination_name= ""; // 组合名
        public String introduction= ""; // 描述
        /**
         * Per the field comments, amounts in this response are in fen, for example 1990 for 19.90.
         */
        public int discountPrice; // 优惠价格（单位分）
        public int total_amount; // 总金额
        public String precautions= ""; // 注意事项
        public int sort; // 排序 由小到大
        public List<SubProduct> promoCombinationRelations; // 子列表


        /**
         * 是否为RX
         * @return
         */
        public boolean isRxDrug() {
            // A null or empty list gives false, and null entries are skipped rather than failing.
            if (promoCombinationRelations != null) {
                for (int i = 0; i < promoCombinationRelations.size(); i++) {
                    CollocationResponse.SubProduct subProduct = promoCombinationRelations.get(i);
                    if (subProduct != null && subProduct.isRxDrug()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 是否有外采商品
         *
         * @return
         */
        public boolean isGlobal() {
            // Reads the sub-product's isGlobal field directly, so no settings are involved, unlike
            // the other three checks.
            if (promoCombinationRelations != null) {
                for (int i = 0; i < promoCombinationRelations.size(); i++) {
                    CollocationResponse.SubProduct subProduct = promoCombinationRelations.get(i);
                    if (subProduct != null) {
                        if (subProduct.isGlobal) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * 只能在医生页面购买的商品
         * @return
         */
        public boolean isLimitOTC() {
            // True if any member passes SubProduct.isLimitOTC, so the result follows the
            // doctor-only purchase switches.
            if (promoCombinationRelations != null) {
                for (int i = 0; i < promoCombinationRelations.size(); i++) {
                    CollocationResponse.SubProduct subProduct =promoCombinationRelations.get(i);
                    if (subProduct != null && subProduct.isLimitOTC()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 是否含有只能在详情页加购的商品
         * @return
         */
        public boolean isOnlyAdd() {
            // True if any member passes SubProduct.isOnlyAdd, so it is false for every bundle
            // while the details-only switch is off.
            if (promoCombinationRelations != null) {
                for (int i = 0; i < promoCombinationRelations.size(); i++) {
                    CollocationResponse.SubProduct subProduct = promoCombinationRelations.get(i);
                    if (subProduct != null && subProduct.isOnlyAdd()) {
                        return true;
                    }
                }
            }
            return false;
        }

    }

    public class SubProduct implements Serializable{
        public String sub_sku_code; // 子商品ID
        public String sub_sku_name= ""; // 子商品ID名
        public int num; // 商品数量
        public String introduction= ""; // 简介
        public String id; // 组合ID
        public boolean isGlobal;
        public int ourPrice; // 本店价（单位分）
        public String productImageUrl; // 商品图片URL
        public int marketPrice; // 市场价(单位分)
        public String manufacturer; // 生产厂家
        public String packing = ""; // 规格
        public int merchantManageCode; // 商家管理码
        public int prescriptionType; // 处方类型 4:处方药（BC），5：处方药（AB）
        public boolean isAntibiotic; // 是否为抗生素
        public int jkPrice; // 特价
        /**
         * Status codes per the field comment: 1 on sale, 2 off shelf, 3 out of stock.
         */
        public int productStatusType; // 是否在售（1：在售 2：下架 3：缺货）

        /**
         * 是否为RX
         * @return
         */
        public boolean isRxDrug() {
            // Only codes 4 and 5 count as prescription; any other value, including the default 0,
            // does not.
            return 4 == prescriptionType || 5 == prescriptionType;
        }


        /**
         * 只能在详情购买并且是不能加入购物车进行结算的商品
         *
         * @return
         */
        public boolean isLimitOTC() {
            // The antibiotic branch is checked on its own, so a non-prescription antibiotic is
            // limited whenever the antibiotic switch is on.
            if (isAntibiotic && JKRXSettingManager.isOnlyBuyBioticFromDoctor()) {
                return true;
            }
            // Otherwise falls to the prescription check. For example, isAntibiotic true,
            // prescriptionType 0 and the antibiotic switch off gives false here.
            return isRxDrug() && JKRXSettingManager.isOnlyBuyRxFromDoctor();
        }

        public boolean isOnlyAdd() {
            // Antibiotic or prescription, gated by one switch. For example, prescriptionType 5
            // with the switch on gives true; with the switch off every product gives false.
            return (isAntibiotic || isRxDrug()) && JKRXSettingManager.isOnlyAddInProductDetails();
        }
    }

}
