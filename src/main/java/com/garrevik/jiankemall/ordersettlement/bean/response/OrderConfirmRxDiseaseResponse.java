/*
 * Holds only a list of strings carrying the Rx disease content of order confirmation.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmRxDiseaseResponse implements Serializable {

    public List<String> content;
}
