/*
 * Butter Knife binding for DoctorSearchResultActivity. The constructor looks up each view in the
 * given root by id and assigns it to the matching activity field, and unbind sets those fields
 * back to null. An instance binds one target; a second unbind throws.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view.DoctorSearchResultFilterView;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view.DoctorSearchResultSortView;

public class DoctorSearchResultActivity_ViewBinding implements Unbinder {
	private DoctorSearchResultActivity target;

	public DoctorSearchResultActivity_ViewBinding(DoctorSearchResultActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the view is missing or of the wrong type, and the
		// quoted field description appears in the error message.
		target.mSortView = Utils.findRequiredViewAsType(source, R.id.view_sort, "field 'mSortView'", DoctorSearchResultSortView.class);
		target.mFilterView = Utils.findRequiredViewAsType(source, R.id.view_filter, "field 'mFilterView'", DoctorSearchResultFilterView.class);
		target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", JKErrorView.class);
		target.mNsvErrorView = Utils.findRequiredViewAsType(source, R.id.nsv_error_view, "field 'mNsvErrorView'", NestedScrollView.class);
		target.mResultRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mResultRv'", RecyclerView.class);
		target.mPopContainer = Utils.findRequiredViewAsType(source, R.id.lyt_pop, "field 'mPopContainer'",
			LinearLayout.class);
	}

	@Override
	public void unbind() {
		DoctorSearchResultActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before nulling the fields makes any later unbind fail at the check
		// above.
		this.target = null;

		target.mSortView = null;
		target.mFilterView = null;
		target.mErrorView = null;
		target.mNsvErrorView = null;
		target.mResultRv = null;
		target.mPopContainer = null;
	}
}
