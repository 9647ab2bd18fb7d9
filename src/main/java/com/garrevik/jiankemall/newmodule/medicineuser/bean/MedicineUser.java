/*
 * Holds one medicine user's fields with getters and setters for the list and edit screens; every
 * field but isEditIdCard takes part in Java serialization.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.bean;

import java.io.Serializable;

/**
 * A medicine user (patient) as the medicine-user list and edit screens read and write it;
 * {@code sex} holds the gender text ("男" or "女").
 */
public class MedicineUser implements Serializable {
    private String id;
    private String name;
    /**
     * Age is kept as text, not a number.
     */
    private String age;
    private String sex;
    private String consigneePhone;
    private String idCardNumber;
    /**
     * The accessors follow boolean naming, so the getter is isDefault() and the setter
     * setDefault().
     */
    private boolean isDefault;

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

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns the sex field; the matching setter is setSex, and there is no getSex.
     */
    public String getGender() {
        return sex;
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

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
