/*
 * Abstract callback interface with one no-argument method, onSingleTouch.
 */
package com.garrevik.jiankemall.listener;

public abstract interface SingleTouchListener
{
    public abstract void onSingleTouch();
}
