/*
 * Connects the landscape float-button fragment's input row, comment field, send button and config
 * icon to the inflated layout, on top of the bindings the parent binding class makes. The
 * constructor runs the parent binding first, then looks up each view, stores it in the fragment or
 * in this object, and attaches listeners that forward to the fragment's methods. unbind undoes the
 * same steps in reverse: it clears this class's fields and listeners first and then calls the
 * parent's unbind last.
 */
package com.ralvonia.live.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveFloatButtonLandScapeFragment_ViewBinding extends LiveFloatButtonFragment_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind call can detect that the bindings are already
     * gone.
     */
    private LiveFloatButtonLandScapeFragment target;

    /**
     * These views are kept here only so that unbind can detach the listeners that were attached to
     * them.
     */
    private View inputDefenceView;
    private View commentView;
    private TextWatcher commentTextWatcher;
    private View sendView;
    private View configView;

    public LiveFloatButtonLandScapeFragment_ViewBinding(LiveFloatButtonLandScapeFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the layout has no view with this id, so a layout without it
        // fails as soon as binding starts.
        target.inputContainer = Utils.findRequiredView(source, R.id.inputContainer, "field 'inputContainer'");
        View inputDefence = Utils.findRequiredView(source, R.id.inputDefence, "field 'inputDefence' and method 'onInputDefenceClick'");
        target.inputDefence = inputDefence;
        inputDefenceView = inputDefence;
        inputDefence.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputDefenceClick();
            }
        });
        // The view with the commentTV id is stored in the fragment's commentET field, and castView
        // throws if that view is not an EditText.
        View commentView = Utils.findRequiredView(source, R.id.commentTV, "field 'commentET' and method 'onTextChange'");
        target.commentET = Utils.castView(commentView, R.id.commentTV, "field 'commentET'", EditText.class);
        this.commentView = commentView;
        // Only onTextChanged forwards to the fragment, with its four arguments unchanged; the
        // before and after callbacks do nothing.
        commentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.onTextChange(charSequence, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) commentView).addTextChangedListener(commentTextWatcher);
        View sendView = Utils.findRequiredView(source, R.id.sendTV, "field 'sendTV' and method 'sendMessage'");
        target.sendTV = Utils.castView(sendView, R.id.sendTV, "field 'sendTV'", TextView.class);
        this.sendView = sendView;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMessage();
            }
        });
        // configIV is bound only for its click and is not stored in any fragment field.
        View configView = Utils.findRequiredView(source, R.id.configIV, "method 'onConfigClick'");
        this.configView = configView;
        configView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfigClick();
            }
        });
    }

    @Override
    public void unbind() {
        LiveFloatButtonLandScapeFragment target = this.target;
        // A second call to unbind finds target null and throws instead of clearing everything
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.inputContainer = null;
        target.inputDefence = null;
        target.commentET = null;
        target.sendTV = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the fragment. The text watcher is removed the same way before
        // commentTextWatcher is nulled.
        inputDefenceView.setOnClickListener(null);
        inputDefenceView = null;
        ((TextView) commentView).removeTextChangedListener(commentTextWatcher);
        commentTextWatcher = null;
        commentView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        configView.setOnClickListener(null);
        configView = null;

        // The parent's bindings are cleared only after this class's own bindings.
        super.unbind();
    }
}
