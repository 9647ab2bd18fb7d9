/*
 * Models a paged order list from a newer response. Each Order holds header fields and its
 * OrderProduct lines, and the Order methods derive flags from the numeric type and from the
 * products. Order.isRxExist relies on OrderProduct.isRx, which combines mark with
 * prescriptionType. Both classes are non-static inner classes of OrderResponseNew.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ProductPrescriptionType;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderResponseNew extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -2753806263954623102L;

    public String total;
    public String size;
    public String page;
    public ArrayList<Order> content;

    /**
     * Being non-static, each Order refers to an enclosing OrderResponseNew instance.
     */
    public class Order implements Serializable {
        private static final long serialVersionUID = -387466795131965525L;

        public String orderStatusName;
        public String businessName;
        public String ordersCode;
        public long creationDate; // 订单生成时间
        public String orderType; // 2.高值，非药品订单，3：高值，处方药订单 4：老人院
        public String orderStatus; // 订单状态
        public String sum; // 订单总额
        public String transportCosts; //运营成本
        public int totalFCY;
        public String plainIdCardNumber;
        public boolean isGlobalOrder;
        public String refundStatus;
        public ArrayList<OrderProduct> orderProducts; // orderStatus=4（已关闭),需展示
        public int type;
        public int advanceOrderStatus; // 高值品预售订单情况 2 客户已经提交了信息

        /**
         * True only when type is 10.
         */
        public boolean isHFOrder(){
            return type == 10;
        }

        /**
         * Returns true at the first product whose isRx() holds. A null or empty product list gives
         * false, so an order with no product lines never counts as holding a prescription.
         */
        public boolean isRxExist(){
            if (orderProducts != null && orderProducts.size() > 0){
                for (OrderProduct ourderProduct : orderProducts){
                    if (ourderProduct.isRx()){
                        return true;
                    }
                }
                return false;
            }
            return false;
        }

        /**
         * True only when type is 5, whatever the products are.
         */
        public boolean isChangAnExist(){
            if (type == 5) {
                return true;
            }else{
                return false;
            }
        }

    }
    /**
     * One product line of an Order, with its mark, amount, unit price, SKU code and image.
     */
    public class OrderProduct implements Serializable {
        private static final long serialVersionUID = 4860919186302723045L;

        public String combinationId;
        public String productName; // orderType 2（非药品）2,4:productName 不展示 3（处方药）3：预售，展示规格
        public String packing;         // orderType  2,4:packing  3：可购，隐藏规格
        public String mark; //1 预售 2 抢购 3 普通 6秒杀
        public String amount; //购买数量
        public String actualPrice; // 单价
        public String productCode; // 商品skucode
        public String productImageUrl;  // 商品图片

        public int prescriptionType;
        public int fcy;

        /**
         * Requires a non-empty mark per StringUtils.isNotEmpty that is neither "3" nor "7", plus a
         * prescriptionType equal to RX or RXTX. For example, mark "1" with an RX type gives true,
         * while mark "3" with the same type gives false.
         */
        public boolean isRx() {
            return StringUtils.isNotEmpty(mark) && !mark.equals("3") && !mark.equals("7") && (prescriptionType == Integer.valueOf(ProductPrescriptionType.RX) || prescriptionType == Integer.valueOf(ProductPrescriptionType.RXTX))
                    ? true : false;
        }

    }
}
