package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.settle;

/**
 * 描述：全选清单对应类型
 */
public enum  SelectedType {
	/**
	 * 暂存
	 */
	TYPE_CHANGAN,
	/**
	 * 全球购
	 */
	TYPE_GLOBAL,
	/**
	 * 处方药
	 */
    TYPE_RXDRUG,
	/**
	 * 非处方药
	 */
    TYPE_NODRUG,
	/**
	 * 其他类型
	 */
    TYPE_OTHER
}
