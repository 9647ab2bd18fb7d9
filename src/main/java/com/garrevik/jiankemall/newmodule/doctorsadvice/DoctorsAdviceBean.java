/*
 * Carries one advice entry in private fields exposed only through getters, with no setters or
 * constructor, so the values can arrive only by reflection-based parsing or deserialization;
 * sendTime stays unparsed text.
 */
package com.garrevik.jiankemall.newmodule.doctorsadvice;

import java.io.Serializable;

/**
 * 医嘱提醒: one advice a doctor sent to the user, as the "/v1/doctor/advices" list gives it.
 * sendTime is the server's "yyyy-MM-dd HH:mm:ss" text.
 */
public class DoctorsAdviceBean implements Serializable {

    private String doctorId;
    private String doctorName;
    private String avatar;
    private String content;
    private String sendTime;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }
}
