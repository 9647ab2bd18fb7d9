/*
 * Holds a refund's state: order code, application text and reason, status code and message, sum,
 * and a log of LogBean steps.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

public class RefundGetDataResponce extends BaseResponse {

    public String ordersCode;
    public String applyMessage;
    public String statusCode;
    public String statusMsg;
    public String applyReason;
    /**
     * success and message are typed as Object, so callers must check their runtime type before
     * using them.
     */
    public Object success;
    public Object message;
    public int sum;
    public List<LogBean> log;

    /**
     * One step in the refund history, with its status code, order status, remarks and message.
     */
    public static class LogBean implements  Serializable{
        /**
         * statusCode : 0
         * ordersStatus : 已创建）
         * remarks :
         * msg : 退款申请单创建
         * dateTime : 1483671172465
         */
        private static final long serialVersionUID = 208711589948881531L;
        public String statusCode;
        public String ordersStatus;
        public String remarks;
        public String msg;
        /**
         * Held as a long number, not a formatted date string.
         */
        public long dateTime;
    }
}
