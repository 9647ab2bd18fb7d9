/*
 * Connects the fragment's mErrorView field to the view with id id_error_view inside the given
 * root, failing if it is absent.
 */
package com.garrevik.jiankemall.jkchat.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class JKChatProductViewedFragment_ViewBinding implements Unbinder {
  private JKChatProductViewedFragment target;

  public JKChatProductViewedFragment_ViewBinding(JKChatProductViewedFragment target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.id_error_view, "field 'mErrorView'", JKChatProductErrorView.class);
  }

  @Override
  public void unbind() {
    JKChatProductViewedFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping the field reference lets the error view be released with the fragment's view.
    target.mErrorView = null;
  }
}
