/*
 * Binds the fragment's views for ButterKnife: the constructor looks up each required view in
 * source, stores it in the matching target field and puts a debouncing click listener on the share
 * button that calls onShareClick. unbind clears those fields and the listener, and throws
 * IllegalStateException when called a second time.
 */
package com.ralvonia.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.ralvonia.live.view.LiveHeaderView;
import com.ralvonia.live.view.heartanim.HeartLayout;

public class LiveFloatButtonFragment_ViewBinding implements Unbinder {
    private LiveFloatButtonFragment target;

    private View shareView;

    public LiveFloatButtonFragment_ViewBinding(final LiveFloatButtonFragment target, View source) {
        this.target = target;

        View view;
        target.liveHeaderView = Utils.findRequiredViewAsType(source, R.id.liveHeaderView, "field 'liveHeaderView'", LiveHeaderView.class);
        target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heartLayout, "field 'mHeartLayout'", HeartLayout.class);
        target.configIV = Utils.findRequiredViewAsType(source, R.id.configIV, "field 'configIV'", ImageView.class);
        target.mMessageListRV = Utils.findRequiredViewAsType(source, R.id.messageListRV, "field 'mMessageListRV'", RecyclerView.class);
        target.commentTV = Utils.findRequiredViewAsType(source, R.id.commentTV, "field 'commentTV'", TextView.class);
        // The share view is also kept in shareView so unbind can still remove its listener after
        // the target's field has been cleared.
        view = Utils.findRequiredView(source, R.id.btnShare, "field 'shareIV' and method 'onShareClick'");
        target.shareIV = view;
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
    }

    @Override
    public void unbind() {
        LiveFloatButtonFragment target = this.target;
        // target is null only after an earlier unbind, because it is cleared right after this
        // check, so a repeated call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.liveHeaderView = null;
        target.mHeartLayout = null;
        target.configIV = null;
        target.mMessageListRV = null;
        target.commentTV = null;
        target.shareIV = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
