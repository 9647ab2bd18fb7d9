/*
 * Describes the order-information response, adding to the shared BaseResponse fields: checkout
 * flags (first order, international, strict prescription, warranty and hospital-specific items), a
 * default payment type and per-merchant product lists. Products nest three levels deep, from
 * merchant to product to gift. The prizes list reuses the same product type outside any merchant.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoBaseModel extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -2931858750462470592L;

    /**
     * 判断是否首次购买0/1，0 不是，1 首次购买
     */
    public boolean firstOrder;

    /**
     * 判断结算单里 是否存在国际商品 0/1 0不存在，1 存在
     */
    public boolean globalExist;


    /**
     * 是否存在严格处方 0/1,0 不存在，1 存在
     */
    public boolean strictRxExist;

    /**
     * 汇总结算单里是否存在保修商品  true/false,存在保修商品true,否则false
     */
    public boolean warrantyExist;
    /** 判断订单中是否有特定医院的商品，若有无线唐不上传处方和电子健康卡
    0 :没有  ; 1 : 存在   */
    public boolean changAnHospitalExist;
    /**
     * 非强制处方默认的支付方式
     */
    public String paymentType = "";

    /**商品详情数据*/
    public ArrayList<Merchants> merchants;
    /**
     * Prizes use the same ProductList shape as merchant items, but they sit in a flat list with no
     * merchant code attached.
     */
    public List<Merchants.ProductList> prizes;

    public static class Merchants implements Serializable {
        public String merchantCode;
        public String merchantName;
        public ArrayList<Merchants.ProductList> productList;

        /**
         * The fields id, productPic, sourceHost, packing, combineId and combineName default to
         * empty strings, while productCode, productName and giftInfos stay null when unset.
         */
        public static class ProductList implements Serializable {
            public String id = "";
            public String productCode;
            public String productName;
            public String productPic = "";
            public double marketPrice;
            public String sourceHost = "";
            public double actualPrice;
            public double ourPrice;
            public int productNum;
            public int type;
            public int gtaxRate;
            public String packing = "";
            public boolean isRx;
            public boolean isGlobal;
            public String combineId = "";
            public String combineName = "";
            public int combineNum;
            public ArrayList<ProductList.GiftInfos> giftInfos;

            public static class GiftInfos implements Serializable {
                public String productCode;
                public String productName;
                public int quantity;
            }
        }
    }


}
