/*
 * Settlement result: the created order codes plus payment type, account, platform and pay source.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmSettleResponse implements Serializable {

    public List<String> orderCodes;
    public String paymentType;
    public String accountId;
    public String platform;
    public String paySource;
}
