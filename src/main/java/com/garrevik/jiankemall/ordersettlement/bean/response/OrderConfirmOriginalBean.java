/*
 * Raw confirm-order payload: top-level flags about the order (global, Rx, first order, svip) and a
 * list of Merchants, each owning its ProductList entries. ProductList's integer type is the only
 * input to its classification methods, which group codes into SKU, team and product-type buckets
 * that overlap rather than forming one mapping.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面原始bean
 */
public class OrderConfirmOriginalBean implements Serializable {

    /**
     * Fixed so that Java serialization does not derive a new UID whenever the class shape changes;
     * only the outer class declares one.
     */
    private static final long serialVersionUID = -2931858750462470592L;

    public ArrayList<Merchants> merchants;
    public String isUploadIdCard;
    public String paymentType = "";
    public String medicalRecordUrl; //处方单远程服务地址
    public String prescriptionAnswer;
    //新用户首单
    public boolean firstOrder;
    public boolean changAnHospitalExist;
    public boolean globalExist;
    public boolean strictRxExist;
    public boolean warrantyExist;
    public boolean svip;
    public ArrayList<OrderConfirmFeAcgiResponse.FreePostageBean> freePostage;

    public static class Merchants implements Serializable {
        public String merchantCode;
        public String merchantName;
        public boolean invoiceAllow;
        public ArrayList<ProductList> productList;

        public String postageTitle;
        public List<String> postageContent;

        public static class ProductList implements Serializable {
            public String id = "";//商品id
            public String productCode;//商品code
            public String productName;//商品name
            public String promotions;//促销标签
            public String productLabel;
            public String packing = "";//商品规格

            public String sourceHost = "";
            public int ourPrice;
            public int marketPrice;
            public int actualPrice;
            public String productPic = "";
            public int productNum;
            public int serviceSum;
            public int combineStatus;// 组合状态
            public int combineNum;  //组合促销中商品数量
            public int combinePrice;  //组合促销（餐盒）的价格
            public int combineTotalAmount;
            public String combineId = "";  //组合id
            public String combineName = "";// 组合名称

            public String postageLabel;
            public String postageDesc;
            public int freePostage;

            public String usingCouponMark;
            /**
             * Defaults to 0, which every check below treats as an ordinary product: not SKU, not
             * team, product type 0.
             */
            public int type = 0;
            public ArrayList<GiftInfos> giftInfos;

            public boolean isGlobal;

            public int advanceOurPrice;
            public boolean isAdvance;

            public String gtaxRate;
            public int lowPagePrice;
            public int hignPagePrice;
            public long effectivePeriod;

            public boolean isRx;//是否是处方药
            public boolean merchantCouponUseAllow;
            public String unableUseCouponText;//不能使用优惠券的提示文案,为空时不做提示
            public String inventoryTip;//购买数量文案,为空时不做提示
            public boolean isRestrictionSku;
            /**
             * 是否限制成单均价
             */
            public boolean isRestrictionAvgPrice;
            /**
             * 近效期商品
             */
            public boolean nearEffectivePeriodProduct;

            /**
             * True for 1, 4, 5 and 21; getProductType gives 4 and 5 their own codes, while 1 and
             * 21 fall to 0.
             */
            public boolean isSKUProduct() {
                return type == 1 || type == 4 || type == 5 || type == 21;
            }

            /**
             * Codes 2, 3, 12 and 13 form the same set that getProductType maps to 1.
             */
            public boolean isTeamProduct() {
                return type == 2 || type == 3  || type == 12 || type == 13;
            }

            /**
             * Only code 2 marks the main entry of a team group, a subset of isTeamProduct.
             */
            public boolean isTeamMain() {
                return type == 2;
            }

            /**
             * Maps type to a display category: 2, 3, 12 or 13 give 1, 4 gives 4, 5 gives 5, and
             * anything else gives 0, including SKU codes 1 and 21; the default label placed first
             * still runs only when no case matches.
             */
            public int getProductType() {
                switch (type) {
                    default:
                        return  0;//普通
                    case 12:
                    case 13:
                    case 2:
                    case 3:
                        return  1;//拼餐
                    case 4:
                        return  4;//预售
                    case 5:
                        return  5;//提前购
                }
            }
            /**
             * Gift attached to a product line, given by code, name and quantity.
             */
            public static class GiftInfos implements Serializable {
                public String productCode;
                public int quantity;
                public String productName;
            }
        }
    }
}
