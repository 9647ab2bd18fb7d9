/*
 * Connects AccountRelatedActivity to its layout. The constructor finds each view by id inside
 * source, stores it in the activity's field, and for the back button and the three platform rows
 * installs a click listener that forwards to onViewClicked. unbind undoes all of this, nulling the
 * fields and detaching the listeners, and can run only once per binding.
 */
package com.garrevik.jiankemall.loginregist.mvp.account.accountrelated;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.loginregist.R;

public class AccountRelatedActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private AccountRelatedActivity target;

    /**
     * Clickable views kept here so unbind can detach their listeners after the activity's own
     * fields have been cleared.
     */
    private View ivBackView;
    private View rlyRelatedQqView;
    private View rlyRelatedWeiXinView;
    private View rlyRelatedWeiBoView;

    public AccountRelatedActivity_ViewBinding(final AccountRelatedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view has another type, so a layout change breaks here instead of as a null later.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open two dialogs or two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The user and related-state views get no listener; only the back button and the row
        // layouts forward clicks.
        target.mIvUserQq = Utils.findRequiredViewAsType(source, R.id.iv_user_qq, "field 'mIvUserQq'", ImageView.class);
        target.mIvRelatedQq = Utils.findRequiredViewAsType(source, R.id.iv_related_qq, "field 'mIvRelatedQq'", ImageView.class);
        target.mTvRelatedStateQq = Utils.findRequiredViewAsType(source, R.id.tv_related_state_qq, "field 'mTvRelatedStateQq'", TextView.class);
        // The whole row layout, not its icon, carries the click for each platform.
        view = Utils.findRequiredView(source, R.id.rly_related_qq, "field 'mRlyRelatedQq' and method 'onViewClicked'");
        target.mRlyRelatedQq = Utils.castView(view, R.id.rly_related_qq, "field 'mRlyRelatedQq'", RelativeLayout.class);
        rlyRelatedQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvUserWeiXin = Utils.findRequiredViewAsType(source, R.id.iv_user_wei_xin, "field 'mIvUserWeiXin'", ImageView.class);
        target.mIvRelatedWeiXin = Utils.findRequiredViewAsType(source, R.id.iv_related_wei_xin, "field 'mIvRelatedWeiXin'", ImageView.class);
        target.mTvRelatedStateWeiXin = Utils.findRequiredViewAsType(source, R.id.tv_related_state_wei_xin, "field 'mTvRelatedStateWeiXin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rly_related_wei_xin, "field 'mRlyRelatedWeiXin' and method 'onViewClicked'");
        target.mRlyRelatedWeiXin = Utils.castView(view, R.id.rly_related_wei_xin, "field 'mRlyRelatedWeiXin'", RelativeLayout.class);
        rlyRelatedWeiXinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvUserWeiBo = Utils.findRequiredViewAsType(source, R.id.iv_user_wei_bo, "field 'mIvUserWeiBo'", ImageView.class);
        target.mIvRelatedWeiBo = Utils.findRequiredViewAsType(source, R.id.iv_related_wei_bo, "field 'mIvRelatedWeiBo'", ImageView.class);
        target.mTvRelatedStateWeiBo = Utils.findRequiredViewAsType(source, R.id.tv_related_state_wei_bo, "field 'mTvRelatedStateWeiBo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rly_related_wei_bo, "field 'mRlyRelatedWeiBo' and method 'onViewClicked'");
        target.mRlyRelatedWeiBo = Utils.castView(view, R.id.rly_related_wei_bo, "field 'mRlyRelatedWeiBo'", RelativeLayout.class);
        rlyRelatedWeiBoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountRelatedActivity target = this.target;
        // A repeated unbind throws IllegalStateException instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvBack = null;
        target.mIvUserQq = null;
        target.mIvRelatedQq = null;
        target.mTvRelatedStateQq = null;
        target.mRlyRelatedQq = null;
        target.mIvUserWeiXin = null;
        target.mIvRelatedWeiXin = null;
        target.mTvRelatedStateWeiXin = null;
        target.mRlyRelatedWeiXin = null;
        target.mIvUserWeiBo = null;
        target.mIvRelatedWeiBo = null;
        target.mTvRelatedStateWeiBo = null;
        target.mRlyRelatedWeiBo = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // listener after unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlyRelatedQqView.setOnClickListener(null);
        rlyRelatedQqView = null;
        rlyRelatedWeiXinView.setOnClickListener(null);
        rlyRelatedWeiXinView = null;
        rlyRelatedWeiBoView.setOnClickListener(null);
        rlyRelatedWeiBoView = null;
    }
}
