package com.garrevik.jiankemall.newmodule.hospital.view;

/**
 * Notified whenever the department or doctor type selection changes, and once on first render.
 */
public interface IHospitalDetailListener {
    /**
     * 查询医生列表
     *
     * @param hospitalId           医院ID
     * @param internalDepartmentId 科室ID
     * @param doctorType           医生类型
     */
    void selectDoctor(String hospitalId, long internalDepartmentId, int doctorType);
}
