/*
 * Models the cart contents from the server: merchants each holding their product lines, plus gift
 * products, free-shipping entries and combination records. OriginalMerchant and OriginalProduct
 * are also mapped as afinal SQLite tables with getter/setter pairs. OriginalProduct turns its raw
 * type and itemStatus codes into the groupings other code relies on: single versus combination,
 * main item, stockout, a product-type code and a product-status code.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean.response;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * Gifts reuse OriginalProduct. Free-shipping and combination entries reuse the types from
 * ShoppingCartPostageResponse and ShoppingCartCombinationResponse.
 */
public class ShoppingCartResponse implements Serializable {
    // 订单产品列表
    public List<OriginalMerchant> merchants;

    // 奖品信息，即赠品信息
    public List<OriginalProduct> prizes;

    // 包邮信息
    public List<ShoppingCartPostageResponse> freePostages;

    // 商品组合的信息
    public List<ShoppingCartCombinationResponse.CombinationInfo> combination;

    @Table(name = "ShoppingCartOriginalMerchant")
    public static class OriginalMerchant implements Serializable {
        @Id
        public String merchantCode;

        public String merchantName;
        // 商品详情列表
        public List<OriginalProduct> items;

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public List<OriginalProduct> getItems() {
            return items;
        }

        public void setItems(List<OriginalProduct> items) {
            this.items = items;
        }
    }

    /**
     * Mapped to the ShoppingCartOriginalProduct table, keyed by the cart id string rather than the
     * product code.
     */
    @Table(name = "ShoppingCartOriginalProduct")
    public static class OriginalProduct implements Serializable {
        @Id
        public String id;// 购物车ID

        public String combineId;   // 组合ID

        public String combineName; // 组合名

        public String productCode; // 商品编码

        public String productName;  // 商品全名:
        public String productPic; // 商品图片URL

        public String packing; // 规格

        /**
         * For combination lines this holds the price of the whole group, so it cannot be treated
         * as a unit price there.
         */
        public int ourPrice;    // 商品单价,组合商品对应该组合商品的组价

        /**
         * Multiplier used by getShowProductNum; zero or below means the line is not counted as a
         * group.
         */
        public int combineNum; // 组合商品数量

        public int productNum; // 购买数量

        /**
         * getProductStatus also accepts 1 and maps unknown values to a default.
         */
        public int itemStatus;  // 状态 2=缺货, 3=无货
        // 商品缺货信息提示
        public String inventoryTip;

        /**
         * Stored as an int flag (0 or 1), not a boolean.
         */
        public int isSelected; // 是否选中 0:不选中,1:选中

        /**
         * Read by isSKUProduct, isTeamProduct, isTeamMain and getProductType. A code outside the
         * listed ones is neither single nor combination.
         */
        public int type; // 商品类型：1、4、5为单品，2、3、12、13为组合商品，2为组合中的主商品

        public long addDate;   // 加购时间

        /**
         * Kept separate from type: 4 and 5 here are prescription classes, even though type also
         * uses 4 and 5 for single products.
         */
        public int isRx; // 是否为处方药，1为是，4为BC，5为AB
        public boolean isDrug; // 是否为普通药品
        public boolean isGlobal;
        @Transient
        public String expireMsg;   // 商品失效描述
        public boolean isChangAnDrug;

        public boolean nearEffectivePeriodProduct;    // 显示的是否是近效期商品

        public long effectivePeriod;

        public String merchantCode;

        // 使用优惠券的标识
        public String usingCouponMark;

        public int combinePrice;  // 组合时商品金额

        public int combineTotalAmount;  // 组合总金额

        public int combineStatus;    // 组合状态

        public int addPrice;    // 加价购价格

        public String productLabel; // 秒杀标签

        /**
         * 显示商品数量
         * 组合商品是组合数量 * 商品数量
         *
         * @return
         */
        public int getShowProductNum() {
            // Only a positive combineNum multiplies. For example, combineNum 2 and productNum 3
            // shows 6; with combineNum 0 the plain 3 is shown.
            if (combineNum > 0) {
                return combineNum * productNum;
            }
            return productNum;
        }

