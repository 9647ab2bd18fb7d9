// Stand-in for the support library's FragmentTransaction (not served here): the supertype of the androidx stand-in, which does the work.
package android.support.v4.app;

import androidx.fragment.app.Fragment;

public abstract class FragmentTransaction {

    /**
     * Takes the androidx Fragment, unlike the support library, whose transaction methods take
     * android.support.v4.app.Fragment.
     */
    public abstract FragmentTransaction add(Fragment fragment, String tag);

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction remove(Fragment fragment);

    public abstract FragmentTransaction show(Fragment fragment);

    public abstract FragmentTransaction hide(Fragment fragment);

    public abstract FragmentTransaction attach(Fragment fragment);

    public abstract FragmentTransaction detach(Fragment fragment);

    public abstract int commit();

    public abstract int commitAllowingStateLoss();
}
