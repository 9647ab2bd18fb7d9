/*
 * Serializable logistics record for one order: carrier name, tracking number and overall status,
 * plus a list of timed tracking entries, each with its own description, status and operator,
 * alongside a response code and message.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 订单物流详情模型
 * </p>
 */

public class JKLogisticsDetail implements Serializable {

    public String orderCode;//订单编号
    public int orderStatus;// 订单物流状态
    public String companeName; // 物流公司
    public String shippingNo; //物流编号
    public List<LogisticsInfo> logisticsList;
    public String code;
    public String msg;

    /**
     * 物流详情
     */
    public static class LogisticsInfo implements Serializable{

        public String description; // 物流信息描述
        public long time; // 物流时间
        public int orderStatus;// 配送状态
        public String operator; // 物流操作人
    }
}
