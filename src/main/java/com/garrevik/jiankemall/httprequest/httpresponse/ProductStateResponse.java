/*
 * Holds a product's current state: an Item with price, reduced price, slogan, promotions and
 * terminal, and a Gift block listing gift SKUs with amounts and prices.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.util.ArrayList;

public class ProductStateResponse extends BaseResponse {

    public Item item;
    public Gift gift;

    /**
     * A non-static inner class; its Gifts entries are inner classes of Gift in turn.
     */
    public class Gift {
        public String terminal;
        public ArrayList<Gifts> gifts;

        public class Gifts {
            public String skuCode;
            public String skuName;
            public String amount;
            public String jkPrice;
        }
    }

    public class Item {
        public String therapy;// 疗效
        public String slogan;
        public String price;
        public String reducePrice;
        public String termianl;
        public String type;
        public String promotions;
    }
}
