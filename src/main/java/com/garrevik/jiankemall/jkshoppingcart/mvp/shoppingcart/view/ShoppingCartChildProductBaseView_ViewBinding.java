/*
 * Connects a ShoppingCartChildProductBaseView to the views of its layout. The constructor looks up
 * every bound field's id in source and assigns it, failing with the quoted field description when
 * a view is missing or has the wrong type. For the seven ids in the target's @OnClick, it also
 * installs a DebouncingOnClickListener that forwards the clicked view to target.onClick. Those
 * seven views are kept in private fields so unbind can detach their listeners. unbind then nulls
 * every target field and works only once: a second call throws IllegalStateException.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartChildProductBaseView_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private ShoppingCartChildProductBaseView target;

  /**
   * Each of the seven View fields here holds one view that received a click listener. They are
   * kept only so unbind can remove those listeners.
   */
  private View view2064;

  private View view1867;

  private View view1953;

  private View view1954;

  private View view2437;

  private View view2025;

  private View view1979;

  public ShoppingCartChildProductBaseView_ViewBinding(final ShoppingCartChildProductBaseView target,
      View source) {
    this.target = target;

    // Reused for each click target: it is first fetched untyped, then cast with castView to the
    // field's type.
    View view;
    target.childSkuNormalLy = Utils.findRequiredViewAsType(source, R.id.ly_child_sku_normal, "field 'childSkuNormalLy'", LinearLayout.class);
    // For click targets, the lookup, the cast, storing the view and adding the listener are
    // separate steps. Plain fields use findRequiredViewAsType in a single call.
    view = Utils.findRequiredView(source, R.id.ly_cb_child_sku, "field 'mCheckLyt' and method 'onClick'");
    target.mCheckLyt = Utils.castView(view, R.id.ly_cb_child_sku, "field 'mCheckLyt'", LinearLayout.class);
    view2064 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the view to
    // target.onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mProductCb = Utils.findRequiredViewAsType(source, R.id.cb_child_sku, "field 'mProductCb'", CheckBox.class);
    target.mProductIv = Utils.findRequiredViewAsType(source, R.id.iv_child_sku, "field 'mProductIv'", ImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'priceTv'", TextView.class);
    target.teamAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_team_amount, "field 'teamAmountTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_sku_drug_name, "field 'nameTv'", TextView.class);
    target.packingTv = Utils.findRequiredViewAsType(source, R.id.tv_drug_specification, "field 'packingTv'", TextView.class);
    target.mPriceCheaperTv = Utils.findRequiredViewAsType(source, R.id.tv_price_cheaper, "field 'mPriceCheaperTv'", TextView.class);
    target.mStockShortTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_short, "field 'mStockShortTv'", TextView.class);
    target.mStockShortLyt = Utils.findRequiredViewAsType(source, R.id.lyt_stock_short, "field 'mStockShortLyt'", LinearLayout.class);
    target.mInventoryTipTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'mInventoryTipTv'", TextView.class);
    target.mAmountEditLyt = Utils.findRequiredViewAsType(source, R.id.lyt_child_amount, "field 'mAmountEditLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_child_amount_decrease, "field 'decreaseIv' and method 'onClick'");
    target.decreaseIv = Utils.castView(view, R.id.iv_child_amount_decrease, "field 'decreaseIv'", ImageView.class);
    view1953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The amount EditText is also registered for clicks, so a tap on it reaches onClick like the
    // stepper buttons.
    view = Utils.findRequiredView(source, R.id.edt_child_amount, "field 'childSkuNumEdt' and method 'onClick'");
    target.childSkuNumEdt = Utils.castView(view, R.id.edt_child_amount, "field 'childSkuNumEdt'", EditText.class);
    view1867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_child_amount_increase, "field 'increaseIv' and method 'onClick'");
    target.increaseIv = Utils.castView(view, R.id.iv_child_amount_increase, "field 'increaseIv'", ImageView.class);
    view1954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mGiftContainerLyt = Utils.findRequiredViewAsType(source, R.id.ly_item_child_sku_gift, "field 'mGiftContainerLyt'", LinearLayout.class);
    target.mPrizeAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_amount, "field 'mPrizeAmountTv'", TextView.class);
    target.mFreePostageTipTv = Utils.findRequiredViewAsType(source, R.id.tv_freepostage_tip, "field 'mFreePostageTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_collocation, "field 'mLyCollocation' and method 'onClick'");
    target.mLyCollocation = Utils.castView(view, R.id.layout_collocation, "field 'mLyCollocation'", LinearLayout.class);
    view2025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvCollocatioContent = Utils.findRequiredViewAsType(source, R.id.tv_collocation_content, "field 'mTvCollocatioContent'", TextView.class);
    target.mInvalidIv = Utils.findRequiredViewAsType(source, R.id.iv_child_invalid, "field 'mInvalidIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_find_similar, "field 'mFindSimilarTv' and method 'onClick'");
    target.mFindSimilarTv = Utils.castView(view, R.id.tv_find_similar, "field 'mFindSimilarTv'", TextView.class);
    view2437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTeamLineRyt = Utils.findRequiredViewAsType(source, R.id.ryt_team_line, "field 'mTeamLineRyt'", RelativeLayout.class);
    // Bound as a plain View, so no cast to a widget type is needed.
    target.mTeamLineBottomView = Utils.findRequiredView(source, R.id.view_team_line_bottom, "field 'mTeamLineBottomView'");
    view = Utils.findRequiredView(source, R.id.iv_icon_question, "field 'mIvQuestion' and method 'onClick'");
    target.mIvQuestion = Utils.castView(view, R.id.iv_icon_question, "field 'mIvQuestion'", ImageView.class);
    view1979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNewUserPriceIv = Utils.findRequiredViewAsType(source, R.id.iv_new_user_price, "field 'mNewUserPriceIv'", ImageView.class);
    target.mFlashTimeView = Utils.findRequiredView(source, R.id.lyt_flash_time, "field 'mFlashTimeView'");
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'mTvHour'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_time_min, "field 'mTvMin'", TextView.class);
    target.mTvSec = Utils.findRequiredViewAsType(source, R.id.tv_time_sec, "field 'mTvSec'", TextView.class);
    target.mStairPromosTv = Utils.findRequiredViewAsType(source, R.id.tv_stair_promos, "field 'mStairPromosTv'", TextView.class);
  }

  /**
   * Checking and clearing target first makes a second call fail before any field is touched.
   */
  @Override
  public void unbind() {
    ShoppingCartChildProductBaseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field lets the row's views be released while the target object may still be
    // referenced.
    target.childSkuNormalLy = null;
    target.mCheckLyt = null;
    target.mProductCb = null;
    target.mProductIv = null;
    target.priceTv = null;
    target.teamAmountTv = null;
    target.nameTv = null;
    target.packingTv = null;
    target.mPriceCheaperTv = null;
    target.mStockShortTv = null;
    target.mStockShortLyt = null;
    target.mInventoryTipTv = null;
    target.mAmountEditLyt = null;
    target.decreaseIv = null;
    target.childSkuNumEdt = null;
    target.increaseIv = null;
    target.mGiftContainerLyt = null;
    target.mPrizeAmountTv = null;
    target.mFreePostageTipTv = null;
    target.mLyCollocation = null;
    target.mTvCollocatioContent = null;
    target.mInvalidIv = null;
    target.mFindSimilarTv = null;
    target.mTeamLineRyt = null;
    target.mTeamLineBottomView = null;
    target.mIvQuestion = null;
    target.mNewUserPriceIv = null;
    target.mFlashTimeView = null;
    target.mTvHour = null;
    target.mTvMin = null;
    target.mTvSec = null;
    target.mStairPromosTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the old target.
    view2064.setOnClickListener(null);
    view2064 = null;
    view1953.setOnClickListener(null);
    view1953 = null;
    view1867.setOnClickListener(null);
    view1867 = null;
    view1954.setOnClickListener(null);
    view1954 = null;
    view2025.setOnClickListener(null);
    view2025 = null;
    view2437.setOnClickListener(null);
    view2437 = null;
    view1979.setOnClickListener(null);
    view1979 = null;
  }
}
