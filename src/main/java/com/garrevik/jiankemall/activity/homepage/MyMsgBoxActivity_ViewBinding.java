package com.garrevik.jiankemall.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MyMsgBoxActivity_ViewBinding implements Unbinder {
  private MyMsgBoxActivity target;

  private View btnBackView;

  private View btnMenuView;

  private View myAdviceView;

  public MyMsgBoxActivity_ViewBinding(final MyMsgBoxActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitleTv'", TextView.class);
    // Each clickable view is kept in its own field, so unbind() can still detach its listener
    // after the target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.btnBack, "field 'mBackBtn'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one is handled,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'mMenuBtn' and method 'onViewClicked'");
    target.mMenuBtn = Utils.castView(view, R.id.btnMenu, "field 'mMenuBtn'", ImageView.class);
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRedPointMyAdviceTv = Utils.findRequiredViewAsType(source, R.id.tv_red_point_my_advice, "field 'mRedPointMyAdviceTv'", TextView.class);
    target.mTipsMyAdviceTv = Utils.findRequiredViewAsType(source, R.id.tv_tips_my_advice, "field 'mTipsMyAdviceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_my_advice, "field 'mMyAdviceLy' and method 'onViewClicked'");
    target.mMyAdviceLy = Utils.castView(view, R.id.ly_my_advice, "field 'mMyAdviceLy'", LinearLayout.class);
    myAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTimeAdviceTv = Utils.findRequiredViewAsType(source, R.id.tv_time_advice, "field 'mTimeAdviceTv'", TextView.class);
    target.mContainerMymsgLy = Utils.findRequiredViewAsType(source, R.id.ly_container_mymsg, "field 'mContainerMymsgLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMsgBoxActivity target = this.target;
    // Calling unbind() a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBackBtn = null;
    target.mMenuBtn = null;
    target.mRedPointMyAdviceTv = null;
    target.mTipsMyAdviceTv = null;
    target.mMyAdviceLy = null;
    target.mTimeAdviceTv = null;
    target.mContainerMymsgLy = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    myAdviceView.setOnClickListener(null);
    myAdviceView = null;
  }
}
