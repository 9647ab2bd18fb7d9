/*
 * Supplies a wheel's labels by index, its item count and the longest label length.
 */
package com.garrevik.jiankemall.view;

public abstract interface WheelAdapter
{
  public abstract String getItem(int index);

  public abstract int getItemsCount();

  public abstract int getMaximumLength();
}
