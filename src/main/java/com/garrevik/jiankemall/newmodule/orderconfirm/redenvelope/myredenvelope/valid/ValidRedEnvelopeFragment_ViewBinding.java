/*
 * Finds the fragment's ListView and empty-state ViewStub in its root view and stores them in the
 * fragment's fields. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.valid;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class ValidRedEnvelopeFragment_ViewBinding implements Unbinder {
  private ValidRedEnvelopeFragment target;

  public ValidRedEnvelopeFragment_ViewBinding(ValidRedEnvelopeFragment target, View source) {
    this.target = target;

    // Both lookups fail at bind time if an id is missing from the layout or has another view type.
    target.myRedEnvelopeLv = Utils.findRequiredViewAsType(source, R.id.lv_my_redenvelope, "field 'myRedEnvelopeLv'", ListView.class);
    target.noRedEnvelopeVs = Utils.findRequiredViewAsType(source, R.id.vs_no_valid_redenvelope, "field 'noRedEnvelopeVs'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ValidRedEnvelopeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRedEnvelopeLv = null;
    target.noRedEnvelopeVs = null;
  }
}
