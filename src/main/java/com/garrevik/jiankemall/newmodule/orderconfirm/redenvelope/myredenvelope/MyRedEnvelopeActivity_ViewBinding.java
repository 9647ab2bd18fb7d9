/*
 * Connects MyRedEnvelopeActivity's annotated fields to views under a source view and clears them
 * on unbind. The back and edit ids get debouncing listeners that forward to the activity's
 * onClick. The tab layout and the pager are only found and assigned. unbind nulls every field and
 * removes both listeners, and it throws if called a second time.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garrevik.jiankemall.R;

public class MyRedEnvelopeActivity_ViewBinding implements Unbinder {
  private MyRedEnvelopeActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View editBtnView;

  private View backIvView;

  public MyRedEnvelopeActivity_ViewBinding(MyRedEnvelopeActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyRedEnvelopeActivity_ViewBinding(final MyRedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn' and method 'onClick'");
    target.editBtn = Utils.castView(view, R.id.btn_edit, "field 'editBtn'", Button.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both views are looked up by type. A missing id or a wrong view class fails here, before
    // onCreate goes on to build the fragments and the adapter.
    target.myRedenvelopeTly = Utils.findRequiredViewAsType(source, R.id.tly_my_redenvelope, "field 'myRedenvelopeTly'", TabLayout.class);
    target.myRedenvelopeVp = Utils.findRequiredViewAsType(source, R.id.vp_my_redenvelope, "field 'myRedenvelopeVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyRedEnvelopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.editBtn = null;
    target.myRedenvelopeTly = null;
    target.myRedenvelopeVp = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
