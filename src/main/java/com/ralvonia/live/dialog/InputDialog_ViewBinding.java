/*
 * ButterKnife binding for InputDialog. The constructor looks up each required view by id, assigns
 * the dialog's fields, and wires debounced click listeners: the background calls dismiss and the
 * send button calls sendMessage. unbind nulls those fields and detaches the listeners.
 */
package com.ralvonia.live.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  private View backgroundView;
  private View sendView;

  public InputDialog_ViewBinding(final InputDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so a layout change that drops
    // one of these views fails at bind time.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.background, "field 'background' and method 'dismiss'");
    target.background = Utils.castView(view, R.id.background, "field 'background'", FrameLayout.class);
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismiss();
      }
    });
    target.inputContainer = Utils.findRequiredView(source, R.id.inputContainer, "field 'inputContainer'");
    View sendButton = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendMessage'");
    target.btnSend = Utils.castView(sendButton, R.id.btn_send, "field 'btnSend'", TextView.class);
    sendView = sendButton;
    sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    InputDialog target = this.target;
    // A second unbind throws; BaseDialog nulls its unbinder after the first call to avoid this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.background = null;
    target.inputContainer = null;
    target.btnSend = null;

    // Listeners are cleared so the views no longer reach the dialog through the anonymous click
    // handlers.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
