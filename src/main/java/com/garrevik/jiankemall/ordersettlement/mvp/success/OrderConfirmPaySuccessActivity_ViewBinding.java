/*
 * Wires an OrderConfirmPaySuccessActivity to its layout with Butter Knife. The constructor looks
 * up each view by id in source, casts it where the target field has a specific type, and stores it
 * in that field. Five clickable views get a debouncing listener that forwards to target.onClick,
 * so that one method must tell them apart by view id. Those five views are also kept here so
 * unbind can detach their listeners. The binding is created once per source, and unbind may be
 * called only once; it then nulls every bound field.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.success;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmPaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private OrderConfirmPaySuccessActivity target;

  /**
   * Each of these five views holds a listener set in the constructor and is kept only so unbind
   * can remove it; the home button and the red envelope background are not stored on target at
   * all.
   */
  private View goOrderDetailsView;

  private View shareActivityView;

  private View adView;

  private View goHomepageView;

  private View redEnvelopeBgView;

  public OrderConfirmPaySuccessActivity_ViewBinding(final OrderConfirmPaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error message.
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvWechatSubsTip = Utils.findRequiredViewAsType(source, R.id.tv_wechat_subs_tip, "field 'tvWechatSubsTip'", TextView.class);
    // One lookup feeds both the field and the click listener, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.btn_go_order_details, "field 'goOrderDetailsBtn' and method 'onClick'");
    target.goOrderDetailsBtn = Utils.castView(view, R.id.btn_go_order_details, "field 'goOrderDetailsBtn'", Button.class);
    goOrderDetailsView = view;
    // Quick repeated clicks are suppressed before they reach target.onClick, which receives the
    // clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVipUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_vip_upgrade, "field 'tvVipUpgrade'", TextView.class);
    target.tvVipRights = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_vip_rights, "field 'tvVipRights'", TextView.class);
    // Stored as a plain View, so no cast is done.
    target.vipUpgradeView = Utils.findRequiredView(source, R.id.lyt_pay_success_vip_upgrade, "field 'vipUpgradeView'");
    view = Utils.findRequiredView(source, R.id.iv_share_activity, "field 'mIvShareActivity' and method 'onClick'");
    target.mIvShareActivity = Utils.castView(view, R.id.iv_share_activity, "field 'mIvShareActivity'", ImageView.class);
    shareActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSuccessTipsWithRx = Utils.findRequiredViewAsType(source, R.id.tv_success_tips_with_rx, "field 'tvSuccessTipsWithRx'", TextView.class);
    target.mLyHealthycycle = Utils.findRequiredViewAsType(source, R.id.ly_ordercomplete_healthycycle, "field 'mLyHealthycycle'", LinearLayout.class);
    target.mShareRedEnvelopeRyt = Utils.findRequiredViewAsType(source, R.id.ryt_share_red_envelope, "field 'mShareRedEnvelopeRyt'", RelativeLayout.class);
    target.mShareRedEnvelopeTv = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope_share, "field 'mShareRedEnvelopeTv'", TextView.class);
    target.mNewUserGiftRyt = Utils.findRequiredViewAsType(source, R.id.ryt_new_user_gift, "field 'mNewUserGiftRyt'", RelativeLayout.class);
    target.mNewUserGiftIv = Utils.findRequiredViewAsType(source, R.id.iv_new_user_gift, "field 'mNewUserGiftIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClick'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for clicks; the target has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_go_homepage, "method 'onClick'");
    goHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red_envelope_bg, "method 'onClick'");
    redEnvelopeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmPaySuccessActivity target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.tvSuccess = null;
    target.tvWechatSubsTip = null;
    target.goOrderDetailsBtn = null;
    target.tvVipUpgrade = null;
    target.tvVipRights = null;
    target.vipUpgradeView = null;
    target.mIvShareActivity = null;
    target.tvSuccessTipsWithRx = null;
    target.mLyHealthycycle = null;
    target.mShareRedEnvelopeRyt = null;
    target.mShareRedEnvelopeTv = null;
    target.mNewUserGiftRyt = null;
    target.mNewUserGiftIv = null;
    target.ivAd = null;

    // Removing each listener drops the anonymous listener, which holds target, from the view.
    goOrderDetailsView.setOnClickListener(null);
    goOrderDetailsView = null;
    shareActivityView.setOnClickListener(null);
    shareActivityView = null;
    adView.setOnClickListener(null);
    adView = null;
    goHomepageView.setOnClickListener(null);
    goHomepageView = null;
    redEnvelopeBgView.setOnClickListener(null);
    redEnvelopeBgView = null;
  }
}
