/*
 * Declares two callbacks that each take the wheel: one for when scrolling starts and one for when
 * it finishes.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview;

public abstract interface OnWheelScrollListener
{
  public abstract void onScrollingFinished(WheelView wheel);
  
  public abstract void onScrollingStarted(WheelView wheel);
}
