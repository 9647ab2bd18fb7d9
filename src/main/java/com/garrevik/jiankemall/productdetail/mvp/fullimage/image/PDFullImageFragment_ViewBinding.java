/*
 * Binds PDFullImageFragment's pager and counter text to required views under the source view, and
 * fails at bind time if either one is missing or has the wrong type. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.garrevik.jiankemall.productdetail.mvp.fullimage.image;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class PDFullImageFragment_ViewBinding implements Unbinder {
    private PDFullImageFragment target;


    public PDFullImageFragment_ViewBinding(PDFullImageFragment target, View source) {
        this.target = target;

        target.mImageVp = Utils.findRequiredViewAsType(source, R.id.vp_full_image, "field 'mImageVp'", ViewPager.class);
        target.mDotTv = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mDotTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PDFullImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind fails the null check above.
        this.target = null;

        target.mImageVp = null;
        target.mDotTv = null;

    }
}
