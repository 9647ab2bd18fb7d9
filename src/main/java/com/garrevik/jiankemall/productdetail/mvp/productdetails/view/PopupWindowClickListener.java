/*
 * Single-method callback that receives a PDBasePopupWindow when a click should show it.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;

/**
 * 弹窗点击事件监听接口
 *
 */

public interface PopupWindowClickListener {

    void onShowPopupWindowClick(PDBasePopupWindow pdBasePopupWindow);

}
