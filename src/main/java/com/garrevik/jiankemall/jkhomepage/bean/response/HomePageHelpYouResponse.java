/*
 * Holds a product list and a last flag. Each ContentBean gives one product's image, name, code,
 * tags, integer price, sort position and new-user-price flag, plus a MainProductVo that names its
 * main product by code and name.
 */
package com.garrevik.jiankemall.jkhomepage.bean.response;

import java.io.Serializable;
import java.util.List;

public class HomePageHelpYouResponse implements Serializable{
    public boolean last;
    public List<ContentBean> content;


    public static class ContentBean implements Serializable {
        public String imageUrl;
        public String productName;
        public int productCode;
        public String introduction;
        public List<String> productSign;
        public int price;
        public String algorithm;
        public MainProductVo mainProductVo;
        public int sort;                          //顺序
        public boolean hasNewUserPrice;    //是否有新人价
    }

    public static class MainProductVo implements Serializable {
        public int mainProductCode;
        public String mainProductName;
    }



}
