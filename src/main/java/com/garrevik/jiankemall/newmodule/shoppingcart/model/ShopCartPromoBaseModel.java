/*
 * Cart promotion response as a tree. Each merchant holds a list of promotions, and each promotion
 * may carry a single-item price promotion and a list of gifts. Every nested class is Serializable,
 * so the whole tree can be serialized as one object.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.model;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车促销
 *
 */
public class ShopCartPromoBaseModel extends BaseResponse implements Serializable {

    /**
     * The version ID is fixed, so serialized instances stay compatible as long as the field layout
     * matches.
     */
    private static final long serialVersionUID = -2565269409371338499L;
    public ArrayList<MerchantPromo> merchantPromo;

    public static class MerchantPromo implements Serializable {

        public String merchantCode;
        public String merchantName;
        public ArrayList<ShopCartPromo> promo;

        public static class ShopCartPromo implements Serializable {
            public String combineId;
            public String combineName;
            public String productCode;
            public String productName;
            /**
             * productNum is a String here, but Gifts.productNum is an int, so readers must convert
             * one of them before comparing.
             */
            public String productNum;
            public String packing;
            public SinglePromo singlePromo;
            public ArrayList<Gifts> gifts;//赠送

            public static class Gifts implements Serializable {
                public String productCode;
                public String productName;
                public int productNum;
            }

            public static class SinglePromo implements Serializable {
                /**
                 * Promotions and Price keep their capital letters; renaming them changes their
                 * serialized field names.
                 */
                public String Promotions;
                public double Price;//原价购买
                public double promoPrice;//立减

            }

        }
    }

}
