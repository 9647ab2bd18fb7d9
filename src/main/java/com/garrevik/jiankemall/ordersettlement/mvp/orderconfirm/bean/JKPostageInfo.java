/*
 * Serializable postage record with an int fee, a merchant code and that merchant's list of
 * JKDeliveryInfo delivery options, all as public fields.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import com.garrevik.jiankemall.ordersettlement.bean.JKDeliveryInfo;

import java.io.Serializable;
import java.util.List;

/**
 * *************************************************************
 * 描    述：运送信息实体
 * **************************************************************
 */

public class JKPostageInfo implements Serializable {
    //费用
    public int postage;
    public String merchantCode;

    public List<JKDeliveryInfo> deliveryVos;
}
