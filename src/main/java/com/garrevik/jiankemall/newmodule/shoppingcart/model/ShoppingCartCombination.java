/*
 * Result wrapper holding a success flag, a message and a list of entries that pair a main_code
 * with a sub_suk_name.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings ("serial")
public class ShoppingCartCombination implements Serializable {
	public boolean result;
	public String msg;
	public List<CombinationInfo> info;
	
	public static class CombinationInfo implements Serializable {
		public String main_code;
		public String sub_suk_name;
	}
}
