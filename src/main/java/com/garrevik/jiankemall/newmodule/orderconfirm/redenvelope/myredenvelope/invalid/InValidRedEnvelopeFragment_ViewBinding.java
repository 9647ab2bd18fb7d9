/*
 * Binds the fragment's list view and empty-state stub from its root view by id, failing if either
 * is missing or has the wrong type, and nulls both fields again on unbind.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.invalid;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class InValidRedEnvelopeFragment_ViewBinding implements Unbinder {
  private InValidRedEnvelopeFragment target;

  public InValidRedEnvelopeFragment_ViewBinding(InValidRedEnvelopeFragment target, View source) {
    this.target = target;

    target.myRedEnvelopeLv = Utils.findRequiredViewAsType(source, R.id.lv_my_redenvelope, "field 'myRedEnvelopeLv'", ListView.class);
    target.noRedEnvelopeVs = Utils.findRequiredViewAsType(source, R.id.vs_no_use_redenlope, "field 'noRedEnvelopeVs'", ViewStub.class);
  }

  @Override
  public void unbind() {
    InValidRedEnvelopeFragment target = this.target;
    // After the first unbind, target is null, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRedEnvelopeLv = null;
    target.noRedEnvelopeVs = null;
  }
}
