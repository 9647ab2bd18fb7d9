// Stand-in for androidx.multidex.MultiDex (not served here): nothing to install on a JVM class path.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    /**
     * Does nothing; androidx MultiDex.install loads secondary dex files on old platforms.
     */
    public static void install(Context context) {
    }
}
