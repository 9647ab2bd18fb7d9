/*
 * Connects the views of a CollocationDetailsNewActivity layout to that activity's fields and
 * routes clicks on eight of them to its onViewClicked method. The constructor finds each view by
 * id under a root view, casts it to the field's type and stores it on the target. Clickable views
 * are also kept in this object's own fields, so unbind can remove their listeners. unbind may run
 * only once: it clears every target field and listener and leaves this binding unusable.
 */
package com.garrevik.jiankemall.newmodule.collocation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;

public class CollocationDetailsNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CollocationDetailsNewActivity target;

  /**
   * Each of these eight fields holds a view that received a click listener. They are kept
   * separately from the target's fields because two clickable views have no target field, and
   * unbind still has to detach them.
   */
  private View viewTvNumSub;

  private View viewTvNumAdd;

  private View viewAddCart;

  private View viewBuyNow;

  private View viewConsult;

  private View viewGoShoppingCart;

  private View viewConsultation;

  private View viewRefresh;

  /**
   * Uses the activity window's decor view as the search root, so the activity's layout must
   * already be in place or the required lookups fail.
   */
  public CollocationDetailsNewActivity_ViewBinding(CollocationDetailsNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up; if an id is missing, the Utils lookup
   * throws, naming the field or method from the description string.
   */
  public CollocationDetailsNewActivity_ViewBinding(final CollocationDetailsNewActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the plain View long enough to cast it for the
    // target field and to attach the listener.
    View view;
    target.pdItemCollocationLytProductContainer = Utils.findRequiredViewAsType(source, R.id.item_collocation_lyt_product_container, "field 'pdItemCollocationLytProductContainer'", LinearLayout.class);
    // The view is cast to the project's SimpleExpandableTextView, so a different view class under
    // this id makes the lookup throw.
    target.pdItemCollocationTvContent = Utils.findRequiredViewAsType(source, R.id.item_collocation_tv_content, "field 'pdItemCollocationTvContent'", SimpleExpandableTextView.class);
    target.pdItemCollocationTvSuggestCourse = Utils.findRequiredViewAsType(source, R.id.pd_item_collocation_tv_suggest_course, "field 'pdItemCollocationTvSuggestCourse'", TextView.class);
    target.pdItemCollocationTvPrice = Utils.findRequiredViewAsType(source, R.id.item_collocation_tv_price, "field 'pdItemCollocationTvPrice'", TextView.class);
    target.pdItemCollocationTvUnderlinePrice = Utils.findRequiredViewAsType(source, R.id.item_collocation_tv_underline_price, "field 'pdItemCollocationTvUnderlinePrice'", TextView.class);
    // For clickable views with a target field, the view is found once and then cast, so the same
    // instance is both stored on the activity and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_num_sub, "field 'tvNumSub' and method 'onViewClicked'");
    target.tvNumSub = Utils.castView(view, R.id.tv_num_sub, "field 'tvNumSub'", TextView.class);
    viewTvNumSub = view;
    // DebouncingOnClickListener collapses taps that arrive in quick succession; every bound click
    // goes to the single onViewClicked with the tapped view as its argument, so the view's id is
    // all that distinguishes the eight sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_num_add, "field 'tvNumAdd' and method 'onViewClicked'");
    target.tvNumAdd = Utils.castView(view, R.id.tv_num_add, "field 'tvNumAdd'", TextView.class);
    viewTvNumAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_collocation_tv_add_cart, "field 'pdItemCollocationTvAddCart' and method 'onViewClicked'");
    target.pdItemCollocationTvAddCart = Utils.castView(view, R.id.item_collocation_tv_add_cart, "field 'pdItemCollocationTvAddCart'", TextView.class);
    viewAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_collocation_tv_buy_now, "field 'pdItemCollocationTvBuyNow' and method 'onViewClicked'");
    target.pdItemCollocationTvBuyNow = Utils.castView(view, R.id.item_collocation_tv_buy_now, "field 'pdItemCollocationTvBuyNow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only stored, with no listener; taps on them are not routed by this
    // binding.
    target.pdItemCollocationTvConsult = Utils.findRequiredViewAsType(source, R.id.item_collocation_tv_consult, "field 'pdItemCollocationTvConsult'", TextView.class);
    target.addCartLyt = Utils.findRequiredViewAsType(source, R.id.lyt_add_cart, "field 'addCartLyt'", LinearLayout.class);
    target.buyNowLyt = Utils.findRequiredViewAsType(source, R.id.lyt_buy_now, "field 'buyNowLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_consult, "field 'consultLyt' and method 'onViewClicked'");
    target.consultLyt = Utils.castView(view, R.id.lyt_consult, "field 'consultLyt'", LinearLayout.class);
    viewConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLyNoNet = Utils.findRequiredViewAsType(source, R.id.ly_no_net, "field 'mLyNoNet'", LinearLayout.class);
    target.contentLyt = Utils.findRequiredViewAsType(source, R.id.lyt_content, "field 'contentLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.collocation_detail_rly_go_shopping_cart, "field 'goShoppingCarRly' and method 'onViewClicked'");
    target.goShoppingCarRly = Utils.castView(view, R.id.collocation_detail_rly_go_shopping_cart, "field 'goShoppingCarRly'", RelativeLayout.class);
    viewGoShoppingCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the refresh button have no matching field on the activity, so they are kept
    // only here and serve only to deliver clicks.
    view = Utils.findRequiredView(source, R.id.item_collocation_lyt_consultation, "method 'onViewClicked'");
    viewConsultation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollocationDetailsNewActivity target = this.target;
    // A second call finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view hierarchy; after
    // unbind, reading any of them yields null.
    target.pdItemCollocationLytProductContainer = null;
    target.pdItemCollocationTvContent = null;
    target.pdItemCollocationTvSuggestCourse = null;
    target.pdItemCollocationTvPrice = null;
    target.pdItemCollocationTvUnderlinePrice = null;
    target.tvNumSub = null;
    target.etNum = null;
    target.tvNumAdd = null;
    target.pdItemCollocationTvAddCart = null;
    target.pdItemCollocationTvBuyNow = null;
    target.pdItemCollocationTvConsult = null;
    target.addCartLyt = null;
    target.buyNowLyt = null;
    target.consultLyt = null;
    target.mLyNoNet = null;
    target.contentLyt = null;
    target.goShoppingCarRly = null;

    // Each listener holds the activity as its target, so removing the listeners stops the stored
    // views from calling onViewClicked on an unbound activity.
    viewTvNumSub.setOnClickListener(null);
    viewTvNumSub = null;
    viewTvNumAdd.setOnClickListener(null);
    viewTvNumAdd = null;
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewConsult.setOnClickListener(null);
    viewConsult = null;
    viewGoShoppingCart.setOnClickListener(null);
    viewGoShoppingCart = null;
    viewConsultation.setOnClickListener(null);
    viewConsultation = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
