/*
 * Declares the callback that reports which banner page was selected.
 */
package com.garrevik.jiankemall.view;

/**
 * 轮播图：翻到某一项时告知监听者
 */
public class BannerView {

    public interface OnPositionChangeListener {
        void onPositionSelected(int position);
    }
}
