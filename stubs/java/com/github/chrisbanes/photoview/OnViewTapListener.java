// Stand-in for PhotoView's OnViewTapListener (not served here).
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
