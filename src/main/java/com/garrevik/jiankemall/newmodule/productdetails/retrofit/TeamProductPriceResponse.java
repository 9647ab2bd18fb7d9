package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import java.io.Serializable;
import java.util.List;

public class TeamProductPriceResponse implements Serializable {

    private static final long serialVersionUID = -2002977449822975044L;
    /**
     * Both item and gift are null when absent. Neither nested class is Serializable, so
     * serializing a filled instance fails.
     */
    public ItemBean item;//促销
    public GiftBean gift;//赠品

    public static class ItemBean {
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

    public static class GiftBean {
        public String terminal;
        public List<GiftsBean> gifts;

        public static class GiftsBean {
            public int jkPrice;
            public int amount;
            public int skuCode;
            public String skuName;
        }
    }
}
