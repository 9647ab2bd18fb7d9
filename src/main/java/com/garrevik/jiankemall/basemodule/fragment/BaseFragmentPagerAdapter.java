/*
 * Pager adapter over a list of framework fragments, filled by subclasses in initFragment or
 * through addFragment. instantiateItem does not add new fragments; it only records them by
 * position, and setPrimaryItem adds the fragment becoming current, switches visibility and menu
 * hints, and tracks it as current. destroyItem detaches, and finishUpdate commits the single
 * transaction these calls build up. Fragment tags combine the container id with the position
 * offset by a per-instance value taken from the clock.
 */
package com.garrevik.jiankemall.basemodule.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;

import com.garrevik.jiankemall.basemodule.fragment.compat.FragmentCompat;

import java.util.ArrayList;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter{

	/**
	 * Set once from the clock to 0 to 999 and added to every position in tags; with 437, position
	 * 2 is tagged with id 439.
	 */
	private int TIME_TAG = 0;
	protected ArrayList<Fragment> mFragments;
	private final FragmentManager mFragmentManager;
	private FragmentManager fm;
	private Fragment mCurrentFragment;
	private FragmentTransaction mCurTransaction = null;
	/**
	 * Fragments returned by getItem that were not yet in the manager; setPrimaryItem ignores
	 * positions missing here.
	 */
	private SparseArray<Fragment> mLazyFragments = new SparseArray<Fragment>();
	
	public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		mFragmentManager = fragmentManager;
		fm = fragmentManager;
		mFragments = new ArrayList<Fragment>();
		// Runs during construction, before any subclass field initializers, so an override cannot
		// rely on subclass fields.
		this.initFragment();
		TIME_TAG = (int) (System.currentTimeMillis() % 1000);
	}
	
	public void clearFragment() {
		if (mFragments != null) {
			mFragments.clear();
		}
	}
	
	@Override
    public Fragment getItem(int position) {
		return mFragments.get(position);
	}
	
	@Override
	public int getCount() {
		return mFragments.size();
	}
	
	/**
	 * Returning POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged
	 * and rebuild all of them.
	 */
	@Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
	
	private Fragment getFragment(int position) {
        final String tag = "android:switcher:" + getViewePagerResId() + ":" + position;
        return fm.findFragmentByTag(tag);
    }

	/**
	 * Returns 0 unless a subclass overrides it.
	 */
	public int getViewePagerResId(){
		return 0;
	}
	
	protected void initFragment(){}
	
	public void addFragment(Fragment fragment) {
		mFragments.add(fragment);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Only fragments recorded by instantiateItem can become primary; others are left
		// untouched.
		Fragment fragment = mLazyFragments.get(position);
		if (fragment == null) {
			return;
		}
		initTransaction();
		String name = makeFragmentName(container.getId(), getPositionId(position));
		Fragment cur = mFragmentManager.findFragmentByTag(name);
		int exe = 0;
		// Not yet in the manager, so it is added under its tag; exe marks it as new so it is not
		// also attached.
		if (cur == null) {
			exe = 1;
			cur = fragment;
			mCurTransaction.add(container.getId(), cur, name);
		}
		// Hints are switched only when the primary fragment actually changes.
		if (cur != mCurrentFragment) {
			if (exe == 0) {
				mCurTransaction.attach(cur);
			}
			if (mCurrentFragment != null) {
				FragmentCompat
						.setUserVisibleHint(mCurrentFragment, false);
				FragmentCompat.setMenuVisibility(mCurrentFragment, false);
			}
			FragmentCompat.setUserVisibleHint(cur, true);
			FragmentCompat.setMenuVisibility(cur, true);
			mCurrentFragment = cur;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		initTransaction();
		String name = makeFragmentName(container.getId(), getPositionId(position));
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		// An existing fragment is reattached here only if it is the current one; the others wait
		// for setPrimaryItem to attach them.
		if (fragment != null) {
			if (fragment == mCurrentFragment) {
				mCurTransaction.attach(fragment);
			}
		}else{
			// New fragments are not added yet; adding is deferred until the page becomes primary.
			fragment = getItem(position);
			mLazyFragments.put(position, fragment);
		}
		// Every non-current fragment starts hidden from the user and from the options menu.
		if (fragment != mCurrentFragment) {
			FragmentCompat.setUserVisibleHint(fragment, false);
			FragmentCompat.setMenuVisibility(fragment, false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		initTransaction();
		String name = makeFragmentName(container.getId(), getPositionId(position));
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		// Detaches the object the pager passed in, but only when a fragment with this position's
		// tag exists.
		if (fragment != null) {
			mCurTransaction.detach((Fragment) object);
		}
	}
	
	@Override
    public void finishUpdate(ViewGroup container) {
		// The transaction is cleared before executing pending work, so the next update starts a
		// new one; any exception is printed and swallowed.
		try {
			if (mCurTransaction != null) {
	            mCurTransaction.commitAllowingStateLoss();
	            mCurTransaction = null;
	            mFragmentManager.executePendingTransactions();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	private int getPositionId(int position) {
        return position + TIME_TAG;
    }
	
	/**
	 * Reuses one transaction across all calls in an update cycle until finishUpdate commits it.
	 */
	private void initTransaction() {
		if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
	}
}
