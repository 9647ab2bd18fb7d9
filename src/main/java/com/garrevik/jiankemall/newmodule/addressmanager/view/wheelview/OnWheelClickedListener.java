/*
 * Declares one callback that receives the wheel and the index of the clicked item.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview;

public abstract interface OnWheelClickedListener
{
  public abstract void onItemClicked(WheelView wheel, int itemIndex);
}
