/*
 * Wires the view fields of the adapter's row holder and clears them again. The constructor looks
 * up each of the seven views in an inflated row by id and stores it in the holder. unbind later
 * nulls them, so the holder no longer references the row views. The row must come from a layout
 * holding all seven ids.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.invalid;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class InValidRedEnvelopeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InValidRedEnvelopeAdapter.ViewHolder target;

  public InValidRedEnvelopeAdapter$ViewHolder_ViewBinding(InValidRedEnvelopeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.redenvelopeValidValueTv = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_invalid_value, "field 'redenvelopeValidValueTv'", TextView.class);
    target.redEnvelopeValidSortNameTv = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_invalid_sort_name, "field 'redEnvelopeValidSortNameTv'", TextView.class);
    target.redEnvelopeValidUseRangeTv = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_invalid_use_range, "field 'redEnvelopeValidUseRangeTv'", TextView.class);
    target.redEnvelopeValidValidtyTv = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_invalid_invalidity, "field 'redEnvelopeValidValidtyTv'", TextView.class);
    // The top spacer is stored as a plain View, so this lookup does no type cast.
    target.redenvelopeValidTopVw = Utils.findRequiredView(source, R.id.vw_redenvelope_invalid_top, "field 'redenvelopeValidTopVw'");
    target.redenvelopeValidBottomRly = Utils.findRequiredViewAsType(source, R.id.rly_redenvelope_invalid_bottom, "field 'redenvelopeValidBottomRly'", RelativeLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.iv_item_package_status, "field 'statusIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    InValidRedEnvelopeAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redenvelopeValidValueTv = null;
    target.redEnvelopeValidSortNameTv = null;
    target.redEnvelopeValidUseRangeTv = null;
    target.redEnvelopeValidValidtyTv = null;
    target.redenvelopeValidTopVw = null;
    target.redenvelopeValidBottomRly = null;
    target.statusIv = null;
  }
}
