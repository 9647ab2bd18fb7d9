/*
 * Contract that supplies each item as a String by index, plus an item count and a maximum length.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview;

public abstract interface WheelAdapter
{
  public abstract String getItem(int index);
  
  public abstract int getItemsCount();
  
  public abstract int getMaximumLength();
}
