/*
 * Wires SharePopupWindow's views for ButterKnife. The constructor looks up each required id in the
 * inflated source view and casts it into the matching field of the target. For eleven of those ids
 * it also installs a DebouncingOnClickListener that calls target.onViewClicked. Each of those
 * views is kept in a private field so unbind can detach its listener. unbind clears the fourteen
 * target fields and then the eleven listeners, and works only once. A missing id or a view of the
 * wrong type throws during construction, so the layout must contain all fourteen ids.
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

public class SharePopupWindow_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    private SharePopupWindow target;

    /**
     * Each of these fields keeps one view that received a click listener, so unbind can remove the
     * listener without looking the view up again.
     */
    private View view2136;
    private View view1849;
    private View view1855;
    private View view1839;
    private View view1840;
    private View view1846;
    private View view1854;
    private View view1847;
    private View view2055;
    private View view1851;
    private View view1852;

    /**
     * Runs inside ButterKnife.bind, called from SharePopupWindow.initView before the popup's
     * setContentView.
     */
    public SharePopupWindow_ViewBinding(final SharePopupWindow target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception message when the id is absent or
        // the cast fails.
        view = Utils.findRequiredView(source, R.id.view_alpha_share, "field 'mAlphaShareView' and method 'onViewClicked'");
        target.mAlphaShareView = Utils.castView(view, R.id.view_alpha_share, "field 'mAlphaShareView'", LinearLayout.class);
        view2136 = view;
        // A debounced click blocks further clicks on any debounced view until its posted re-enable
        // runs. So a rapid double tap leads to a single onViewClicked call, and a single share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two containers are only looked up and cast; neither gets a click listener.
        target.mCenterContainer = Utils.findRequiredViewAsType(source, R.id.lyt_container, "field 'mCenterContainer'", LinearLayout.class);
        target.mShareBtnContainer = Utils.findRequiredViewAsType(source, R.id.lyt_share_btn_container, "field 'mShareBtnContainer'", LinearLayout.class);
        // The create-picture entry gets the same listener as the others, so its click also reaches
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ly_create_pic, "field 'mCreatePicLyt' and method 'onViewClicked'");
        target.mCreatePicLyt = Utils.castView(view, R.id.ly_create_pic, "field 'mCreatePicLyt'", LinearLayout.class);
        view1839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_save_pic, "field 'mSavePicLyt' and method 'onViewClicked'");
        target.mSavePicLyt = Utils.castView(view, R.id.ly_save_pic, "field 'mSavePicLyt'", LinearLayout.class);
        view1849 = view;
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
        view = Utils.findRequiredView(source, R.id.ly_qq, "field 'mQQLy' and method 'onViewClicked'");
        target.mQQLy = Utils.castView(view, R.id.ly_qq, "field 'mQQLy'", LinearLayout.class);
        view1846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_weibo, "field 'mWeiboLy' and method 'onViewClicked'");
        target.mWeiboLy = Utils.castView(view, R.id.ly_weibo, "field 'mWeiboLy'", LinearLayout.class);
        view1854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_qq_zone, "field 'mQQZoneLy' and method 'onViewClicked'");
        target.mQQZoneLy = Utils.castView(view, R.id.ly_qq_zone, "field 'mQQZoneLy'", LinearLayout.class);
        view1847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cancel text has no action branch in onViewClicked; its click only notifies the
        // listener and dismisses.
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
        view = Utils.findRequiredView(source, R.id.ly_share_activity, "field 'mLyShareActivity' and method 'onViewClicked'");
        target.mLyShareActivity = Utils.castView(view, R.id.ly_share_activity, "field 'mLyShareActivity'", LinearLayout.class);
        view1852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ad image is bound without a listener; clicks go to its parent entry.
        target.mIvShareActivity = Utils.findRequiredViewAsType(source, R.id.iv_share_activity, "field 'mIvShareActivity'", ImageView.class);
    }

    @Override
    public void unbind() {
        SharePopupWindow target = this.target;
        // A second unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields are nulled, so any later unbind trips
        // the guard above.
        this.target = null;

        // The fields are nulled so the popup no longer holds the views. Code in the popup that
        // reads them after this will hit null.
        target.mAlphaShareView = null;
        target.mCenterContainer = null;
        target.mShareBtnContainer = null;
        target.mCreatePicLyt = null;
        target.mSavePicLyt = null;
        target.mWeixinLy = null;
        target.mFriendsLy = null;
        target.mQQLy = null;
        target.mWeiboLy = null;
        target.mQQZoneLy = null;
        target.mCancelShareTv = null;
        target.mShareLy = null;
        target.mLyShareActivity = null;
        target.mIvShareActivity = null;

        // Removing each listener stops the retained views from calling back into a popup that has
        // been unbound.
        view2136.setOnClickListener(null);
        view2136 = null;
        view1839.setOnClickListener(null);
        view1839 = null;
        view1849.setOnClickListener(null);
        view1849 = null;
        view1855.setOnClickListener(null);
        view1855 = null;
        view1840.setOnClickListener(null);
        view1840 = null;
        view1846.setOnClickListener(null);
        view1846 = null;
        view1854.setOnClickListener(null);
        view1854 = null;
        view1847.setOnClickListener(null);
        view1847 = null;
        view2055.setOnClickListener(null);
        view2055 = null;
        view1851.setOnClickListener(null);
        view1851 = null;
        view1852.setOnClickListener(null);
        view1852 = null;
    }

}
