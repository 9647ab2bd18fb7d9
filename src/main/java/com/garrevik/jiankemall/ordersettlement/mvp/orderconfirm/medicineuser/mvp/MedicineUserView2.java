package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

/**
 * MVP订单确认模块(就诊人) - View层
 */
public interface MedicineUserView2 extends BaseView {

}
