// Stand-in for the support library's GravityCompat (not served here): only the member the swipe layout library calls.
package android.support.v4.view;

import android.view.Gravity;

public final class GravityCompat {

    private GravityCompat() {
    }

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
