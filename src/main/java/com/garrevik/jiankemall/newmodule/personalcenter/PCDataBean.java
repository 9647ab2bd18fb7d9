/*
 * Holds a user's personal-center profile: account identity, login and contact details, avatar
 * address, birth date, coded sex, marital, income and job values, health notes, height, weight and
 * a list of VIP memberships. It is a plain data holder with public fields and no logic, and it is
 * serializable together with its nested VIP entries.
 */
package com.garrevik.jiankemall.newmodule.personalcenter;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心用户信息
 */
public class PCDataBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized data readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -8621178558795057259L;
    /**
     * 用户id
     */
    public String accountId;

    /**
     * 昵称
     */
    public String nickName;
    /**
     * 登录名
     */
    public String loginId;
    /**
     * 邮箱
     */
    public String email;

    /**
     * 头像地址
     */
    public String avatar;

    /**
     * 出生年月
     */
    public long birthday;

    public String memberName;

    public String consigneePhone;

    public long creationDate;

    /**
     * 性别
     */
    public int sex;

    /**
     * 婚姻状况
     */
    public int maritalStatus;

    /**
     * 收入
     */
    public int revenues;

    /**
     * 职业
     */
    public int jobNature;

    /**
     * 疾病史
     */
    public String diseaseHistory;

    /**
     * 过敏药物
     */
    public String allergyDrugs;

    /**
     * 常用药物
     */
    public String commonDrugs;


    /**
     * 身高
     */
    public int height;
    /**
     * 体重
     */
    public int weight;

    public List<SvipInfo> vips;

    /**
     * As an inner, non-static class, each entry holds a reference to its enclosing PCDataBean.
     */
    public class SvipInfo implements Serializable{

        /**
         * vip开始时间；
         */
        public long startTitmeStamp;

        /**
         * vip结束时间；
         */
        public long endTimeStamp;

        /**
         * 会员类型；
         */
        public int vipType;

        /**
         * 用户是否是VIP
         */
        public boolean vip;

        /**
         * VIP描述；
         */
        public String vipName;
    }
}
