// Stand-in for the support library's GravityCompat (not served here): only the members this app's libraries call.
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
