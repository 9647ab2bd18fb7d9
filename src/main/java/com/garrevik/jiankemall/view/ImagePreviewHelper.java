/*
 * Opens the app's menu popup under the given anchor, taking the activity from the anchor's own
 * context.
 */
package com.garrevik.jiankemall.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

/**
 * 旧页面标题栏的“更多”按钮：在按钮下弹出应用的菜单（消息、首页、购物车、我的）
 */
public class ImagePreviewHelper {

	/**
	 * The menu needs the screen the button is on; the given context may be the application.
	 */
	public static void show(Context context, View anchor) {
		// Nothing is shown when there is no anchor, or when the anchor's context is not an
		// Activity, such as a view built with the application context.
		if (anchor != null && anchor.getContext() instanceof Activity) {
			MenuPopupWindowNew.getInstance((Activity) anchor.getContext(), anchor, "type0");
		}
	}
}
