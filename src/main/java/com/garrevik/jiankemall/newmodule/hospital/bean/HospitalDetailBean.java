/*
 * Serializable holder for one hospital record, with public fields and no logic;
 * HospitalDetailResponse.HospitalDetailBaseInfo holds two of these, named hospitalEntity and
 * hospitalExtEntity.
 */
package com.garrevik.jiankemall.newmodule.hospital.bean;

import java.io.Serializable;

public class HospitalDetailBean implements Serializable {
    /**
     * 医院id
     */
    public String hospitalId;
    public long id;
    /**
     * 医院名称
     */
    public String nameCn;
    /**
     * 医院图片
     */
    public String headPic;
    /**
     * 医院地址
     */
    public String address;
    /**
     * 电话
     */
    public String telNumber;

    /**
     * 医院简介
     */
    public String hospitalSummarize;

    /**
     * 模板号
     */
    public String modelCode;

}
