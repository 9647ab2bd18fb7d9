// Stand-in for androidx.fragment.app.FragmentManager (not served here): runs each fragment's lifecycle and puts its view into its container.
package androidx.fragment.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager extends android.support.v4.app.FragmentManager {
    private final FragmentActivity mHost;
    private final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private int mCurState = Fragment.INITIALIZING;
    private boolean mExecuting;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mContainerId == id) {
                return f;
            }
        }
        return null;
    }

    @Override
    public List<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        for (Fragment f : mAdded) {
            if (!f.mDetached) {
                list.add(f);
            }
        }
        return list;
    }

    public boolean executePendingTransactions() {
        // Commits have already run, so this is false unless it is called while a step runs, and
        // then nothing runs. The library returns true after a waiting commit and throws
        // IllegalStateException on such a nested call.
        boolean any = !mPending.isEmpty();
        if (!mExecuting) {
            run(null);
        }
        return any;
    }

    FragmentActivity activity() {
        return mParent != null ? mParent.mActivity : mHost;
    }

    /** Commits run at once; one made while this manager is busy runs right after the current step. */
    void run(Runnable work) {
        if (work != null) {
            mPending.add(work);
        }
        if (mExecuting) {
            return;
        }
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).run();
            }
        } finally {
            mExecuting = false;
        }
    }

    void dispatchState(final int state) {
        run(new Runnable() {
            @Override
            public void run() {
                mCurState = state;
                for (Fragment f : new ArrayList<>(mAdded)) {
                    moveToState(f, targetState(f));
                }
            }
        });
    }

    int targetState(Fragment f) {
        if (!mAdded.contains(f)) {
            return Fragment.INITIALIZING;
        }
        if (f.mDetached) {
            return Math.min(mCurState, Fragment.CREATED);
        }
        return Math.min(mCurState, f.mMaxState);
    }

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        mAdded.add(f);
        f.mAdded = true;
        moveToState(f, targetState(f));
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        moveToState(f, Fragment.INITIALIZING);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) {
            return;
        }
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        f.onHiddenChanged(hidden);
    }

    void setDetached(Fragment f, boolean detached) {
        if (f.mDetached == detached) {
            return;
        }
        f.mDetached = detached;
        moveToState(f, targetState(f));
    }

    void setMaxState(Fragment f, int state) {
        f.mMaxState = state;
        if (mAdded.contains(f)) {
            moveToState(f, targetState(f));
        }
    }

    private ViewGroup findContainer(int id) {
        View v;
        if (mParent != null) {
            v = mParent.mView != null ? mParent.mView.findViewById(id) : null;
        } else {
            v = mHost.findViewById(id);
        }
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment");
        }
        return (ViewGroup) v;
    }

    /**
     * Callbacks are called directly, so an override that skips super is not caught here, while the
     * library throws SuperNotCalledException. Saved state is always null.
     */
    void moveToState(Fragment f, int newState) {
        if (f.mState < newState) {
            if (f.mState == Fragment.INITIALIZING) {
                FragmentActivity activity = activity();
                f.mActivity = activity;
                f.mFragmentManager = this;
                f.mParentFragment = mParent;
                f.onAttach((Context) activity);
                f.onCreate(null);
                f.mState = Fragment.CREATED;
                dispatchChild(f);
            }
            if (f.mState == Fragment.CREATED && newState > Fragment.CREATED) {
                ViewGroup container = f.mContainerId != 0 ? findContainer(f.mContainerId) : null;
                f.mContainer = container;
                View view = f.onCreateView(LayoutInflater.from(f.mActivity), container, null);
                f.mView = view;
                if (view != null) {
                    if (container != null) {
                        container.addView(view);
                    }
                    if (f.mHidden) {
                        view.setVisibility(View.GONE);
                    }
                    f.onViewCreated(view, null);
                }
                f.onActivityCreated(null);
                f.mState = Fragment.ACTIVITY_CREATED;
                dispatchChild(f);
            }
            if (f.mState == Fragment.ACTIVITY_CREATED && newState > Fragment.ACTIVITY_CREATED) {
                f.onStart();
                f.mState = Fragment.STARTED;
                dispatchChild(f);
            }
            if (f.mState == Fragment.STARTED && newState > Fragment.STARTED) {
                f.onResume();
                f.mState = Fragment.RESUMED;
                dispatchChild(f);
            }
        } else if (f.mState > newState) {
            if (f.mState == Fragment.RESUMED && newState < Fragment.RESUMED) {
                f.mState = Fragment.STARTED;
                dispatchChild(f);
                f.onPause();
            }
            if (f.mState == Fragment.STARTED && newState < Fragment.STARTED) {
                f.mState = Fragment.ACTIVITY_CREATED;
                dispatchChild(f);
                f.onStop();
            }
            if (f.mState == Fragment.ACTIVITY_CREATED && newState < Fragment.ACTIVITY_CREATED) {
                f.mState = Fragment.CREATED;
                dispatchChild(f);
                f.onDestroyView();
                if (f.mView != null && f.mContainer != null) {
                    f.mContainer.removeView(f.mView);
                }
                f.mView = null;
                f.mContainer = null;
            }
            if (f.mState == Fragment.CREATED && newState < Fragment.CREATED) {
                f.mState = Fragment.INITIALIZING;
                dispatchChild(f);
                f.onDestroy();
                f.onDetach();
                f.mActivity = null;
                f.mFragmentManager = null;
                f.mParentFragment = null;
                f.mChildFragmentManager = null;
            }
        }
    }

    private static void dispatchChild(Fragment f) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatchState(f.mState);
        }
    }
}
