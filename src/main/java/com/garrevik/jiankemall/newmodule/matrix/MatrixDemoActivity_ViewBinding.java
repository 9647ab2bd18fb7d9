/*
 * Connects MatrixDemoActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up the list and both buttons through required lookups. It gives each button a
 * debouncing listener that forwards to onClickView. unbind nulls the fields, removes both
 * listeners and clears target, so a second unbind throws IllegalStateException.
 */
package com.garrevik.jiankemall.newmodule.matrix;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MatrixDemoActivity_ViewBinding implements Unbinder {
  private MatrixDemoActivity target;

  /**
   * Button views kept so that unbind can detach their listeners.
   */
  private View connectBtnView;
  private View sendBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public MatrixDemoActivity_ViewBinding(MatrixDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatrixDemoActivity_ViewBinding(final MatrixDemoActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'mConnectBtn' and method 'onClickView'");
    target.mConnectBtn = Utils.castView(view, R.id.btn_connect, "field 'mConnectBtn'", Button.class);
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendBtn' and method 'onClickView'");
    target.mSendBtn = Utils.castView(view, R.id.btn_send, "field 'mSendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MatrixDemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mConnectBtn = null;
    target.mSendBtn = null;

    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
