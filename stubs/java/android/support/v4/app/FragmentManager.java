// Stand-in for the support library's FragmentManager (not served here): the supertype of the androidx stand-in, which does the work.
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {

    public abstract FragmentTransaction beginTransaction();

    /**
     * Typed with the androidx Fragment; the support library's FragmentManager returns its own
     * android.support.v4.app.Fragment here.
     */
    public abstract androidx.fragment.app.Fragment findFragmentByTag(String tag);

    public abstract List<androidx.fragment.app.Fragment> getFragments();
}
