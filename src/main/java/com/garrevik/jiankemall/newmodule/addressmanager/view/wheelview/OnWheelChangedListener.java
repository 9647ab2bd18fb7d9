package com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview;

/**
 * Callback for when the wheel's value changes; the two ints are passed with no names to say which
 * is the old and which the new index.
 */
public abstract interface OnWheelChangedListener
{
  public abstract void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2);
}
