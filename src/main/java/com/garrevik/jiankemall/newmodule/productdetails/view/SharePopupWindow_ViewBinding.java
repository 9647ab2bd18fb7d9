/*
 * Binds SharePopupWindow's views and clicks to its layout. The constructor looks up each required
 * view by id, stores it in the popup's field (type-checked where the field is a subtype of View),
 * keeps a raw reference for each clickable one and attaches a debouncing listener that forwards to
 * onViewClicked. unbind reverses this: it clears the popup's fields, removes the listeners through
 * the kept references and drops them. The constructor must run first, and unbind may run only
 * once, since a second call throws.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class SharePopupWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind's null check uses it to detect that
   * bindings were already cleared.
   */
  private SharePopupWindow target;

  /**
   * One raw reference for each click-bound id, kept so unbind can remove the listeners after the
   * popup's own fields have been nulled.
   */
  private View alphaShareViewRef;
  private View weixinLyRef;
  private View friendsLyRef;
  private View qqLyRef;
  private View weiboLyRef;
  private View qqZoneLyRef;
  private View cancelShareTvRef;
  private View shareLyRef;
  private View lyShareActivityRef;


  public SharePopupWindow_ViewBinding(SharePopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description names the field and
    // method for that error. This view goes into a plain View field, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.view_alpha_share, "field 'mAlphaShareView' and method 'onViewClicked'");
    target.mAlphaShareView = view;
    alphaShareViewRef = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the next frame posts, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weixin, "field 'mWeixinLy' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws with the description if it is
    // another type.
    target.mWeixinLy = Utils.castView(view, R.id.ly_weixin, "field 'mWeixinLy'", LinearLayout.class);
    weixinLyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_friends, "field 'mFriendsLy' and method 'onViewClicked'");
    target.mFriendsLy = Utils.castView(view, R.id.ly_friends, "field 'mFriendsLy'", LinearLayout.class);
    friendsLyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_qq, "field 'mQQLy' and method 'onViewClicked'");
    target.mQQLy = Utils.castView(view, R.id.ly_qq, "field 'mQQLy'", LinearLayout.class);
    qqLyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weibo, "field 'mWeiboLy' and method 'onViewClicked'");
    target.mWeiboLy = Utils.castView(view, R.id.ly_weibo, "field 'mWeiboLy'", LinearLayout.class);
    weiboLyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_qq_zone, "field 'mQQZoneLy' and method 'onViewClicked'");
    target.mQQZoneLy = Utils.castView(view, R.id.ly_qq_zone, "field 'mQQZoneLy'", LinearLayout.class);
    qqZoneLyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The cancel control is cast to TextView, matching its field type, and still forwards to the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'mCancelShareTv' and method 'onViewClicked'");
    target.mCancelShareTv = Utils.castView(view, R.id.tv_cancel_share, "field 'mCancelShareTv'", TextView.class);
    cancelShareTvRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share, "field 'mShareLy' and method 'onViewClicked'");
    target.mShareLy = Utils.castView(view, R.id.ly_share, "field 'mShareLy'", LinearLayout.class);
    shareLyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share_activity, "field 'mLyShareActivity' and method 'onViewClicked'");
    target.mLyShareActivity = Utils.castView(view, R.id.ly_share_activity, "field 'mLyShareActivity'", LinearLayout.class);
    lyShareActivityRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The operation-slot image is only looked up and type-checked; it gets no listener and no kept
    // reference.
    target.mIvShareActivity = Utils.findRequiredViewAsType(source, R.id.iv_share_activity, "field 'mIvShareActivity'", ImageView.class);
  }

  @Override
  public void unbind() {
    SharePopupWindow target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the bindings are marked released before any field is
    // touched.
    this.target = null;

    // Nulling the popup's fields stops it holding the inflated views after unbinding.
    target.mAlphaShareView = null;
    target.mWeixinLy = null;
    target.mFriendsLy = null;
    target.mQQLy = null;
    target.mWeiboLy = null;
    target.mQQZoneLy = null;
    target.mCancelShareTv = null;
    target.mShareLy = null;
    target.mLyShareActivity = null;
    target.mIvShareActivity = null;

    // Listeners are removed through the kept references, because the popup's fields were nulled
    // above.
    alphaShareViewRef.setOnClickListener(null);
    alphaShareViewRef = null;
    weixinLyRef.setOnClickListener(null);
    weixinLyRef = null;
    friendsLyRef.setOnClickListener(null);
    friendsLyRef = null;
    qqLyRef.setOnClickListener(null);
    qqLyRef = null;
    weiboLyRef.setOnClickListener(null);
    weiboLyRef = null;
    qqZoneLyRef.setOnClickListener(null);
    qqZoneLyRef = null;
    cancelShareTvRef.setOnClickListener(null);
    cancelShareTvRef = null;
    shareLyRef.setOnClickListener(null);
    shareLyRef = null;
    lyShareActivityRef.setOnClickListener(null);
    lyShareActivityRef = null;
  }
}
