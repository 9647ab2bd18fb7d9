/*
 * Models one page of product search results: productResults holds each product's id, name, size,
 * two prices, picture and related fields as strings, and the page and item totals come as strings
 * too.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.util.ArrayList;

public class SearchMedicineByWordResponse extends BaseResponse {
    public ArrayList<productBean> productResults;
    /**
     * totalpager and totalcount are strings, so callers must parse them before doing arithmetic.
     */
    public String totalpager;
    public String totalcount;

    public class productBean{
        public String productId;
        public String productName;
        public String productSize;
        public String productMarketPrice;
        public String productOurPrice;
        public String eMark;
        public String productPic;
        public String productMake;
        public String iShopCart;

    }
}
