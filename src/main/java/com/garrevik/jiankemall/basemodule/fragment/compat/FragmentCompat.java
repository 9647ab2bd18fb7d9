/*
 * Routes fragment visibility calls through one implementation chosen once by SDK level. Below 14
 * both calls do nothing, at 14 only menu visibility is forwarded, and from 15 both are forwarded.
 * Api23Impl adds nothing over Api15Impl.
 */
package com.garrevik.jiankemall.basemodule.fragment.compat;

import android.app.Fragment;
import android.os.Build;

public class FragmentCompat {
    interface VisibilityImpl {
    	void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) ;

    	void setMenuVisibility(Fragment fragment, boolean isVisibleToUser);
    }

    static class NoOpImpl implements VisibilityImpl {
        @Override
        public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        }

		@Override
		public void setMenuVisibility(Fragment fragment, boolean isVisibleToUser) {
		}
    }

    static class Api14Impl extends NoOpImpl {
        @Override
        public void setMenuVisibility(Fragment fragment, boolean isVisibleToUser) {
            FragmentMenuHelper.setMenuVisibility(fragment, isVisibleToUser);
        }
    }

    static class Api15Impl extends Api14Impl {
        @Override
        public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
            FragmentUserHintHelper.setUserVisibleHint(fragment, isVisibleToUser);
        }
    }

    static class Api23Impl extends Api15Impl {
    }

    /**
     * Fixed in the static block at class load; SDK 21, for example, gets Api15Impl.
     */
    static VisibilityImpl impl;
    static {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 23) {
            impl = new Api23Impl();
        } else if (sdk >= 15) {
            impl = new Api15Impl();
        } else if (sdk >= 14) {
            impl = new Api14Impl();
        } else {
            impl = new NoOpImpl();
        }
    }
    
    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        impl.setUserVisibleHint(fragment, isVisibleToUser);
    }

	public static void setMenuVisibility(Fragment mFragment, boolean isVisibleToUser) {
		impl.setMenuVisibility(mFragment, isVisibleToUser);
	}

}