        /**
         * Only codes 1, 4 and 5 count as single. Any other code, including the default 0, is false
         * both here and in isTeamProduct.
         */
        public boolean isSKUProduct() {
            return type == 1 ||
                    type == 4 ||
                    type == 5;
        }

        /**
         * Type 2 is included here and also singled out by isTeamMain as the group's main item.
         */
        public boolean isTeamProduct() {
            return type == 2 ||
                    type == 3 ||
                    type == 12 ||
                    type == 13;
        }

        /**
         * 是否为组合中的主商品
         *
         * @return
         */
        public boolean isTeamMain() {
            return type == 2;
        }

        /**
         * 获取商品类型
         */
        public int getProductType() {
            // Collapses type into a product-type code: 1 becomes 0, the four combination codes all
            // become 2, and 4 and 5 pass through unchanged. For example, type 13 returns 2.
            switch (type) {
                case 1:
                    return 0;
                case 2:
                case 3:
                    return 2;
                case 12:
                case 13:
                    return 2;
                case 4:
                    return 4;
                case 5:
                    return 5;
            }
            // Any unlisted type, including 0, falls back to 0, the same result as a type-1 single
            // product.
            return 0;
        }

        public boolean isStockout() {
            // Codes 2 and 3 both count as out of stock; 1, 0 and other values do not.
            return itemStatus == 2 || itemStatus == 3;
        }

        public int getProductStatus() {
            // Defaults to 2, so itemStatus 1, 0 and any unlisted value all give 2, while 2 gives 3
            // and 3 gives 4.
            int status = 2;
            switch (itemStatus) {
                case 1:
                    status = 2;
                    break;
                case 2:
                    status = 3;
                    break;
                case 3:
                    status = 4;
                    break;
            }
            return status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCombineId() {
            return combineId;
        }

        public void setCombineId(String combineId) {
            this.combineId = combineId;
        }

        public String getCombineName() {
            return combineName;
        }

        public void setCombineName(String combineName) {
            this.combineName = combineName;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public int getOurPrice() {
            return ourPrice;
        }

        public void setOurPrice(int ourPrice) {
            this.ourPrice = ourPrice;
        }

        public int getCombineNum() {
            return combineNum;
        }

        public void setCombineNum(int combineNum) {
            this.combineNum = combineNum;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public int getItemStatus() {
            return itemStatus;
        }

        public void setItemStatus(int itemStatus) {
            this.itemStatus = itemStatus;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getAddDate() {
            return addDate;
        }

        public void setAddDate(long addDate) {
            this.addDate = addDate;
        }

        public int getIsRx() {
            return isRx;
        }

        public void setIsRx(int isRx) {
            this.isRx = isRx;
        }

        /**
         * Accessor pair for the isDrug field; the getter shares the field's name, and the setter
         * drops the "is".
         */
        public boolean isDrug() {
            return isDrug;
        }

        public void setDrug(boolean drug) {
            isDrug = drug;
        }

        public boolean isGlobal() {
            return isGlobal;
        }

        public void setGlobal(boolean global) {
            isGlobal = global;
        }

        public boolean isChangAnDrug() {
            return isChangAnDrug;
        }

        public void setChangAnDrug(boolean changAnDrug) {
            isChangAnDrug = changAnDrug;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getExpireMsg() {
            return expireMsg;
        }

        public void setExpireMsg(String expireMsg) {
            this.expireMsg = expireMsg;
        }

        public String getUsingCouponMark() {
            return usingCouponMark;
        }

        public void setUsingCouponMark(String usingCouponMark) {
            this.usingCouponMark = usingCouponMark;
        }

        /**
         * Per the field comments, this is the item's amount inside its combination, while
         * combineTotalAmount is the whole combination's total.
         */
        public int getCombinePrice() {
            return combinePrice;
        }

        public void setCombinePrice(int combinePrice) {
            this.combinePrice = combinePrice;
        }

        public int getCombineTotalAmount() {
            return combineTotalAmount;
        }

        public void setCombineTotalAmount(int combineTotalAmount) {
            this.combineTotalAmount = combineTotalAmount;
        }

        public int getCombineStatus() {
            return combineStatus;
        }

        public void setCombineStatus(int combineStatus) {
            this.combineStatus = combineStatus;
        }
    }
}
