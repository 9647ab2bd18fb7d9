package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharegift;

import java.io.Serializable;

/**
 * 分享奖励信息
 */

public class PDShareAwardInfo implements Serializable {

    public String couponName;
    public String couponValue;
    public String couponValidDate;     // 优惠券有效期
    public int couponId;     //券的id
    /**
     * Reward kind as bit values: 2 coupon, 4 phone credit, 8 cash, 16 red packet.
     */
    public int type;     // 送优惠券 话费 人民币 红包 2 券 4 话费 8 人民币 16 红包

    public int amount;     // 金额

    /**
     * Draw window start and end as long timestamps.
     */
    public long startDrawDate;//抽奖开始时间
    public long endDrawDate;//抽奖结束时间

}
