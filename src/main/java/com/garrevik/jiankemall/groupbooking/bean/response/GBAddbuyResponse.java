/*
 * Carries the list of add-on products for a group-buying order, as a body list of GBAddbuyBean
 * items.
 */
package com.garrevik.jiankemall.groupbooking.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团凑单接口
 */
public class GBAddbuyResponse implements Serializable {
	public List<GBAddbuyBean> body;

	/**
	 * This inner class is not static, so each item needs an enclosing GBAddbuyResponse instance.
	 */
	public class GBAddbuyBean implements Serializable {
		public String productCode;
		public int id;
		public int activityId;
		public String productName;
		public String productImageUrl;//商品图片路径
		public String packing;//商品包装规格
		public int ourPrice;//j+价
		public int promoPrice;//活动价
		public int extendType;//0-非一口价 1-一口价
	}
}
