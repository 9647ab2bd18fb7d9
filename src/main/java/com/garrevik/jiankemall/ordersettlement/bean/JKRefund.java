/*
 * Serializable after-sales record holding the refund or return code, its status, the applicant's
 * reason and message, an amount, untyped message and success values, and a log of timed status
 * entries with sub-status details.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 售后服务类 
 */
public class JKRefund implements Serializable{
    public String ordersCode;//退款/退货编号
    
    public String statusCode;//状态编号
    public String statusMsg;
    public String applyMessage;//申请留言
    public String applyReason;//申请原因
    public Object message;
    public int sum;
    public Object success;

    public List<RefundLog> log;

    public class RefundLog implements Serializable{
        public long dateTime;
        public String msg;//:状态描述
        public String ordersStatus;//:状态id
        public String remarks;//:显示子状态描述
        public String statusCode;//:子订单状态
    }
}
