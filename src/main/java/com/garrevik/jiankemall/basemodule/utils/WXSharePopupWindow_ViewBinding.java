/*
 * Binds WXSharePopupWindow's seven view fields from the inflated layout. Six of them also get a
 * DebouncingOnClickListener that calls target.onViewClicked. The constructor looks each id up in
 * the source view and casts it to the field's type, and throws if an id is missing or the view has
 * the wrong type. unbind nulls the target's fields and removes the six listeners. It clears the
 * target reference first, so a second call throws IllegalStateException.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.R;

public class WXSharePopupWindow_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the binding as cleared.
     */
    private WXSharePopupWindow target;

    /**
     * These fields keep the six views given listeners, so unbind can detach them directly.
     */
    private View view2136;
    private View view1855;
    private View view1840;
    private View view2055;
    private View view1851;
    private View view1852;

    public WXSharePopupWindow_ViewBinding(final WXSharePopupWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_alpha_share, "field 'mAlphaShareView' and method 'onViewClicked'");
        // mAlphaShareView is declared as a plain View, so the found view is stored without a cast.
        target.mAlphaShareView = view;
        view2136 = view;
        // The debounced listener lets a burst of rapid taps produce one onViewClicked call and so
        // a single share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_weixin, "field 'mWeixinLy' and method 'onViewClicked'");
        target.mWeixinLy = Utils.castView(view, R.id.ly_weixin, "field 'mWeixinLy'", LinearLayout.class);
        view1855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_friends, "field 'mFriendsLy' and method 'onViewClicked'");
        target.mFriendsLy = Utils.castView(view, R.id.ly_friends, "field 'mFriendsLy'", LinearLayout.class);
        view1840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'mCancelShareTv' and method 'onViewClicked'");
        target.mCancelShareTv = Utils.castView(view, R.id.tv_cancel_share, "field 'mCancelShareTv'", TextView.class);
        view2055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_share, "field 'mShareLy' and method 'onViewClicked'");
        target.mShareLy = Utils.castView(view, R.id.ly_share, "field 'mShareLy'", LinearLayout.class);
        view1851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ad entry's listener is attached even while the entry is hidden. It only becomes
        // clickable once initView makes it visible.
        view = Utils.findRequiredView(source, R.id.ly_share_activity, "field 'mLyShareActivity' and method 'onViewClicked'");
        target.mLyShareActivity = Utils.castView(view, R.id.ly_share_activity, "field 'mLyShareActivity'", LinearLayout.class);
        view1852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ad image needs no listener; clicks are handled by its parent entry.
        target.mIvShareActivity = Utils.findRequiredViewAsType(source, R.id.iv_share_activity, "field 'mIvShareActivity'", ImageView.class);
    }

    @Override
    public void unbind() {
        WXSharePopupWindow target = this.target;
        // Prevents a double unbind from running over fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so the popup no longer references its views after unbinding.
        target.mAlphaShareView = null;
        target.mWeixinLy = null;
        target.mFriendsLy = null;
        target.mCancelShareTv = null;
        target.mShareLy = null;
        target.mLyShareActivity = null;
        target.mIvShareActivity = null;

        // Each listener is removed so a retained view cannot call back into the unbound popup.
        view2136.setOnClickListener(null);
        view2136 = null;
        view1855.setOnClickListener(null);
        view1855 = null;
        view1840.setOnClickListener(null);
        view1840 = null;
        view2055.setOnClickListener(null);
        view2055 = null;
        view1851.setOnClickListener(null);
        view1851 = null;
        view1852.setOnClickListener(null);
        view1852 = null;
    }
}
