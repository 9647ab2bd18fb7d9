/*
 * Models a paged order list in a separate typed form: orderStatus, pMark and pAmount are ints
 * here, where OrderResponse keeps them as strings. It neither extends BaseResponse nor implements
 * Serializable. Products, sub-products and gifts are nested plain holders with no derived methods.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.util.ArrayList;
import java.util.List;

public class OrderResponseInfo {

    public String currentpage;
    public String pagerows;
    public String totalpager;
    public String totalcount;
    public String lotteryNum;
    public List<OrderListsBean> orderLists;

    public static class OrderListsBean {
        public String orderId;  //订单id
        public String orderType; // 2.高值，非药品订单 3.高值，药品订单 4.老年人公寓
        public int orderStatus; // 订单状态
        public String orderPrice; // 订单价格
        public String totalNumber; // 总数
        public String shopName; // 店铺名称
        public String discountType; // 首单为0 二次购买 1  3:有积分
        public String transportCost;
        public String trackingNum;

        public ArrayList<OrderProductsBean> orderProducts;

        /**
         * Named in lower case, like the field that holds it; its string fields default to empty
         * strings.
         */
        public static class pSubProduct {
            public String subName = ""; // 产品名称
            public String subCode = "";  //分类名称
            public String subPacking = ""; //产品规格
            public String subAmount = ""; // 购买数量
            public String subPrice = ""; // 产品价格
            public String subPicture = ""; // 产品图片
        }

        public static class pGift {
            public String gName = "";
            public String gAmount = "";
        }

        public static class OrderProductsBean {
            public String pName; // 产品名称
            public String pCode;  //分类名称
            /**
             * An int, so the string mark checks in OrderResponse cannot be applied to it as they
             * are.
             */
            public int pMark;  //1 预售 2 抢购 3 普通
            public String pPacking; //产品规格
            public int pAmount; // 购买数量
            public String pPrice; // 产品价格
            public String pPicture; // 产品图片
            /**
             * The field name matches the nested class name pGift; Java uses the class in the type
             * position and the field elsewhere.
             */
            public ArrayList<pGift> pGift;
            public ArrayList<pSubProduct> pSubProduct;
        }

    }

}
