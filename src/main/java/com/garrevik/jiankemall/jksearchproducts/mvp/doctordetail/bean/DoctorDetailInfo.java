/*
 * Holds one doctor's detail as read from the data field of the detail response, including profile
 * text, hospital and department, visit counters, reception settings and schedule rows. Most
 * members are public fields that are read directly. getSkill and getIntroduce replace empty text
 * with a placeholder. The two nested classes describe reception codes and schedule header rows.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:DoctorDetailInfo类  医生信息bean类
 */
public class DoctorDetailInfo implements Serializable {

    public long createTime;
    public long updateTime;

    public int id;
    public int userId;
    public int departmentId;
    public int evaluationTotal;
    public String doctorTitle;
    public String realName;
    public int isPayVisit;
    public int sex;
    public int isLogout;
    public String headImg;
    public String introduce;
    public int isMakePrescribe;
    public int isSupportXinjiang;
    public int askCount;
    public int avgResponse;
    public int hospitalId;
    /**
     * Typed Object, so whatever JSON value arrives is kept as is, and readers must check its type
     * before use.
     */
    public Object qqSn;
    public Object weixinSn;
    public int visitNumber;
    public int virtualVisitNumber;
    public String goodAppraiseRate;
    public String receptionDescription;
    public String announcement;
    public String skill;
    public String label;
    public String departmentName;
    public Object businessStatus;
    public boolean patientIsBindDoctor;
    public int askFee;
    public String hospitalRank;
    public String hospitalRankName;
    public String hospitalName;
    public String parentDepartmentName;
    public boolean receptionStatus;
    public List<CodesBean> codes;
    public List<Integer> receptionTimeCode;
    public List<String> weekCol;
    public List<TitleRowBean> titleRow;
    public int parentDepartmentId;
    public int showStatus;
    public String title;

    /**
     * When StringUtils.isEmpty reports the skill text empty, this returns the placeholder 暂无
     * instead, so the caller always gets something to display.
     */
    public String getSkill() {
        return StringUtils.isEmpty(skill) ? "暂无" : skill;
    }

    /**
     * Same placeholder rule as getSkill, applied to the introduction text.
     */
    public String getIntroduce() {
        return StringUtils.isEmpty(introduce) ? "暂无" : introduce;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean; it is null when absent.
     */
    public List<CodesBean> getCodes() {
        return codes;
    }

    public void setCodes(List<CodesBean> codes) {
        this.codes = codes;
    }

    public List<String> getWeekCol() {
        return weekCol;
    }

    public void setWeekCol(List<String> weekCol) {
        this.weekCol = weekCol;
    }

    public List<TitleRowBean> getTitleRow() {
        return titleRow;
    }

    public void setTitleRow(List<TitleRowBean> titleRow) {
        this.titleRow = titleRow;
    }

    /**
     * Pairs an int code with a mutable checked flag; instances sit in the codes list.
     */
    public static class CodesBean implements Serializable {
        public int code;
        public boolean checked;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * One schedule header row: a title name and two time-scope strings, all settable.
     */
    public static class TitleRowBean implements Serializable {

        public String timeScopeStr;
        public String titleName;
        public String timeScopeStrNew;

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getTimeScopeStr() {
            return timeScopeStr;
        }

        public void setTimeScopeStr(String timeScopeStr) {
            this.timeScopeStr = timeScopeStr;
        }

        public String getTimeScopeStrNew() {
            return timeScopeStrNew;
        }

        public void setTimeScopeStrNew(String timeScopeStrNew) {
            this.timeScopeStrNew = timeScopeStrNew;
        }
    }

}
