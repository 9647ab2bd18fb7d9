/*
 * Maps wheel indexes onto a contiguous integer range. Each item is either the number as text or a
 * label from an optional SparseArray keyed by that number.
 */
package com.garrevik.jiankemall.view;

import android.util.SparseArray;

/** 
 * 数字滚轮适配器
 */
public class NumberWheelAdapter implements WheelAdapter {

	// 最小值
	private int minValue;

	// 最大值
	private int maxValue;

	// 格式化模式
	private String format;
	// 默认选中索引值
	private int defaultIndex = -1;
	// 最小Width
	private int minWidth = 0;
	private SparseArray<String> valueMap;

	public NumberWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	
	public NumberWheelAdapter(int minValue, int maxValue, SparseArray<String> valueMap) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.valueMap = valueMap;
	}

	public NumberWheelAdapter() {
		this(0, 9);
	}

	@Override
	public String getItem(int index) {
		// Index 0 is minValue. For example, with a range of 1 to 12, index 11 returns "12" and
		// index 12 returns null.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			if (valueMap != null){
				// The map is keyed by value, not by index, and a value missing from the map yields
				// null.
				return valueMap.get(value);
			} else {
				return format != null ? String.format(format, value) : Integer.toString(value);
			}
		}
		return null;
	}
	
	/**
	 * 设置最小Width
	 * @param minWidth
	 */
	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}
	
	@Override
	public int getItemsCount() {
		// The count is inclusive, so 1 to 12 gives 12. A max below min gives zero or a negative
		// count, and getItem then always returns null.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// A nonzero minWidth overrides the computed length.
		if(minWidth != 0) {
			return minWidth;
		}
		// The length is the digit count of the larger magnitude, plus one for a minus sign: a
		// range of -5 to 12 gives 2 + 1 = 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
