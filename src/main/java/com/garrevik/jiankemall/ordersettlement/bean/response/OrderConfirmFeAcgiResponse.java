/*
 * Response of the order-confirm step. One data object gathers the raw settlement (settleMain),
 * per-merchant price breakdowns (settleInfos), the order detail, and sub-responses for coupons,
 * postage, purchase log, red envelopes, coin balance, add-buy products and Rx settings. Each
 * sub-response is a BaseFeAcgiResponse subclass that fixes its payload type, so every section
 * carries its own success and status and can be read apart from the others.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmParams;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderRxParams;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPostageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmFeAcgiResponse extends BaseFeAcgiResponse<OrderConfirmFeAcgiResponse.OrderConfirmFeAcgiData> {

    public static class OrderConfirmFeAcgiData implements Serializable {
        public CouponsFeAcgiResponse coupons;
        public PostageFeAcgiResponse postage;
        public PurchaseLogFeAcgiResponse purchaseLog;
        public RedEnvelopsFeAcgiResponse redEnvelops;
        public CoinBalanceFeAcgiResponse coinBalance;
        public AddbuyAcgiResponse settlementAddProductVo;
        public Order orderDetail;
        public boolean svip;

        public JKOrderConfirmParams settleParam;
        public List<OrderConfirmDiscountResponse> settleInfos;
        // 原始返回的数据结构
        public OrderConfirmOriginalBean settleMain;
        public boolean isAdvance;
        public boolean advanceSecond;
        public int isPrivateDelivery;
        public ArrayList<OrderConfirmFeAcgiResponse.FreePostageBean> freePostage;
        public OrderRxParamFeAcgiResponse commonSettingButton;
    }

    /**
     * In each typed wrapper below, the generic argument in the extends clause is what Gson
     * resolves to build the data field, so changing it changes how that section is parsed.
     */
    public static class CouponsFeAcgiResponse extends BaseFeAcgiResponse<CouponOriginalBean> {}

    public static class RedEnvelopsFeAcgiResponse extends BaseFeAcgiResponse<List<RedEnvelopOriginalBean>> {}

    public static class CoinBalanceFeAcgiResponse extends BaseFeAcgiResponse<CoinBalanceOriginal> {}

    public static class PurchaseLogFeAcgiResponse extends BaseFeAcgiResponse<List<String>> {}

    public static class PostageFeAcgiResponse extends BaseFeAcgiResponse<List<JKPostageInfo>> {}

    public static class AddbuyAcgiResponse extends BaseFeAcgiResponse<List<OrderConfirmOriginalBean.Merchants.ProductList>> {
    }

    public static class OrderRxParamFeAcgiResponse extends BaseFeAcgiResponse<JKOrderRxParams> {}

    /**
     * Coin value and balance arrive as strings and are kept unparsed.
     */
    public static class CoinBalanceOriginal implements Serializable {
        public String value;
        public String balance;
    }

    /**
     * Also referenced by OrderConfirmOriginalBean.freePostage, so both responses share this shape.
     */
    public static class FreePostageBean implements Serializable {
        public int freePostageNum;
        public String productCode;
        public String productName;
    }
}
