/*
 * Models a paged order list. Paging values are strings, and each OrderLists entry holds one
 * order's header fields and its OrderProducts. Each product may hold PSubProduct children for
 * combination purchases and PGift entries. The derived methods combine these fields with
 * JKRXSettingManager switches: getShopName and the isHideRx and isLimitOTC checks swap or hide
 * prescription content when the setting says not to show it, and getTotalNumber adds up quantities
 * across products and sub-products. Products carry two prescription signals, the isRX flag and the
 * numeric prescriptionType, and different methods read different ones.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ProductPrescriptionType;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -279428968075934168L;

    /**
     * The paging strings start as empty strings, not null, so they can be read without a null
     * check unless a null is assigned to them.
     */
    public String currentpage = "";  //当前页数
    public String pagerows = "";    //每页行数
    public String totalpager = "";   // 总页数
    public String totalcount = "";  // 总记录数
    public String lotteryNum = "";  //抽奖
    public ArrayList<OrderLists> orderLists;

    @Override
    public String toString() {
        return "OrderResponse{" +
                "currentpage='" + currentpage + '\'' +
                ", pagerows='" + pagerows + '\'' +
                ", totalpager='" + totalpager + '\'' +
                ", totalcount='" + totalcount + '\'' +
                ", lotteryNum='" + lotteryNum + '\'' +
                ", orderLists=" + orderLists +
                '}';
    }

    public static class OrderLists implements Serializable {

        private static final long serialVersionUID = 625556922641801010L;
        
        public String shopName = "";
        public String orderId = "";  //订单id
        public String orderType = ""; // 订单类型 //2.高值，非药品订单，3：高值，药品订单 4：老人院 orderType
        public String originType = ""; // 订单类型 //2.高值，非药品订单，3：高值，药品订单 4：老人院
        public String orderStatus = ""; // 订单状态
        public String originStatus = ""; // 订单状态
        public String orderPrice = ""; // 订单价格
        public String totalNumber = ""; // 总数
        public String discountType = ""; // 首单为0 二次购买 1  3:有积分积分奖励
        public String transportCost = "";
        public String trackingNum = "";
        /**
         * A long timestamp, unlike the string-typed values around it.
         */
        public long   creationDate;
        public String orderStatusName;
        public int advanceOrderStatus; // 高值品预售订单情况 2 客户已经提交了信息
        public boolean isAdvance;
        public boolean isRxExist; // 是否有处方药
        public boolean isChangAnExist;
        public String refundStatus;
        public boolean isGlobalOrder;

        /**
         * True only when the order is an advance order and advanceOrderStatus is exactly 2; an
         * advance order with status 1 gives false.
         */
        public boolean isGoOrderConfirm() {
            return isAdvance && advanceOrderStatus == 2;
        }

        public ArrayList<OrderProducts> orderProducts;

        /**
         * When the order contains a prescription product, the settlement service text from
         * JKRXSettingManager replaces shopName; otherwise the stored shopName is returned.
         */
        public String getShopName(){
            if (isRxExist){
                return JKRXSettingManager.getSettleServiceText();
            }
            return shopName;
        }

        /**
         * Hides the order's prescription content only when the order has a prescription product
         * and JKRXSettingManager.isOrderShowRx() returns false.
         */
        public boolean isHideRx(){
            return isRxExist && !JKRXSettingManager.isOrderShowRx();
        }

        /**
         * Adds up item quantities across orderProducts, skipping null products. A null product
         * list gives 0. Quantities are parsed from strings with NumberParser.parseInt.
         */
        public int getTotalNumber(){
            int number=0;
            if (orderProducts!=null) {
                for (OrderProducts orderProduct : orderProducts) {
                    if (orderProduct==null) continue;
                    // For marks 7 and 17, each sub-product adds the parent amount times its own
                    // subAmount. For example, pAmount "2" with sub amounts "1" and "3" adds 2*1 +
                    // 2*3 = 8, and a combo whose sub-product list CollectionUtils reports as empty
                    // adds nothing.
                    if(orderProduct.pMark.equals("7")||orderProduct.pMark.equals("17")){ // 组合购：按子商品数量累计
                        if(CollectionUtils.isListEmpty(orderProduct.pSubProduct)) continue;
                        for (OrderProducts.PSubProduct pSubProduct: orderProduct.pSubProduct) {
                            number = number + NumberParser.parseInt(orderProduct.pAmount) * NumberParser.parseInt(pSubProduct.subAmount);
                        }
                    }else {
                        // Any other mark adds pAmount directly, so "4" adds 4.
                        number = number + NumberParser.parseInt(orderProduct.pAmount);
                    }
                }
            }
            return number;
        }
        public static class OrderProducts implements Serializable {
            private static final long serialVersionUID = 3789218317518513934L;
            public String pName = ""; // 产品名称
            public String pCode = "";  //产品id
            public String pMark = "";
            public String pPacking = ""; //产品规格
            public String pAmount = ""; // 购买数量
            public String pPrice = ""; // 产品价格
            public String pPicture = ""; // 产品图片
            public String combinationId = "";
            public int prescriptionType;
            public boolean isRX = false;
            public boolean isGlobal;
            public int fcy;
            public ArrayList<PGift> pGift;
            /**
             * Starts as an empty list, so it is non-null until something else is assigned.
             */
            public ArrayList<PSubProduct> pSubProduct = new ArrayList<PSubProduct>();

            /**
             * Derived from prescriptionType: true when it equals the integer value of
             * ProductPrescriptionType.RX or RXTX. It is independent of the isRX field that isRX()
             * returns.
             */
            public boolean isRx() {
                return (prescriptionType == Integer.valueOf(ProductPrescriptionType.RX) || prescriptionType == Integer.valueOf(ProductPrescriptionType.RXTX)) ? true : false;
            }

            /**
             * Uses the prescriptionType-based check, not the isRX flag that isLimitOTC reads.
             */
            public boolean isHideRx(){
                return isRx() && !JKRXSettingManager.isOrderShowRx();
            }

            /**
             * True for mark "3" when combinationId is empty per StringUtils.isEmpty or is "0", and
             * true for mark "13". For example, mark "3" with combinationId "12" gives false here
             * but true from isPrizeFromOrder.
             */
            public boolean isPrizeFromOrderList() {
                 if(("3".equalsIgnoreCase(pMark) && (StringUtils.isEmpty(combinationId)||"0".equalsIgnoreCase(combinationId)))  || "13".equalsIgnoreCase(pMark)){
                    return true;
                }else {
                    return false;
                }
            }

            /**
             * Looser than isPrizeFromOrderList: any mark "3" counts, whatever the combinationId.
             */
            public boolean isPrizeFromOrder() {
                if(("3".equalsIgnoreCase(pMark)) ){
                    return true;
                }else {
                    return false;
                }
            }

            /**
             * Reads the isRX field together with the JKRXSettingManager show setting. isHideRx
             * reads prescriptionType instead, so the two can disagree.
             */
            public boolean isLimitOTC(){
                return isRX && !JKRXSettingManager.isOrderShowRx();
            }

            /**
             * Returns the stored flag as it is, with no derivation.
             */
            public boolean isRX() {
                return isRX;
            }

            @Override
            public String toString() {
                return "OrderProducts{" +
                        "pName='" + pName + '\'' +
                        ", pCode='" + pCode + '\'' +
                        ", pMark='" + pMark + '\'' +
                        ", pPacking='" + pPacking + '\'' +
                        ", pAmount='" + pAmount + '\'' +
                        ", pPrice='" + pPrice + '\'' +
                        ", pPicture='" + pPicture + '\'' +
                        ", pGift=" + pGift +
                        ", pSubProduct=" + pSubProduct +
                        '}';
            }

            /**
             * One item inside a combination product; getTotalNumber multiplies its subAmount by
             * the parent's pAmount.
             */
            public static class PSubProduct implements Serializable {
                private static final long serialVersionUID = -8623752970410153395L;
                public String subName = ""; // 产品名称
                public String subCode = "";  // 产品id
                public String subPacking = ""; // 产品规格
                public String subAmount = ""; // 购买数量
                public String subPrice = ""; // 产品价格
                public String subPicture = ""; // 产品图片
                public int prescriptionType;
                public boolean isRX = false;
                public boolean isGlobal;
                public int fcy;

                /**
                 * The same prescriptionType rule as the parent product's isRx().
                 */
                public boolean isRx() {
                    return (prescriptionType == Integer.valueOf(ProductPrescriptionType.RX) || prescriptionType == Integer.valueOf(ProductPrescriptionType.RXTX)) ? true : false;
                }

                public boolean isLimitOTC(){
                    return isRX && !JKRXSettingManager.isOrderShowRx();
                }

                public boolean isRX() {
                    return isRX;
                }
                public boolean isHideRx(){
                    return isRx() && !JKRXSettingManager.isOrderShowRx();
                }
            }

            /**
             * A gift attached to a product, with its name and amount as strings.
             */
            public static class PGift implements Serializable {
                private static final long serialVersionUID = 2385546730431377879L;
                public String gName = "";
                public String gAmount = "";
            }

        }

    }
}
