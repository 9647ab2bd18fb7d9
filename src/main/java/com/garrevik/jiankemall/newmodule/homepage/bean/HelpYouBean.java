/*
 * Holds a paged product list parsed from JSON. HomePageModel reads only content from it and copies
 * each entry into a product of the response it passes on.
 */
package com.garrevik.jiankemall.newmodule.homepage.bean;

import java.util.List;

public class HelpYouBean {

    public int totalElements;
    public int totalPages;
    public boolean last;
    public int size;
    public boolean first;
    public int numberOfElements;
    public int number;
    /**
     * Null or empty content makes HomePageModel report a load error instead of success.
     */
    public List<ContentBean> content;
    public List<SortBean> sort;

    public static class ContentBean {

        public String introduction;
        public int productCode;
        public String productName;
        /**
         * Copied into the product's ourPrice.
         */
        public int price;
        public String imageUrl;
        public int sort;
        /**
         * Only its name is used, as the product's collocation text; when absent that text stays
         * unset.
         */
        public MainProductVo mainProductVo;
        public List<String> productSign;
    }

    public static class MainProductVo {

        public int mainProductCode;
        public String mainProductName;
    }

    public static class SortBean {

        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
        public boolean descending;
    }
}
