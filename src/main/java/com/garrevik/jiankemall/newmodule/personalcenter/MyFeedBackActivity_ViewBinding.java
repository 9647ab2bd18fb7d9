/*
 * Finds the feedback screen's views in a root view, stores them in the activity's fields, and
 * routes clicks on the back icon, the two issue-type labels and the submit button to the
 * activity's single onViewClicked handler. The one-argument constructor uses the window's decor
 * view as the root. The second constructor then looks up each view and attaches its listener.
 * Views that carry a listener are also kept here so that unbind can detach them. unbind clears
 * every field and listener, and it may run only once.
 */
package com.garrevik.jiankemall.newmodule.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MyFeedBackActivity_ViewBinding implements Unbinder {
    private MyFeedBackActivity target;
    /**
     * Only views that got a click listener are kept, because unbind must reach them again to
     * remove it.
     */
    private View backView;
    private View functionIssueView;
    private View orderIssueView;
    private View submitView;

    public MyFeedBackActivity_ViewBinding(MyFeedBackActivity target) {
        // The whole window is searched, so the activity's content must already be set, or the
        // first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public MyFeedBackActivity_ViewBinding(final MyFeedBackActivity target, View source) {
        this.target = target;

        View view = null;
        // findRequiredView throws if the id is absent, and this description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.iv_back, "field 'mBackIv'", ImageView.class);
        backView = view;
        // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views share this handler, so the activity tells them apart by
                // the view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_function_issue, "field 'mFunctionIssueTv' and method 'onViewClicked'");
        target.mFunctionIssueTv = Utils.castView(view, R.id.tv_function_issue, "field 'mFunctionIssueTv'", TextView.class);
        functionIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_issue, "field 'mOrderIssueTv' and method 'onViewClicked'");
        target.mOrderIssueTv = Utils.castView(view, R.id.tv_order_issue, "field 'mOrderIssueTv'", TextView.class);
        orderIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two input fields get no listener, so they are bound straight to their type and not
        // kept for unbind.
        target.mAdviceEt = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'mAdviceEt'", EditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'onViewClicked'");
        target.mSubmitBtn = Utils.castView(view, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPhoneIndicateFeedbackTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_indicate_feedback, "field 'mPhoneIndicateFeedbackTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MyFeedBackActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackIv = null;
        target.mFunctionIssueTv = null;
        target.mOrderIssueTv = null;
        target.mAdviceEt = null;
        target.mPhoneEt = null;
        target.mSubmitBtn = null;
        target.mPhoneIndicateFeedbackTv = null;

        // Removing each listener drops the anonymous listener's reference to the activity along
        // with the view reference.
        backView.setOnClickListener(null);
        backView = null;
        functionIssueView.setOnClickListener(null);
        functionIssueView = null;
        orderIssueView.setOnClickListener(null);
        orderIssueView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
