/*
 * Finds each view the order-detail activity needs in the source view, checks its type and assigns
 * it to the activity's field. It also attaches debounced click listeners to the consult and coin
 * rows that forward to the activity's onClick. Both clickable views are kept so unbind can remove
 * their listeners later. unbind clears the target reference first, then nulls every field it set,
 * and then removes the listeners, so the activity holds no views afterwards.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

/**
 * Binds the fields of OrderDetailsActivity by resource id and routes clicks on the consult row
 * and the coin row to its onClick.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Both views are held only so unbind can remove their listeners.
   */
  private View viewOnlineConsult;
  private View viewCoinGet;

  /**
   * In ButterKnife, each findRequired lookup throws when the id is missing from source, and a
   * typed lookup also throws when the view has another class, so a layout mismatch fails here
   * instead of surfacing later as a null field.
   */
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // A temporary reused for the two views that are also click targets.
    View view;
    target.mLyOrderState = Utils.findRequiredViewAsType(source, R.id.lyt_order_state, "field 'mLyOrderState'", LinearLayout.class);
    target.mLyMerchant = Utils.findRequiredViewAsType(source, R.id.layout_merchant, "field 'mLyMerchant'", LinearLayout.class);
    target.mLyAddressInfo = Utils.findRequiredViewAsType(source, R.id.ly_address_info, "field 'mLyAddressInfo'", LinearLayout.class);
    target.mlyBottomSet = Utils.findRequiredViewAsType(source, R.id.ll_bottom_set, "field 'mlyBottomSet'", LinearLayout.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mLyOrderStatePrePayment = Utils.findRequiredViewAsType(source, R.id.lyt_order_state_pre_payment, "field 'mLyOrderStatePrePayment'", LinearLayout.class);
    target.mCoinGetTv = Utils.findRequiredViewAsType(source, R.id.tv_jkcoin_get, "field 'mCoinGetTv'", TextView.class);
    // Bound as a plain View with no type check, so any view class with this id is accepted.
    target.mIdCardView = Utils.findRequiredView(source, R.id.ly_id_card, "field 'mIdCardView'");
    target.mTvLogisticsComName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_com_name, "field 'mTvLogisticsComName'", TextView.class);
    target.mIdCardTv = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mIdCardTv'", TextView.class);
    // The coin row is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.lyt_jkcoin_get, "field 'mCoinGetLyt' and method 'onClick'");
    target.mCoinGetLyt = Utils.castView(view, R.id.lyt_jkcoin_get, "field 'mCoinGetLyt'", LinearLayout.class);
    viewCoinGet = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both rows call the same target.onClick, which has to tell them apart by the clicked
        // view.
        target.onClick(clickedView);
      }
    });
    target.mTvOrderStatePrePaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_state_pre_payment_price, "field 'mTvOrderStatePrePaymentPrice'", TextView.class);
    target.mTvOrderStatePrePaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_order_state_pre_payment_time, "field 'mTvOrderStatePrePaymentTime'", TextView.class);
    target.mOrderStateTimeLyt = Utils.findRequiredViewAsType(source, R.id.lyt_order_state_time, "field 'mOrderStateTimeLyt'", LinearLayout.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_type_name, "field 'mTvOrderState'", TextView.class);
    target.mOrderStateIv = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'mOrderStateIv'", ImageView.class);
    target.mOrderStateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mOrderStateTv'", TextView.class);
    // The consult row is bound only for its click and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.ll_online_consult, "method 'onClick'");
    viewOnlineConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Can run only once; a second call throws because the target has already been cleared.
   */
  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of clearing
    // twice.
    this.target = null;

    target.mLyOrderState = null;
    target.mLyMerchant = null;
    target.mLyAddressInfo = null;
    target.mlyBottomSet = null;
    target.mIvTopBg = null;
    target.mLyOrderStatePrePayment = null;
    target.mCoinGetTv = null;
    target.mIdCardView = null;
    target.mTvLogisticsComName = null;
    target.mIdCardTv = null;
    target.mCoinGetLyt = null;
    target.mTvOrderStatePrePaymentPrice = null;
    target.mTvOrderStatePrePaymentTime = null;
    target.mOrderStateTimeLyt = null;
    target.mTvOrderState = null;
    target.mOrderStateIv = null;
    target.mOrderStateTv = null;

    // The listeners are removed last, so the views no longer reference the activity through their
    // click handlers.
    viewCoinGet.setOnClickListener(null);
    viewCoinGet = null;
    viewOnlineConsult.setOnClickListener(null);
    viewOnlineConsult = null;
  }
}
