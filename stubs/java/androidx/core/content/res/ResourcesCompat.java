// Stand-in for androidx.core.content.res.ResourcesCompat (not served here): the call Glide makes.
package androidx.core.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        // Resources.getDrawable with a theme needs API 21, while the library falls back below it.
        return res.getDrawable(id, theme);
    }
}
