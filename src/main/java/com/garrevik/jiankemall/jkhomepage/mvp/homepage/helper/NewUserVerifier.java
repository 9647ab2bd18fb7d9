/*
 * Reports whether the new-user check counts as passed: true with no context or when logged out,
 * otherwise the stored "verify_newuser" flag, which reads false until something writes it.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

public class NewUserVerifier {
	public static boolean isNewUserVerified(Context context) {
		if (context == null) {
			return true;
		}
		if (!AppPreferences.isLogin(context)) {
			return true;
		}
		SharedPreferences preferences = context.getSharedPreferences("verify_newuser", Context.MODE_PRIVATE);
		return preferences.getBoolean("verify_newuser", false);
	}
}
