/*
 * Fields can be read and written directly or through the getters and setters, and both routes
 * reach the same field. Names and their ids are stored side by side as strings; idCardNumber and
 * isChecked have no accessors and are used as plain fields.
 */
package com.garrevik.jiankemall.basemodule.bean.addressmanager;

import java.io.Serializable;

/**
 * 收货地址：收货人、手机号、省市区（名称与编号）、详细地址与完整地址、身份证号、是否默认；
 * isChecked 是地址列表里的选中状态。
 */
public class JKAddressBean implements Serializable {

    public String addressId;
    public String name;
    public String phone;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String area;
    public String areaId;
    public String detailAddress;
    /**
     * Held on its own, so changing province, city, area or detailAddress does not update it.
     */
    public String deliveryAddress;
    public String idCardNumber;
    /**
     * A primitive, so false unless set.
     */
    public boolean isDefault;
    /**
     * Only list selection state; no accessor here touches it.
     */
    public boolean isChecked;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * isDefault and getIsDefault return the same field, just as setDefault and setIsDefault both
     * write it, so code using either naming pair works on one value.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
