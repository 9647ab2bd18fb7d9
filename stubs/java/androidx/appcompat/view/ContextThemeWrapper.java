// Stand-in for androidx.appcompat.view.ContextThemeWrapper (not served here): the constructor Glide calls.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        // Copies the given theme into a theme of its own, where appcompat's wrapper keeps the
        // given Theme object itself.
        super(base, 0);
        getTheme().setTo(theme);
    }
}
