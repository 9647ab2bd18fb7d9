/*
 * Passes the visibility hint straight to the framework fragment's setUserVisibleHint.
 */
package com.garrevik.jiankemall.basemodule.fragment.compat;

import android.app.Fragment;

public class FragmentUserHintHelper {
	public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
		fragment.setUserVisibleHint(isVisibleToUser);
	}

}
