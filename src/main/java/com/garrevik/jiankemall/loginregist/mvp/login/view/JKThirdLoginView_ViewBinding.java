/*
 * Binds JKThirdLoginView in the shape ButterKnife generates: the constructor resolves the
 * service-terms TextView into the target's field and gives each of five login rows a debouncing
 * click listener that forwards to target.onClick. The row views are kept in fields so that unbind
 * can detach their listeners later. unbind may run once; a second call throws because target has
 * already been cleared.
 */
package com.garrevik.jiankemall.loginregist.mvp.login.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.loginregist.R;

public class JKThirdLoginView_ViewBinding implements Unbinder {
  private JKThirdLoginView target;

  private View qqLoginView;

  private View weiXinLoginView;

  private View sinaLoginView;

  private View iphoneNumberLoginView;

  private View pwdLoginView;

  public JKThirdLoginView_ViewBinding(JKThirdLoginView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // string names the field in that error.
    target.mTvServiceTerms = Utils.findRequiredViewAsType(source, R.id.tv_service_terms, "field 'mTvServiceTerms'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_qq_login, "method 'onClick'");
    qqLoginView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wei_xin_login, "method 'onClick'");
    weiXinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sina_login, "method 'onClick'");
    sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_iphone_number_login, "method 'onClick'");
    iphoneNumberLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pwd_login, "method 'onClick'");
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JKThirdLoginView target = this.target;
    // A null target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and the listeners removes the references from the views back to the
    // target.
    target.mTvServiceTerms = null;

    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiXinLoginView.setOnClickListener(null);
    weiXinLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;
    iphoneNumberLoginView.setOnClickListener(null);
    iphoneNumberLoginView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
  }
}
