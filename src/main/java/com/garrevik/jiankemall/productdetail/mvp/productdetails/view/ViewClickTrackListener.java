/*
 * Single-method callback taking an int action and an arbitrary object.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

/**
 * function:设置view的点击监听
 */

public interface ViewClickTrackListener {

    void onViewClickTrack(int action, Object obj);

}
