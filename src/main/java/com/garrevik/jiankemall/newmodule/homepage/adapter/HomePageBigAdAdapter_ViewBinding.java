/*
 * Connects HomePageBigAdAdapter's two annotated fields to views found by id in the inflated
 * layout. findRequiredViewAsType throws if a view is missing or of the wrong type. unbind clears
 * both fields and throws IllegalStateException when it is called a second time.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageBigAdAdapter_ViewBinding implements Unbinder {
    private HomePageBigAdAdapter target;

    public HomePageBigAdAdapter_ViewBinding(HomePageBigAdAdapter target, View source) {
        this.target = target;

        target.mLyMenuAd = Utils.findRequiredViewAsType(source, R.id.ly_menu_ad, "field 'mLyMenuAd'", LinearLayout.class);
        target.mIvMenuAd = Utils.findRequiredViewAsType(source, R.id.iv_menu_ad, "field 'mIvMenuAd'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomePageBigAdAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyMenuAd = null;
        target.mIvMenuAd = null;
    }
}
