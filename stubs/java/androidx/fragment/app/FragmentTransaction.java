// Stand-in for androidx.fragment.app.FragmentTransaction (not served here): its steps run on the FragmentManager stand-in at commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction extends android.support.v4.app.FragmentTransaction {
    private final FragmentManager mManager;
    private final ArrayList<Runnable> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    @Override
    public FragmentTransaction add(final int containerViewId, final Fragment fragment, final String tag) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                // Any earlier container id and tag are overwritten, while the library throws
                // IllegalStateException when a commit would change either.
                fragment.mContainerId = containerViewId;
                if (tag != null) {
                    fragment.mTag = tag;
                }
                mManager.addFragment(fragment);
            }
        });
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    @Override
    public FragmentTransaction replace(final int containerViewId, final Fragment fragment, final String tag) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                    if (old.mContainerId == containerViewId && old != fragment) {
                        mManager.removeFragment(old);
                    }
                }
                if (!mManager.mAdded.contains(fragment)) {
                    fragment.mContainerId = containerViewId;
                    if (tag != null) {
                        fragment.mTag = tag;
                    }
                    mManager.addFragment(fragment);
                }
            }
        });
        return this;
    }

    @Override
    public FragmentTransaction remove(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.removeFragment(fragment);
            }
        });
        return this;
    }

    @Override
    public FragmentTransaction show(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.setHidden(fragment, false);
            }
        });
        return this;
    }

    @Override
    public FragmentTransaction hide(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.setHidden(fragment, true);
            }
        });
        return this;
    }

    @Override
    public FragmentTransaction attach(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.setDetached(fragment, false);
            }
        });
        return this;
    }

    @Override
    public FragmentTransaction detach(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.setDetached(fragment, true);
            }
        });
        return this;
    }

    FragmentTransaction setMaxState(final Fragment fragment, final int state) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.setMaxState(fragment, state);
            }
        });
        return this;
    }

    @Override
    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        // Each step runs at once instead of being posted to the main thread, and 0 is returned
        // where the library gives a negative number without a back stack.
        for (Runnable op : mOps) {
            mManager.run(op);
        }
        return 0;
    }

    @Override
    public int commitAllowingStateLoss() {
        // There is no check for saved state here, so this behaves exactly like commit.
        return commit();
    }

    public void commitNow() {
        commit();
    }

    public void commitNowAllowingStateLoss() {
        commit();
    }
}
