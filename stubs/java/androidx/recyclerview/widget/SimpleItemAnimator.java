// Stand-in for androidx SimpleItemAnimator (not served here): the RecyclerView stand-in does not animate; only the flag this app sets.
package androidx.recyclerview.widget;

public class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean mSupportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        // Stored but never read, unlike androidx.
        mSupportsChangeAnimations = supportsChangeAnimations;
    }
}
