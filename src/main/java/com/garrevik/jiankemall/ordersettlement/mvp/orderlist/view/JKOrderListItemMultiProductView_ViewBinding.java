/*
 * Connects JKOrderListItemMultiProductView to its inflated layout. The constructor, reached
 * through ButterKnife.bind, finds the required RecyclerView by ID and stores it in mProductRv.
 * unbind clears that field and throws if the bindings were already cleared.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class JKOrderListItemMultiProductView_ViewBinding implements Unbinder {
  private JKOrderListItemMultiProductView target;

  public JKOrderListItemMultiProductView_ViewBinding(JKOrderListItemMultiProductView target,
      View source) {
    this.target = target;

    target.mProductRv = Utils.findRequiredViewAsType(source, R.id.order_list_products_rv, "field 'mProductRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JKOrderListItemMultiProductView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductRv = null;
  }
}
