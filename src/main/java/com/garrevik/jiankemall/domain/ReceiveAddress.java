/*
 * A holder for one delivery address, filled either field by field through setters or all at once
 * from a JSON object by the second constructor. Names and ids are all strings: the region comes as
 * province, city and area, each with its own id, next to the street text, the whole address text
 * and the post code. Only defaultAddress is a boolean.
 */
package com.garrevik.jiankemall.domain;

import org.json.JSONObject;

/**
 * A delivery address of the user as the older address screens keep it: receiver, phone, region
 * names and codes, street, whole address text, post code and whether it is the default one.
 */
public class ReceiveAddress {
    private String addressId;
    private String recieverName;
    private String contacePhone;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String area;
    private String areaId;
    private String detailAddress;
    private String wholeAddress;
    private String postCode;
    private boolean defaultAddress;

    /**
     * Leaves every string field null and defaultAddress false until the setters fill them.
     */
    public ReceiveAddress() {
    }

    /** An address as the address detail call answers it (its "info" object). */
    public ReceiveAddress(JSONObject json) {
        // org.json's optString gives an empty string for a missing key, so after this constructor
        // no string field is null. Changing any key string here makes that field come back empty
        // instead of failing.
        addressId = json.optString("addressId");
        recieverName = json.optString("recieverName");
        contacePhone = json.optString("contacePhone");
        province = json.optString("province");
        provinceId = json.optString("provinceId");
        city = json.optString("city");
        cityId = json.optString("cityId");
        area = json.optString("area");
        areaId = json.optString("areaId");
        detailAddress = json.optString("detailAddress");
        wholeAddress = json.optString("wholeAddress");
        postCode = json.optString("postCode");
        // Only a value whose text is exactly true counts. optString turns a JSON boolean true into
        // "true", so both it and the string "true" give true, while "1", "TRUE" or a missing key
        // give false.
        defaultAddress = "true".equals(json.optString("isDefaultAddress"));
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getContacePhone() {
        return contacePhone;
    }

    public void setContacePhone(String contacePhone) {
        this.contacePhone = contacePhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getWholeAddress() {
        return wholeAddress;
    }

    public void setWholeAddress(String wholeAddress) {
        this.wholeAddress = wholeAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    /**
     * Changes only this object; nothing here tells the server or updates any other address.
     */
    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
