// Stand-in for androidx.core.content.PermissionChecker (not served here): the members this app calls.
package androidx.core.content;

import android.content.pm.PackageManager;

public final class PermissionChecker {
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
}
