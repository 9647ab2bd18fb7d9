/*
 * Looks up the seven views of one valid red-envelope list row inside a given root view and stores
 * them in the matching fields of a ValidRedEnvelopeAdapter.ViewHolder, and unbind clears those
 * fields again. All lookups happen in the constructor, so it must receive the already inflated
 * row, and unbind may run only once.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.valid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class ValidRedEnvelopeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a second unbind call can be detected.
   */
  private ValidRedEnvelopeAdapter.ViewHolder target;

  public ValidRedEnvelopeAdapter$ViewHolder_ViewBinding(ValidRedEnvelopeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from the row layout or the view has
    // another type; the quoted text names the field in that error.
    target.redenvelopeValidValueTv = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_valid_value, "field 'redenvelopeValidValueTv'", TextView.class);
    target.useRedEnvelopeValidIv = Utils.findRequiredViewAsType(source, R.id.iv_use_redenvelope_valid, "field 'useRedEnvelopeValidIv'", ImageView.class);
    target.redEnvelopeValidSortNameTv = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_valid_sort_name, "field 'redEnvelopeValidSortNameTv'", TextView.class);
    target.redEnvelopeValidUseRangeTv = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_valid_use_range, "field 'redEnvelopeValidUseRangeTv'", TextView.class);
    target.redEnvelopeValidValidtyTv = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_valid_validity, "field 'redEnvelopeValidValidtyTv'", TextView.class);
    // The top and bottom views are looked up as plain View with no cast, since the adapter only
    // switches their visibility.
    target.redenvelopeValidTopVw = Utils.findRequiredView(source, R.id.vw_redenvelope_valid_top, "field 'redenvelopeValidTopVw'");
    target.redenvelopeValidBottomVw = Utils.findRequiredView(source, R.id.vw_redenvelope_valid_bottom, "field 'redenvelopeValidBottomVw'");
  }

  @Override
  public void unbind() {
    ValidRedEnvelopeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even this call counts as the single allowed unbind.
    this.target = null;

    target.redenvelopeValidValueTv = null;
    target.useRedEnvelopeValidIv = null;
    target.redEnvelopeValidSortNameTv = null;
    target.redEnvelopeValidUseRangeTv = null;
    target.redEnvelopeValidValidtyTv = null;
    target.redenvelopeValidTopVw = null;
    target.redenvelopeValidBottomVw = null;
  }
}
