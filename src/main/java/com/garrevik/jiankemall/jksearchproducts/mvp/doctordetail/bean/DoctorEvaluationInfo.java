/*
 * Holds one doctor evaluation from the assess response list. officialReply starts as an empty
 * string rather than null when an instance is constructed.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean;

import java.io.Serializable;

/**
 * Description:DoctorEvaluationInfo类  医生评价信息bean类
 */
public class DoctorEvaluationInfo implements Serializable {

    public String id;
    public String customerId;
    public String content;
    public long createTime;
    public int status;
    public String talkId;
    public String doctorId;
    public String askId;
    public String officialReply = "";
    public int sex;
    public int starNum;
    public String customerName;
}
