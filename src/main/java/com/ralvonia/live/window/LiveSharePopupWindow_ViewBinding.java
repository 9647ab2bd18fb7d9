/*
 * Connects the three buttons in the share popup's layout to its click handlers and can later
 * disconnect them. The constructor looks up each required view by id and attaches a debouncing
 * listener that calls the matching target method. The views are kept so that unbind can remove the
 * listeners and release the references. findRequiredView fails with the given method description
 * if an id is missing from the source view.
 */
package com.ralvonia.live.window;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveSharePopupWindow_ViewBinding implements Unbinder {
  private LiveSharePopupWindow target;

  private View cancelView;

  private View shareMomentView;

  private View shareWeChatView;

  public LiveSharePopupWindow_ViewBinding(LiveSharePopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancelTV, "method 'onCloseClicked'");
    cancelView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not run a share or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareMomentTV, "method 'onLlCircleOfFriendsClicked'");
    shareMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlCircleOfFriendsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareWeChatTV, "method 'onLlWeChatClicked'");
    shareWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlWeChatClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clears each listener before dropping the view reference, so the views no longer point back
    // at the popup.
    cancelView.setOnClickListener(null);
    cancelView = null;
    shareMomentView.setOnClickListener(null);
    shareMomentView = null;
    shareWeChatView.setOnClickListener(null);
    shareWeChatView = null;
  }
}
