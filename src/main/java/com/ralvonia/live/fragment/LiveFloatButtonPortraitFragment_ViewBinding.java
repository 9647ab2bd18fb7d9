/*
 * Binds the portrait float-button fragment's comment bar and config icon to click handlers, adding
 * to the bindings made by the parent binding class. Neither view is stored in a fragment field;
 * each is kept here only so unbind can detach its listener before the parent's unbind runs.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveFloatButtonPortraitFragment_ViewBinding extends LiveFloatButtonFragment_ViewBinding {
    private LiveFloatButtonPortraitFragment target;

    private View commentView;
    private View configView;

    public LiveFloatButtonPortraitFragment_ViewBinding(LiveFloatButtonPortraitFragment target, View source) {
        super(target, source);

        this.target = target;

        // The comment view is used only for its click, which opens the input dialog in the
        // fragment.
        View commentView = Utils.findRequiredView(source, R.id.commentTV, "method 'onCommentClick'");
        this.commentView = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClick();
            }
        });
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
        LiveFloatButtonPortraitFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        // Removing the listeners stops later clicks from reaching the unbound fragment.
        commentView.setOnClickListener(null);
        commentView = null;
        configView.setOnClickListener(null);
        configView = null;

        // The parent's bindings are cleared last.
        super.unbind();
    }
}
