package com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview;

/**
 * Callback for when the wheel's value changes, from the old to the new index.
 */
public abstract interface OnWheelChangedListener
{
  public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
