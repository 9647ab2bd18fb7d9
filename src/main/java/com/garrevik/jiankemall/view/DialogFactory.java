/*
 * Static helpers that create cancelable dialogs in one fixed style around a given content view.
 * createDialog sizes the view to fill its parent. createFullHeightDialog sizes it to the screen
 * width and to the screen height minus the status bar. getScreenHeight picks its source by
 * navigation bar and API level.
 */
package com.garrevik.jiankemall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;

import java.lang.reflect.Method;

public class DialogFactory {
	
	static Dialog currentDialog;
	
	public static Dialog createDialog(Context context, View v){
		Dialog d = new Dialog(context, R.style.shakeIntegralResult);
		d.setCancelable(true);
		d.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return d;
	}
	public static Dialog createFullHeightDialog(Context context, View v){
		Dialog d = new Dialog(context, R.style.shakeIntegralResult);
		d.setCancelable(true);
		// For example, a 1920 px screen with a 72 px status bar gives a content height of 1848 px.
		d.setContentView(v, new LinearLayout.LayoutParams(CommonUtils2.getScreenWidth(context), getScreenHeight(context) - CommonUtils2.getStatusBarHeight(context)));
		return d;
	}
	
	private static int getScreenHeight(Context context) {
		int screenHeight;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException. With a navigation bar, getMetrics gives the app-usable height
		// without the bar.
		if (CommonUtils2.hasNavigationBar((Activity) context)) {
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			screenHeight = displayMetrics.heightPixels;
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Display defaultDisplay = windowManager.getDefaultDisplay();
			try {
				@SuppressWarnings("rawtypes")
				Class displayClass = Class.forName("android.view.Display");
				@SuppressWarnings("unchecked")
				Method realMetricsMethod = displayClass.getMethod("getRealMetrics", new Class[] { DisplayMetrics.class });
				realMetricsMethod.invoke(defaultDisplay, new Object[] { displayMetrics });
			} catch (Exception e) {
				e.printStackTrace();
			}
			screenHeight = displayMetrics.heightPixels;
		} else {
			// From API 17, the real metrics give the full physical height, including system bars.
			windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
			screenHeight = displayMetrics.heightPixels;
		}
		return screenHeight;
	}
}
