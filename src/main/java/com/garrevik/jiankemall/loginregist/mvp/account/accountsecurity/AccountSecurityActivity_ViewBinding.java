/*
 * Connects AccountSecurityActivity to its inflated layout. The constructor finds each required
 * view in source and casts it into the activity's field. For the five clickable views it also
 * installs a debouncing listener that forwards to onViewClicked. These views are kept in this
 * object's own fields so that unbind can detach their listeners after it clears the activity
 * fields. unbind may run only once per binding; a second call throws.
 */
package com.garrevik.jiankemall.loginregist.mvp.account.accountsecurity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.loginregist.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private AccountSecurityActivity target;

  /**
   * Held apart from the activity fields because unbind nulls those first but still needs these
   * views to remove their listeners.
   */
  private View ivBackView;
  private View rlyPhoneNumberView;
  private View rlyPasswordView;
  private View rlyRelatedAccountView;
  private View rlyCloseAccountView;

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when a view with this
    // id is absent from source or has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses repeat clicks until the current one has been handled,
    // so a fast double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click views share one handler, which branches on the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rly_phone_number, "field 'mRlyPhoneNumber' and method 'onViewClicked'");
    target.mRlyPhoneNumber = Utils.castView(view, R.id.rly_phone_number, "field 'mRlyPhoneNumber'", RelativeLayout.class);
    rlyPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_password, "field 'mRlyPassword' and method 'onViewClicked'");
    target.mRlyPassword = Utils.castView(view, R.id.rly_password, "field 'mRlyPassword'", RelativeLayout.class);
    rlyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_related_account, "field 'mRlyRelatedAccount' and method 'onViewClicked'");
    target.mRlyRelatedAccount = Utils.castView(view, R.id.rly_related_account, "field 'mRlyRelatedAccount'", RelativeLayout.class);
    rlyRelatedAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_close_account, "field 'mCloseAccountRyt' and method 'onViewClicked'");
    target.mCloseAccountRyt = Utils.castView(view, R.id.rly_close_account, "field 'mCloseAccountRyt'", RelativeLayout.class);
    rlyCloseAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // The target is read into a local before the field is nulled, so the clearing below still
    // reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvPhoneNumber = null;
    target.mRlyPhoneNumber = null;
    target.mRlyPassword = null;
    target.mRlyRelatedAccount = null;
    target.mCloseAccountRyt = null;

    // Removing each listener drops the anonymous class's reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlyPhoneNumberView.setOnClickListener(null);
    rlyPhoneNumberView = null;
    rlyPasswordView.setOnClickListener(null);
    rlyPasswordView = null;
    rlyRelatedAccountView.setOnClickListener(null);
    rlyRelatedAccountView = null;
    rlyCloseAccountView.setOnClickListener(null);
    rlyCloseAccountView = null;
  }
}
