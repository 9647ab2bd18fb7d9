/*
 * Holds one picked contact as a name and a phone number, both set only by the constructor and read
 * back unchanged through the two getters.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.model;

/**
 * A contact picked from the phone book: its display name and one phone number.
 */
public class ContactInfo {
    private String contactName;
    private String contactPhoneNumber;

    public ContactInfo(String contactName, String contactPhoneNumber) {
        this.contactName = contactName;
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }
}
