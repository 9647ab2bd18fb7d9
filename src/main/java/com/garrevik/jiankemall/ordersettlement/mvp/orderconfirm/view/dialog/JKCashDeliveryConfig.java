/*
 * Serializable holder of three public string fields, with no logic.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import java.io.Serializable;

public class JKCashDeliveryConfig implements Serializable {

	public String cashdelivery;
	public String freepostage;
	public String onlinepay;

}
