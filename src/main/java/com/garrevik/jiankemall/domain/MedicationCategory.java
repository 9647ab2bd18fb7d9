package com.garrevik.jiankemall.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 * 
 */
public class MedicationCategory<T> {
	//类别名字
	private String categoryName;
	//每一类有的有很多子类别，需要用list进行封装
	private List<T> categoryItems = new ArrayList<T>();

	/**
	 * 设置此类别名
	 * 
	 * @param categoryName
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * 获取此类别名
	 * 
	 * @return categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * 为此类别增加子类别
	 * 
	 * @param item
	 */
	public void addItem(T item) {
		categoryItems.add(item);
	}

	/**
	 * 获取相应索引处的子类名
	 * 
	 * @param index
	 * @return Object
	 */
	public Object getItem(int index) {
		// Index 0 is the category header itself; items start at index 1.
		if (index == 0) {
			return this;
		} else {
			// Indexes past the item count throw IndexOutOfBoundsException.
			return categoryItems.get(index - 1);
		}
	}

	/**
	 * 获取此类别下子类个数
	 * 
	 * @return itemCount
	 */
	public int getItemCount() {
		// Adds one for the header row; an empty category still counts 1.
		return categoryItems.size() + 1;
	}
}
