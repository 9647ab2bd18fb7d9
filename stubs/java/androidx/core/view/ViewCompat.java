// Stand-in for androidx.core.view.ViewCompat (not served here): the members this app calls.
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }
}
