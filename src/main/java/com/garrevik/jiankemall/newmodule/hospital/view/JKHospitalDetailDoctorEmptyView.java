/*
 * Error view variant whose no-data state keeps JKErrorView's setup and then sets its own message,
 * reload button text and image.
 */
package com.garrevik.jiankemall.newmodule.hospital.view;

import android.content.Context;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

/**
 * @desc 详情二级 - 医生导航空数据页面
 */
public class JKHospitalDetailDoctorEmptyView extends JKErrorView {
    public JKHospitalDetailDoctorEmptyView(Context context) {
        super(context);
    }

    @Override
    public void setNoData() {
        // super runs first, so the three values below replace any the base class set.
        super.setNoData();
        setErrorText("没有查找到数据");
        setRefreshBtnText("重新加载");
        setErrorImage(R.drawable.baselib_icon_error_no_data);
    }
}
