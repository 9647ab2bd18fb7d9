/*
 * Connects DoctorSearchMainActivity's views and its cancel click to the layout. The constructor
 * looks up the history view, the keyword box and the cancel button, and forwards cancel clicks to
 * onViewClick. unbind reverses all of this and may be called only once.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view.DoctorSearchHistoryView;

/**
 * @desc: ButterKnife绑定
 */
public class DoctorSearchMainActivity_ViewBinding implements Unbinder {

    private DoctorSearchMainActivity target;

    private View cancelView;

    /**
     * findRequired* throws if the id is missing or the view has the wrong type, naming the field
     * or method in the message.
     */
    public DoctorSearchMainActivity_ViewBinding(DoctorSearchMainActivity target, View source) {
        this.target = target;
        target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.view_history, "field 'mHistoryView'",
                DoctorSearchHistoryView.class);
        target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.et_search_word, "field 'mKeywordEt'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
        cancelView = view;
        // Debouncing listener, so rapid repeat taps on cancel do not each call onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        DoctorSearchMainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHistoryView = null;
        target.mKeywordEt = null;

        // Removes the listener so the button no longer refers back to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
