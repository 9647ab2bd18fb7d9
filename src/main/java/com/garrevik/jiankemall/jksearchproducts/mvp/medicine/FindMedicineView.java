package com.garrevik.jiankemall.jksearchproducts.mvp.medicine;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

/**
 * 找药界面
 */
public interface FindMedicineView extends BaseView {

}
