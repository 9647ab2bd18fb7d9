/*
 * One rendered block: an optional title with numbered lines under it.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import java.io.Serializable;
import java.util.List;

public class JKConfigText implements Serializable{

	public String title;

	public List<String> contents;

}
