/*
 * Wraps an HPMhyFloorBean in an FMFloorBean subtype so that floor's data can be carried alongside
 * the other floors.
 */
package com.garrevik.jiankemall.newmodule.my.bean;

import com.garrevik.jiankemall.jkhomepage.bean.HPMhyFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;

public class MineMayHelpYouFloorBean extends FMFloorBean {

    public HPMhyFloorBean hpFloorBean;
    public MineMayHelpYouFloorBean(HPMhyFloorBean hpMhyFloorBean) {
        hpFloorBean = hpMhyFloorBean;
    }
}
