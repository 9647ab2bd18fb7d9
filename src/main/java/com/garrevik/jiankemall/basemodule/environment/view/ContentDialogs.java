/*
 * Builds cancelable dialogs in the shakeIntegralResult style that show a given view stretched to
 * fill the dialog. createDialog returns a new Dialog on each call without showing it, and it
 * stores it in a local variable rather than the static field.
 */
package com.garrevik.jiankemall.basemodule.environment.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.R;

public class ContentDialogs {
	
	/** Dialog实例 */
	static  Dialog dialog;
	
	/**
	 * @description： 创建显示指定View的Dialog<br>
	 * @param context 上下文
	 * @param view 内容View
	 * @return Dialog<br> 
	 */
	public static Dialog createDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.shakeIntegralResult);
		dialog.setCancelable(true);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

}
