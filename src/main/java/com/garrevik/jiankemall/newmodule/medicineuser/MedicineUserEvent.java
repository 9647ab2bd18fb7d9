/*
 * Carries a MedicineUser over EventBus, together with a flag that tells the list screen whether to
 * reload.
 */
package com.garrevik.jiankemall.newmodule.medicineuser;

import com.garrevik.jiankemall.newmodule.medicineuser.bean.MedicineUser;

public class MedicineUserEvent {

    private MedicineUser user;

    // 是否刷新列表
    private boolean isRefresh;

    /**
     * The no-argument form leaves user null and isRefresh false until the setters are called.
     */
    public MedicineUserEvent() {
    }

    public MedicineUserEvent(MedicineUser user) {
        this.user = user;
    }

    public MedicineUser getUser() {
        return user;
    }

    public void setUser(MedicineUser user) {
        this.user = user;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
