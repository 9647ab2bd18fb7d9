/*
 * Shopping cart response model: merchants, each with its cart items, plus a separate prizes list
 * that reuses the item type. Constants on ShopCartItem define the item type codes (1 to 5) and
 * stock state codes (1 to 3) held in the type and itemStatus fields. The isRx and isDrug methods
 * turn the raw fields into boolean checks.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.model;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings ("serial")
public class ShoppingCartBaseModel extends BaseResponse implements Serializable {

    // Server failure codes and status that callers compare against code and status.
    public static final String SERVER_FAIL_CODE_ONE = "000099";
    public static final String SERVER_FAIL_CODE_TWO = "999999";
    public static final String SERVER_FAIL_STATUS = "500";
    // code and status start as empty strings, so calling equals on a new instance does not throw.
    public String code = "";
    public String status = "";
    public ArrayList<Merchant> merchants;
    public String message;
    // Prizes reuse the ShopCartItem type rather than a separate prize class.
    public List<Merchant.ShopCartItem> prizes;
    private static final long serialVersionUID = -3858775519489885396L;

    public static class Merchant implements Serializable {
        public String merchantCode;
        public String merchantName;
        /**
         * The freight amount is held as text, so it must be parsed before any arithmetic.
         */
        public String transportCost;//运费钱数
        public ArrayList<ShopCartItem> items;

        public static class ShopCartItem implements Serializable {

            /**
             * New items default to type 1, a plain SKU, until a response sets another type code.
             */
            public int type = COMMODITY_ITEM_TYPE_SKU;//1：膳食sku（包含赠品），2：选择搭配-主商品，3：搭配商品，4：赠品，5：积分兑换

            public String id;
            public String productCode;//商品编码
            public String productName;//商品名称
            public String productPic;
            /**
             * isRx = "1" 为处方药，其他为非处方
             */
            public String isRx;
            public String gTax;//税费
            public String gTaxRate;//税率 跨境用
            public double ourPrice = 0;
            public double marketPrice = 0;
            public String packing;//商品包装规格
            /**
             * Combination and product counts both default to 1, not 0.
             */
            public int combineNum = 1;
            public int productNum = 1;
            /**
             * Selection is held as a String, not a boolean.
             */
            public String isSelected;//结算时是否选择此商品
            public String combineId;
            public String combineName;
            public String expireMsg;
            public boolean isGlobal;//是否为跨境商品
            public boolean isDrug;//是否为药品

            public boolean isJingTaiDrug;
            public boolean isChangAnDrug;

            //商品的状态
            public int itemStatus = GOODS_STATE_PUTAWAY;

            /**
             * 是否为处方药。
             * @return true 处方药， false 非处方药
             */
            public boolean isRx() {
                // Only the exact string "1" counts as prescription: "1" gives true, while "0", "
                // 1" and null all give false.
                return "1".equals(isRx);
            }

            /**
             * 是否为药品，包括非处方药和处方药
             * @return true 为药品   false    不为药品
             */
            public boolean isDrug() {
                 // Returns the isDrug field as it is, with no link to the isRx value.
                 return isDrug;
            }


            //商品上架
            public static final int GOODS_STATE_PUTAWAY = 1;
            //售罄
            public static final int GOODS_STATE_SOLD_OUT = 2;
            //断货
            public static final int GOODS_STATE_STOCKOUT = 3;

            //摄取sku商品（包含赠品）
            public static final int COMMODITY_ITEM_TYPE_SKU = 1;
            //选择搭配-主商品
            public static final int COMMODITY_ITEM_TYPE_COLLOCATION_MAIN_COMMODITY = 2;
            //搭配商品
            public static final int COMMODITY_ITEM_TYPE_COMBINATORS_GOODS = 3;
            //赠品
            public static final int COMMODITY_ITEM_TYPE_GIFT_PRODUCTS = 4;
            //积分兑换
            public static final int COMMODITY_ITEM_TYPE_CREDITS_EXCHANGE = 5;
        }
    }
}
