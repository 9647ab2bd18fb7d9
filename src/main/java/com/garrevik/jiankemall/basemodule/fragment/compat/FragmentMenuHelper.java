/*
 * Passes the menu visibility flag straight to the framework fragment's setMenuVisibility.
 */
package com.garrevik.jiankemall.basemodule.fragment.compat;

import android.app.Fragment;

public class FragmentMenuHelper {
	public static void setMenuVisibility(Fragment fragment, boolean isVisibleToUser) {
		fragment.setMenuVisibility(isVisibleToUser);
	}

}
