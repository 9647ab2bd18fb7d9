/*
 * Assigns DiseaseDetailActivity's view fields from the views found under source and sends clicks
 * on the consult button to onViewClicked; unbind undoes all of it. The activity's fields are
 * assigned directly, so they must stay non-private and in this package.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.jksearchproducts.R;

public class DiseaseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private DiseaseDetailActivity target;

    /**
     * Kept only so that unbind can remove the click listener installed on it.
     */
    private View consultDoctorView;

    public DiseaseDetailActivity_ViewBinding(final DiseaseDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is missing under
        // source or the view found has another type.
        target.mQaRv = Utils.findRequiredViewAsType(source, R.id.rv_qa, "field 'mQaRv'", RecyclerView.class);
        target.mTvDiseasedregion = Utils.findRequiredViewAsType(source, R.id.tv_diseasedregion, "field 'mTvDiseasedregion'", TextView.class);
        target.mTvDepartments = Utils.findRequiredViewAsType(source, R.id.tv_departments, "field 'mTvDepartments'", TextView.class);
        target.mTvClassicalsymptom = Utils.findRequiredViewAsType(source, R.id.tv_classicalsymptom, "field 'mTvClassicalsymptom'", SimpleExpandableTextView.class);
        target.mTvCheckitem = Utils.findRequiredViewAsType(source, R.id.tv_checkitem, "field 'mTvCheckitem'", TextView.class);
        target.mTvConfusedisease = Utils.findRequiredViewAsType(source, R.id.tv_confusedisease, "field 'mTvConfusedisease'", SimpleExpandableTextView.class);
        target.mTvSummarize = Utils.findRequiredViewAsType(source, R.id.tv_summarize, "field 'mTvSummarize'", SimpleExpandableTextView.class);
        target.mTvTreated = Utils.findRequiredViewAsType(source, R.id.tv_treated, "field 'mTvTreated'", SimpleExpandableTextView.class);
        // The consult view is looked up once and stored in both the field and consultDoctorView.
        // The description names the method too, because a missing view breaks both.
        View view = Utils.findRequiredView(source, R.id.tv_consult_doctor, "field 'mTvConsultDoctor' and method 'onViewClicked'");
        target.mTvConsultDoctor = Utils.castView(view, R.id.tv_consult_doctor, "field 'mTvConsultDoctor'", TextView.class);
        consultDoctorView = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely before
        // calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", JKErrorView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        DiseaseDetailActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQaRv = null;
        target.mTvDiseasedregion = null;
        target.mTvDepartments = null;
        target.mTvClassicalsymptom = null;
        target.mTvCheckitem = null;
        target.mTvConfusedisease = null;
        target.mTvSummarize = null;
        target.mTvTreated = null;
        target.mTvConsultDoctor = null;
        target.errorView = null;
        target.scrollView = null;

        // Removing the listener stops a later click from calling back into the unbound activity.
        consultDoctorView.setOnClickListener(null);
        consultDoctorView = null;
    }
}
