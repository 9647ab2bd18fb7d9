/*
 * A callback contract only: onViewDismiss asks for the open panel to close, and onFilterChange
 * delivers the changed sort bean.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortBean;

/**
 * Told by the doctor search's sort and filter views when their panel should close and when the
 * shared sort bean has changed, so the results are asked for again.
 */
public interface DoctorSearchSortListener {

    void onViewDismiss();

    void onFilterChange(DoctorSearchSortBean sortBean);
}
