/*
 * Carries group-buying price results: product counts, plus one promo entry per product with its
 * quantity, unit price as text and line total.
 */
package com.garrevik.jiankemall.groupbooking.bean.response;

import java.io.Serializable;
import java.util.List;

public class GBProductPromoResponse implements Serializable  {
	public int total;//产品总数量(包含扩展产品)
	public int extendProductsTotal;
	public List<promo> productPriceVOS;

	public class promo implements Serializable {
		public String productCode;//产品编码
		public int quantity;//产品数量
		public int total;//单品总金额
		public String price;//单品价格
	}
}
