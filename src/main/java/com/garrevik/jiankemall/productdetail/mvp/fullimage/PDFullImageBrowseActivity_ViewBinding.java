/*
 * Binds PDFullImageBrowseActivity's annotated fields to views found under the source view, and
 * sends clicks on the two tab layouts and the close button to onClickView. Every id is looked up
 * as required, so a missing or wrongly typed view fails when the binding is made rather than
 * later. unbind reverses all of this by nulling each bound field and removing the three click
 * listeners, and it may run only once.
 */
package com.garrevik.jiankemall.productdetail.mvp.fullimage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class PDFullImageBrowseActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; it is nulled there so that a second unbind can be detected.
     */
    private PDFullImageBrowseActivity target;

    /**
     * These keep the three clickable views so that unbind can detach their listeners, including
     * the close button, which has no field of its own on the activity.
     */
    private View view2456;
    private View view2457;
    private View view2454;

    public PDFullImageBrowseActivity_ViewBinding(final PDFullImageBrowseActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, and the message names both so
        // that a binding error points at either use.
        view = Utils.findRequiredView(source, R.id.tab_video_lyt, "field 'mVideoTab' and method 'onClickView'");
        target.mVideoTab = Utils.castView(view, R.id.tab_video_lyt, "field 'mVideoTab'", LinearLayout.class);
        view2456 = view;
        // The debouncing listener filters out rapid repeat clicks before forwarding the tapped
        // view, whose id onClickView then compares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mVideoNameTv = Utils.findRequiredViewAsType(source, R.id.tab_video_name_tv, "field 'mVideoNameTv'", TextView.class);
        target.mVideoIndicatorView = Utils.findRequiredView(source, R.id.tab_video_indicator, "field 'mVideoIndicatorView'");
        view = Utils.findRequiredView(source, R.id.tab_image_lyt, "field 'mImageTab' and method 'onClickView'");
        target.mImageTab = Utils.castView(view, R.id.tab_image_lyt, "field 'mImageTab'", LinearLayout.class);
        view2457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mImageNameTv = Utils.findRequiredViewAsType(source, R.id.tab_image_name_tv, "field 'mImageNameTv'", TextView.class);
        target.mImageIndicatorView = Utils.findRequiredView(source, R.id.tab_image_indicator, "field 'mImageIndicatorView'");
        target.mTabsLyt = Utils.findRequiredViewAsType(source, R.id.lyt_tabs, "field 'mTabsLyt'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        // The close button only gets a listener and is never assigned to a field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickView'");
        view2454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PDFullImageBrowseActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoTab = null;
        target.mVideoNameTv = null;
        target.mVideoIndicatorView = null;
        target.mImageTab = null;
        target.mImageNameTv = null;
        target.mImageIndicatorView = null;
        target.mTabsLyt = null;
        target.mViewPager = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity.
        view2456.setOnClickListener(null);
        view2456 = null;
        view2457.setOnClickListener(null);
        view2457 = null;
        view2454.setOnClickListener(null);
        view2454 = null;
    }
}
