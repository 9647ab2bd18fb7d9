/*
 * A serializable patient record that is passed between screens and sent to the patients API. Sex
 * is kept both as a number and as text. setSex fills both from the text, and getGender falls back
 * to the number when no text is set. The two check flags travel with the object, but isEditIdCard
 * is transient, so Java serialization of the object, as in an Intent extra, drops it.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;

/**
 * A medicine user (patient) of an order: who takes the medicine, as the order-confirm screens and
 * the patients API read and write it. {@code sex} is 0 for men and 1 for women; {@code gender} is
 * its text.
 */
public class JKMedicineUser implements Serializable {
    private String id;
    private String name;
    private String age;
    /**
     * Defaults to 0, so a user built without setSex reads as 男 from getGender.
     */
    private int sex;
    private String gender;
    private String consigneePhone;
    private String idCardNumber;
    private String birthDay;
    private String relationLabel;
    private String healthInfo;
    /**
     * The getter is isDefault() and the setter setDefault(), so both the field and the getter
     * carry the "is" prefix.
     */
    private boolean isDefault;

    /** Sent with an add or edit: the prescription needs a full check of the user. */
    public boolean forceCheck;
    /** Sent with an add or edit: the user's real-name information is validated. */
    public boolean isValidate;
    /** Kept on the screen only: the user is being edited for the ID card number. */
    public transient boolean isEditIdCard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    /** Takes the gender text ("男" or "女"). */
    public void setSex(String gender) {
        this.gender = gender;
        // Any text other than 女, including null and 男, gives 0. For example, setSex("女") stores
        // sex 1 and gender "女".
        this.sex = "女".equals(gender) ? 1 : 0;
    }

    public String getGender() {
        // Stored text wins. Only when it is null does sex 1 give 女, and every other value gives 男.
        return gender != null ? gender : (sex == 1 ? "女" : "男");
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getRelationLabel() {
        return relationLabel;
    }

    public void setRelationLabel(String relationLabel) {
        this.relationLabel = relationLabel;
    }

    public String getHealthInfo() {
        return healthInfo;
    }

    public void setHealthInfo(String healthInfo) {
        this.healthInfo = healthInfo;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
