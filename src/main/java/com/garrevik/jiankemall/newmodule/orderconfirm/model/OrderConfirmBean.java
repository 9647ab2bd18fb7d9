/*
 * Holds the state shown on the order confirmation page: flags for a first order and for
 * international, prescription and hospital-specific items, the chosen delivery type, the
 * payment-mode settings, the receive address and the per-merchant order entries. getTotalFreight
 * folds the freight of those entries into one integer. The nested ReceiveAddress carries the
 * address fields the page displays.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderConfirmBean implements Serializable {
    private static final long serialVersionUID = 5060534017826948094L;

    /**
     * 判断是否首次购买0/1，0 不是，1 首次购买
     */
    public boolean firstOrder;

    /**
     * 判断结算单里 是否存在国际商品 0/1 0不存在，1 存在
     */
    public boolean globalExist;

    /**
     * 国际商品选中的联系人Id 在返回参数的联系人列表找id一样的人，会被选中，自动勾选默认联系人
     */
    public String globalUserId;

    /**
     * 是否存在强制处方 0/1,0 不存在，1 存在
     */
    public boolean rxExist;

    /**
     * 汇总结算单里是否存在严格处方  0,1,1存在严格处方。
     */
    public boolean strictRxExist;

    /**
     * 判断订单中是否有特定医院的商品，若有无线唐不上传处方和电子健康卡
     * 0 :没有  ; 1 : 存在
     */
    public boolean changAnHospitalExist;

    /**
     * true:已经跳到了在线咨询页面
     */
    public boolean isClickConsult;

    /**
     * 配送方式
     */
    public String deliveryType;

    /**
     * 收货人信息ID
     */
    public String patientInfoId;

    /**
     * 收货人身份证件号码
     */
    public String identityCard;

    /**
     * 处方
     */
    public String prescriptionImages;
    /**
     * <h4>功能描述：</h4>
     * 默认支付方式，默认值（在线支付）:在线支付:99，货到付款:01,现金券:03,免支付(用现金券全额结算):04
     */
    public String payMode = "在线支付";
    /**
     * 前端显示或隐藏使用。“99”:可以选择所有支付方法，即，显示全部。
     * “01”：只允许货到付款，即，只显示货到付款。
     * “01,02,03,04“一个都显示不出现（3,4的ios需求不明）。
     */
    public String couldSelectPayMode = "99";

    public ReceiveAddress receiveAddress;
    public ArrayList<OrderInfoModel> productInfoList;

    public boolean isAllPurchased;

    /**
     * 计算所有的运费之和
     *
     */
    public int getTotalFreight() {
        // Sums in a double and returns 0 when productInfoList is null or empty; null entries are
        // skipped instead of failing.
        double totalFreight = 0;
        if (productInfoList != null) {
            for (int index = 0;index < productInfoList.size();index++){
                OrderInfoModel infoModel = productInfoList.get(index);
                if (infoModel != null) {
                    // Fractions are kept while summing; the total is cast to int only once at the end.
                    totalFreight = totalFreight + infoModel.freight;
                }
            }
        }
        // The cast truncates toward zero, e.g. freights 3.5 and 2.7 sum to 6.2 and return 6; a sum
        // beyond int range clamps to Integer.MAX_VALUE.
        return (int) totalFreight;
    }

    public static class ReceiveAddress implements Serializable {
        private static final long serialVersionUID = -6866093944737612224L;

        public String addressId;
        public String idCardNumber;
        public String provinceName;
        public String provinceCode;
        public String cityName;
        public String cityCode;
        public String regionName;
        public String regionCode;
        public String detailAddress;
        public String receiveName;
        public String contactPhone;
        /**
         * Starts false, so an address reads as non-default unless the flag is set.
         */
        public boolean isDefaultAddress = false;
    }
}
