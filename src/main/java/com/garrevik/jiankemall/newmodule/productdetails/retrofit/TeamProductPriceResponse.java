package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import java.io.Serializable;
import java.util.List;

public class TeamProductPriceResponse implements Serializable {

    private static final long serialVersionUID = -2002977449822975044L;
    /**
     * Both item and gift are null when absent. Both nested classes are Serializable, so
     * a filled instance can be serialized.
     */
    public ItemBean item;//促销
    public GiftBean gift;//赠品

    public static class ItemBean implements Serializable {
        public String promotions;
        public int price;// 价格
        public int reducePrice;
        public String therapy;
        public String type;
        public String slogan;
        /**
         * Spelled termianl, as in PromosDataBean. It is filled only from data using that spelling.
         */
        public String termianl;
    }

    public static class GiftBean implements Serializable {
        public String terminal;
        public List<GiftsBean> gifts;

        public static class GiftsBean implements Serializable {
            public int jkPrice;
            public int amount;
            public int skuCode;
            public String skuName;
        }
    }
}
