/*
 * Binds the fragment's mLyH5 container from the inflated view and clears it on unbind;
 * findRequiredViewAsType fails if the layout lacks ly_h5_container as a LinearLayout.
 */
package com.garrevik.jiankemall.loginregist.mvp.login.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.loginregist.R;

public class LoginH5Fragment_ViewBinding implements Unbinder {
  private LoginH5Fragment target;

  public LoginH5Fragment_ViewBinding(LoginH5Fragment target, View source) {
    this.target = target;

    target.mLyH5 = Utils.findRequiredViewAsType(source, R.id.ly_h5_container, "field 'mLyH5'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginH5Fragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyH5 = null;
  }
}
