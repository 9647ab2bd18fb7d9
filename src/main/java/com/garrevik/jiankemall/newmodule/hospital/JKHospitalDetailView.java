/*
 * Marker view contract for the hospital screen, adding nothing beyond BaseView.
 */
package com.garrevik.jiankemall.newmodule.hospital;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface JKHospitalDetailView extends BaseView{
}
