/*
 * Gson maps a delivery address from JSON into public fields and back, and the class is
 * Serializable so an instance can be passed whole in an Intent or Bundle. Some field names differ
 * from their JSON keys, so JSON keys must be matched through the annotations, not the field names.
 */
package com.garrevik.jiankemall.basemodule.bean.addressmanager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressBean implements Serializable{

    // 收货人地址id
    @SerializedName("id")
    public String id;
    //联系人信息
    @SerializedName("consignee")
    public String consignee;//收货人
    /**
     * The JSON key is consigneePhone2 but the field is phoneNumber.
     */
    @SerializedName("consigneePhone2")
    public String phoneNumber;//联系电话
    /**
     * The JSON key is consigneePhone1 but the field is fixNumber.
     */
    @SerializedName("consigneePhone1")
    public String fixNumber;//固定电话

    //详细地址信息
    @SerializedName("provinceName")
    public String provinceName;
    @SerializedName("provinceCode")
    public String provinceCode;

    @SerializedName("cityName")
    public String cityName;
    @SerializedName("cityCode")
    public String cityCode;

    @SerializedName("regionName")
    public String regionName;
    @SerializedName("regionCode")
    public String regionCode;

    //详细地址
    @SerializedName("deliveryAddress")
    public String deliveryAddress;


    /**
     * The JSON key is customArea but the field is detailAddress.
     */
    @SerializedName("customArea")
    public String detailAddress;
    //是否是默认地址
    @SerializedName("isDefault")
    public boolean isDefault;
}
