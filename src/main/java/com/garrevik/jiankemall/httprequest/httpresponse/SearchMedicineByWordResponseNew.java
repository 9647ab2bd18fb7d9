/*
 * Models a product search reply with three lists: productResults and recommmends share the
 * productBean type, and carouselProducts holds picture and link entries. Fields start with
 * defaults, so a key that is left out keeps its default instead of turning null, though an
 * explicit JSON null still overwrites it. getStatusType turns the numeric productStatusType into a
 * display label.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchMedicineByWordResponseNew extends BaseResponse implements Serializable {
    public ArrayList<productBean> productResults;
    public ArrayList<CarouselProduct> carouselProducts;
    public ArrayList<productBean> recommmends;
    /**
     * A missing page count reads as "0", not null, so parsing it as a number still works on a
     * sparse reply.
     */
    public String totalPage = "0";
    public String totalCount;
    public String displayId = "";

    /**
     * The class is static, so it can be created without an outer response instance, and it is
     * Serializable, so it can travel inside the Serializable outer object.
     */
    public static class productBean implements Serializable{
        public String manufacturer = "";
        public String introduction = "";
        /**
         * Both prices are text with a "0.00" default, so an unpriced item shows a formatted zero
         * instead of an empty string.
         */
        public String marketPrice = "0.00";
        public String ourPrice = "0.00";
        public String productCode = "";
        public String productName = "";
        public String productSize = "";
        public String productPic = "";
        public String emark = "";
        public boolean antibiotic;
        public boolean hasSales;
        public boolean hasPharmacistRecommendation;
        public boolean hasGift;
        public boolean hasCoupon;
        /**
         * These int fields read as 0 and the boolean flags read as false whenever the server
         * leaves them out.
         */
        public int amount;
        public int prescriptionType;
        public int productStatusType;
        public int platformId;
        public boolean isGlobal;

        /**
         * Maps 2, 3 and 4 to the three listed labels; any other code, including the default 0 of
         * an unset field, returns "" rather than null, so callers can show the result directly.
         */
        public String getStatusType() {
            switch (productStatusType){
                case 2:
                    return "上架";
                case 3:
                    return "下架";
                case 4 :
                    return "缺货";
                default:
                    return "";
            }
        }
    }

    /**
     * Carries a product code, picture and web page URL, each defaulting to "", for a carousel
     * slot.
     */
    public static class CarouselProduct implements Serializable{

        public String productCode = "";
        public String productPic = "";
        public String productWebPageURL = "";
    }
}
