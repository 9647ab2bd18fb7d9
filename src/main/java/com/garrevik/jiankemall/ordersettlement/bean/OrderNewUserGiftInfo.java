package com.garrevik.jiankemall.ordersettlement.bean;

import java.io.Serializable;

/**
 * <p>
 * 新用户福利
 * </p>
 */

public class OrderNewUserGiftInfo implements Serializable {

    /**
     * <p>
     * 弹框商品
     * </p>
     */
    public class AwardProduct implements Serializable{
        public String productName; // 商品名称
        /**
         * Price is kept as a string, not an integer in cents.
         */
        public String productPrice; // 商品单价
        public String productImage; // 商品图片url
        public String productCode; // 商品编码
        public String productIntroduction; //商品卖点
    }

    public int receivePromptType; // 当前福利，用户领取状态
    public int awardRecordId; // 福利组领取记录ID
    public String bannerImageUrl; // 轮播图片链接
    public String windowImageUrl; // 当前福利，窗口图片

    public String windowDrawUrl; // 当前福利，领取url
    public AwardProduct windowAwardProduct; // 弹框商品
}
